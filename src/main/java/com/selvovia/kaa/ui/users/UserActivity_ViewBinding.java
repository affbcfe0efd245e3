package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.ConfirmableButton;
import com.selvovia.kaa.ui.views.LevelSummaryView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View btnViewProfileView;

  private View btnSendRequestView;

  private View btnResendRequestView;

  private View btnRemoveRequestView;

  private View btnAcceptRequestView;

  private View btnDeclineRequestView;

  private View btnMessageView;

  private View imgCloseView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.user_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_view_profile, "field 'btnViewProfile' and method 'onViewProfileClicked'");
    target.btnViewProfile = view;
    btnViewProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewProfileClicked();
      }
    });
    target.lytFriendsButtons = Utils.findRequiredViewAsType(source, R.id.lyt_friends_buttons, "field 'lytFriendsButtons'", ViewGroup.class);
    target.lytNotFriendsButtons = Utils.findRequiredViewAsType(source, R.id.lyt_not_friends_buttons, "field 'lytNotFriendsButtons'", ViewGroup.class);
    target.lytPendingSentButtons = Utils.findRequiredViewAsType(source, R.id.lyt_pending_sent_buttons, "field 'lytPendingSentButtons'", ViewGroup.class);
    target.lytPendingReceivedButtons = Utils.findRequiredViewAsType(source, R.id.lyt_pending_received_buttons, "field 'lytPendingReceivedButtons'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_send_request, "field 'btnSendRequest' and method 'onSendRequestClicked'");
    target.btnSendRequest = view;
    btnSendRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_invite, "field 'btnResendRequest' and method 'onResendRequestClicked'");
    target.btnResendRequest = Utils.castView(view, R.id.btn_resend_invite, "field 'btnResendRequest'", TextView.class);
    btnResendRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_invite, "field 'btnRemoveRequest' and method 'onRemoveRequestClicked'");
    target.btnRemoveRequest = view;
    btnRemoveRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveRequestClicked(p0);
      }
    });
    target.btnRemoveFriend = Utils.findRequiredViewAsType(source, R.id.btn_remove_friend, "field 'btnRemoveFriend'", ConfirmableButton.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_request, "method 'onAcceptRequestClicked'");
    btnAcceptRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decline_request, "method 'onDeclineRequestClicked'");
    btnDeclineRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineRequestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onMessageButtonClicked'");
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.buttonViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.btn_view_profile, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_friends_buttons, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_not_friends_buttons, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_pending_sent_buttons, "field 'buttonViews'"), 
        Utils.findRequiredView(source, R.id.lyt_pending_received_buttons, "field 'buttonViews'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorAccent = ContextCompat.getColor(context, R.color.text_accent);
    target.teamName = res.getString(R.string.popup_team_name);
    target.locationName = res.getString(R.string.popup_location_name);
    target.score = res.getString(R.string.user_score_label);
    target.goal = res.getString(R.string.user_goal_score);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.levelSummaryView = null;
    target.txtTeamName = null;
    target.txtLocationName = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.progressBar = null;
    target.btnViewProfile = null;
    target.lytFriendsButtons = null;
    target.lytNotFriendsButtons = null;
    target.lytPendingSentButtons = null;
    target.lytPendingReceivedButtons = null;
    target.btnSendRequest = null;
    target.btnResendRequest = null;
    target.btnRemoveRequest = null;
    target.btnRemoveFriend = null;
    target.buttonViews = null;

    btnViewProfileView.setOnClickListener(null);
    btnViewProfileView = null;
    btnSendRequestView.setOnClickListener(null);
    btnSendRequestView = null;
    btnResendRequestView.setOnClickListener(null);
    btnResendRequestView = null;
    btnRemoveRequestView.setOnClickListener(null);
    btnRemoveRequestView = null;
    btnAcceptRequestView.setOnClickListener(null);
    btnAcceptRequestView = null;
    btnDeclineRequestView.setOnClickListener(null);
    btnDeclineRequestView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
