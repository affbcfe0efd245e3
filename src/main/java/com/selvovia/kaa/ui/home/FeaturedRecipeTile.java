/*
 * Tile showing the day's featured recipe. init inflates the shared featured-resource layout into
 * the tile and sets its label. showRecipe looks up a recipe by a weekday index and shows its title
 * and a circular image, or hides the tile when there is no recipe.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class FeaturedRecipeTile extends RelativeLayout {

    private Context context;

    @BindView(R.id.txt_label)
    TextView txtLabel;

    @BindView(R.id.img_resource)
    ImageView imgResource;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    public FeaturedRecipeTile(Context context) {
        super(context);
        init(context);
    }

    public FeaturedRecipeTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // With this as the root, the layout's views become children of the tile, which
        // ButterKnife.bind needs in order to find the three bound views.
        View.inflate(context, R.layout.lyt_featured_resource, this);
        ButterKnife.bind(this);

        txtLabel.setText(R.string.featured_recipe);
    }

    public void showRecipe() {
        // The index comes from DateUtil.weekdayInYear, and a new RecipesManager is built on every
        // call; a null recipe for that index hides the whole tile.
        int dayNumber = DateUtil.weekdayInYear();

        Recipe recipe = new RecipesManager().getRecipeForDay(dayNumber);

        if (recipe == null) {
            setVisibility(GONE);
        } else {
            txtTitle.setText(TextUtils.formatHtml(recipe.getTitle()));
            // Picasso loads the image asynchronously, so it can appear after the title; the circle
            // crop is applied before the image is set.
            Picasso.with(context).load(recipe.getImageUrl()).transform(new CircleTransformation()).into(imgResource);
        }
    }
}
