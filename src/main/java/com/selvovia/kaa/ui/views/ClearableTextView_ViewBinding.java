/*
 * Looks up the text input and clear button by id inside a ClearableTextView, stores them in its
 * fields, and sends debounced clear-button clicks to onButtonClearClicked; unbind undoes all of
 * this once.
 */
package com.selvovia.kaa.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ClearableTextView_ViewBinding implements Unbinder {
  private ClearableTextView target;

  private View view2131296342;

  @UiThread
  public ClearableTextView_ViewBinding(ClearableTextView target) {
    // The view itself is the root for the id lookups, which works because its layout is inflated
    // into it before binding.
    this(target, target);
  }

  @UiThread
  public ClearableTextView_ViewBinding(final ClearableTextView target, View source) {
    this.target = target;

    View view;
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onButtonClearClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    // Kept so unbind can detach the click listener from this same view.
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClearClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearableTextView target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInput = null;
    target.btnClear = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
