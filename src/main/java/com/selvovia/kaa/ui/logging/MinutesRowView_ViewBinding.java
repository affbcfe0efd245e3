/*
 * Binds a MinutesRowView to its inflated layout. It looks up the spinner, the value field and the
 * remove button into the row's fields. It forwards spinner selections and debounced remove clicks
 * to the row, and builds the inputViews list from the same three ids. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.logging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class MinutesRowView_ViewBinding implements Unbinder {
  private MinutesRowView target;

  private View activitySpinnerView;
  private View btnRemoveView;

  @UiThread
  public MinutesRowView_ViewBinding(MinutesRowView target) {
    // The row is both the target and the root for every lookup.
    this(target, target);
  }

  @UiThread
  public MinutesRowView_ViewBinding(final MinutesRowView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinner_activity, "field 'activitySpinner' and method 'onSpinnerItemSelected'");
    target.activitySpinner = Utils.castView(view, R.id.spinner_activity, "field 'activitySpinner'", Spinner.class);
    activitySpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onRemoveClicked'");
    target.btnRemove = view;
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
    // The list holds the views in the order spinner, value field, remove button. These are the
    // same views stored in the single fields above.
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.spinner_activity, "field 'inputViews'"),
        Utils.findRequiredView(source, R.id.txt_value, "field 'inputViews'"),
        Utils.findRequiredView(source, R.id.btn_remove, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    MinutesRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySpinner = null;
    target.txtValue = null;
    target.btnRemove = null;
    target.inputViews = null;

    ((AdapterView<?>) activitySpinnerView).setOnItemSelectedListener(null);
    activitySpinnerView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}
