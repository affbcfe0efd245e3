/*
 * Loads teams from the local database or the REST API and passes network results to the inherited
 * store methods. Reads by status or id try the database first and fall back to the network when it
 * has nothing or the cache check fails; a forced load skips the database. Search and the full team
 * list come only from the network and are not stored, while create and update send a payload for
 * the current promotion's competition and store the returned team.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Responsible for loading and storing {@link Team}
 * data, by means of db or network.
 */
public class TeamsManager extends DataManager<Team> {

    /**
     * Sets the inherited cache key and a cache window of 5 minutes, that is 300000 ms.
     */
    public TeamsManager() {
        super(Team.class);
        CACHE_KEY = "teams";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    public Observable<List<Team>> loadWithStatus(int status) {
        return loadWithStatus(false, status);
    }

    /**
     * With force false, stored rows that pass the cache check are returned; with force true, only
     * the network is asked and its result is stored.
     */
    public Observable<List<Team>> loadWithStatus(boolean force, int status) {
        return force ? withStatusFromNetwork(status) : withStatusFromFirstAvailable(status);
    }

    /**
     * concat subscribes to the network only after the database source completes empty, and first()
     * takes the first list emitted; if neither emits, first() fails with NoSuchElementException.
     */
    private Observable<List<Team>> withStatusFromFirstAvailable(int status) {
        return Observable.concat(
                withStatusFromDatabase(status),
                withStatusFromNetwork(status))
                .subscribeOn(Schedulers.io())
                .first();
    }

    private Observable<List<Team>> withStatusFromDatabase(int status) {
        // defer runs the query at subscription, on the io scheduler, not when this method is
        // called. An empty result or a failed checkCache(CACHE_KEY) completes without emitting,
        // which hands control to the network source.
        return Observable.defer(() -> {
            List<Team> teams = SQLite.select()
                    .from(dataClass)
                    .where(Team_Table.status.eq(status))
                    .queryList();

            if (teams.size() > 0 && checkCache(CACHE_KEY)) {
                return Observable.just(teams);
            } else {
                return Observable.empty();
            }
        });
    }

    private Observable<List<Team>> withStatusFromNetwork(int status) {
        return RestClient.getInstance()
                .getTeams(status)
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<Team> oneFromNetwork(long id) {
        return RestClient.getInstance()
                .getTeam(id)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    /**
     * Unlike withStatusFromDatabase, this queries at once on the calling thread, and it calls
     * checkCache() without the key.
     */
    @Override
    protected Observable<Team> oneFromDatabase(long id) {
        Team team = SQLite.select()
                .from(dataClass)
                .where(Team_Table.id.eq(id))
                .querySingle();

        if (team != null && checkCache()) {
            return Observable.just(team);
        } else {
            return Observable.empty();
        }
    }

    public Observable<List<Team>> searchTeams(CharSequence searchTerm) {
        return RestClient.getInstance()
                .searchTeams(searchTerm)
                .map(DataResponse::getData);
    }

    /**
     * The competition id is read synchronously when this method is called, not on subscription.
     */
    public Observable<Team> createTeam(TeamPayload payload) {
        long competitionId = PromotionManager.getCurrent()
                .getCurrentCompetition()
                .getId();

        return RestClient.getInstance()
                .createTeam(competitionId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    public Observable<Team> updateTeam(long teamId, TeamPayload payload) {
        long competitionId = PromotionManager.getCurrent()
                .getCurrentCompetition()
                .getId();

        return RestClient.getInstance()
                .updateTeam(competitionId, teamId, payload)
                .map(DataResponse::getFirst)
                .doOnNext(team -> store(team, null));
    }

    /**
     * The argument order is competition id first, then promotion id.
     */
    public Observable<List<Team>> allTeamsList() {
        Promotion promotion = PromotionManager.getCurrent();
        long promotionId = promotion.getId();
        long competitionId = promotion.getCurrentCompetition()
                .getId();

        return RestClient.getInstance()
                .allTeamsList(competitionId, promotionId)
                .map(DataResponse::getData);
    }
}
