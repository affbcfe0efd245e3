package com.selvovia.kaa.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
    @Rule public AppServer app = new AppServer();

    @Before
    public void setUp() {
        app.signIn();
    }

    /** Leaves Bob's last message to Alice unread. */
    static void markUnread(AppServer app) {
        JsonObject conversation = app.server.getStore().get("conversations", 1);
        conversation.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("last_seen_message_id", 1);
        app.server.getStore().update("conversations", 1, conversation);
    }

    static String snackbar(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void listsMyConversationsWithTheUnreadMark() {
        markUnread(app);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.list_conversations);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Bob Baker", ((TextView) list.getChildAt(0).findViewById(R.id.txt_conversation_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_unseen).getVisibility());
    }

    @Test
    public void aLoadErrorSaysSo() {
        app.server.stop();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        AppServer.waitFor(() -> snackbar(messages) != null);
        assertEquals(messages.getString(R.string.conversations_load_failed), snackbar(messages));
    }
}
