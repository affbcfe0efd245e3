/*
 * Wires a FriendsView to the views of its inflated layout: each required view is found by id and
 * stored in the target's fields, the invite button's clicks are routed to
 * onEmailInviteButtonClicked, and the prompt string is read from resources. unbind undoes the view
 * wiring and may run once; a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FriendsView_ViewBinding implements Unbinder {
  private FriendsView target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View view2131296356;

  @UiThread
  public FriendsView_ViewBinding(FriendsView target) {
    // Uses the view itself as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public FriendsView_ViewBinding(final FriendsView target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw; the quoted text names the
    // field in the error.
    target.friendsList = Utils.findRequiredViewAsType(source, R.id.list_friends, "field 'friendsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty_list, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_email_invite, "field 'btnEmailInvite' and method 'onEmailInviteButtonClicked'");
    target.btnEmailInvite = Utils.castView(view, R.id.btn_email_invite, "field 'btnEmailInvite'", Button.class);
    view2131296356 = view;
    // The debouncing listener filters rapid repeated taps so one burst does not emit many clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailInviteButtonClicked(p0);
      }
    });
    // The list and empty view are looked up again, giving friendsListViews the same two views as
    // friendsList and emptyView.
    target.friendsListViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.list_friends, "field 'friendsListViews'"),
        Utils.findRequiredView(source, R.id.view_empty_list, "field 'friendsListViews'"));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.emailInvitePrompt = res.getString(R.string.friend_email_invite_prompt);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsView target = this.target;
    // Clearing target first is what lets a repeated unbind be caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendsList = null;
    target.emptyView = null;
    target.btnEmailInvite = null;
    target.friendsListViews = null;

    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
