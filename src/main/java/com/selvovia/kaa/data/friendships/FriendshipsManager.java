/*
 * Loads, caches and changes friendships by combining the REST client with the local DBFlow table
 * through the DataManager base. A list for a status comes from the database when rows exist and
 * checkCache passes for that status's key. Otherwise it is fetched from the network and passed to
 * store under that key. Create, update and status calls store the friendship the server returns,
 * and delete removes the matching row once the server responds. Static helpers query the table
 * directly by user, email or status.
 */
package com.selvovia.kaa.data.friendships;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FriendshipsManager extends DataManager<Friendship> {

    public FriendshipsManager() {
        super(Friendship.class);
        // Base cache key and a lifetime value of 300000 ms; status lists append the status, giving
        // keys such as friendships_A.
        CACHE_KEY = "friendships";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    public Observable<List<Friendship>> loadWithStatus(String status) {
        return loadWithStatus(false, status);
    }

    private Observable<List<Friendship>> withStatusFromFirstAvailable(String status) {
        // concat subscribes to the network source only if the database source completes empty;
        // first() takes the first list and errors if neither source emits one.
        return Observable
            .concat(
                withStatusFromDatabase(status),
                withStatusFromNetwork(status))
            .subscribeOn(Schedulers.io())
            .first();
    }

    private Observable<List<Friendship>> withStatusFromDatabase(String status) {
        return Observable.defer(() -> {
            // Deferred so the query runs at subscription time on the io scheduler, not when the
            // observable is built.
            List<Friendship> dataList = SQLite.select().from(dataClass).where(Friendship_Table.status.eq(status)).queryList();
            // An empty result or a failed cache check both complete empty, which sends the caller
            // on to the network.
            if (dataList.size() > 0 && checkCache(CACHE_KEY + "_" + status)) {
                return Observable.just(dataList);
            } else {
                return Observable.empty();
            }
        });
    }

    private Observable<List<Friendship>> withStatusFromNetwork(String status) {
        return RestClient
            .getInstance()
            .getFriendships(status)
            .map(DataResponse::getData)
            .doOnNext(data -> store(data, CACHE_KEY + "_" + status));
    }

    public Observable<Friendship> createFriendRequest(Friendship friendship) {
        // Sends the payload, such as one from Friendship.payloadForId, and stores the first
        // friendship in the response.
        return RestClient
            .getInstance()
            .createFriendRequest(friendship)
            .map(DataResponse::getFirst)
            .doOnNext(this::store);
    }

    public Observable<Friendship> updateFriendRequest(long friendshipId, Friendship friendship) {
        return RestClient
            .getInstance()
            .updateFriendRequest(friendshipId, friendship)
            .map(DataResponse::getFirst)
            .doOnNext(this::store);
    }

    public Observable<Friendship> deleteFriendRequest(long friendshipId) {
        return RestClient
            .getInstance()
            .deleteFriendRequest(friendshipId)
            .map(DataResponse::getFirst)
            .doOnNext(data -> SQLite.delete(dataClass).where(Friendship_Table.id.eq(data.getId())).execute());
    }

    public Observable<Friendship> getFriendshipStatus(long userId) {
        return RestClient
            .getInstance()
            .getFriendshipStatus(userId)
            .map(DataResponse::getFirst)
            .doOnNext(this::store);
    }

    public Observable<List<Friendship>> loadWithStatus(boolean forceRemote, String status) {
        // forceRemote skips the database and cache check but still stores the fetched list.
        return forceRemote ? withStatusFromNetwork(status) : withStatusFromFirstAvailable(status);
    }

    /**
     * Returns one entry per user in input order, using a stored friendship or a NONE stub; three
     * users with one stored match give one stored row and two stubs.
     */
    public static List<Friendship> findOrStubForUsers(List<User> users) {
        List<Friendship> friendships = new ArrayList<>();
        for(User user : users) {
            Friendship friendship = findByUser(user);
            if (friendship == null) {
                friendship = Friendship.stubForUser(user);
            }
            friendships.add(friendship);
        }
        return friendships;
    }

    /**
     * Matches a row where the user is either freinder or friendee and returns a single row even if
     * several match, or null when none does.
     */
    private static Friendship findByUser(User user) {
        return SQLite
            .select()
            .from(Friendship.class)
            .where(Friendship_Table.freinderId.eq(user.getId()))
            .or(Friendship_Table.friendee_id.eq(user.getId()))
            .querySingle();
    }

    /**
     * Looks up a friendship by invite email, returning null when none is stored.
     */
    public static Friendship findByEmail(String email) {
        return SQLite
            .select()
            .from(Friendship.class)
            .where(Friendship_Table.friendEmail.eq(email))
            .querySingle();
    }

    /**
     * Reads the table synchronously, with no cache check and no network call.
     */
    public static List<Friendship> getWithStatus(String status) {
        return SQLite
            .select()
            .from(Friendship.class)
            .where(Friendship_Table.status.eq(status))
            .queryList();
    }
}
