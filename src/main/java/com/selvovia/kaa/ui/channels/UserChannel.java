package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.eop.EOPSummary;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes the user's end-of-program summary to any subscribers.
 */
public class UserChannel {

    private static UserChannel instance;

    private final Subject<EOPSummary, EOPSummary> eopSubject;

    /**
     * Each event has its own serialized subject, so it can be published from any thread; none
     * replays earlier events.
     */
    public UserChannel() {
        this.eopSubject = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * Created on the first call; later calls return the same channel.
     */
    public static UserChannel instance() {
        if (instance == null) {
            instance = new UserChannel();
        }
        return instance;
    }

    public void publishEopUpdate(EOPSummary summary) {
        eopSubject.onNext(summary);
    }

    public Observable<EOPSummary> getEopUpdates() {
        return eopSubject.asObservable();
    }
}
