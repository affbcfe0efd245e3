/*
 * Exercises the conversation screen end to end over the test server's REST API and its live
 * socket. setUp signs user 1 in, resets RealTimeService, starts MessagesService listening, waits
 * until the private static socket reports connected and then waits about half a second more for
 * the channel join. tearDown tears down any screen built through controller and disconnects again,
 * so the next test starts without a connection. Messages from the other member are posted by
 * bobSays straight to the server, so their showing up in the list, in the store's last-seen marker
 * or as a system notification proves the live path.
 */
package com.selvovia.kaa.ui.messages;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.conversations.MessagesService;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.notifications.SystemNotificationsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Set by open and by the early-send test so tearDown can run the screen's lifecycle down; it
     * stays null in the notification test, which opens no screen.
     */
    private ActivityController<ConversationActivity> controller;

    /** Signs in and starts listening for live messages, as the login screen does. */
    @Before
    public void setUp() throws Exception {
        app.signIn();
        // Dropping any connection left from an earlier test first means the connected wait below
        // can only be satisfied by this test's connection.
        RealTimeService.disconnect();
        // The notification manager is set up before listening starts; the notification test
        // depends on it, since no conversation screen is open there.
        SystemNotificationsManager.init(RuntimeEnvironment.getApplication());
        MessagesService.listen();
        // The socket field is private and static, so reflection reads it with a null instance, and
        // the cast to the socket.io client type gives access to connected().
        java.lang.reflect.Field socket = RealTimeService.class.getDeclaredField("socket");
        socket.setAccessible(true);
        AppServer.waitFor(() -> {
            try {
                return ((io.socket.client.Socket) socket.get(null)).connected();
            } catch (IllegalAccessException e) {
                // A reflection failure becomes an AssertionError, so it fails the test instead of
                // leaving the poll waiting.
                throw new AssertionError(e);
            }
        });
        long joined = System.currentTimeMillis() + 500; // the channel join follows the connection
        AppServer.waitFor(() -> System.currentTimeMillis() > joined);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The screen is taken through pause, stop and destroy before the socket is
            // disconnected below.
            controller.pause().stop().destroy();
        }
        RealTimeService.disconnect();
    }

    /** Bob sends a message to his conversation with Alice through the server. */
    private void bobSays(String text) throws IOException {
        // The other member authenticates with HTTP Basic, whose credential is the Base64 encoding
        // of the email, a colon and the password.
        String header = "Basic " + Base64.getEncoder().encodeToString("bob@example.com:bikeRide7".getBytes());
        // The text is spliced into the JSON body without escaping, so callers pass plain text with
        // no quotes or backslashes.
        Request request = new Request.Builder().url(RestClient.serverUrl("") + "conversations/1/messages")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"conversation_id\":1,\"content\":\"" + text + "\"}")).build();
        try (Response response = RestClient.defaultClient(header).newCall(request).execute()) {
            // Status 201 confirms the server created the message before the caller starts waiting
            // for it to arrive live.
            assertEquals(201, response.code());
        }
    }

    private ConversationActivity open() {
        // The id is put as a long, the same type the notification test reads back with
        // getLongExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("conversation_id", 1L);
        controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Reads the first member's last_seen_message_id from the store; the tests treat that member as
     * the signed-in user, and the marker is a message id.
     */
    private long aliceLastSeen() {
        return app.server.getStore().get("conversations", 1).getAsJsonArray("members").get(0).getAsJsonObject()
                .get("last_seen_message_id").getAsLong();
    }

    @Test
    public void readsMarksSeenSendsAndReceivesLive() throws IOException {
        // markUnread rewinds the marker to 1, so of the two stored messages the second counts as
        // unread and opening the screen must move the marker to 2.
        MessagesActivityTest.markUnread(app);
        ConversationActivity conversation = open();
        RecyclerView list = conversation.findViewById(R.id.list_messages);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        AppServer.waitFor(() -> aliceLastSeen() == 2);

        ((EditText) conversation.findViewById(R.id.txt_input)).setText("On my way");
        conversation.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Exactly one stored message has the posted text and user 1 as its author, so the send
        // reached the server once.
        assertEquals(1, app.server.getStore().where("messages", m -> "On my way".equals(m.get("content").getAsString())
                && m.get("user_id").getAsLong() == 1).size());

        bobSays("See you there");
        // The live message arrives as the fourth item, and while the screen is open the marker
        // advances to its id, 4.
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        AppServer.waitFor(() -> aliceLastSeen() == 4);
    }

    @Test
    public void aMessageForAClosedConversationRaisesANotificationThatOpensIt() throws IOException {
        // No conversation screen is open, so the incoming message is expected to raise a system
        // notification instead.
        bobSays("Are you coming?");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AppServer.waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bob Baker", shadowOf(notification).getContentTitle().toString());
        // The notification's saved intent shows which screen a tap would open and with which
        // conversation id.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra("conversation_id", -1));
    }

    /** A send pressed before the conversation has loaded is ignored, and sending works once it has. */
    @Test
    public void aSendBeforeTheConversationLoadsIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("conversation_id", 1L);
        // Only created: the loaded conversation waits on the main thread until the screen is shown.
        controller = Robolectric.buildActivity(ConversationActivity.class, intent).create();
        ConversationActivity conversation = controller.get();
        ((EditText) conversation.findViewById(R.id.txt_input)).setText("On my way");
        // This click comes before the conversation has loaded; the list later settling at 2 rather
        // than 3 shows it was dropped.
        conversation.findViewById(R.id.btn_post).performClick();
        // Finishing the lifecycle shows the screen, which lets the loaded conversation be
        // delivered.
        controller.start().postCreate(null).resume().visible();
        RecyclerView list = conversation.findViewById(R.id.list_messages);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The ignored click left the input text in place, so this click sends it and the list
        // grows to 3.
        conversation.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aSendErrorSaysSo() {
        ConversationActivity conversation = open();
        RecyclerView list = conversation.findViewById(R.id.list_messages);
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Stopping the server only after the load means that only the send can fail.
        app.server.stop();
        ((EditText) conversation.findViewById(R.id.txt_input)).setText("Hello?");
        conversation.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> MessagesActivityTest.snackbar(conversation) != null);
        assertEquals(conversation.getString(R.string.message_send_failed), MessagesActivityTest.snackbar(conversation));
        // The post button is enabled again after the failure, so the user can retry.
        assertTrue(conversation.findViewById(R.id.btn_post).isEnabled());
    }
}
