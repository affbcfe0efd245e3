/*
 * Robolectric tests of connecting, disconnecting and manual logging for activity trackers.
 * openFromSettings signs in, taps the device row in Settings, and builds DevicesActivity from the
 * intent that was started. To connect, a test taps a device row. authorizeInBrowser then fetches
 * the URL the app opened and reads return_url from the JSON reply. openCallback resolves that link
 * through the package manager to DeviceCallbackActivity and starts it. The tests check the status
 * text together with user 1's active_device and the validic_users rows in the server store.
 * Failure cases stop the server or open the callback with no connection started.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.Views;
import com.selvovia.kaa.ui.settings.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesActivityTest {
    @Rule public AppServer app = new AppServer();

    private void setActiveDevice(String device) {
        JsonObject changes = new JsonObject();
        // A null device becomes JsonNull, so the update explicitly clears active_device instead of
        // leaving the member out.
        changes.add("active_device", device == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(device));
        app.server.getStore().update("users", 1, changes);
    }

    private JsonObject storedUser() {
        // Reads user 1 from the store again on every call, so it shows what the app's requests
        // changed.
        return app.server.getStore().find("users", 1);
    }

    /** Signs in, opens Settings and taps its device row, as the user reaches the trackers. */
    private DevicesActivity openFromSettings() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View deviceRow = settings.findViewById(R.id.lyt_device_connect);
        // The row is tapped only once it is visible, after Settings has loaded what it needs.
        AppServer.waitFor(() -> deviceRow.getVisibility() == View.VISIBLE);
        deviceRow.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent Settings started, so any extras it set are carried
        // along.
        return Robolectric.buildActivity(DevicesActivity.class, next).setup().get();
    }

    /** Plays the browser: opens the provider page the app launched and returns the app link it hands back. */
    private Intent authorizeInBrowser(DevicesActivity devices) throws IOException {
        // Consumes the ACTION_VIEW intent the app started; its data is the provider URL, which the
        // test opens itself.
        Intent view = shadowOf(devices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A real HTTP GET to that URL; the reply body must be JSON with a return_url string, or
        // parsing throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(view.getData().toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String returnUrl = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("return_url").getAsString();
            // Wraps the returned link in a VIEW intent, the way a browser hands a link back to the
            // app.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl));
        }
    }

    /** Delivers the app link to the activity the manifest declares for it. */
    private DeviceCallbackActivity openCallback(Intent link) {
        // resolveActivity matches the link against the manifest's intent filters, so a scheme or
        // host that no filter declares fails this assertion.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeviceCallbackActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(DeviceCallbackActivity.class, link).setup().get();
    }

    private RecyclerView waitForDevices(DevicesActivity devices) {
        RecyclerView list = devices.findViewById(R.id.rv_devices);
        // getChildAt reads rows by position, so the wait needs both three adapter items and three
        // bound child views.
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return list;
    }

    @Test
    public void connectingAValidicAppFinalizesTheConnection() throws IOException {
        setActiveDevice(null);
        DevicesActivity devices = openFromSettings();
        View garmin = waitForDevices(devices).getChildAt(1);
        // The tap happens only after Views.waitForImage returns for this row's logo.
        Views.waitForImage(garmin.findViewById(R.id.img_device_logo));
        garmin.findViewById(R.id.lyt_device_content).performClick();

        DeviceCallbackActivity callback = openCallback(authorizeInBrowser(devices));
        TextView status = callback.findViewById(R.id.txt_connection_status);
        AppServer.waitFor(() -> status.getText().toString().contains("Garmin"));

        assertEquals("VALIDIC", storedUser().get("active_device").getAsString());
        // The first validic_users row must name the application that was chosen from row 1.
        assertEquals("Garmin", app.server.getStore().all("validic_users").get(0).get("application").getAsString());
        ((Button) callback.findViewById(R.id.btn_device_connect_done)).performClick();
        // The done button closes the callback screen once the connection succeeds.
        assertTrue(callback.isFinishing());
    }

    @Test
    public void connectingFitbitShowsSuccessOnItsReturn() throws IOException {
        setActiveDevice(null);
        DevicesActivity devices = openFromSettings();
        View fitbit = waitForDevices(devices).getChildAt(0);
        Views.waitForImage(fitbit.findViewById(R.id.img_device_logo));
        fitbit.findViewById(R.id.lyt_device_content).performClick();
        // peekNextStartedActivity waits without consuming, so authorizeInBrowser can still take
        // the intent.
        AppServer.waitFor(() -> shadowOf(devices).peekNextStartedActivity() != null);

        Intent link = authorizeInBrowser(devices);
        // This provider hands back a fixed app link with no query part.
        assertEquals("kaa://fitbit-auth", link.getData().toString());
        DeviceCallbackActivity callback = openCallback(link);
        TextView status = callback.findViewById(R.id.txt_connection_status);
        AppServer.waitFor(() -> status.getText().toString().contains("Fitbit"));
        assertEquals("FITBIT", storedUser().get("active_device").getAsString());
    }

    @Test
    public void aFailedFinalizeOffersRetry() {
        setActiveDevice(null);
        app.signIn();
        // The callback is opened with no connection ever started, so finalizing cannot succeed and
        // the screen shows the failure string.
        DeviceCallbackActivity callback = openCallback(new Intent(Intent.ACTION_VIEW, Uri.parse("kaa://validic-auth")));
        TextView status = callback.findViewById(R.id.txt_connection_status);
        AppServer.waitFor(() -> callback.getString(R.string.devices_connection_failed).equals(status.getText().toString()));

        Button retry = callback.findViewById(R.id.btn_device_connect_done);
        // On failure the done button turns into a retry button.
        assertEquals(callback.getString(R.string.retry), retry.getText().toString());
        retry.performClick();
        // Retry goes back to DevicesActivity and closes the callback screen.
        assertEquals(DevicesActivity.class.getName(), shadowOf(callback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(callback.isFinishing());
    }

    @Test
    public void disconnectingRemovesTheConnection() {
        setActiveDevice("VALIDIC");
        JsonObject validicUser = new JsonObject();
        validicUser.addProperty("user_id", 1);
        validicUser.addProperty("application", "Garmin");
        // A validic_users row for user 1 lets the screen show the connected application's name
        // before the disconnect.
        app.server.getStore().insert("validic_users", validicUser);
        DevicesActivity devices = openFromSettings();
        TextView connected = devices.findViewById(R.id.txt_connected_device);
        AppServer.waitFor(() -> connected.getText().toString().contains("Garmin"));

        devices.findViewById(R.id.btn_device_disconnect).performClick();
        AppServer.waitFor(() -> devices.getString(R.string.devices_disconnect_success).equals(AppServer.snackbarText(devices)));
        // A successful disconnect leaves active_device as JSON null and deletes the validic_users
        // row.
        assertTrue(storedUser().get("active_device").isJsonNull());
        assertTrue(app.server.getStore().all("validic_users").isEmpty());
    }

    @Test
    public void aFailedDisconnectSaysSo() {
        setActiveDevice("FITBIT");
        DevicesActivity devices = openFromSettings();
        TextView connected = devices.findViewById(R.id.txt_connected_device);
        AppServer.waitFor(() -> connected.getText().length() > 0);
        // The server stops only after the connected text has loaded, so only the disconnect
        // request fails.
        app.server.stop();

        devices.findViewById(R.id.btn_device_disconnect).performClick();
        AppServer.waitFor(() -> devices.getString(R.string.devices_disconnect_failure).equals(AppServer.snackbarText(devices)));
    }

    @Test
    public void loggingManuallyIsStored() {
        setActiveDevice(null);
        DevicesActivity devices = openFromSettings();
        View logManually = devices.findViewById(R.id.btn_log_manually);
        // The button is used only after it shows, once the loading is done.
        AppServer.waitFor(() -> logManually.getVisibility() == View.VISIBLE);

        logManually.performClick();
        AppServer.waitFor(() -> devices.findViewById(R.id.txt_logging_manually).getVisibility() == View.VISIBLE);
        assertEquals("MANUAL", storedUser().get("active_device").getAsString());
    }

    /** Without Validic, a user already logging manually sees the note alone, and loading ends. */
    @Test
    public void aManualUserSeesOnlyTheNote() {
        JsonObject flags = app.server.getStore().get("promotions", 1).getAsJsonObject("flags");
        flags.addProperty("is_validic_enabled", false);
        JsonObject changes = new JsonObject();
        changes.add("flags", flags);
        app.server.getStore().update("promotions", 1, changes);
        // With the Validic flag off and the user already on MANUAL, the screen should show just
        // the manual-logging note.
        setActiveDevice("MANUAL");
        DevicesActivity devices = openFromSettings();
        AppServer.waitFor(() -> devices.findViewById(R.id.txt_logging_manually).getVisibility() == View.VISIBLE
            && devices.findViewById(R.id.action_progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, devices.findViewById(R.id.btn_log_manually).getVisibility());
    }
}
