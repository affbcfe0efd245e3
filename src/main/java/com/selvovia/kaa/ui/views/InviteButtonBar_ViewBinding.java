/*
 * Looks up the bar's two frames, two backgrounds, spacer and two button labels by id. It then
 * reads two colors and five button strings from resources into the bar's fields. The one-argument
 * constructor searches the bar's own children. unbind() nulls only the view fields, and it throws
 * if called a second time.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the bar's frames, backgrounds and buttons, and reads its colors and button labels. The
 * colors and strings stay on the target after unbind().
 */
public class InviteButtonBar_ViewBinding implements Unbinder {
  private InviteButtonBar target;

  @UiThread
  public InviteButtonBar_ViewBinding(InviteButtonBar target) {
    // The bar is both the target and the view searched, so its layout must already be inflated
    // into it before binding.
    this(target, target);
  }

  @UiThread
  public InviteButtonBar_ViewBinding(InviteButtonBar target, View source) {
    this.target = target;

    target.frameLeft = Utils.findRequiredView(source, R.id.frame_left, "field 'frameLeft'");
    target.bgLeft = Utils.findRequiredView(source, R.id.bg_left, "field 'bgLeft'");
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.bgRight = Utils.findRequiredView(source, R.id.bg_right, "field 'bgRight'");
    target.frameRight = Utils.findRequiredView(source, R.id.frame_right, "field 'frameRight'");
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);

    // Colors and strings are read through the source view's context, and ContextCompat.getColor
    // also works on API levels older than Context.getColor.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorPrimary = ContextCompat.getColor(context, R.color.bg_button_teams);
    target.colorSecondary = ContextCompat.getColor(context, R.color.bg_widget_dark_context);
    target.requestString = res.getString(R.string.teams_btn_request);
    target.removeRequestString = res.getString(R.string.teams_btn_remove_request);
    target.resendRequestString = res.getString(R.string.teams_btn_resend_request);
    target.acceptString = res.getString(R.string.teams_btn_accept_invite);
    target.declineString = res.getString(R.string.teams_btn_decline_invite);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteButtonBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLeft = null;
    target.bgLeft = null;
    target.spacer = null;
    target.bgRight = null;
    target.frameRight = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
