/*
 * Robolectric tests of the feedback form. open signs in and waits until the name field is filled
 * in. The tests cover a successful send, which stores the text with the signed-in email and clears
 * the content; validation of required fields; and the failure message shown when the server is
 * stopped.
 */
package com.selvovia.kaa.ui.feedback;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule public AppServer app = new AppServer();

    private FeedbackActivity open() {
        app.signIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText name = feedback.findViewById(R.id.txt_feedback_name);
        // The tests rely on the form being filled before they act, so they wait on the name field
        // first.
        AppServer.waitFor(() -> name.getText().length() > 0);
        return feedback;
    }

    @Test
    public void sentFeedbackIsStoredAndTheTextCleared() {
        FeedbackActivity feedback = open();
        EditText content = feedback.findViewById(R.id.txt_feedback_content);
        content.setText("The map is great");

        feedback.findViewById(R.id.btn_action).performClick();
        AppServer.waitFor(() -> feedback.getString(R.string.feedback_send_success).equals(AppServer.snackbarText(feedback)));

        List<JsonObject> stored = app.server.getStore().all("feedback");
        assertEquals(1, stored.size());
        assertEquals("The map is great", stored.get(0).get("feedback").getAsString());
        // The stored email is the one the AppServer rule signed in with, taken from the filled-in
        // form.
        assertEquals(AppServer.EMAIL, stored.get(0).get("email").getAsString());
        // Only the content box is emptied after a successful send.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void everyFieldIsRequired() {
        FeedbackActivity feedback = open();
        EditText name = feedback.findViewById(R.id.txt_feedback_name);
        EditText email = feedback.findViewById(R.id.txt_feedback_email);
        EditText content = feedback.findViewById(R.id.txt_feedback_content);
        // Only the name is cleared; the email keeps its filled-in value and the content was never
        // typed.
        name.setText("");

        feedback.findViewById(R.id.btn_action).performClick();

        String required = feedback.getString(R.string.required);
        // These are checked right after the click with no wait, so the validation runs before any
        // request.
        assertEquals(required, name.getError());
        assertNull(email.getError());
        assertEquals(required, content.getError());
        // An empty collection shows that the invalid form sent nothing.
        assertTrue(app.server.getStore().all("feedback").isEmpty());
    }

    @Test
    public void aFailedSendShowsItsMessage() {
        FeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.txt_feedback_content)).setText("Hello");
        // The server stops after the form has loaded, so only the send fails.
        app.server.stop();

        feedback.findViewById(R.id.btn_action).performClick();
        AppServer.waitFor(() -> feedback.getString(R.string.feedback_send_failed).equals(AppServer.snackbarText(feedback)));
    }
}
