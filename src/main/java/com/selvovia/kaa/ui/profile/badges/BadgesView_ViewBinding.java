/*
 * Connects a BadgesView to the eight child views it shows. The constructor finds each one by id
 * inside the source view and assigns it to the matching field, and unbind sets all of them back to
 * null. A view passed alone serves as its own source.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class BadgesView_ViewBinding implements Unbinder {
  private BadgesView target;

  @UiThread
  public BadgesView_ViewBinding(BadgesView target) {
    this(target, target);
  }

  @UiThread
  public BadgesView_ViewBinding(BadgesView target, View source) {
    this.target = target;

    target.txtTotalBadges = Utils.findRequiredViewAsType(source, R.id.txt_total_badges, "field 'txtTotalBadges'", TextView.class);
    target.txtCurrentBadges = Utils.findRequiredViewAsType(source, R.id.txt_current_badge_count, "field 'txtCurrentBadges'", TextView.class);
    // The spacers and the empty view are plain Views, so no type is checked for them, though a
    // missing id still throws.
    target.spacerLeft = Utils.findRequiredView(source, R.id.spacer_left, "field 'spacerLeft'");
    target.spacerRight = Utils.findRequiredView(source, R.id.spacer_right, "field 'spacerRight'");
    target.lytCurrentBadges = Utils.findRequiredViewAsType(source, R.id.lyt_current_badge_count, "field 'lytCurrentBadges'", ViewGroup.class);
    target.badgesBarView = Utils.findRequiredViewAsType(source, R.id.badges_bar_view, "field 'badgesBarView'", PointsBarView.class);
    target.badgesList = Utils.findRequiredViewAsType(source, R.id.list_badges, "field 'badgesList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesView target = this.target;
    // Calling unbind twice throws, because the first call clears the target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotalBadges = null;
    target.txtCurrentBadges = null;
    target.spacerLeft = null;
    target.spacerRight = null;
    target.lytCurrentBadges = null;
    target.badgesBarView = null;
    target.badgesList = null;
    target.emptyView = null;
  }
}
