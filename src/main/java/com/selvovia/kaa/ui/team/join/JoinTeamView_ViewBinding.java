/*
 * Looks up the child views a JoinTeamView needs by resource id, stores them in its fields, and
 * clears those fields on unbind. The lookups run once, in the constructor, against a source view.
 * Each binding object can be unbound only once.
 */
package com.selvovia.kaa.ui.team.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class JoinTeamView_ViewBinding implements Unbinder {
  private JoinTeamView target;

  @UiThread
  public JoinTeamView_ViewBinding(JoinTeamView target) {
    // Uses the target itself as the root to search, so every id must be inside the target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public JoinTeamView_ViewBinding(JoinTeamView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, naming the quoted field in the message.
    // The typed variants also cast to the given class, so a widget whose type changed in the
    // layout fails here rather than later.
    target.pendingLabel = Utils.findRequiredView(source, R.id.txt_pending_label, "field 'pendingLabel'");
    target.allTeamsLabel = Utils.findRequiredView(source, R.id.txt_all_label, "field 'allTeamsLabel'");
    target.listInvites = Utils.findRequiredViewAsType(source, R.id.list_invites, "field 'listInvites'", RecyclerView.class);
    target.listAllTeams = Utils.findRequiredViewAsType(source, R.id.list_all_teams, "field 'listAllTeams'", EmptyViewRecyclerView.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.list_teams_search, "field 'listSearch'", EmptyViewRecyclerView.class);
    target.searchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view, "field 'searchEmptyView'");
    target.nonSearchViews = Utils.findRequiredViewAsType(source, R.id.lyt_non_search_views, "field 'nonSearchViews'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTeamView target = this.target;
    // Reading and then nulling target first makes a second unbind throw instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingLabel = null;
    target.allTeamsLabel = null;
    target.listInvites = null;
    target.listAllTeams = null;
    target.listSearch = null;
    target.searchEmptyView = null;
    target.nonSearchViews = null;
  }
}
