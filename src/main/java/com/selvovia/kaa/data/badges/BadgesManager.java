/*
 * Supplies lists of Badge for the current promotion through DataManager, fetching from the network
 * or reading stored badges. Cached data lives under the key "badges" and stays valid for five
 * minutes.
 */
package com.selvovia.kaa.data.badges;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.PromotionManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class BadgesManager extends DataManager<Badge> {

    public BadgesManager() {
        super(Badge.class);
        this.CACHE_KEY = "badges";
        // Five minutes is 300000 milliseconds.
        this.CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<Badge>> allFromNetwork() {
        // The promotion id is read when this method is called, not when the Observable is
        // subscribed.
        long promotionId = PromotionManager.getCurrent().getId();
        // Each response is unwrapped to its data list, and doOnNext hands that list to store
        // before it reaches subscribers.
        return RestClient.getInstance().getAllBadges(promotionId)
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    // Emits stored badges only when there are some and the cache is still valid.
    @Override
    protected Observable<List<Badge>> allFromDatabase() {
        // defer postpones the query and cache check until subscription. Because && short-circuits,
        // checkCache runs only when the list is non-empty.
        return Observable.defer(() -> {
            List<Badge> result = getAll();
            return result.size() > 0 && checkCache() ? Observable.just(result) : Observable.empty();
        });
    }
}
