/*
 * Fills TeammatesView's bound fields from a source view and clears them again. Each lookup is
 * required: a missing id or wrong view type throws, naming the field in the message. The
 * one-argument constructor, which ButterKnife.bind(this) reaches, uses the view itself as the
 * source. pendingInviteViews holds the same label and invites list that are also bound to their
 * own fields.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeammatesView_ViewBinding implements Unbinder {
  private TeammatesView target;

  @UiThread
  public TeammatesView_ViewBinding(TeammatesView target) {
    this(target, target);
  }

  @UiThread
  public TeammatesView_ViewBinding(TeammatesView target, View source) {
    this.target = target;

    target.txtPendingLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_label, "field 'txtPendingLabel'", TextView.class);
    target.listInvites = Utils.findRequiredViewAsType(source, R.id.list_invites, "field 'listInvites'", RecyclerView.class);
    target.dividerTeammates = Utils.findRequiredView(source, R.id.divider_teammates, "field 'dividerTeammates'");
    target.listTeammates = Utils.findRequiredViewAsType(source, R.id.list_teammates, "field 'listTeammates'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.teammates_empty_view, "field 'emptyView'");
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.list_users_search, "field 'listSearch'", EmptyViewRecyclerView.class);
    target.emptySearchView = Utils.findRequiredView(source, R.id.view_empty_search, "field 'emptySearchView'");
    // The four views are grouped in this order so one ButterKnife.apply call can set all their
    // visibilities.
    target.pendingInviteViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_pending_label, "field 'pendingInviteViews'"),
        Utils.findRequiredView(source, R.id.divider_pending, "field 'pendingInviteViews'"),
        Utils.findRequiredView(source, R.id.list_invites, "field 'pendingInviteViews'"),
        Utils.findRequiredView(source, R.id.spacer_pending, "field 'pendingInviteViews'"));
    target.nonSearchViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.lyt_non_search_views, "field 'nonSearchViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    TeammatesView target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references, so the view must not use them after
    // unbind.
    target.txtPendingLabel = null;
    target.listInvites = null;
    target.dividerTeammates = null;
    target.listTeammates = null;
    target.emptyView = null;
    target.listSearch = null;
    target.emptySearchView = null;
    target.pendingInviteViews = null;
    target.nonSearchViews = null;
  }
}
