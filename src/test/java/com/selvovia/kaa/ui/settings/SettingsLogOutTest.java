/*
 * Signs in through the AppServer rule, opens Settings and taps Log out, then checks every effect
 * of leaving. Splash is started with FLAG_ACTIVITY_CLEAR_TASK, Settings finishes, the stored
 * AuthenticationData row and the current promotion are gone, and a fresh launch reaches Login
 * without a sign-in. It uses click, next and launch from LoginActivityTest, so changes to those
 * helpers change this test too.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.ui.startup.LoginActivityTest;
import com.selvovia.kaa.ui.startup.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings' Log out ends the session and returns to the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogOutTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void logOutClearsTheSessionAndReturnsToTheStart() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        LoginActivityTest.click(settings, R.id.btn_logout);

        Intent start = LoginActivityTest.next(settings);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // A bitwise AND with the flag is nonzero only when that bit is set, whatever other flags
        // the intent carries.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        assertNull(SQLite.select().from(AuthenticationData.class).querySingle());
        assertNull(PromotionManager.getCurrent());
        // The default passed is true, so a missing extra fails the check; it passes only when
        // Splash wrote false.
        assertFalse(LoginActivityTest.launch().getIntent().getBooleanExtra(SplashActivity.LOGGED_IN_EXTRA, true));
    }
}
