/*
 * Extends the drawer activity's binding so it also binds LeaderboardActivity's list, empty view,
 * points label and app bar, and loads the type labels and the selector array from resources. The
 * superclass binds first, from the same source view, and the one-argument constructor searches the
 * window decor view. unbind clears only the view fields, leaving the resource strings, then lets
 * the superclass clear its own; a second call throws.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class LeaderboardActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private LeaderboardActivity target;

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_points_label, "field 'txtPointsLabel'", TextView.class);
    target.leaderboardList = Utils.findRequiredViewAsType(source, R.id.list_leaderboard, "field 'leaderboardList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Resource values come from the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.typesArray = res.getStringArray(R.array.leaderboard_selector_items);
    target.TYPE_INDIVIDUAL = res.getString(R.string.leaderboard_individual);
    target.TYPE_TEAM = res.getString(R.string.leaderboard_team);
    target.TYPE_FRIENDS = res.getString(R.string.leaderboard_friends);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPointsLabel = null;
    target.leaderboardList = null;
    target.emptyView = null;
    target.appBarLayout = null;

    super.unbind();
  }
}
