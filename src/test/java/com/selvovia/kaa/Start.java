/*
 * Launches the app under Robolectric against the StubServer that the AppServer rule starts. It
 * follows the launcher activity to the next activity it starts, treats that as the login screen,
 * fills in the rule's credentials and taps login. Each screen is printed by walking its view tree
 * for shown texts. The helpers chain together: open builds an activity from an intent, and next
 * waits on the main looper until an activity starts another, then hands back that intent.
 */
package com.selvovia.kaa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovia.kaa.data.api.RestClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * README's start command, not a test (its name matches none of Surefire's patterns):
 * {@code mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}. Starts the server stand-in on this
 * machine, launches the manifest's launcher activity under Robolectric, signs in on the login screen it reaches and
 * prints each screen reached (activity class and visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The rule resets shared app state, starts the server and sets the URL property before this
     * method runs, and stops everything afterwards.
     */
    @Rule public AppServer app = new AppServer();

    @Test
    public void start() {
        System.out.println("Server stand-in: " + System.getProperty(RestClient.SERVER_URL_PROPERTY));
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity must start exactly one further activity, and the code takes that
        // one as the login screen.
        Activity login = open(next(open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))));
        print(login);
        ((EditText) login.findViewById(R.id.activity_login_tet_email)).setText(AppServer.EMAIL);
        ((EditText) login.findViewById(R.id.activity_login_tet_password)).setText(AppServer.PASSWORD);
        login.findViewById(R.id.activity_login_bt_login).performClick();
        // After the tap, whatever the login screen starts next is the screen printed as home.
        Activity home = open(next(login));
        long loaded = System.currentTimeMillis() + 2000;
        // Idles the main looper for about two seconds so that loads started by the home screen can
        // deliver before its texts are printed.
        AppServer.waitFor(() -> System.currentTimeMillis() > loaded);
        print(home);
    }

    private static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent is null.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume and makes it visible, so
            // isShown works for its views.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent next(Activity activity) {
        // Peek leaves the intent queued. getNextStartedActivity then removes it, so a later call
        // waits for a newer start.
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName() + "\n  " + String.join("\n  ", texts));
    }

    /**
     * Any TextView, including an EditText or Button, is handled by the first branch and never
     * searched for children. An empty text falls back to the hint. Views under a hidden parent
     * fail isShown, so they add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
