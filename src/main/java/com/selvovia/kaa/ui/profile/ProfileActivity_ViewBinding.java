/*
 * Binds ProfileActivity's view fields and resource values from a root view, extending the drawer
 * base binding so the parent's fields are bound first and cleared last. Construction looks up each
 * required view and reads the labels, the string array and the logo padding from resources once.
 * unbind nulls only the view fields, then defers to the base.
 */
package com.selvovia.kaa.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class ProfileActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Without an explicit root, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails with an exception
    // naming the field.
    target.txtHeaderName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtHeaderName'", TextView.class);
    target.imgHeaderUser = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgHeaderUser'", ImageView.class);
    target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
    target.lytUserGoal = Utils.findRequiredViewAsType(source, R.id.lyt_user_goal, "field 'lytUserGoal'", ViewGroup.class);
    target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
    target.txtMaxScore = Utils.findRequiredViewAsType(source, R.id.txt_max_score, "field 'txtMaxScore'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.selectorBarView = Utils.findRequiredViewAsType(source, R.id.selector_bar_view, "field 'selectorBarView'", ProfileSelectorBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field 'childViewFrame'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // Resource values are read once here; getDimensionPixelSize rounds the dimension to whole
    // pixels.
    target.primarySelectorItemsArray = res.getStringArray(R.array.profile_primary_selector_items);
    target.logoPadding = res.getDimensionPixelSize(R.dimen.logo_padding);
    target.SELECTOR_FRIENDS = res.getString(R.string.profile_friends);
    target.SELECTOR_ACTIVITY = res.getString(R.string.profile_activity);
    target.SELECTOR_ATTRACTIONS = res.getString(R.string.profile_attractions);
    target.SELECTOR_BADGES = res.getString(R.string.profile_badges);
    target.FRIENDS_LIST = res.getString(R.string.profile_friends_list);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resource fields such as the selector labels keep their values; only view references are
    // dropped.
    target.txtHeaderName = null;
    target.imgHeaderUser = null;
    target.levelSummaryView = null;
    target.lytUserGoal = null;
    target.goalBarView = null;
    target.txtMaxScore = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.selectorBarView = null;
    target.childViewFrame = null;

    // Base fields are cleared after this class's own.
    super.unbind();
  }
}
