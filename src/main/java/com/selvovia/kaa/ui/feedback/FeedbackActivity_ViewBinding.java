/*
 * Connects FeedbackActivity's view fields to the views in its layout and clears them again on
 * unbind, chaining to the DrawerActivity binding for the inherited fields.
 */
package com.selvovia.kaa.ui.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the view is missing or has another type; the quoted text names the
    // field in that error.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_feedback_name, "field 'txtName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_feedback_email, "field 'txtEmail'", EditText.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback_content, "field 'txtFeedback'", EditText.class);
    // The list holds the same three views as the single fields, in name, email, content order,
    // which is the order validation visits them.
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_feedback_name, "field 'inputViews'"),
        Utils.findRequiredView(source, R.id.txt_feedback_email, "field 'inputViews'"),
        Utils.findRequiredView(source, R.id.txt_feedback_content, "field 'inputViews'"));
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target is cleared first, then its
    // fields, then the base class's bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtEmail = null;
    target.txtFeedback = null;
    target.inputViews = null;

    super.unbind();
  }
}
