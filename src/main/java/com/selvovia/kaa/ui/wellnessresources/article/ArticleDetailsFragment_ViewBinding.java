/*
 * Connects ArticleDetailsFragment's annotated fields and click handlers to views in the given
 * root, and undoes that in unbind. The constructor looks up each required view by id and casts it
 * to its declared type. It also attaches debouncing click listeners that call
 * onEmailShareButtonClicked and onWallShareButtonClicked, and reads the corner radius in pixels
 * from resources. unbind clears the fields and listeners and may run only once per binding.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ArticleDetailsFragment_ViewBinding implements Unbinder {
  private ArticleDetailsFragment target;

  /**
   * Kept so that unbind can detach the click listener. ivWallView serves the same purpose.
   */
  private View ivEmailView;

  private View ivWallView;

  @UiThread
  public ArticleDetailsFragment_ViewBinding(final ArticleDetailsFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_tv_title, "field 'tvTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_wv_content, "field 'wvContent'", WebView.class);
    View view;
    // The mail icon is both a field and a click target, so a single lookup feeds both.
    view = Utils.findRequiredView(source, R.id.fragment_wellness_resources_article_details_iv_mail, "field 'ivEmail' and method 'onEmailShareButtonClicked'");
    target.ivEmail = Utils.castView(view, R.id.fragment_wellness_resources_article_details_iv_mail, "field 'ivEmail'", ImageView.class);
    ivEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailShareButtonClicked();
      }
    });
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_iv_main, "field 'ivMain'", ImageView.class);
    // The wall icon fills no fragment field and is looked up only to receive its click handler.
    view = Utils.findRequiredView(source, R.id.fragment_wellness_resources_article_details_iv_wall, "method 'onWallShareButtonClicked'");
    ivWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallShareButtonClicked();
      }
    });

    Context context = source.getContext();
    target.radius = context.getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailsFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvContent = null;
    target.ivEmail = null;
    target.ivMain = null;

    // Detaching the listeners drops the views' references to the fragment's handlers.
    ivEmailView.setOnClickListener(null);
    ivEmailView = null;
    ivWallView.setOnClickListener(null);
    ivWallView = null;
  }
}
