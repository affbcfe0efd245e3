/*
 * Tests the notifications screen for user 1 against the test server: the list order, marking
 * everything seen on the server, and a retry after a failed load. From signIn on, every unread
 * count published by NotificationsChannel is collected in unreadCounts, so a test can check that a
 * zero was published once the screen marked everything seen.
 */
package com.selvovia.kaa.ui.notifications;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.Views;
import com.selvovia.kaa.ui.channels.NotificationsChannel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.selvovia.kaa.AppServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @Rule
    public AppServer app = new AppServer();

    /**
     * A thread-safe list, since counts can be added while the test thread reads it.
     */
    private final List<Integer> unreadCounts = new CopyOnWriteArrayList<>();

    @Before
    public void signIn() {
        app.signIn();
        NotificationsChannel.instance().getUnreadCount().subscribe(unreadCounts::add);
    }

    private String title(NotificationsActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.list_notifications);
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_notification_title)).getText().toString();
    }

    private boolean allSeenOnServer() {
        // True once none of user 1's stored notifications still has seen set to false.
        return app.server.getStore().where("notifications", n -> n.get("user_id").getAsLong() == 1
                                                                 && !n.get("seen").getAsBoolean()).isEmpty();
    }

    @Test
    public void listsNewestFirstAndMarksAllSeen() {
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Three rows are expected from the stored data, with the newest at position 0 and the
        // oldest at position 2.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.list_notifications)).getChildCount() == 3);
        assertEquals("New badge", title(screen, 0));
        assertEquals("Welcome", title(screen, 2));
        waitFor(this::allSeenOnServer);
        assertTrue(unreadCounts.contains(0));
    }

    @Test
    public void aFailedLoadOffersRetry() {
        // The port is kept so the server can be restarted on the same address the app already
        // calls.
        int port = app.server.getPort();
        app.server.stop();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitFor(() -> "Notifications could not be loaded.".equals(Views.snackbar(screen)));

        app.server.start(port);
        // Tapping the snackbar's action retries the load, which now succeeds and again marks
        // everything seen.
        screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.list_notifications)).getChildCount() == 3);
        waitFor(this::allSeenOnServer);
    }
}
