/*
 * Stores the single members list into a TeamMembersView field by id, failing at once if it is
 * missing or is not a RecyclerView, and nulls the field on unbind.
 */
package com.selvovia.kaa.ui.team.members;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamMembersView_ViewBinding implements Unbinder {
  private TeamMembersView target;

  @UiThread
  public TeamMembersView_ViewBinding(TeamMembersView target) {
    this(target, target);
  }

  @UiThread
  public TeamMembersView_ViewBinding(TeamMembersView target, View source) {
    this.target = target;

    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMembersView target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMembers = null;
  }
}
