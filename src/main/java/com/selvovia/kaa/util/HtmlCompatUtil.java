/*
 * Turns HTML into a Spanned for text views, rendering list items as bullets. It also wraps HTML
 * fragments in a full document for a WebView, with an inline style whose text and link colors come
 * from color resources, converted to six-digit hex strings.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import com.selvovia.kaa.R;

import org.xml.sax.XMLReader;

public class HtmlCompatUtil {

    /**
     * The first %s is the body text color and the second is the link color.
     */
    private static String WEBVIEW_STYLE =  "<style>body{color:%s;font-size:14px;margin:0;padding:0;} ul,ol{padding-left:18px;} a{color:%s;} h2{font-size:16px}</style>\n";
    /**
     * Same as above, but links have no underline; wrapHtmlContentHideLinks passes the text color
     * for both.
     */
    private static String WEBVIEW_STYLE_HIDE_LINKS =  "<style>body{color:%s;font-size:14px;margin:0;padding:0;} ul,ol{padding-left:18px;} a{color:%s;text-decoration:none;} h2{font-size:16px}</style>\n";

    public static Spanned fromHtml(String html) {
        Spanned text;
        // From N on, the mode-taking overload is used; the older overload is used below N. No
        // image getter is passed in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, new ListTagHandler());
        } else {
            text = Html.fromHtml(html, null, new ListTagHandler());
        }
        return text;
    }

    /**
     * Wraps htmlContent in a full html document. Useful when displaying in a web view.
     */
    public static String wrapHtmlContent(Context context, CharSequence htmlContent) {
        // Uses the default secondary text color and link color resources.
        return wrapHtmlContent(context, htmlContent, R.color.text_secondary_light_context, R.color.text_link);
    }

    /**
     * Wraps htmlContent in a full html document. Useful when displaying in a web view.
     */
    public static String wrapHtmlContent(Context context, CharSequence htmlContent, @ColorRes int textColor, @ColorRes int linkColor) {
        return wrapHtmlContent(context, htmlContent, WEBVIEW_STYLE , textColor, linkColor);
    }

    public static String wrapHtmlContent(Context context, CharSequence htmlContent, String cssStyle, @ColorRes int textColor, @ColorRes int linkColor) {

        String cssColorName = getCssFriendlyColor(context, textColor);
        String linkColorName = getCssFriendlyColor(context, linkColor);
        // htmlContent goes into the body as is, so it must already be HTML.
        return "<html><head>" +
                String.format(cssStyle, cssColorName, linkColorName) +
                "</head><body>" + htmlContent + "</body></html>";
    }

    public static String wrapHtmlContentHideLinks(Context context, CharSequence htmlContent, @ColorRes int textColor) {
        return wrapHtmlContent(context, htmlContent, WEBVIEW_STYLE_HIDE_LINKS, textColor, textColor);
    }

    public static String makeBold(String original) {
        return "<strong>" + original + "</strong>";
    }

    public static String getCssFriendlyColor(Context context, @ColorRes int textColor) {
        int textColorInt = ContextCompat.getColor(context, textColor);
        // For an opaque color the ARGB int gives eight hex digits, and the first two (alpha) are
        // dropped: 0xFF3366CC becomes "3366CC".
        return Integer.toHexString(textColorInt).toUpperCase().substring(2);
    }

    /**
     * Renders list items with bullets.
     */
    public static class ListTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // An opening li adds a bullet and a closing li adds a blank line, so each item reads
            // as its own paragraph.
            if (tag.equals("li") && opening) {
                output.append("\u2022 ");
            }

            if (tag.equals("li") && !opening) {
                output.append("\n\n");
            }
        }
    }
}
