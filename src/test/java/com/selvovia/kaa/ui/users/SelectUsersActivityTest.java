/*
 * Tests picking users from the signed-in user's friends: typing filters the list, tapping a row
 * adds a chip for that user, and a chip's remove button drops the pick. Done returns the remaining
 * ids as a long array. Friendship 2 is given status "A" before sign-in, so both Bob and Carol are
 * listed.
 */
package com.selvovia.kaa.ui.users;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.selvovia.kaa.AppServer.waitFor;
import static com.selvovia.kaa.Views.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectUsersActivityTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void friendsAreFilteredTickedAndHandedBack() {
        JsonObject accepted = new JsonObject();
        accepted.addProperty("status", "A");
        app.server.getStore().update("friendships", 2, accepted);
        app.signIn();
        SelectUsersActivity select = Robolectric.buildActivity(SelectUsersActivity.class, new Intent()).setup().get();
        waitFor(() -> withText(select, "Bob Baker") != null && withText(select, "Carol Cruz") != null);

        ((EditText) select.findViewById(R.id.txt_search)).setText("car");
        // Filtering runs after typing, so the test waits for Bob's row to disappear rather than
        // checking at once.
        waitFor(() -> withText(select, "Bob Baker") == null);
        View carol = withText(((RecyclerView) select.findViewById(R.id.list_users)), "Carol Cruz");
        ((View) carol.getParent()).performClick();
        // Chips show only the first name, so "Carol" is matched there instead of the full name.
        waitFor(() -> withText(select.findViewById(R.id.list_tags), "Carol") != null);

        select.findViewById(R.id.btn_clear_search).performClick();
        waitFor(() -> withText(select, "Bob Baker") != null);
        // A picked user's chip removes the pick.
        ((View) withText(select, "Bob Baker").getParent()).performClick();
        waitFor(() -> withText(select.findViewById(R.id.list_tags), "Bob") != null);
        ((View) withText(select.findViewById(R.id.list_tags), "Bob").getParent()).findViewById(R.id.btn_remove_tag).performClick();
        waitFor(() -> withText(select.findViewById(R.id.list_tags), "Bob") == null);
        withText(select, "Done").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Only Carol's id 3 is returned; Bob's removed pick is absent.
        assertArrayEquals(new long[] {3}, shadowOf(select).getResultIntent().getLongArrayExtra(SelectUsersActivity.SELECTED_USERS_ID_EXTRA));
    }
}
