/*
 * Tests the friends list shown on the profile screen. It covers the seeded friend and request,
 * searching for people, opening a user's page, unfriending from that page, and inviting by email.
 * Setup signs in and waits until Bob's row appears. Search, invite and confirm steps run through
 * the real views, then poll with waitFor until the UI or the server's store shows the result.
 * Invites are checked both in the stored friendships and in the snackbar text.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.Views;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.users.UserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.selvovia.kaa.AppServer.waitFor;
import static com.selvovia.kaa.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FriendsViewTest {
    @Rule
    public AppServer app = new AppServer();

    private ProfileActivity profile;

    /** The profile opens on the friends list, which has Carol's request and Bob as a friend. */
    @Before
    public void openFriends() {
        app.signIn();
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Bob's row is the sign that the friends list has loaded.
        waitFor(() -> withText(profile, "Bob Baker") != null);
    }

    private void search(String text) {
        // Tapping the container opens the search field.
        profile.findViewById(R.id.lyt_search_container).performClick();
        // Idling the main looper runs whatever the tap posted before the query is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) profile.findViewById(R.id.txt_search_query)).setText(text);
    }

    private View inviteButton() {
        return profile.findViewById(R.id.btn_email_invite);
    }

    @Test
    public void listsRequestsAndFriendsAndFindsPeopleToOpen() {
        assertNotNull(withText(profile, "Carol Cruz"));
        assertNotNull(withText(profile, "Score: 8"));

        search("dav");
        waitFor(() -> withText(profile, "Dave Diaz") != null);
        // A matching search replaces the friends list, so Bob is no longer shown.
        assertNull(withText(profile, "Bob Baker"));
        View row = withText(profile, "Dave Diaz");
        // Climbs from the name to the list row, the direct child of the RecyclerView that takes
        // the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Dave's row shows its add-friend icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_friend_add).getVisibility());
        row.performClick();
        // This is read without waiting, so the row click must start UserActivity right away.
        Intent user = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The user page is told whom to show through USER_ID_EXTRA, here Dave's id 4.
        assertEquals(4L, user.getLongExtra(UserActivity.USER_ID_EXTRA, 0));
    }

    /** Unfriending Bob on his page takes only his row off the list; Carol's request stays. */
    @Test
    public void unfriendingTheLastFriendKeepsTheRequest() {
        View row = withText(profile, "Bob Baker");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        UserActivity bob = Robolectric.buildActivity(UserActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor(() -> bob.findViewById(R.id.lyt_friends_buttons).getVisibility() == View.VISIBLE);
        // The positive button sits inside the remove-friend layout on Bob's page.
        View remove = bob.findViewById(R.id.btn_remove_friend).findViewById(R.id.btn_positive);
        remove.performClick();
        waitFor(() -> true);
        // Remove is pressed twice, with a wait between to let the first press's work run; Bob's
        // row is only expected to go after that.
        remove.performClick();

        // The profile drops Bob's row in response to a change made on another screen.
        waitFor(() -> withText(profile, "Bob Baker") == null);
        assertNotNull(withText(profile, "Carol Cruz"));
    }

    @Test
    public void aValidEmailIsInvitedAfterConfirming() {
        search("zoe@example.org");
        // The invite button must be VISIBLE and also have nonzero alpha before it is tapped.
        waitFor(() -> inviteButton().getVisibility() == View.VISIBLE && inviteButton().getAlpha() > 0);
        inviteButton().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Invitation sent.".equals(Views.snackbar(profile)));
        // Exactly one friendship row is stored for the invited address, so a single confirm stores
        // one invite.
        assertEquals(1, app.server.getStore().where("friendships", f -> f.has("friend_email")
                && "zoe@example.org".equals(f.get("friend_email").getAsString())).size());
    }

    @Test
    public void aMalformedEmailOffersNoInviteAndARefusedInviteShowsTheError() {
        // An address with no dot after the @ gets the empty-search text and no invite button.
        search("zoe@example");
        waitFor(() -> withText(profile, "No matching people found.") != null);
        assertEquals(View.GONE, inviteButton().getVisibility());

        ((EditText) profile.findViewById(R.id.txt_search_query)).setText("alice@example.com");
        // This address is well formed, so the button appears, but the server refuses the invite,
        // giving the error snackbar below.
        waitFor(() -> inviteButton().getVisibility() == View.VISIBLE && inviteButton().getAlpha() > 0);
        inviteButton().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "The invitation could not be sent.".equals(Views.snackbar(profile)));
    }
}
