package com.selvovia.kaa.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownParser {

    /**
     * Parses a string containing a markdown and returns formatted html string.
     * A good portion of this markdown parsing is done with simple regular expression replacements.
     */
    public static String markdownToHtml(String markdown) {


        // clean up carriage returns
        markdown = markdown.replaceAll("\\r\\n", "\n");

        // The order matters. Bold runs before italics, or the single-asterisk pattern would
        // consume the ** pairs. Headers and lists run before newline handling because they match
        // on "\n".
        markdown = handleLinks(markdown);
        markdown = handleHeaders(markdown);
        markdown = handleLists(markdown);
        markdown = handleBold(markdown, "b");
        markdown = handleItalics(markdown, "i");
        markdown = handleNewLines(markdown);

        return markdown;
    }

    /**
     * Handles italics
     * *italics*
     */
    private static String handleItalics(String markdown) {
        return handleItalics(markdown,"em");
    }

    /**
     * Handles italics
     * *italics*
     * @param markdown markdown that may contain italics
     * @param tag tag to use for italics (i or em) for example
     */
    private static String handleItalics(String markdown, String tag) {
        // Lazy, and both inner ends must be non-space, so "* a *" stays unchanged.
        return markdown.replaceAll("(\\*)(?=\\S)(.+?[*_]*)(?<=\\S)\\1", "<" + tag + ">$2</" + tag + ">");
    }

    /**
     * Handles bold
     * **bold**
     */
    private static String handleBold(String markdown) {
        return handleBold(markdown,"strong");
    }

    /**
     * Handles bold
     * **bold**
     * @param markdown markdown that may contain bold
     * @param tag tag to use for bold (b or strong) for example
     */
    private static String handleBold(String markdown, String tag) {
        return markdown.replaceAll("(\\*\\*)(?=\\S)(.+?[*_]*)(?<=\\S)\\1", "<" + tag + ">$2</" + tag + ">");
    }

    private static String handleNewLines(String markdown) {
        // collapse runs of spaces
        markdown = markdown.replaceAll("\\p{javaSpaceChar}{2,}", " ");
        // replace newline with <br/>
        markdown = markdown.replaceAll("\n", "<br/>");

        // This is a single pass. Six breaks in a row become four, not two.
        markdown = markdown.replaceAll("<br/><br/><br/>", "<br/><br/>");

        return markdown;
    }

    /**
     * Handles reference style links: [text][1], with the url defined elsewhere in the string as [1]: url
     */
    private static String handleLinks(String markdown) {

        // Ids are one digit only, and the definition must follow whitespace. The url is the rest
        // of that line.
        String linkRegExp = "\\s\\[(\\d)\\]:(.*)";
        HashMap<String, String> urlMap = new HashMap<>();

        Pattern p = Pattern.compile(linkRegExp);
        Matcher m = p.matcher(markdown);
        while (m.find()) {
            String linkId = m.group(1);
            String linkUrl = m.group(2);
            linkUrl = linkUrl.trim();

            // If an id is defined twice, the later definition wins.
            urlMap.put(linkId, linkUrl);
        }

        // remove the link definitions from the markdown document
        markdown = markdown.replaceAll(linkRegExp, "");


        String s = markdown;
        // replace id links with url's
        for (String key : urlMap.keySet()) {
            String url = urlMap.get(key);

            // Only http or https urls become anchors. Other links keep just their text.
            if (url.contains("http://") || url.contains("https://")) {
                s = s.replaceAll("\\[([^\\]]*)\\]\\[" + key + "\\]", "<a href=\"" + Matcher.quoteReplacement(urlMap.get(key)) + "\">$1</a>");
            } else {
                s = s.replaceAll("\\[([^\\]]*)\\]\\[" + key + "\\]", "$1");
            }
        }

        return s;
    }

    /**
     * #text
     * @param markdown markdown that may contain headers in markdown
     * @return html with headers in html form. Does not support h1 or h2 tags
     */
    private static String handleHeaders(String markdown) {
        // "####" is replaced before "###" so four hashes are not read as "###" plus a "#" in the
        // text. The trailing newline is consumed.
        markdown = markdown.replaceAll("####(.*)\n", "<h4>$1</h4>");
        markdown = markdown.replaceAll("###(.*)\n", "<h3>$1</h3>");
        return markdown;
    }

    /**
     * ul
     * "* List"
     * * Item 1
     * * Item 2
     * * Item 3
     */
    private static String handleLists(String markdown) {

        // each item gets its own list
        markdown = markdown.replaceAll("\n\\* (.*)", "\n<ul><li>$1</li></ul>");
        // merge adjacent lists by removing the ul tags between them
        markdown = markdown.replaceAll("</ul>\\s*<ul>", "");

        return markdown;
    }
}
