/*
 * Binds TutorialPageView's WebView and ImageView, using the page view itself as the lookup root,
 * and clears both fields on unbind.
 */
package com.selvovia.kaa.ui.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TutorialPageView_ViewBinding implements Unbinder {

  private TutorialPageView target;

  @UiThread
  public TutorialPageView_ViewBinding(TutorialPageView target) {
    // The page view is its own root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public TutorialPageView_ViewBinding(TutorialPageView target, View source) {
    this.target = target;

    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'contentWebView'", WebView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TutorialPageView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebView = null;
    target.imgImage = null;
  }
}
