/*
 * Wires RecipeDetailActivity's fields to views in its layout and its click handlers to those views
 * through ButterKnife's lookup helpers, and undoes that wiring in unbind. The constructor lets the
 * drawer base binding bind its own views first. It then fills twenty view fields, attaches five
 * click listeners and reads three resource values. Each view that gets a listener is also kept in
 * one of the numbered view fields so unbind can detach it. unbind can succeed only once, because
 * it nulls target and a second call throws.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RecipeDetailActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RecipeDetailActivity target;

  /**
   * Each of these five fields holds a view that received a click listener so unbind can clear it;
   * the clear-rating and the two share views are held only here, with no matching field on the
   * activity.
   */
  private View view2131296348;

  private View view2131296505;

  private View view2131296662;

  private View view2131296525;

  private View view2131296524;

  @UiThread
  public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target) {
    // Binds against the window's decor view, so every id below is searched for in the whole
    // activity view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipeDetailActivity_ViewBinding(final RecipeDetailActivity target, View source) {
    // Base drawer views are bound before this class's own; unbind reverses that order by calling
    // super last.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, naming the field or method in
    // its message, so a layout missing any of these views fails here instead of leaving a null
    // field.
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    // btnComments is kept as a plain View, so no cast is needed, and the same reference is stored
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_comments, "field 'btnComments' and method 'onCommentsButtonClicked'");
    target.btnComments = view;
    view2131296348 = view;
    // Clicks reach the activity through a DebouncingOnClickListener, which suppresses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsButtonClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtServings = Utils.findRequiredViewAsType(source, R.id.txt_servings, "field 'txtServings'", TextView.class);
    target.txtCourseLabel = Utils.findRequiredViewAsType(source, R.id.txt_course_label, "field 'txtCourseLabel'", TextView.class);
    target.txtCourse = Utils.findRequiredViewAsType(source, R.id.txt_course, "field 'txtCourse'", TextView.class);
    target.txtActiveTime = Utils.findRequiredViewAsType(source, R.id.txt_active_time, "field 'txtActiveTime'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtTotalTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.tvIngredientsLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_ingredients_label, "field 'tvIngredientsLabel'", TextView.class);
    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_ingredients, "field 'tvIngredients'", TextView.class);
    target.tvPreparationLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_preparation_label, "field 'tvPreparationLabel'", TextView.class);
    target.tvPreparation = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_preparation, "field 'tvPreparation'", TextView.class);
    target.tvNutritionLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_nutrition_label, "field 'tvNutritionLabel'", TextView.class);
    target.tvNutrition = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_nutrition, "field 'tvNutrition'", TextView.class);
    target.imgRecipe = Utils.findRequiredViewAsType(source, R.id.img_recipe_full, "field 'imgRecipe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'onFavoriteClicked'");
    // The view is looked up untyped first so one reference serves both the listener and the typed
    // field; castView throws if the view is not an ImageView.
    target.imgFavorite = Utils.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    target.mrbRatingBar = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_rb_main, "field 'mrbRatingBar'", MaterialRatingBar.class);
    target.tvYourRating = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_tv_your_rating_value, "field 'tvYourRating'", TextView.class);
    target.tvAverageRating = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_tv_average_rating_value, "field 'tvAverageRating'", TextView.class);
    // The clear-rating, wall-share and mail-share views get only a click handler and no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.lyt_recipe_header_img_delete_rating, "method 'onClearRatingButtonClicked'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRatingButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_wall, "method 'onWallShareButtonClicked'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallShareButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_mail, "method 'onEmailShareButtonClicked'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailShareButtonClicked();
      }
    });
    // Resource values are read through the source view's context and stay on the target after
    // unbind, unlike the view fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mealTypesArray = res.getStringArray(R.array.recipes_meal_types);
    target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
    target.FILTER_ALL = res.getString(R.string.recipe_all);
  }

  @Override
  public void unbind() {
    RecipeDetailActivity target = this.target;
    // A second call finds target already null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.btnComments = null;
    target.txtTitle = null;
    target.txtServings = null;
    target.txtCourseLabel = null;
    target.txtCourse = null;
    target.txtActiveTime = null;
    target.txtTotalTime = null;
    target.txtContent = null;
    target.tvIngredientsLabel = null;
    target.tvIngredients = null;
    target.tvPreparationLabel = null;
    target.tvPreparation = null;
    target.tvNutritionLabel = null;
    target.tvNutrition = null;
    target.imgRecipe = null;
    target.imgFavorite = null;
    target.mrbRatingBar = null;
    target.tvYourRating = null;
    target.tvAverageRating = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the activity.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;

    // Base bindings are cleared only after this class's own, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
