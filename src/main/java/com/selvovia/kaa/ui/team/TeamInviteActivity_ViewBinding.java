/*
 * Looks up the team invite screen's views in a view tree and stores them in the activity's fields,
 * then attaches debounced click handlers for the send and close controls and loads one string
 * resource. unbind() reverses all of this. It clears the fields, detaches both listeners and drops
 * the target. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's layout has been set. unbind() may only be called once.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class TeamInviteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then uses it to detect a second call.
   */
  private TeamInviteActivity target;

  /**
   * Kept only so unbind() can remove the click listener it attached.
   */
  private View sendInviteView;

  private View closeView;

  @UiThread
  public TeamInviteActivity_ViewBinding(TeamInviteActivity target) {
    // The decor view is the top of the window's hierarchy, so every id in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInviteActivity_ViewBinding(final TeamInviteActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.team_invite_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
    // The same view is looked up once and serves both as the field and as the click source for
    // onSendClicked.
    view = Utils.findRequiredView(source, R.id.btn_send_invite, "field 'btnSendInvite' and method 'onSendClicked'");
    target.btnSendInvite = Utils.castView(view, R.id.btn_send_invite, "field 'btnSendInvite'", Button.class);
    sendInviteView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onSendClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.btnResendInvite = Utils.findRequiredViewAsType(source, R.id.btn_resend_invite, "field 'btnResendInvite'", Button.class);
    target.btnRemoveInvite = Utils.findRequiredViewAsType(source, R.id.btn_remove_invite, "field 'btnRemoveInvite'", Button.class);
    target.btnAcceptRequest = Utils.findRequiredViewAsType(source, R.id.btn_accept_request, "field 'btnAcceptRequest'", Button.class);
    target.btnDeclineRequest = Utils.findRequiredViewAsType(source, R.id.btn_decline_request, "field 'btnDeclineRequest'", Button.class);
    target.lytInviteSent = Utils.findRequiredViewAsType(source, R.id.lyt_sent_buttons, "field 'lytInviteSent'", ViewGroup.class);
    target.lytRequestReceived = Utils.findRequiredViewAsType(source, R.id.lyt_received_buttons, "field 'lytRequestReceived'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // btn_send_invite is looked up a second time here, so the button is both a field and a member
    // of this group with the two button layouts.
    target.buttonViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.btn_send_invite, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_sent_buttons, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_received_buttons, "field 'buttonViews'"));

    Context context = source.getContext();
    target.locationName = context.getResources().getString(R.string.popup_location_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInviteActivity target = this.target;
    // Clearing this.target right after the check means a repeated unbind() always reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtLocationName = null;
    target.progressBar = null;
    target.btnSendInvite = null;
    target.btnResendInvite = null;
    target.btnRemoveInvite = null;
    target.btnAcceptRequest = null;
    target.btnDeclineRequest = null;
    target.lytInviteSent = null;
    target.lytRequestReceived = null;
    target.buttonViews = null;

    sendInviteView.setOnClickListener(null);
    sendInviteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
