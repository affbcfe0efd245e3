/*
 * Loads and caches the current user's destinations on top of DataManager. A network load fetches
 * the user's list and stores it. A database load emits the stored list only when it is non-empty
 * and checkCache passes. The static helpers read single rows straight from the local table.
 * answerQuiz and refreshAll also publish on UI channels once their data is stored.
 */
package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.DestinationsChannel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DestinationsManager extends DataManager<Destination> {

    public DestinationsManager() {
        super(Destination.class);
        // Set after the super constructor returns, so base-class code run during construction does
        // not see these values; five minutes is 300000 ms.
        CACHE_KEY = "destinations";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    }

    @Override
    protected Observable<List<Destination>> allFromNetwork() {
        // Reads the user at call time, so UserManager.getCurrent() must return a user before the
        // observable is built.
        long userId = UserManager.getCurrent().getId();
        return RestClient.getInstance().getAllUserDestinations(userId)
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Destination>> allFromDatabase() {
        // defer postpones getAll and the cache check until subscription, so each subscriber
        // rereads the table rather than reusing a list captured when this method ran.
        return Observable.defer(() -> {
            List<Destination> dests = getAll();
            // An empty table or a failed checkCache both complete without emitting anything, so a
            // subscriber receives no list at all rather than an empty one.
            if (dests.size() > 0 && checkCache())
                return Observable.just(dests);
            else
                return Observable.empty();
        });
    }

    public Observable<Destination> answerQuiz(long destinationId, QuizAnswer quizAnswer) {
        // store runs before the channel publish, so listeners that reread the database already
        // find the updated destination.
        return RestClient.getInstance().answerDestinationQuiz(destinationId, quizAnswer)
                .map(DataResponse::getFirst)
                .doOnNext(destination -> store(destination, null))
                .doOnNext(destination -> DestinationsChannel.instance().publishDestinationUpdate(destination));
    }

    @Override
    public Destination getOne(long destinationId) {
        return SQLite.select().from(dataClass).where(Destination_Table.id.eq(destinationId)).querySingle();
    }

    public static Destination getById(long destinationId) {
        return SQLite.select().from(Destination.class)
                .where(Destination_Table.id.eq(destinationId))
                .querySingle();
    }

    public static Destination getByEntry(long entryId) {
        return SQLite.select().from(Destination.class)
                .where(Destination_Table.entryId.eq(entryId))
                .querySingle();
    }

    /**
     * Takes the row with the highest day; querySingle yields null when the table is empty, and
     * ties on day come back in no set order.
     */
    public static Destination getLatest() {
        return SQLite.select().from(Destination.class)
                .orderBy(Destination_Table.day, false)
                .querySingle();
    }

    /**
     * Same ordering as getLatest but only among earned destinations, so it returns null when none
     * is earned.
     */
    public static Destination getLastVisited() {
        return SQLite.select().from(Destination.class)
                .where(Destination_Table.isEarned.eq(true))
                .orderBy(Destination_Table.day, false)
                .querySingle();
    }

    /**
     * The returned Subscription lets the caller cancel; errors are only printed, and on success
     * listeners are told through DataInvalidationChannel.
     */
    public static Subscription refreshAll() {
        return new DestinationsManager().loadAll(true)
                .observeOn(Schedulers.io())
                .subscribe(DestinationsManager::notifyInvalidated, Throwable::printStackTrace);
    }

    /**
     * The loaded list is ignored; listeners get only a signal and must reload the data themselves.
     */
    private static void notifyInvalidated(List<Destination> destinations) {
        DataInvalidationChannel.instance().publishDestinationUpdate();
    }

}
