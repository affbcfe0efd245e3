/*
 * A CustomContent whose six title and HTML getters always return an empty string instead of any
 * stored value. Key, group, category and image getters stay inherited.
 */
package com.selvovia.kaa.data.content;

public class EmptyCustomContent extends CustomContent {

    public EmptyCustomContent() {
        super();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getTitleHtml() {
        return "";
    }

    @Override
    public String getSummaryHtml() {
        return "";
    }

    @Override
    public String getDescriptionHtml() {
        return "";
    }

    @Override
    public String getContentHtml() {
        return "";
    }

    @Override
    public String getCaptionHtml() {
        return "";
    }
}
