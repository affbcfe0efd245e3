/*
 * Shows a title and HTML content in an alert dialog that hosts a WebView which ignores touches.
 * newInstance stores both texts in the fragment arguments, so they are still there when the
 * framework recreates the fragment. onCreateDialog reads them back, passes the content through
 * HtmlCompatUtil and builds the dialog around a padded frame.
 */
package com.selvovia.kaa.ui.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.HtmlCompatUtil;

public class WebViewDialogFragment extends DialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_CONTENT = "content";

    public static WebViewDialogFragment newInstance(CharSequence title, CharSequence content) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(fragment.getArgsBundle(title, content));

        return fragment;
    }

    /**
     * The values go into the arguments Bundle rather than fields, since a recreated fragment gets
     * only its arguments back.
     */
    protected Bundle getArgsBundle(CharSequence title, CharSequence content) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_CONTENT, content);

        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence title = getArguments().getCharSequence(ARG_TITLE);
        CharSequence content = getArguments().getCharSequence(ARG_CONTENT);

        FrameLayout frame = new FrameLayout(getActivity());
        WebView webView = new WebView(getActivity());

        int margin = (int) getResources().getDimension(R.dimen.default_margin);
        // Bottom padding is half the margin on the other sides.
        frame.setPadding(margin, margin, margin, margin / 2);
        frame.addView(webView);

        // Consume all touches so the content is display-only
        webView.setOnTouchListener((v, e) -> true);
        // The helper receives the content together with the text_secondary_light_context color id;
        // its result is loaded as UTF-8 HTML with no base URL or history URL.
        webView.loadDataWithBaseURL(null, HtmlCompatUtil.wrapHtmlContentHideLinks(
                getActivity(), content, R.color.text_secondary_light_context), "text/html", "utf-8", null);

        return new AlertDialog.Builder(getActivity())
                .setView(frame)
                .setTitle(title)
                .create();
    }
}
