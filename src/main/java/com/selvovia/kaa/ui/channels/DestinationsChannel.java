package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.destinations.Destination;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes destination updates (e.g. after a quiz answer) to any subscribers.
 */
public class DestinationsChannel {

    private static DestinationsChannel instance;

    private final Subject<Destination, Destination> destinationSubject;

    /**
     * Each event has its own serialized subject, so it can be published from any thread; none
     * replays earlier events.
     */
    public DestinationsChannel() {
        this.destinationSubject = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * Created on the first call; later calls return the same channel.
     */
    public static DestinationsChannel instance() {
        if (instance == null) {
            instance = new DestinationsChannel();
        }
        return instance;
    }

    public void publishDestinationUpdate(Destination destination) {
        destinationSubject.onNext(destination);
    }

    public Observable<Destination> getDestinationUpdates() {
        return destinationSubject.asObservable();
    }
}
