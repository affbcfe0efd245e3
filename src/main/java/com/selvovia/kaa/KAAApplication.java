package com.selvovia.kaa;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts what the app relies on from its first screen: DBFlow with the app's context and the
 * ThreeTen time zone data.
 */
public class KAAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        AndroidThreeTen.init(this);
    }
}
