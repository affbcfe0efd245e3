/*
 * Connects a TipDetailActivity to its views, click handlers and corner radius, after the base
 * drawer binding has bound its own fields. Each clickable view is kept in a field so that unbind
 * can detach its listener. Unbind clears everything it set and then releases the base binding.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class TipDetailActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private TipDetailActivity target;

  private View btnCommentsView;
  private View imgFavoriteView;
  private View imgShareWallView;
  private View imgShareMailView;

  @UiThread
  public TipDetailActivity_ViewBinding(TipDetailActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipDetailActivity_ViewBinding(TipDetailActivity target, View source) {
    // The base binding runs first, so drawer fields exist before this class binds its own.
    super(target, source);

    this.target = target;

    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    // btnComments is both a field and a click target, so the same view is stored twice: once on
    // the activity and once here for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_comments, "field 'btnComments' and method 'onCommentsButtonClicked'");
    target.btnComments = view;
    btnCommentsView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsButtonClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.webview_tip_content, "field 'contentWebView'", WebView.class);
    target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip_full, "field 'imgTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'onFavoriteClicked'");
    // castView checks that the favorite view is an ImageView and fails at bind time otherwise.
    target.imgFavorite = Utils.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    imgFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    // The share views have click handlers but no activity field, so only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.img_share_wall, "method 'onWallShareButtonClicked'");
    imgShareWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallShareButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_mail, "method 'onEmailShareButtonClicked'");
    imgShareMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailShareButtonClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The radius is resolved to whole pixels from the source view's resources.
    target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
  }

  @Override
  public void unbind() {
    TipDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.btnComments = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.contentWebView = null;
    target.imgTip = null;
    target.imgFavorite = null;

    // Listeners are detached so the views no longer call back into the released activity.
    btnCommentsView.setOnClickListener(null);
    btnCommentsView = null;
    imgFavoriteView.setOnClickListener(null);
    imgFavoriteView = null;
    imgShareWallView.setOnClickListener(null);
    imgShareWallView = null;
    imgShareMailView.setOnClickListener(null);
    imgShareMailView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
