/*
 * Connects PreferencesActivity's annotated fields to its layout and resources. The constructor
 * looks up each view by id as the required type and reads the two string arrays and the format
 * string, and unbind clears the view fields again. The one-argument constructor searches the
 * window's decor view.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class PreferencesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PreferencesActivity target;

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.emailSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_tip_email, "field 'emailSpinner'", Spinner.class);
    target.trackingSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_tracking, "field 'trackingSpinner'", Spinner.class);
    target.chkEmailTeam = Utils.findRequiredViewAsType(source, R.id.chkEmailTeam, "field 'chkEmailTeam'", CheckBox.class);
    target.chkEmailWall = Utils.findRequiredViewAsType(source, R.id.chkEmailWall, "field 'chkEmailWall'", CheckBox.class);
    target.chkEmailFriend = Utils.findRequiredViewAsType(source, R.id.chkEmailFriend, "field 'chkEmailFriend'", CheckBox.class);
    target.chkEmailUnsubscribe = Utils.findRequiredViewAsType(source, R.id.chkEmailUnsubscribe, "field 'chkEmailUnsubscribe'", CheckBox.class);
    target.chkLeaderboard = Utils.findRequiredViewAsType(source, R.id.chkLeaderboard, "field 'chkLeaderboard'", CheckBox.class);
    target.txtEmailLabel = Utils.findRequiredViewAsType(source, R.id.txt_email_checkboxes_label, "field 'txtEmailLabel'", TextView.class);
    target.txtOtherLabel = Utils.findRequiredViewAsType(source, R.id.txt_other_checkboxes_label, "field 'txtOtherLabel'", TextView.class);

    // Resource values are read through the source view's context and are left in place by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emailOptionsArray = res.getStringArray(R.array.preferences_tip_email_options);
    target.trackingOptionsArray = res.getStringArray(R.array.preferences_tracking_options);
    target.emailFriend = res.getString(R.string.preferences_email_friend);
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailSpinner = null;
    target.trackingSpinner = null;
    target.chkEmailTeam = null;
    target.chkEmailWall = null;
    target.chkEmailFriend = null;
    target.chkEmailUnsubscribe = null;
    target.chkLeaderboard = null;
    target.txtEmailLabel = null;
    target.txtOtherLabel = null;

    // This class's fields are cleared before the parent binding clears its own.
    super.unbind();
  }
}
