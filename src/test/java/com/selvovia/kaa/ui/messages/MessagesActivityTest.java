/*
 * Tests the conversations list screen against the test server: its rows and unread mark, starting
 * a new conversation through the user picker, and a failed load. Every test starts signed in as
 * user 1. markUnread and snackbar have package access and are also used by
 * ConversationActivityTest; the first rewinds the first member's last-seen message id so that
 * conversation 1 has an unread message, and the second returns the text of a shown snackbar, or
 * null while none is shown.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.users.SelectUsersActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
    @Rule public AppServer app = new AppServer();

    @Before
    public void setUp() {
        app.signIn();
    }

    /** Leaves Bob's last message to Alice unread. */
    static void markUnread(AppServer app) {
        // The stored object is edited and then written back with update, so the server serves the
        // rewound marker.
        JsonObject conversation = app.server.getStore().get("conversations", 1);
        conversation.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("last_seen_message_id", 1);
        app.server.getStore().update("conversations", 1, conversation);
    }

    static String snackbar(android.app.Activity activity) {
        // The snackbar is looked up in the window's decor view by the design library's id; a null
        // result lets callers poll until one appears.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void listsMyConversationsWithTheUnreadMark() {
        markUnread(app);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.list_conversations);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Rows are read as children of the list, so it is measured and laid out in a 1000 by 1000
        // box first to attach them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Bob Baker", ((TextView) list.getChildAt(0).findViewById(R.id.txt_conversation_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_unseen).getVisibility());

        // Reading it and going back takes the mark away.
        list.getChildAt(0).findViewById(R.id.lyt_conversation).performClick();
        // The click starts the conversation screen, so the test polls with peek, which does not
        // consume the intent, before taking it.
        AppServer.waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        // Kept in a controller so the screen can be destroyed below, which stands for going back
        // to the list.
        ActivityController<ConversationActivity> read = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup();
        // The marker reaching 2 shows the opened conversation was marked seen on the server before
        // the screen closes.
        AppServer.waitFor(() -> app.server.getStore().get("conversations", 1).getAsJsonArray("members").get(0)
                .getAsJsonObject().get("last_seen_message_id").getAsLong() == 2);
        read.pause().stop().destroy();
        AppServer.waitFor(() -> {
            // Laying the list out again on each poll lets a rebound row show the updated unread
            // state.
            list.layout(0, 0, 1000, 1000);
            return list.getChildAt(0).findViewById(R.id.img_unseen).getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void aNewConversationWithAPickedFriendStartsWithTheFirstMessage() {
        // An accepted friendship from user 4 to user 1 adds a second user to the picker, which
        // then lists two.
        JsonObject friendship = new JsonObject();
        friendship.addProperty("sender_id", 4);
        friendship.addProperty("receiver_id", 1);
        friendship.addProperty("status", "A");
        app.server.getStore().insert("friendships", friendship);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView conversations = messages.findViewById(R.id.list_conversations);
        AppServer.waitFor(() -> conversations.getAdapter().getItemCount() == 1);

        messages.findViewById(R.id.btn_action).performClick();
        // The picker is started for a result, so its intent is kept to deliver that result back
        // below.
        Intent pick = shadowOf(messages).getNextStartedActivityForResult().intent;
        SelectUsersActivity select = Robolectric.buildActivity(SelectUsersActivity.class, pick).setup().get();
        assertEquals(select.getString(R.string.title_new_message), select.getTitleTextView().getText().toString());
        RecyclerView users = select.findViewById(R.id.list_users);
        AppServer.waitFor(() -> users.getAdapter().getItemCount() == 2);
        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        // Selects the row with the friend's name; the stored members checked below confirm that
        // this is user 4.
        for (int i = 0; i < users.getChildCount(); i++) {
            if (((TextView) users.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals("Dave Diaz")) {
                users.getChildAt(i).performClick();
            }
        }
        select.findViewById(R.id.btn_action).performClick();
        // The picker's result is handed back to the list screen by hand, and in response the list
        // screen starts the conversation screen.
        shadowOf(messages).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        Intent start = shadowOf(messages).getNextStartedActivity();
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, start).setup().get();
        ((EditText) conversation.findViewById(R.id.txt_input)).setText("Hi Dave");
        // The test waits for the post button to become enabled before sending the first message.
        AppServer.waitFor(() -> conversation.findViewById(R.id.btn_post).isEnabled());
        conversation.findViewById(R.id.btn_post).performClick();
        RecyclerView list = conversation.findViewById(R.id.list_messages);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The first message creates conversation 2, whose second member is the picked user 4.
        JsonObject created = app.server.getStore().get("conversations", 2);
        assertEquals(2, created.getAsJsonArray("members").size());
        assertEquals(4, created.getAsJsonArray("members").get(1).getAsJsonObject().get("user_id").getAsLong());
        // The list screen then shows the new conversation as a second row.
        AppServer.waitFor(() -> conversations.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aLoadErrorSaysSo() {
        // With the server stopped before the screen is built, the initial load fails and the
        // screen shows the load-failure message.
        app.server.stop();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        AppServer.waitFor(() -> snackbar(messages) != null);
        assertEquals(messages.getString(R.string.conversations_load_failed), snackbar(messages));
    }
}
