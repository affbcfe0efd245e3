/*
 * Static text helpers that render HTML or Markdown into a trimmed CharSequence, read and compare
 * EditText contents, format numbers and check email syntax.
 */
package com.selvovia.kaa.util;

import android.text.Spanned;
import android.util.Patterns;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TextUtils {

    public static CharSequence formatHtml(String htmlString) {
        if (htmlString == null) {
            return "";
        }

        // Render h2 headings as bold paragraphs
        htmlString = htmlString.replace("<h2>", "<p><strong>").replace("</h2>", "</strong></p>");

        Spanned s = HtmlCompatUtil.fromHtml(htmlString);

        // Trim trailing whitespace
        int l = s.length();
        // l starts at the last index and moves left past whitespace; for "Hi\n\n" it stops at 1
        // and keeps "Hi", and text that is all whitespace leaves l at -1 and gives an empty
        // sequence.
        for (--l; l >= 0 && Character.isWhitespace(s.charAt(l)); --l) {
            /* do nothing */
        }

        return s.subSequence(0, l + 1);
    }

    public static CharSequence formatMarkdown(String markdownString) {
        return formatHtml(MarkdownParser.markdownToHtml(markdownString));
    }

    public static String stripParagraphs(String text) {
        return text.replace("<p>", "").replace("</p>", "");
    }

    public static boolean isEmpty(EditText et) {
        return et.getText().toString().trim().length() == 0;
    }

    public static boolean textEquals(EditText et, String s) {
        // A null s matches a field that is empty or only whitespace; otherwise the untrimmed text
        // must equal s exactly.
        return et.getText().toString().equals(s) || (isEmpty(et) && s == null);
    }

    public static String formatNumber(int n) {
        return NumberFormat.getInstance().format(n);
    }

    public static String formatTwoDigits(long number) {
        // Pads to at least two digits without truncating: 7 gives "07", 123 gives "123".
        final NumberFormat twoDigitsFormatter = new DecimalFormat("00");
        return twoDigitsFormatter.format(number);
    }

    public static String formatTwoDecimalPlaces(float number) {
        final NumberFormat twoDecimalPlacesFormatter = new DecimalFormat("0.00");
        return twoDecimalPlacesFormatter.format(number);
    }

    public static boolean isValidEmail(final CharSequence email) {
        return !android.text.TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
