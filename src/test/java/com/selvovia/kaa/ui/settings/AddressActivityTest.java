/*
 * Drives the mailing-address screen end to end under Robolectric against the AppServer rule's
 * server. Each test signs in, opens Settings, taps the address row and builds AddressActivity from
 * the intent Settings returns. The tests then edit the form and check three outcomes: a save that
 * reaches the store, a failed save that puts the stored address back, and leaving with edits,
 * where a dialog offers to stay or leave. open must run before edit, because edit expects the
 * seeded address to have loaded.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mailing address, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    @Rule public AppServer app = new AppServer();

    private AddressActivity open() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, R.id.lyt_address);
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, LoginActivityTest.next(settings))
            .setup().get();
        // Waiting for the seeded first line shows the address has arrived from the server; edits
        // or assertions made earlier would act on a form that is still empty.
        AppServer.waitFor(() -> text(address, R.id.txt_address_line_1).equals("1 Harbour Street"));
        return address;
    }

    private static String text(AddressActivity address, int id) {
        return ((TextView) address.findViewById(id)).getText().toString();
    }

    private static void edit(AddressActivity address) {
        ((EditText) address.findViewById(R.id.txt_address_line_1)).setText("9 Hill Road");
        ((EditText) address.findViewById(R.id.txt_address_city)).setText("Albany");
        Spinner state = address.findViewById(R.id.spinner_address_state);
        // Selects the state by its label through the adapter's position, so the test does not
        // depend on the order of the state list; false asks for no selection animation.
        state.setSelection(((ArrayAdapter<String>) state.getAdapter()).getPosition("New York"), false);
        // Idling the main looper runs queued main-thread work, including the spinner's selection
        // callback, before the caller presses save.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editAndSaveStoresTheAddress() {
        AddressActivity address = open();
        assertEquals("Mailing address", text(address, R.id.txt_address_label_title));
        assertEquals("California", ((Spinner) address.findViewById(R.id.spinner_address_state)).getSelectedItem());
        // Save starts disabled while the form matches the stored address.
        assertFalse(address.findViewById(R.id.btn_action).isEnabled());

        edit(address);
        address.findViewById(R.id.btn_action).performClick();

        AppServer.waitFor(() -> "Your changes were saved.".equals(AppServer.snackbarText(address)));
        JsonObject profile = app.server.getStore().find("users", 1).getAsJsonObject("profile");
        assertEquals("9 Hill Road", profile.get("line1").getAsString());
        assertEquals("Albany", profile.get("city").getAsString());
        // The spinner shows the full state name, but the profile stores the two-letter code.
        assertEquals("NY", profile.get("state_province").getAsString());
        assertEquals("94001", profile.get("postal_code").getAsString());
        // After a successful save the form matches the store again, so save turns off.
        assertFalse(address.findViewById(R.id.btn_action).isEnabled());
    }

    @Test
    public void aSaveErrorRestoresTheStoredAddress() {
        AddressActivity address = open();
        edit(address);
        // Stopping the server before the click makes the save fail to reach it.
        app.server.stop();
        address.findViewById(R.id.btn_action).performClick();

        AppServer.waitFor(() -> "Your changes could not be saved.".equals(AppServer.snackbarText(address)));
        // The failure path reloads the stored address instead of keeping the edits.
        assertEquals("1 Harbour Street", text(address, R.id.txt_address_line_1));
        assertEquals("Port Selva", text(address, R.id.txt_address_city));
        assertEquals("California", ((Spinner) address.findViewById(R.id.spinner_address_state)).getSelectedItem());
    }

    @Test
    public void leavingWithChangesAsksToLeaveOrStay() {
        AddressActivity address = open();
        edit(address);

        shadowOf(address).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(address.isFinishing());
        assertEquals("9 Hill Road", text(address, R.id.txt_address_line_1));

        shadowOf(address).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(address.isFinishing());
        assertEquals("1 Harbour Street", app.server.getStore().find("users", 1)
            .getAsJsonObject("profile").get("line1").getAsString());
    }
}
