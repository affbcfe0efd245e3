/*
 * Binds a StepsRowView to its layout. It looks up the steps field and the edit and sync texts, and
 * forwards their debounced clicks, with the clicked view, to the row. It also wraps the steps
 * field in a one-item inputViews list. unbind detaches both listeners and clears the fields, and
 * fails if called twice.
 */
package com.selvovia.kaa.ui.logging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepsRowView_ViewBinding implements Unbinder {
  private StepsRowView target;

  private View txtEditView;
  private View txtSyncView;

  @UiThread
  public StepsRowView_ViewBinding(StepsRowView target) {
    this(target, target);
  }

  @UiThread
  public StepsRowView_ViewBinding(final StepsRowView target, View source) {
    this.target = target;

    target.txtSteps = Utils.findRequiredViewAsType(source, R.id.txt_steps, "field 'txtSteps'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_steps_edit, "field 'txtEdit' and method 'onEditClicked'");
    target.txtEdit = Utils.castView(view, R.id.txt_steps_edit, "field 'txtEdit'", TextView.class);
    txtEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the row can publish it on its edit stream.
        target.onEditClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_steps_sync, "field 'txtSync' and method 'onSyncClicked'");
    target.txtSync = Utils.castView(view, R.id.txt_steps_sync, "field 'txtSync'", TextView.class);
    txtSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClicked(p0);
      }
    });
    // A one-item list lets the row return its inputs as the List that LogRow.getInputViews
    // requires.
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_steps, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    StepsRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSteps = null;
    target.txtEdit = null;
    target.txtSync = null;
    target.inputViews = null;

    // Each listener captures target, so detaching them stops these views from holding the row.
    txtEditView.setOnClickListener(null);
    txtEditView = null;
    txtSyncView.setOnClickListener(null);
    txtSyncView = null;
  }
}
