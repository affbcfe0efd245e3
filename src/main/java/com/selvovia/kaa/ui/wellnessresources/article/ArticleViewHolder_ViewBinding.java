/*
 * Butter Knife binding for ArticleViewHolder: finds the title and description TextViews in the row
 * view and routes clicks on the main layout to target.onItemClick. The clicked view is kept in
 * llMainView so that unbind can remove its listener. unbind nulls the fields and may run only
 * once; a second call throws.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleViewHolder target;

  private View llMainView;

  @UiThread
  public ArticleViewHolder_ViewBinding(final ArticleViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_wellness_resources_article_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.list_item_wellness_resources_article_tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_wellness_resources_article_ll_main, "method 'onItemClick'");
    llMainView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
    // triggers onItemClick once.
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
    ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;

    llMainView.setOnClickListener(null);
    llMainView = null;
  }
}
