/*
 * Assigns the fragment's single RecyclerView field from the given source view and sets it back to
 * null on unbind; there is no parent binding to chain to.
 */
package com.selvovia.kaa.ui.selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorFragment_ViewBinding implements Unbinder {
  private SelectorFragment target;

  @UiThread
  public SelectorFragment_ViewBinding(SelectorFragment target, View source) {
    this.target = target;

    target.selectorItemsList = Utils.findRequiredViewAsType(source, R.id.list_selector_items, "field 'selectorItemsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorFragment target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.selectorItemsList = null;
  }
}
