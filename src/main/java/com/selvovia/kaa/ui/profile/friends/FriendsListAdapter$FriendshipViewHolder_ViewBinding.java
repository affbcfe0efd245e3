/*
 * Looks up each widget of a friendship row by id in the source view and stores it in the matching
 * field of the holder, and unbind drops those references again. Construction and unbind form a
 * pair, so a second unbind without a new binding throws.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FriendsListAdapter$FriendshipViewHolder_ViewBinding implements Unbinder {
  private FriendsListAdapter.FriendshipViewHolder target;

  @UiThread
  public FriendsListAdapter$FriendshipViewHolder_ViewBinding(FriendsListAdapter.FriendshipViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view has another type, so a layout change that drops one of these ids fails as soon as a
    // row is created.
    target.imgFriend = Utils.findRequiredViewAsType(source, R.id.img_friend, "field 'imgFriend'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_friend_name, "field 'txtName'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_friend_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_friend_goal, "field 'txtGoal'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_friend_add, "field 'imgAdd'", ImageView.class);
    target.txtSent = Utils.findRequiredViewAsType(source, R.id.txt_friend_status_sent, "field 'txtSent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsListAdapter.FriendshipViewHolder target = this.target;
    // Reading and nulling target first makes unbind one-shot: a repeat call finds null and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFriend = null;
    target.txtName = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.imgAdd = null;
    target.txtSent = null;
  }
}
