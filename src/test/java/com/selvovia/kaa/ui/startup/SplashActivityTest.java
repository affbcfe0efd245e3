/*
 * Checks Splash's decision from the local AuthenticationData table alone, with no AppServer rule
 * and so no server. A saved row sets LOGGED_IN_EXTRA to true; an empty table sets it to false.
 */
package com.selvovia.kaa.ui.startup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvovia.kaa.data.users.AuthenticationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launcher and waits for its stored-sign-in query to hand over to the next screen. */
    private static Intent nextScreen() throws InterruptedException {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time so that the query's result, posted there, can start the next screen.
        for (int i = 0; i < 500 && splash.peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash.getNextStartedActivity();
    }

    @Test
    public void storedSignInIsFoundByTheStartQuery() throws InterruptedException {
        AuthenticationData auth = new AuthenticationData();
        auth.setAuthBasicHeader("Basic abc");
        auth.save();

        assertTrue(nextScreen().getBooleanExtra(SplashActivity.LOGGED_IN_EXTRA, false));
    }

    @Test
    public void emptyTableGivesNoSignIn() throws InterruptedException {
        // The default of true means a missing extra fails the test as well as a true one.
        assertFalse(nextScreen().getBooleanExtra(SplashActivity.LOGGED_IN_EXTRA, true));
    }
}
