/*
 * Shows custom content as HTML in a WebView: either one item picked by category and key, or every
 * item of a category joined together with bold titles. onCreate reads the extras, builds the HTML,
 * rewrites web support links to an app link and loads the wrapped page. The inner WebViewClient
 * then handles every link tap, opening the contact screen for that app link and passing any other
 * URL to the system.
 */
package com.selvovia.kaa.data.users;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.settings.ContactActivity;
import com.selvovia.kaa.util.HtmlCompatUtil;

import java.util.List;

public class WebContentActivity extends ToolbarActivity {

    /**
     * Callers set EXTRA_TITLE_RES to a string resource id and EXTRA_CC_CATEGORY to a serialized
     * CategoryEnum, and may add EXTRA_CC_KEY; without the key the whole category is shown.
     */
    public static final String EXTRA_TITLE_RES = "extra_title_res";
    public static final String EXTRA_CC_CATEGORY = "extra_cc_category";
    public static final String EXTRA_CC_KEY = "extra_cc_key";

    private static final String WEB_CONTACT_URL = "/#/support";
    private static final String MOBILE_CONTACT_URL = "kaa://contact";

    @BindView(R.id.webview_content) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleTextView().setText(getIntent().getIntExtra(EXTRA_TITLE_RES, R.string.empty));

        CategoryEnum category = (CategoryEnum) getIntent().getSerializableExtra(EXTRA_CC_CATEGORY);

        String content;
        if (getIntent().hasExtra(EXTRA_CC_KEY)) {
            String key = getIntent().getStringExtra(EXTRA_CC_KEY);
            content = getSingleContent(category, key);
        } else {
            content = getCategoryContent(category);
        }

        // Route web support links to the in-app contact screen
        content = content.replace(WEB_CONTACT_URL, MOBILE_CONTACT_URL);

        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadDataWithBaseURL(null, HtmlCompatUtil.wrapHtmlContent(this, content), "text/html", "utf-8", null);
    }

    private String getSingleContent(CategoryEnum category, String key) {
        CustomContent cc = CustomContentManager.getContent(category, key);
        return cc.getContentHtml();
    }

    private String getCategoryContent(CategoryEnum category) {
        List<CustomContent> contents = CustomContentManager.getCategoryList(category);

        StringBuilder contentBuilder = new StringBuilder();

        // Each item becomes a bold title followed by its body, e.g. two items give
        // "<strong>T1</strong>C1<strong>T2</strong>C2"; an empty category yields an empty string.
        for (CustomContent content : contents) {
            contentBuilder.append("<strong>");
            contentBuilder.append(content.getTitleHtml());
            contentBuilder.append("</strong>");
            contentBuilder.append(content.getContentHtml());
        }

        return contentBuilder.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    protected int getTitleId() {
        return R.string.empty;
    }

    /**
     * Captures link clicks from webview.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent;
            if (url.equals(MOBILE_CONTACT_URL)) {
                intent = new Intent(WebContentActivity.this, ContactActivity.class);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
            // Returning true stops the WebView from loading any URL itself, so every tapped link
            // leaves this page through an intent.
            return true;
        }
    }
}
