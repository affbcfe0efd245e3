/*
 * Ends the user's session by resetting the REST client, disconnecting the realtime service,
 * clearing database data and tile files, then opening the splash screen as the only activity.
 */
package com.selvovia.kaa.data.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.maps.TileService;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.startup.SplashActivity;

public class SessionManager {

    public static void logout(Context context, Activity activity) {
        RestClient.reset();
        RealTimeService.disconnect();
        KAADatabase.clearData();
        TileService.clearFiles(context);
        Intent intent = new Intent(activity, SplashActivity.class);
        // Together these flags clear the existing task so the splash screen starts as the new
        // root, and Back can't return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        activity.startActivity(intent);
        activity.finish();
    }

}
