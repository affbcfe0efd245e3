package com.selvovia.kaa.data.devices;

/**
 * The page that starts a Fitbit connection.
 */
public class FitbitUrlResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
