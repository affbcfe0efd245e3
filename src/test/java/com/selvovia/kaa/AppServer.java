package com.selvovia.kaa;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.server.StubServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: the server stand-in on a free loopback port with the app pointed at it; signs a user in as the login
 * screen does, and waits for work that the app hands back to the main thread.
 */
public class AppServer extends ExternalResource {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "walk2work";

    public StubServer server;

    @Override
    protected void before() throws Exception {
        // ButterKnife takes no click until the main looper has run the task that re-enables clicks; a test that ends
        // right after a click leaves them off for the next test in this class loader.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        // The design library queues a snackbar behind the one still shown; one a previous test left open would hide the
        // snackbars of this test.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // Each test is a fresh start of the app: its channels begin without the subscribers of earlier tests.
        for (String channel : new String[] {"DataInvalidation", "Destinations", "Friendships", "Map", "Messages",
                                            "Notifications", "Posts", "Teams", "User"}) {
            Field instance = Class.forName("com.selvovia.kaa.ui.channels." + channel + "Channel").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new StubServer();
        System.setProperty(RestClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.start(0) + "/");
    }

    @Override
    protected void after() {
        RestClient.reset();
        server.stop();
        System.clearProperty(RestClient.SERVER_URL_PROPERTY);
    }

    /** Stores the user's credentials and runs the start-up preload, as LoginActivity does after a sign-in. */
    public void signIn() {
        AuthenticationData authData = RestClient.getUnauthorizedApiService()
            .authenticate(new Credentials(EMAIL, PASSWORD)).toBlocking().single();
        authData.save();
        RestClient.create(authData.getAuthBasicHeader());
        new PromotionManager().loadCurrent().toBlocking().last();
        new CustomContentManager().loadAll().toBlocking().last();
        new UserManager().loadCurrent().toBlocking().last();
        new TipsManager().loadAll().toBlocking().last();
        new RecipesManager().loadAll().toBlocking().last();
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
