package com.selvovia.kaa.util;

import com.selvovia.kaa.BuildConfig;
import com.selvovia.kaa.data.api.RestClient;

public class ImageUtils {

    /**
     * Makes a path that starts with "/" absolute on the promotion's own host
     * (https://<subdomain>.service.example/); other values are returned as they are.
     */
    public static String buildImageUrl(String subdomain, String imagePath) {
        if (imagePath == null || !imagePath.startsWith("/")) {
            return imagePath;
        }
        String host = BuildConfig.protocol + BuildConfig.envPrefix
                + String.format(BuildConfig.wildcardPrefix, subdomain) + BuildConfig.domain;
        return RestClient.serverUrl(host) + imagePath.substring(1);
    }
}
