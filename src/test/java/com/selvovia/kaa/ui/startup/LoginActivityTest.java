/*
 * Drives start-up from Splash into Login against the AppServer rule's server, and checks which
 * screen comes next, what is stored locally and what the server recorded. Tests that need a stored
 * sign-in call storeCredentials before launch, so Splash finds a saved row. Others first change
 * the server's store to force promotion dates, a missing promotion, refused accounts or a stopped
 * server. The static helpers next, launch and click wait on or flush asynchronous work, and other
 * test classes use them.
 */
package com.selvovia.kaa.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.prestart.PrestartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Start and resume, sign in, forgot password and the forced sign-out, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * As a JUnit rule, the server is set up and torn down around each test, so store changes made
     * in one test don't reach the next.
     */
    @Rule public AppServer app = new AppServer();

    /** The screen the activity started next, once it has started one. */
    public static Intent next(Activity activity) {
        // It peeks first, so nothing is consumed while waiting, then getNextStartedActivity
        // removes the intent; a second next on the same activity therefore waits for a later
        // start.
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the launcher and opens the screen it hands over to. */
    public static LoginActivity launch() {
        // The assert fails early if Splash chose any screen but Login, and the Splash intent is
        // handed to Login so that Login receives its extras, such as LOGGED_IN_EXTRA.
        Intent login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    static String snackbar(Activity activity) {
        // The snackbar appears asynchronously, so this waits for its text view to exist in the
        // decor view before reading it.
        AppServer.waitFor(() -> activity.getWindow().getDecorView()
                                        .findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click debouncing is re-enabled by a posted task, which
     * must run before the next test's click.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeCredentials() {
        // Authenticates with the fixture credentials, blocks for the single response and saves it
        // locally, giving Splash a stored sign-in to find on the next launch.
        RestClient.getUnauthorizedApiService()
                  .authenticate(new Credentials(AppServer.EMAIL, AppServer.PASSWORD)).toBlocking().single().save();
    }

    private static void type(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.activity_login_tet_email)).setText(email);
        ((EditText) login.findViewById(R.id.activity_login_tet_password)).setText(password);
    }

    /**
     * Each call launches a new Login, so field errors or a snackbar from an earlier attempt can't
     * leak into this result.
     */
    private String loginError(String email, String password) {
        LoginActivity login = launch();
        type(login, email, password);
        click(login, R.id.activity_login_bt_login);
        return snackbar(login);
    }

    @Test
    public void storedSignInPreloadsEverythingAndOpensHome() {
        storeCredentials();

        Intent home = next(launch());

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The tip and recipe counts are compared with everything in the server store, so the
        // preload must fetch every row of both, not a page.
        assertEquals(1, PromotionManager.getCurrent().getId());
        assertEquals(AppServer.EMAIL, UserManager.getCurrent().getEmail());
        assertEquals(app.server.getStore().all("tips").size(), SQLite.select().from(Tip.class).queryList().size());
        assertEquals(app.server.getStore().all("recipes").size(), SQLite.select().from(Recipe.class).queryList().size());
    }

    @Test
    public void promotionStartingAfterTodayOpensPrestart() {
        JsonObject later = new JsonObject();
        // A starts_on three days after today means the promotion has not begun, which sends the
        // launch to Prestart instead of Home.
        later.addProperty("starts_on", LocalDate.now().plusDays(3).toString());
        app.server.getStore().update("promotions", 1, later);
        storeCredentials();

        assertEquals(PrestartActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void preloadFailureOffersRetryThatCompletesTheStart() {
        storeCredentials();
        JsonObject noPromotion = new JsonObject();
        // Pointing the user at promotion 99 makes the preload fail, as the snackbar assert
        // expects.
        noPromotion.addProperty("promotion_id", 99);
        app.server.getStore().update("users", 1, noPromotion);

        LoginActivity login = launch();
        assertEquals(login.getString(R.string.data_preloading_failed), snackbar(login));

        JsonObject promotion = new JsonObject();
        promotion.addProperty("promotion_id", 1);
        // Promotion 1 is restored before the snackbar action is pressed, so the retry succeeds and
        // continues to Home.
        app.server.getStore().update("users", 1, promotion);
        login.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void signInWithTheGoKeyStoresCredentialsTracksAndOpensHome() {
        LoginActivity login = launch();
        type(login, AppServer.EMAIL, AppServer.PASSWORD);
        ((EditText) login.findViewById(R.id.activity_login_tet_password)).onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertNotNull(SQLite.select().from(AuthenticationData.class).querySingle());
        // Exactly one tracked request row for user 1 is expected after this sign-in.
        assertEquals(1, app.server.getStore().where("tracked_requests", r -> r.get("user_id").getAsLong() == 1).size());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        LoginActivity login = launch();
        EditText email = login.findViewById(R.id.activity_login_tet_email);
        EditText password = login.findViewById(R.id.activity_login_tet_password);

        // With both fields empty, only the email error is set and the password error stays null.
        click(login, R.id.activity_login_bt_login);
        assertEquals(login.getString(R.string.email_required), email.getError().toString());
        assertNull(password.getError());

        // A new launch gives clean fields; with only the email filled, the password error appears
        // and no screen is started.
        login = launch();
        email = login.findViewById(R.id.activity_login_tet_email);
        password = login.findViewById(R.id.activity_login_tet_password);
        email.setText(AppServer.EMAIL);
        click(login, R.id.activity_login_bt_login);
        assertEquals(login.getString(R.string.password_required), password.getError().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void eachLoginErrorShowsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // Each refused account maps to its own message; the locked-account case compares literal
        // text rather than a string resource.
        assertEquals(context.getString(R.string.login_failed_unauthorized), loginError(AppServer.EMAIL, "wrong"));
        assertEquals(context.getString(R.string.login_failed_mobile_disabled), loginError("carol@example.com", "swim4fun"));
        assertEquals("Your account is locked. Contact your program administrator to unlock it.",
                     loginError("dave@example.com", "run5k"));
        assertEquals(context.getString(R.string.login_failed_promotion_inactive), loginError("erin@example.com", "yoga9"));
        // With the server stopped, the attempt fails to connect and shows the general message, and
        // after all these attempts no credentials may be stored.
        app.server.stop();
        assertEquals(context.getString(R.string.login_failed_general), loginError(AppServer.EMAIL, AppServer.PASSWORD));
        assertNull(SQLite.select().from(AuthenticationData.class).querySingle());
    }

    @Test
    public void forgotPasswordRequiresAnEmailThenSendsIt() {
        LoginActivity login = launch();
        click(login, R.id.activity_login_tv_forgot_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.txt_email_address);

        // OK with an empty email sets the error and keeps the dialog open; once filled, the dialog
        // closes and the reset reaches the server asynchronously, hence the wait for one
        // password_resets row for user 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(login.getString(R.string.email_required), email.getError().toString());
        assertTrue(dialog.isShowing());

        email.setText(AppServer.EMAIL);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        AppServer.waitFor(() -> app.server.getStore()
                                          .where("password_resets", r -> r.get("user_id").getAsLong() == 1).size() == 1);
    }

    @Test
    public void disabledPromotionForcesSignOut() {
        app.signIn();
        Promotion promotion = PromotionManager.getCurrent();
        // The disabled date, yesterday, is written to the locally saved promotion, not to the
        // server store.
        promotion.setDisabledOn(java.sql.Date.valueOf(LocalDate.now().minusDays(1)));
        promotion.save();

        LoginActivity login = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.disabled),
                     ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog can't be cancelled, so its OK button is the only way out; pressing it returns
        // to Splash and clears the stored sign-in and the current promotion.
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(SplashActivity.class.getName(), next(login).getComponent().getClassName());
        assertNull(SQLite.select().from(AuthenticationData.class).querySingle());
        assertNull(PromotionManager.getCurrent());
    }
}
