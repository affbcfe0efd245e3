/*
 * Fills WebResourceGroupFragment.rvMain from the inflated layout and clears it on unbind. The
 * lookup throws if the id is missing, and a second unbind throws because target is already null.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourceGroupFragment_ViewBinding implements Unbinder {
  private WebResourceGroupFragment target;

  @UiThread
  public WebResourceGroupFragment_ViewBinding(WebResourceGroupFragment target, View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_group_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebResourceGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
  }
}
