/*
 * Binds ConfirmableButton's two frames and two text buttons by id, routes debounced clicks of the
 * positive and negative buttons to their handlers, and resolves the two default colors from
 * resources through ContextCompat. unbind clears the view fields and listeners, while the resolved
 * colors stay in the target.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConfirmableButton_ViewBinding implements Unbinder {
  private ConfirmableButton target;

  private View view2131296371;

  private View view2131296367;

  @UiThread
  public ConfirmableButton_ViewBinding(ConfirmableButton target) {
    // The button is its own lookup root, so its layout has to be inflated into it before binding,
    // as its init does.
    this(target, target);
  }

  @UiThread
  public ConfirmableButton_ViewBinding(final ConfirmableButton target, View source) {
    this.target = target;

    View view;
    target.framePositive = Utils.findRequiredViewAsType(source, R.id.frame_btn_positive, "field 'framePositive'", ViewGroup.class);
    target.frameNegative = Utils.findRequiredViewAsType(source, R.id.frame_btn_negative, "field 'frameNegative'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onPositiveButtonClicked'");
    target.btnPositive = Utils.castView(view, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onPositiveButtonClicked can later emit it to
        // subscribers.
        target.onPositiveButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative' and method 'onNegativeButtonClicked'");
    target.btnNegative = Utils.castView(view, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    // Colors are resolved against the source view's context, so they follow that context's
    // resources.
    Context context = source.getContext();
    target.defaultTextColor = ContextCompat.getColor(context, R.color.text_secondary_light_context);
    target.defaultBackgroundColor = ContextCompat.getColor(context, R.color.bg_primary_light_context);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmableButton target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framePositive = null;
    target.frameNegative = null;
    target.btnPositive = null;
    target.btnNegative = null;

    // Listeners are cleared through the stored view references because the button fields were
    // already nulled above.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
