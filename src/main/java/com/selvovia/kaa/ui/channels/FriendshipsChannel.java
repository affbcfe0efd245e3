/*
 * Carries friendship events on two separate streams, one for updates and one for removals, each
 * passing the affected Friendship. Publishers call the publish methods. Subscribers take the
 * matching get method, usually from the shared channel returned by instance().
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.friendships.Friendship;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes friendship updates and removals to any subscribers.
 */
public class FriendshipsChannel {

    /**
     * Built on the first instance() call and reused afterwards; a constructor call makes an
     * unconnected channel.
     */
    private static FriendshipsChannel instance;

    private final Subject<Friendship, Friendship> friendshipUpdatedSubject;
    private final Subject<Friendship, Friendship> friendshipRemovedSubject;

    /**
     * Each event has its own serialized subject, so it can be published from any thread; none
     * replays earlier events.
     */
    public FriendshipsChannel() {
        this.friendshipUpdatedSubject = new SerializedSubject<>(PublishSubject.create());
        this.friendshipRemovedSubject = new SerializedSubject<>(PublishSubject.create());
    }

    public static FriendshipsChannel instance() {
        if (instance == null) {
            instance = new FriendshipsChannel();
        }
        return instance;
    }

    public void publishFriendshipUpdate(Friendship friendship) {
        friendshipUpdatedSubject.onNext(friendship);
    }

    public void publishFriendshipRemoved(Friendship friendship) {
        friendshipRemovedSubject.onNext(friendship);
    }

    /**
     * Read-only view of the subject: subscribers cannot push events, and they see only friendships
     * published after they subscribe.
     */
    public Observable<Friendship> getFriendshipUpdates() {
        return friendshipUpdatedSubject.asObservable();
    }

    public Observable<Friendship> getFriendshipRemovals() {
        return friendshipRemovedSubject.asObservable();
    }
}
