/*
 * Connects a TeamsWalkthroughView to its walkthrough TextView, found by id, and releases that
 * field on unbind. The one-argument constructor uses the view itself as the place to search.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamsWalkthroughView_ViewBinding implements Unbinder {
  private TeamsWalkthroughView target;

  @UiThread
  public TeamsWalkthroughView_ViewBinding(TeamsWalkthroughView target) {
    this(target, target);
  }

  @UiThread
  public TeamsWalkthroughView_ViewBinding(TeamsWalkthroughView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if the id is missing or the view is
    // not a TextView.
    target.txtWalkthrough = Utils.findRequiredViewAsType(source, R.id.txt_teams_walkthrough, "field 'txtWalkthrough'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsWalkthroughView target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWalkthrough = null;
  }
}
