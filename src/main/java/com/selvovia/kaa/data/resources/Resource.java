package com.selvovia.kaa.data.resources;

import java.util.Date;

/**
 * Content a user can read and share: a recipe, a tip or a custom content article.
 */
public interface Resource {

    long getId();

    /**
     * True when the resource belongs to a day of the promotion (getResourceDay), false when it is
     * dated (getResourceDate).
     */
    boolean sortedByDay();

    CharSequence getResourceTitle();

    CharSequence getResourceContent();

    CharSequence getResourceSummary();

    String getResourceImageUrl();

    int getResourceDay();

    Date getResourceDate();
}
