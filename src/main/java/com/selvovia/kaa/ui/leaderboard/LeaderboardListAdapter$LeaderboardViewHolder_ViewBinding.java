/*
 * Fills the rank, name and score text views of a leaderboard row holder from the row's view and
 * nulls them on unbind. LeaderboardViewHolder's constructor reaches this class through
 * ButterKnife.bind(this, view).
 */
package com.selvovia.kaa.ui.leaderboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a leaderboard row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class LeaderboardListAdapter$LeaderboardViewHolder_ViewBinding implements Unbinder {
  private LeaderboardListAdapter.LeaderboardViewHolder target;

  /**
   * There is no one-argument form: the source is always the inflated row view that the holder was
   * built with.
   */
  @UiThread
  public LeaderboardListAdapter$LeaderboardViewHolder_ViewBinding(LeaderboardListAdapter.LeaderboardViewHolder target, View source) {
    this.target = target;

    // All three ids come from list_item_leaderboard; if that layout lacks one, creating the holder
    // throws.
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_name, "field 'txtName'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_leaderboard_score, "field 'txtScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardListAdapter.LeaderboardViewHolder target = this.target;
    // The target is set to null before the fields are touched, so a second call fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRank = null;
    target.txtName = null;
    target.txtScore = null;
  }
}
