/*
 * Butter Knife binding for WebResourceGroupViewHolder: finds the title TextView and routes clicks
 * on the main layout to target.onItemClick through a debounced listener. rlMainView is kept so
 * that unbind can remove that listener after nulling tvTitle.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourceGroupViewHolder_ViewBinding implements Unbinder {
  private WebResourceGroupViewHolder target;

  private View rlMainView;

  @UiThread
  public WebResourceGroupViewHolder_ViewBinding(final WebResourceGroupViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_web_resource_group_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_web_resource_group_rl_main, "method 'onItemClick'");
    rlMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebResourceGroupViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    rlMainView.setOnClickListener(null);
    rlMainView = null;
  }
}
