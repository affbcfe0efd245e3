/*
 * Tile showing the featured tip for the current promotion's date, using the same featured-resource
 * layout as the recipe tile. init inflates the layout and sets the label, and showTip either fills
 * in the title and a circular image or hides the tile.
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
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class FeaturedTipTile extends RelativeLayout {

    private Context context;

    @BindView(R.id.txt_label)
    TextView txtLabel;

    @BindView(R.id.img_resource)
    ImageView imgResource;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    public FeaturedTipTile(Context context) {
        super(context);
        init(context);
    }

    public FeaturedTipTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Same layout and view ids as FeaturedRecipeTile, so only the label text set below tells
        // the two tiles apart.
        View.inflate(context, R.layout.lyt_featured_resource, this);
        ButterKnife.bind(this);

        txtLabel.setText(R.string.featured_tip);
    }

    public void showTip(Promotion promotion) {
        TipsManager tipsManager = new TipsManager();

        // The date comes from PromotionManager.getCurrent(), and a fresh TipsManager is built on
        // each call; when there is no tip for that date, the tile is set GONE.
        Tip tip = tipsManager.getTipForDate(PromotionManager.getCurrent().getCurrentDate());

        if (tip == null) {
            setVisibility(GONE);
        } else {
            txtTitle.setText(TextUtils.formatHtml(tip.getTitle()));
            // The image URL comes from the tip's full image; Picasso loads it asynchronously with
            // a circle crop, so the title may show first.
            Picasso.with(context).load(tip.getFullImage().getFullUrl()).transform(new CircleTransformation()).into(imgResource);
        }
    }
}
