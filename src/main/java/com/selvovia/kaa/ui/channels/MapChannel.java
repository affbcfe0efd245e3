/*
 * Relays map route selections from publishers to subscribers through one serialized publish
 * subject, reached through a lazily created shared instance; subscribers only see routes published
 * after they subscribe.
 */
package com.selvovia.kaa.ui.channels;

import com.selvovia.kaa.data.maps.MapRoute;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes map route selections to any subscribers.
 */
public class MapChannel {

    private static MapChannel instance;

    private final Subject<MapRoute, MapRoute> routeSelectedSubject;

    public MapChannel() {
        // The SerializedSubject wrapper lets onNext be called from several threads without
        // interleaving deliveries.
        this.routeSelectedSubject = new SerializedSubject<>(PublishSubject.create());
    }

    public static MapChannel instance() {
        if (instance == null) {
            instance = new MapChannel();
        }
        return instance;
    }

    public void publishRouteSelection(MapRoute route) {
        routeSelectedSubject.onNext(route);
    }

    public Observable<MapRoute> getRouteSelections() {
        return routeSelectedSubject.asObservable();
    }
}
