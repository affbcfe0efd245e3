/*
 * Static helpers for building service URLs, showing and hiding the soft keyboard, checking the
 * Android API level, converting between pixels and density-independent units, and converting long
 * ids between arrays and sets. fullPath() and buildThemedImageUrl() share the static theme field,
 * filled from the current promotion on first use.
 */
package com.selvovia.kaa.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Utils {

    private static final String IMAGE_PATH_PREFIX = "/images/";

    /**
     * Cached for the life of the process: once set, later changes to the current promotion's theme
     * are not picked up here.
     */
    private static String theme;

    public static String getSubdomainUrl(Promotion promotion) {
        return String.format("https://%s.service.example/", promotion.getSubdomain());
    }

    public static String fullPath(String path) {
        if (path == null) {
            return null;
        }

        // Paths under /images/ first get the theme inserted, then any path starting with "/" is
        // made absolute against the API server; with theme "blue", "/images/a b.png" becomes the
        // server base plus "images/blue/a%20b.png". A path without a leading slash comes back with
        // only its spaces encoded.
        if (path.startsWith(Utils.IMAGE_PATH_PREFIX)) {
            path = buildThemedImageUrl(path);
        }

        if (path.startsWith("/")) {
            path = RestClient.serverUrl("https://api.service.example/") + path.substring(1);
        }

        return path.replace(" ", "%20");
    }

    public static String buildThemedImageUrl(String path) {
        if (theme == null) {
            theme = PromotionManager.getCurrent().getTheme();
        }
        // Strips the prefix and puts it back with the theme as the next segment, so
        // "/images/x.png" becomes "/images/<theme>/x.png".
        String themePath = path.substring(IMAGE_PATH_PREFIX.length());
        return IMAGE_PATH_PREFIX + theme + "/" + themePath;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(context.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static boolean kitkatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean lollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean marshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean nougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static String getQuantityString(int n) {
        // Zero and negative counts give an empty string instead of a number.
        return n < 1 ? "" : String.valueOf(n);
    }

    public static int getDensity() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.densityDpi;
    }

    // Ratio of the device density to the given source density
    public static float getDensityScale(int sourceDensity) {
        return (float) getDensity() / (float) sourceDensity;
    }

    public static float getDensityScale(int sourceDensity, int forceIntegerBase) {
        // Rounds the scale to the nearest multiple of 1/forceIntegerBase: density 420 over source
        // 160 is 2.625, times base 2 is 5.25, rounded to 5, giving 2.5.
        double scale = (double) getDensity() / (double) sourceDensity;
        double adjustedResult = Math.round(forceIntegerBase * scale);

        return (float) (adjustedResult / forceIntegerBase);
    }

    public static float pxToDp(float px) {
        // DENSITY_DEFAULT is 160 dpi, so on a 480 dpi screen the divisor is 3 and 300 px gives 100
        // dp; the result is rounded to a whole number.
        float dp = px / ((float) getDensity() / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(dp);
    }

    public static float dpToPx(float dp) {
        float px = dp * ((float) getDensity() / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public static int[] getScreenDimensions() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getColorString(int color) {
        // toHexString writes no leading zeros, so 0xFF336699 gives "ff336699" and dropping the
        // first two characters leaves "336699".
        return Integer.toHexString(color).substring(2);
    }

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static Set<Long> longArrayToSet(long[] longArray) {
        Set<Long> longSet = new HashSet<>();
        if (longArray != null) {
            for (long id : longArray) {
                longSet.add(id);
            }
        }
        return longSet;
    }

    public static long[] longSetToArray(Set<Long> longSet) {
        long[] selectedIdsArray = new long[longSet.size()];
        Iterator<Long> iterator = longSet.iterator();
        // Fills the array in the set's own iteration order, not necessarily the order the ids were
        // added.
        for (int i = 0; i < longSet.size(); i++) {
            selectedIdsArray[i] = iterator.next();
        }
        return selectedIdsArray;
    }

    public static char[] getAlphabet() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
