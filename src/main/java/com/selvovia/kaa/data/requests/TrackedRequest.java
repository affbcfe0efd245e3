package com.selvovia.kaa.data.requests;

import com.selvovia.kaa.BuildConfig;
import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body that records a user action (e.g. a login) with the app it came from.
 */
public class TrackedRequest {
    private static final String ACTION_LOGIN = "login";
    private static final String PLATFORM = "android";

    @Serialize private String action;
    @Serialize private String platform;
    @Serialize private String appVersion;

    private TrackedRequest(String action) {
        this.action = action;
        this.platform = PLATFORM;
        this.appVersion = BuildConfig.VERSION_NAME;
    }

    public static TrackedRequest newLoginRequest() {
        return new TrackedRequest(ACTION_LOGIN);
    }
}
