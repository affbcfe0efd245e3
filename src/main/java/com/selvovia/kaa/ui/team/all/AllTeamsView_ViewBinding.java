/*
 * Finds the RecyclerView with id list_all_teams under the source view and stores it in
 * AllTeamsView.listAllTeams. unbind clears that field and forgets the target. The one-argument
 * constructor uses the view itself as the search root.
 */
package com.selvovia.kaa.ui.team.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AllTeamsView_ViewBinding implements Unbinder {
  private AllTeamsView target;

  @UiThread
  public AllTeamsView_ViewBinding(AllTeamsView target) {
    this(target, target);
  }

  @UiThread
  public AllTeamsView_ViewBinding(AllTeamsView target, View source) {
    this.target = target;

    target.listAllTeams = Utils.findRequiredViewAsType(source, R.id.list_all_teams, "field 'listAllTeams'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTeamsView target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAllTeams = null;
  }
}
