package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.util.Utils;

/**
 * One of a destination's pictures (JSON "url", "caption").
 */
public class DestinationImage {
    private String url;
    private String caption;

    public String getFullUrl() {
        return Utils.fullPath(url);
    }

    public String getCaption() {
        return caption;
    }
}
