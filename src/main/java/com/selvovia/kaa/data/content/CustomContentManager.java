/*
 * Loads and caches custom content for a promotion, building on DataManager's store and cache
 * checks. Whole-list loads fetch all content for the current promotion. Category loads first try
 * database rows guarded by a per-category cache key that expires after five minutes, then fall
 * back to the network. The static helpers query the local table directly, with no cache check or
 * network call.
 */
package com.selvovia.kaa.data.content;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class CustomContentManager extends DataManager<CustomContent> {

    /**
     * Both values are base-class fields read by the inherited cache checks. Five minutes equals
     * 300000 ms.
     */
    public CustomContentManager() {
        super(CustomContent.class);
        CACHE_KEY = "custom_content";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<CustomContent>> allFromNetwork() {
        // Unwraps the response envelope and saves the list through the base store before passing
        // it on.
        return RestClient.getInstance().getPromotionCustomContent(PromotionManager.getCurrent().getId())
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<CustomContent>> allFromDatabase() {
        // defer postpones the query until subscription. An empty result, whether from no rows or
        // an expired cache, lets a concat move on to the network source.
        return Observable.defer(() -> {
            List<CustomContent> items = getAll();
            if (items.size() > 0 && checkCache()) {
                return Observable.just(items);
            } else {
                return Observable.empty();
            }
        });
    }

    public Observable<List<CustomContent>> loadCategory(CategoryEnum categoryEnum) {
        return loadCategory(false, categoryEnum);
    }

    /**
     * Passing true skips the database entirely and always hits the network.
     */
    public Observable<List<CustomContent>> loadCategory(boolean forceRefresh, CategoryEnum categoryEnum) {
        return forceRefresh ? categoryFromNetwork(categoryEnum) : categoryFromFirstAvailable(categoryEnum);
    }

    private Observable<List<CustomContent>> categoryFromFirstAvailable(CategoryEnum categoryEnum) {
        // concat subscribes to the network only when the database source completes empty, and
        // first() keeps just the first list emitted. If both sources emit nothing, first() signals
        // NoSuchElementException.
        return Observable.concat(categoryFromDatabase(categoryEnum), categoryFromNetwork(categoryEnum))
                .subscribeOn(Schedulers.io())
                .first();
    }

    private Observable<List<CustomContent>> categoryFromDatabase(CategoryEnum categoryEnum) {
        return Observable.defer(() -> {
            List<CustomContent> items = SQLite.select()
                    .from(dataClass)
                    .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                    .queryList();
            // The key uses the enum name rather than its wire string. For example, PRESTART gives
            // "custom_content_PRESTART", matching the key that categoryFromNetwork stores under.
            if (items.size() > 0 && checkCache(CACHE_KEY + "_" + categoryEnum)) {
                return Observable.just(items);
            } else {
                return Observable.empty();
            }
        });
    }

    private Observable<List<CustomContent>> categoryFromNetwork(CategoryEnum categoryEnum) {
        // Resolved when the Observable is built, not at subscription, and from getFirst() rather
        // than the getCurrent() used by allFromNetwork.
        long promotionId = new PromotionManager().getFirst().getId();
        return RestClient.getInstance()
                .getCustomContent(promotionId, categoryEnum.category)
                .map(DataResponse::getData)
                .doOnNext(data -> store(data, CACHE_KEY + "_" + categoryEnum, false));
    }

    /**
     * Synchronous lookup on the caller's thread that never returns null. When no row matches, it
     * returns an EmptyCustomContent, e.g. for getContent(PRIVACY, KEY_PRIVACY) before any content
     * has been stored.
     */
    public static CustomContent getContent(CategoryEnum categoryEnum, String key) {
        CustomContent content = SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .and(CustomContent_Table.key.eq(key))
                .querySingle();
        return content == null ? new EmptyCustomContent() : content;
    }

    public Single<CustomContent> getById(long customContentId) {
        // fromCallable delays the query until subscription and emits whatever getOne returns.
        return Single.fromCallable(() -> getOne(customContentId));
    }

    @Override
    public CustomContent getOne(long customContentId) {
        return SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.id.eq(customContentId))
                .querySingle();
    }

    public Observable<List<Long>> getLikes(long userId) {
        // Emits the ids of the content items the user has favorited.
        return RestClient.getInstance().getCustomContentFavorites(userId).map(listDataResponse -> listDataResponse.getData());
    }

    public Observable<Void> favorite(long customContentId) {
        // The Void body makes the emitted value carry nothing, so subscribers should treat an
        // emission as the call's completion.
        return RestClient.getInstance().favoriteCustomContent(customContentId).map(voidResponse -> voidResponse.body());
    }

    public Observable<Void> unfavorite(long customContentId) {
        return RestClient.getInstance().unfavoriteCustomContent(customContentId).map(voidResponse -> voidResponse.body());
    }

    public static Observable<List<CustomContent>> getCategory(CategoryEnum categoryEnum) {
        // Emits every stored row for the category in whatever order the query returns them,
        // ignoring cache freshness.
        return Observable.defer(() -> {
            List<CustomContent> items = SQLite.select()
                    .from(CustomContent.class)
                    .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                    .queryList();
            return Observable.just(items);
        });
    }

    /**
     * Synchronous variant sorted by sequence ascending. The true argument selects ascending order.
     */
    public static List<CustomContent> getCategoryList(CategoryEnum categoryEnum) {
        return SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .orderBy(CustomContent_Table.sequence, true)
                .queryList();
    }
}
