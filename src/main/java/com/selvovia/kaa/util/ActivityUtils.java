/*
 * Turns fullscreen on or off for an activity by setting or clearing system UI flags on its decor
 * view. Flags it does not touch keep their values.
 */
package com.selvovia.kaa.util;

import android.app.Activity;
import android.view.View;

public class ActivityUtils {

    public static void enterFullscreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // OR-ing keeps any flags that are already set.
        uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Hiding the navigation bar and immersive sticky mode are added only when
        // Utils.kitkatOrHigher() is true; immersive sticky exists from KitKat on.
        if (Utils.kitkatOrHigher()) {
            uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(uiOptions);
    }

    public static void exitFullscreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // Clears exactly the flags that enterFullscreen sets and leaves the rest as they were.
        uiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (Utils.kitkatOrHigher()) {
            uiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(uiOptions);
    }
}
