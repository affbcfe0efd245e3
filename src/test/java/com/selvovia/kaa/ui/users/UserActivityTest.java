/*
 * Drives UserActivity, the page about another user, through the friendship states: a friend with a
 * team who can be messaged, a request sent, resent and removed, a received request accepted and
 * then the friend removed, a request declined, and the user's own page. The @Before method signs
 * in. open builds the page from id, name and photo extras into the shared page field. click taps
 * and then idles the main looper, waitForButtons waits for a button group that marks the current
 * state, and friendshipsWith reads the store rows where the user is either sender or receiver.
 */
package com.selvovia.kaa.ui.users;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.messages.ConversationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.selvovia.kaa.AppServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    @Rule
    public AppServer app = new AppServer();

    /**
     * Set by open; click and waitForButtons read it, so open must run first in each test.
     */
    private UserActivity page;

    @Before
    public void signIn() {
        app.signIn();
    }

    private void open(long userId, String name) {
        Intent intent = new Intent().putExtra(UserActivity.USER_ID_EXTRA, userId).putExtra(UserActivity.USER_NAME_EXTRA, name)
                                    .putExtra(UserActivity.USER_PHOTO_EXTRA, "http://127.0.0.1/none.png");
        page = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** Taps and lets ButterKnife's one-tap-at-a-time guard open again. */
    private void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForButtons(int id) {
        waitFor(() -> page.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private List<JsonObject> friendshipsWith(long userId) {
        return app.server.getStore().where("friendships", f -> f.get("sender_id").getAsLong() == userId
                                                               || f.get("receiver_id").getAsLong() == userId);
    }

    @Test
    public void aFriendSeesTeamAndCanBeMessaged() {
        open(2, "Bob Baker");
        waitForButtons(R.id.lyt_friends_buttons);
        assertEquals("Team: Harbour Striders", ((TextView) page.findViewById(R.id.txt_team_name)).getText().toString());
        click(R.id.btn_message);
        Intent conversation = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        // The recipients are the friend's id 2 followed by the signed-in user's id 1.
        assertArrayEquals(new long[] {2, 1}, conversation.getLongArrayExtra("recipient_ids"));
    }

    @Test
    public void aRequestIsSentResentAndRemoved() {
        open(4, "Dave Diaz");
        waitForButtons(R.id.lyt_not_friends_buttons);
        assertEquals("Dave Diaz", ((TextView) page.findViewById(R.id.txt_name)).getText().toString());

        click(R.id.btn_send_request);
        waitForButtons(R.id.lyt_pending_sent_buttons);
        // The new friendship row has status "P" once the pending-sent buttons show.
        assertEquals("P", friendshipsWith(4).get(0).get("status").getAsString());

        click(R.id.btn_resend_invite);
        waitFor(() -> !page.findViewById(R.id.btn_resend_invite).isEnabled());
        // After a resend the button is disabled and its label reads "Invite Sent".
        assertEquals("Invite Sent", ((TextView) page.findViewById(R.id.btn_resend_invite)).getText().toString());
        assertTrue(friendshipsWith(4).get(0).has("resent_at"));

        click(R.id.btn_remove_invite);
        waitForButtons(R.id.lyt_not_friends_buttons);
        assertTrue(friendshipsWith(4).isEmpty());
    }

    @Test
    public void aReceivedRequestIsAcceptedThenTheFriendRemovedWithTwoTaps() {
        open(3, "Carol Cruz");
        waitForButtons(R.id.lyt_pending_received_buttons);

        click(R.id.btn_accept_request);
        waitForButtons(R.id.lyt_friends_buttons);
        assertEquals("A", friendshipsWith(3).get(0).get("status").getAsString());

        // The remove-friend control is a compound view; the tap goes to its inner positive button.
        View remove = page.findViewById(R.id.btn_remove_friend).findViewById(R.id.btn_positive);
        remove.performClick();
        // A wait that holds at once only lets pending work run, so the check below sees that one
        // tap deleted nothing.
        waitFor(() -> true);
        assertFalse(friendshipsWith(3).isEmpty());
        // The second tap completes the removal, and the not-friends buttons mark the reply.
        remove.performClick();
        waitForButtons(R.id.lyt_not_friends_buttons);
        assertTrue(friendshipsWith(3).isEmpty());
    }

    @Test
    public void aReceivedRequestIsDeclined() {
        open(3, "Carol Cruz");
        waitForButtons(R.id.lyt_pending_received_buttons);
        click(R.id.btn_decline_request);
        waitForButtons(R.id.lyt_not_friends_buttons);
        // Declining keeps the row and sets its status to "D", rather than deleting it.
        assertEquals("D", friendshipsWith(3).get(0).get("status").getAsString());
    }

    @Test
    public void ownPageOffersTheProfile() {
        open(1, "Alice Archer");
        // User 1 is the signed-in user, so the page shows the view-profile button in place of
        // friendship buttons.
        waitForButtons(R.id.btn_view_profile);
        click(R.id.btn_view_profile);
        assertEquals("com.selvovia.kaa.ui.profile.ProfileActivity",
                     shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
