/*
 * Covers the contact-support form reached from Settings' contact row, against the AppServer rule's
 * server. open signs in, follows the intent Settings starts, and waits until the form has been
 * prefilled from the signed-in user. Tests then fill in the phone and comments, send, and check
 * either the stored contact request or the snackbar and field errors. sendAndWaitFor ties a click
 * to the snackbar message expected for that outcome.
 */
package com.selvovia.kaa.ui.settings;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contact support, opened from Settings' contact row. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Rule public AppServer app = new AppServer();

    private ContactActivity open() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, R.id.lyt_contact);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, LoginActivityTest.next(settings))
            .setup().get();
        // A non-empty first name shows the prefill from the user's profile has landed; steps run
        // earlier would see empty fields.
        AppServer.waitFor(() -> text(contact, R.id.txt_contact_first_name).length() > 0);
        return contact;
    }

    private static String text(ContactActivity contact, int id) {
        return ((EditText) contact.findViewById(id)).getText().toString();
    }

    private static void type(ContactActivity contact, int id, String text) {
        ((EditText) contact.findViewById(id)).setText(text);
    }

    /**
     * Takes a string resource id, so the expected snackbar text comes from the app's own resources
     * and not a copy in the test.
     */
    private static void sendAndWaitFor(ContactActivity contact, int message) {
        contact.findViewById(R.id.btn_action).performClick();
        AppServer.waitFor(() -> contact.getString(message).equals(AppServer.snackbarText(contact)));
    }

    @Test
    public void aPrefilledRequestIsSentAndStored() {
        ContactActivity contact = open();
        assertEquals("Archer", text(contact, R.id.txt_contact_last_name));
        assertEquals(AppServer.EMAIL, text(contact, R.id.txt_contact_email));
        assertEquals("Selvovia Health", text(contact, R.id.txt_contact_organization));
        type(contact, R.id.txt_contact_phone, "555-0100");
        type(contact, R.id.txt_contact_content, "My steps are missing");

        sendAndWaitFor(contact, R.string.contact_send_success);

        List<JsonObject> stored = app.server.getStore().all("contact_requests");
        assertEquals(1, stored.size());
        JsonObject request = stored.get(0);
        // The request carries the signed-in user's id 1 and the prefilled first name as well as
        // the typed fields.
        assertEquals(1, request.get("user_id").getAsLong());
        assertEquals("Alice", request.get("first_name").getAsString());
        assertEquals("555-0100", request.get("phone").getAsString());
        assertEquals("My steps are missing", request.get("comments").getAsString());
        assertEquals("island", request.get("promotion").getAsString());
        // After a successful send the comments are cleared, but the prefilled e-mail stays.
        assertEquals("", text(contact, R.id.txt_contact_content));
        assertEquals(AppServer.EMAIL, text(contact, R.id.txt_contact_email));
    }

    @Test
    public void eachEmptyFieldIsRequiredAndNothingIsSent() {
        ContactActivity contact = open();
        // Only the e-mail is cleared here; phone and comments were never filled, so three fields
        // are empty while the prefilled first name is not.
        type(contact, R.id.txt_contact_email, "");

        contact.findViewById(R.id.btn_action).performClick();

        String required = contact.getString(R.string.required);
        assertEquals(required, ((EditText) contact.findViewById(R.id.txt_contact_email)).getError());
        assertEquals(required, ((EditText) contact.findViewById(R.id.txt_contact_phone)).getError());
        assertEquals(required, ((EditText) contact.findViewById(R.id.txt_contact_content)).getError());
        // A filled field gets no error, so the check runs field by field rather than with one
        // message for the form.
        assertNull(((EditText) contact.findViewById(R.id.txt_contact_first_name)).getError());
        // Failed validation stops the send, so no request is stored.
        assertTrue(app.server.getStore().all("contact_requests").isEmpty());
    }

    /**
     * Fills the two fields that open leaves blank, so a send gets past the form's required checks.
     */
    private ContactActivity filledIn() {
        ContactActivity contact = open();
        type(contact, R.id.txt_contact_phone, "555-0100");
        type(contact, R.id.txt_contact_content, "Hello");
        return contact;
    }

    @Test
    public void aRefusedSendShowsTheFailureAndKeepsTheComments() {
        ContactActivity contact = filledIn();
        // Deleting the signed-in user makes the server refuse the request while it can still be
        // reached, unlike the stopped server in the next test.
        app.server.getStore().delete("users", 1);

        sendAndWaitFor(contact, R.string.contact_send_failed);

        // The comments survive a failure, so the user can send them again.
        assertEquals("Hello", text(contact, R.id.txt_contact_content));
        assertTrue(app.server.getStore().all("contact_requests").isEmpty());
    }

    @Test
    public void aSendThatCannotReachTheServerShowsTheFailure() {
        ContactActivity contact = filledIn();
        // A stopped server gives a connection failure, which shows the same message as a refusal.
        app.server.stop();

        sendAndWaitFor(contact, R.string.contact_send_failed);
    }
}
