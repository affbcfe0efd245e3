/*
 * Connects an invite row's holder to its photo, name and status views by looking each up by id in
 * the row, and nulls those holder fields on unbind. TeamLeaderInvitesAdapter and
 * TeamLeaderUserSearchListAdapter both build this holder, so the binding serves both lists.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a invite row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class TeamLeaderInvitesAdapter$InviteViewHolder_ViewBinding implements Unbinder {
  private TeamLeaderInvitesAdapter.InviteViewHolder target;

  @UiThread
  public TeamLeaderInvitesAdapter$InviteViewHolder_ViewBinding(TeamLeaderInvitesAdapter.InviteViewHolder target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_invite_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamLeaderInvitesAdapter.InviteViewHolder target = this.target;
    // unbind() works once per binding: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtStatus = null;
  }
}
