/*
 * Keeps four separate signal streams, one each for user, promotion, entry and destination changes.
 * Code that changed stored data calls the matching publish method, and screens subscribe through
 * the matching register method. A publish reaches only the current subscribers of that one stream.
 * instance() creates one shared channel on first use and returns it afterwards, so publishers and
 * subscribers meet only when both go through it.
 */
package com.selvovia.kaa.ui.channels;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Tells screens that stored data changed and should be read again. The published value carries no
 * meaning.
 */
public class DataInvalidationChannel {

    /**
     * Created lazily by instance(); a channel built with the public constructor has its own
     * streams and is not connected to this one.
     */
    private static DataInvalidationChannel instance;

    private final Subject<Integer, Integer> userSubject;
    private final Subject<Integer, Integer> promotionSubject;
    private final Subject<Integer, Integer> entrySubject;
    private final Subject<Integer, Integer> destinationSubject;

    /**
     * Each event has its own serialized subject, so it can be published from any thread; none
     * replays earlier events.
     */
    public DataInvalidationChannel() {
        this.userSubject = new SerializedSubject<>(PublishSubject.create());
        this.promotionSubject = new SerializedSubject<>(PublishSubject.create());
        this.entrySubject = new SerializedSubject<>(PublishSubject.create());
        this.destinationSubject = new SerializedSubject<>(PublishSubject.create());
    }

    public static DataInvalidationChannel instance() {
        if (instance == null) {
            instance = new DataInvalidationChannel();
        }
        return instance;
    }

    public void publishUserUpdate() {
        userSubject.onNext(0);
    }

    public void publishPromotionUpdate() {
        promotionSubject.onNext(0);
    }

    public void publishEntryUpdate() {
        entrySubject.onNext(0);
    }

    public void publishDestinationUpdate() {
        destinationSubject.onNext(0);
    }

    public Observable<Integer> registerForUserUpdates() {
        // asObservable hides the subject, so holders of the returned stream can subscribe but
        // cannot publish. A subscriber receives only updates published after it subscribed.
        return userSubject.asObservable();
    }

    public Observable<Integer> registerForPromotionUpdates() {
        return promotionSubject.asObservable();
    }

    public Observable<Integer> registerForEntryUpdates() {
        return entrySubject.asObservable();
    }

    public Observable<Integer> registerForDestinationUpdates() {
        return destinationSubject.asObservable();
    }
}
