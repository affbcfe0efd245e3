/*
 * Butter Knife binding for WebResourceGroupArticleViewHolder: finds the title and content
 * TextViews in the row view and routes clicks on the main layout to target.onItemClick. llMainView
 * is kept so that unbind can detach the listener. A second unbind throws IllegalStateException.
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

public class WebResourceGroupArticleViewHolder_ViewBinding implements Unbinder {
  private WebResourceGroupArticleViewHolder target;

  private View llMainView;

  @UiThread
  public WebResourceGroupArticleViewHolder_ViewBinding(final WebResourceGroupArticleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_web_resource_group_article_tv_title, "field 'tvTitle'", TextView.class);
    // Each id must exist in the row layout or the lookup throws; this id starts with list_ rather
    // than list_item_.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.list_web_resource_group_article_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_web_resource_group_article_ll_main, "method 'onItemClick'");
    llMainView = view;
    // Debounced, so repeated taps within one frame reach onItemClick once.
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
    WebResourceGroupArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    llMainView.setOnClickListener(null);
    llMainView = null;
  }
}
