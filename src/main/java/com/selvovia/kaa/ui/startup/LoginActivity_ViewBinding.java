/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and wires the password field's editor action, the login
 * button and the forgot-password text to activity methods. It keeps its own references to those
 * three listener views so unbind can detach the listeners and null every field it set, after which
 * the binding cannot be used again.
 */
package com.selvovia.kaa.ui.startup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist so unbind can still remove the listeners set on these views, even after
   * the activity's matching fields have been nulled.
   */
  private View tetPasswordView;
  private View btLoginView;
  private View tvForgotPasswordView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * or every lookup below fails.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the quoted field or method if
    // the id is absent or the view has another type, so a layout that drops or retypes one of
    // these views fails at bind time instead of leaving a null field.
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.activity_login_til_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tetEmail = Utils.findRequiredViewAsType(source, R.id.activity_login_tet_email, "field 'tetEmail'", TextInputEditText.class);
    // The view is fetched once as a plain View and then cast, because the same instance both fills
    // tetPassword and receives the editor listener.
    view = Utils.findRequiredView(source, R.id.activity_login_tet_password, "field 'tetPassword' and method 'onLoginEditorAction'");
    target.tetPassword = Utils.castView(view, R.id.activity_login_tet_password, "field 'tetPassword'", TextInputEditText.class);
    tetPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // p1 is the editor action id, and the activity's boolean answer goes back to TextView as
        // whether the action was handled.
        return target.onLoginEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_bt_login, "field 'btLogin' and method 'onLoginClick'");
    target.btLogin = Utils.castView(view, R.id.activity_login_bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed, so a double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.activity_login_pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_loading, "field 'tvLoading'", TextView.class);
    // This text view has no activity field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.activity_login_tv_forgot_password, "method 'onForgotPasswordClicked'");
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    // The views are found again by id, so the last entry is the same view as btLogin.
    target.loginViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.activity_login_til_email, "field 'loginViews'"),
        Utils.findRequiredView(source, R.id.activity_login_til_password, "field 'loginViews'"),
        Utils.findRequiredView(source, R.id.activity_login_bt_login, "field 'loginViews'"));
    target.loadingViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.activity_login_pb_loading, "field 'loadingViews'"),
        Utils.findRequiredView(source, R.id.activity_login_tv_loading, "field 'loadingViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the listeners means the activity no longer holds views and the
    // views' listeners no longer hold the activity.
    target.tilEmail = null;
    target.tilPassword = null;
    target.tetEmail = null;
    target.tetPassword = null;
    target.btLogin = null;
    target.pbLoading = null;
    target.tvLoading = null;
    target.loginViews = null;
    target.loadingViews = null;

    ((TextView) tetPasswordView).setOnEditorActionListener(null);
    tetPasswordView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
