/*
 * A pager page that renders one content item: its HTML body goes into a WebView and its first
 * image into an ImageView. setContent stores the item and draws it immediately.
 */
package com.selvovia.kaa.ui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

public class TutorialPageView extends FrameLayout {

  @BindView(R.id.webview_content) WebView contentWebView;
  @BindView(R.id.img_image) ImageView imgImage;

  private Context context;
  private CustomContent content;

  public TutorialPageView(Context context) {
    super(context);
    init(context);
  }

  public TutorialPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;

    // Inflates the layout into this frame before binding, so the bound ids can be found.
    View.inflate(context, R.layout.lyt_tutorial_page, this);
    ButterKnife.bind(this);
  }

  /**
   * Returns this so a page can be created and filled in one expression.
   */
  public TutorialPageView setContent(CustomContent content) {
    this.content = content;
    showContent();
    return this;
  }

  public CustomContent getContent() {
    return this.content;
  }

  public void showContent() {
    // The body is wrapped by HtmlCompatUtil and loaded with no base URL.
    contentWebView.loadDataWithBaseURL(null, HtmlCompatUtil.wrapHtmlContent(context, content.getContentHtml()), "text/html", "utf-8", null);
    Picasso.with(context).load(Utils.fullPath(content.getImage1())).into(imgImage);
  }
}
