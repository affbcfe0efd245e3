/*
 * Runs sign-in and the start-up loads against a StubServer bound to a free loopback port. Before
 * each test the server's URL goes into the RestClient property, and after each test the server is
 * stopped, the property cleared and the client reset. signIn stores the returned authentication
 * and builds an authorised client, as the login flow does. The managers are then run blockingly,
 * and their effects are checked in the database, the static current values and the channels.
 */
package com.selvovia.kaa.data.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.server.StubServer;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.MessagesChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Sign-in and the start-up loads, against the server stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupApiTest {

    /**
     * A new server is made per test, so data inserted by one test does not leak into the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer();
        // start(0) lets the server pick a free port. The returned port goes into the base URL,
        // with a trailing slash.
        System.setProperty(RestClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void tearDown() {
        // The client is reset last so that the next test builds a new one from its own URL
        // property.
        server.stop();
        System.clearProperty(RestClient.SERVER_URL_PROPERTY);
        RestClient.reset();
    }

    private AuthenticationData authenticate(String password) {
        // Blocks until the single authentication result arrives. An HTTP error is rethrown from
        // the blocking call.
        return RestClient.getUnauthorizedApiService()
                .authenticate(new Credentials("alice@example.com", password))
                .toBlocking().single();
    }

    /**
     * The header must be saved and the client recreated with it before any authorised manager
     * load.
     */
    private void signIn() {
        AuthenticationData authData = authenticate("walk2work");
        authData.save();
        RestClient.create(authData.getAuthBasicHeader());
    }

    @Test
    public void authenticateGivesTheHeaderOrA401() {
        RestClient.create(authenticate("walk2work").getAuthBasicHeader());
        // The header obtained is accepted by the authorised API, which reports user id 1 as the
        // signed-in user.
        assertEquals(1L, RestClient.getInstance().getCurrentUser().toBlocking().single().getFirst().getId());

        try {
            // A wrong password gives HTTP 401, surfaced as retrofit's HttpException.
            authenticate("wrong");
            fail("a wrong password signed in");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void promotionLoadStoresItsGraphAndPublishesTheUpdate() {
        signIn();
        List<Integer> updates = new ArrayList<>();
        // The channel is subscribed before the load so that the update the load publishes is
        // captured.
        Subscription subscription = DataInvalidationChannel.instance().registerForPromotionUpdates().subscribe(updates::add);

        Promotion loaded = new PromotionManager().loadCurrent().toBlocking().single();
        subscription.unsubscribe();

        // The server's first stored promotion is the one loadCurrent is expected to fetch.
        JsonObject expected = server.getStore().all("promotions").get(0);
        assertEquals(expected.get("id").getAsLong(), PromotionManager.getCurrent().getId());
        assertEquals(loaded.getId(), PromotionManager.getCurrent().getId());
        assertEquals(expected.getAsJsonArray("levels").size(), SQLite.select().from(PromotionLevel.class).queryList().size());
        assertEquals(expected.getAsJsonArray("behaviors").size(), SQLite.select().from(PromotionBehavior.class).queryList().size());
        // Behaviour, minutes and steps thresholds all land in the one BehaviorPointThreshold
        // table, so the expected row count is the sum of the three arrays.
        int thresholds = expected.getAsJsonArray("behaviors_point_thresholds").size()
                + expected.getAsJsonArray("minutes_point_thresholds").size()
                + expected.getAsJsonArray("steps_point_thresholds").size();
        assertEquals(thresholds, SQLite.select().from(BehaviorPointThreshold.class).queryList().size());
        assertTrue(SQLite.select().from(MapRoute.class).queryList().size() > 0);
        // One load publishes exactly one promotion update.
        assertEquals(1, updates.size());
    }

    @Test
    public void secondPromotionLoadWithinTheCacheWindowReadsTheDatabase() {
        signIn();
        long id = new PromotionManager().loadCurrent().toBlocking().single().getId();
        // With the server down, only a read from the database can answer. A network call would
        // fail, so the matching id shows the cache window was honoured.
        server.stop();

        assertEquals(id, new PromotionManager().loadCurrent().toBlocking().single().getId());
    }

    @Test
    public void userLoadStoresTheUserAndPublishesTheUnreadCount() {
        // Builds a conversation between users 1 and 2, with both having last seen message 0.
        JsonObject conversation = new JsonObject();
        JsonArray members = new JsonArray();
        for (long userId : new long[]{1, 2}) {
            JsonObject member = new JsonObject();
            member.addProperty("user_id", userId);
            member.addProperty("last_seen_message_id", 0);
            members.add(member);
        }
        conversation.add("members", members);
        // insert hands back the stored row, including the id the server assigned.
        long conversationId = server.getStore().insert("conversations", conversation).get("id").getAsLong();
        // Two messages from user 2, which the signed-in user 1 has not seen, give an expected
        // unread count of 2.
        for (int i = 0; i < 2; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("conversation_id", conversationId);
            message.addProperty("user_id", 2);
            message.addProperty("content", "hello " + i);
            server.getStore().insert("messages", message);
        }
        signIn();
        List<Integer> counts = new ArrayList<>();

        AuthenticatedUser user = new UserManager().loadCurrent().toBlocking().single();
        // first() takes only the count current at subscription, which the user load has already
        // published.
        MessagesChannel.instance().getUnreadCount().first().subscribe(counts::add);

        assertEquals(1L, user.getId());
        assertEquals(1L, UserManager.getCurrent().getId());
        assertEquals("alice@example.com", UserManager.getCurrent().getEmail());
        assertEquals(List.of(2), counts);
    }
}
