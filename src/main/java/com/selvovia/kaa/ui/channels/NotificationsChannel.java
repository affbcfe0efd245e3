/*
 * Broadcasts the unread notification count through one serialized publish subject behind a lazily
 * created shared instance; it stores no count itself.
 */
package com.selvovia.kaa.ui.channels;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes the unread notification count to any subscribers.
 */
public class NotificationsChannel {

    private static NotificationsChannel instance;

    private final Subject<Integer, Integer> unreadCountSubject;

    public NotificationsChannel() {
        // Unlike the messages count, this is a PublishSubject: a subscriber gets only counts
        // published after it subscribes, never the last one.
        this.unreadCountSubject = new SerializedSubject<>(PublishSubject.create());
    }

    public static NotificationsChannel instance() {
        if (instance == null) {
            instance = new NotificationsChannel();
        }
        return instance;
    }

    public void publishUnreadCount(int newCount) {
        unreadCountSubject.onNext(newCount);
    }

    public Observable<Integer> getUnreadCount() {
        return unreadCountSubject.asObservable();
    }
}
