/*
 * String helpers for article content. One pulls the text between parentheses out of an article
 * title; the other strips paragraph tags from HTML.
 */
package com.selvovia.kaa.ui.wellnessresources;

import com.selvovia.kaa.data.content.CustomContent;

public class WellnessResourcesUtil {

    public static String parseUrlFromArticle(CustomContent content) {
        if (content != null) {
            int startingIndexOfUrl = content.getTitle().indexOf("(");
            int endingIndexOfUrl = content.getTitle().indexOf(")");

            // Uses the first '(' and the first ')'. For example, "Guide (abc)" gives indices 6 and
            // 10 and returns "abc". A missing bracket, or a ')' before the '(', returns "".
            if (startingIndexOfUrl != -1 && endingIndexOfUrl != -1 &&
                    startingIndexOfUrl < endingIndexOfUrl) {
                return content.getTitle().substring(startingIndexOfUrl + 1, endingIndexOfUrl);
            }
        }

        return "";
    }

    public static String removeParagraphs(String htmlContent) {
        // Removes only the exact tags, so "<p>a</p><p>b</p>" becomes "ab" with no separator. A tag
        // with attributes, such as <p class="x">, is left in place.
        return htmlContent.replace("<p>", "")
                .replace("</p>", "");
    }
}
