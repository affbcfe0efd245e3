package com.selvovia.kaa;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: find what the user sees by its text, pick an item of a selector, and wait for a loaded image.
 */
public final class Views {
    private Views() {
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Opens the selector with a tap and taps the item in the list it shows. */
    public static void pick(FragmentActivity activity, View selector, String item) {
        selector.performClick();
        AppServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        AppServer.waitFor(() -> withText(dialog.getDialog().getWindow().getDecorView(), item) != null);
        withText(dialog.getDialog().getWindow().getDecorView(), item).performClick();
        AppServer.waitFor(() -> !dialog.isAdded());
    }

    /** Waits for the image loader to show an image in the view; it hands images over in batches, 200 ms apart. */
    public static void waitForImage(ImageView image) {
        AppServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return image.getDrawable() != null;
        });
    }

    /** The text of the snackbar shown, or null. */
    public static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
