/*
 * Static entry points that fetch leaderboard lists from RestClient and unwrap each DataResponse to
 * its data list. Nothing is subscribed here, so threading and error handling belong to whoever
 * subscribes to the returned Observable.
 */
package com.selvovia.kaa.data.leaderboard;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;

import java.util.List;

import rx.Observable;

public class LeaderboardService {
    public static Observable<List<LeaderboardUser>> loadIndividualLeaderboard (long promotionId) {
        return RestClient.getInstance()
                .getIndividualLeaderboard(promotionId)
                .map(DataResponse::getData);
    }

    public static Observable<List<LeaderboardUser>> loadFriendsLeaderboard (long promotionId, long userId) {
        return RestClient.getInstance()
                .getFriendsLeaderboard(promotionId, userId)
                .map(DataResponse::getData);
    }

    /**
     * Team boards are keyed by a competition id, while the user boards take a promotion id.
     */
    public static Observable<List<LeaderboardTeam>> loadTeamsLeaderboard (long competitionId) {
        return RestClient.getInstance()
                .getTeamsLeaderboard(competitionId)
                .map(DataResponse::getData);
    }

    public static Observable<List<LeaderboardUser>> searchIndividualLeaderboard (long promotionId, CharSequence query) {
        // query is forwarded to RestClient as given.
        return RestClient.getInstance()
                .searchIndividualLeaderboard(promotionId, query)
                .map(DataResponse::getData);
    }
}
