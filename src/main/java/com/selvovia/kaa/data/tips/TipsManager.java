/*
 * Sets DataManager's cache key and a 90-day cache lifetime for tips. Network loads unwrap the
 * DataResponse and store the list. Database loads emit only when rows exist and checkCache passes.
 * getFavorites reads from the network, and the other lookups query the local Tip table directly.
 */
package com.selvovia.kaa.data.tips;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches and stores Tips.
 */
public class TipsManager extends DataManager<Tip> {

    public TipsManager() {
        super(Tip.class);
        CACHE_KEY = "tips";
        // 90 days is 7,776,000,000 milliseconds, the cache lifetime checkCache works from.
        CACHE_TIME_MILLIS = TimeUnit.DAYS.toMillis(90L);
    }

    @Override
    protected Observable<List<Tip>> allFromNetwork() {
        return RestClient.getInstance().getAllTips()
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Tip>> allFromDatabase() {
        // defer runs the query at subscription time rather than when the Observable is built, so
        // each subscriber reads the current rows.
        return Observable.defer(() -> {
            List<Tip> tips = getAll();
            // An empty table or a failed checkCache completes without emitting any list.
            return tips.size() > 0 && checkCache()
                    ? Observable.just(tips)
                    : Observable.empty();
        });
    }

    public Observable<List<Tip>> getFavorites() {
        // Runs on the io scheduler and does not store the result locally.
        return RestClient.getInstance().getFavoritedTips()
                .subscribeOn(Schedulers.io())
                .map(DataResponse::getData);
    }

    public Tip getTipForDay(int day) {
        // If several tips share the day, querySingle returns one of them; it returns null if none
        // does.
        return SQLite.select()
                .from(Tip.class)
                .where(Tip_Table.day.eq(day))
                .querySingle();
    }

    public Tip getTipForDate(Date date) {
        // Among tips dated on or before the given date, ordering by day with false sorts
        // descending, so the tip with the highest day number is returned, or null if none.
        return SQLite.select()
                .from(Tip.class)
                .where(Tip_Table.date.lessThanOrEq(date))
                .orderBy(Tip_Table.day, false)
                .querySingle();
    }

    @Override
    public Tip getOne(long id) {
        return SQLite.select().from(Tip.class).where(Tip_Table.id.eq(id)).querySingle();
    }

    public int getFeaturedTipDayNumber(Promotion activePromo) {
        LocalDate start = DateUtil.utilToLocal(activePromo.getStartsOn());
        LocalDate end = DateUtil.utilToLocal(activePromo.getEndsOn());
        // end becomes today unless today is already past the promotion's end, so the range stops
        // at whichever date comes first.
        if (!LocalDate.now().isAfter(end)) {
            end = LocalDate.now();
        }
        // The weekday count is reduced by one, so a range holding a single weekday gives day
        // number 0.
        return DateUtil.weekdaysInRange(start, end) - 1;
    }
}
