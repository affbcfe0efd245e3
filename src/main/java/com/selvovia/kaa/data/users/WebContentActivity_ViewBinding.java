/*
 * Binds the web view of WebContentActivity on top of the toolbar views that the superclass binding
 * sets up, and clears it again on unbind.
 */
package com.selvovia.kaa.data.users;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class WebContentActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WebContentActivity target;

  @UiThread
  public WebContentActivity_ViewBinding(WebContentActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set or the lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebContentActivity_ViewBinding(WebContentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if webview_content is missing or is not a WebView, naming webView in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebContentActivity target = this.target;
    // A second unbind() throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // The toolbar fields are cleared last, after this class's own field.
    super.unbind();
  }
}
