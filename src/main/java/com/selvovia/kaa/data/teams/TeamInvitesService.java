/*
 * Wraps the REST endpoints for team invites and keeps the local TeamInvite table in step with some
 * of them. Fetching a team's invites clears the table and saves each result. Creating or updating
 * an invite saves the returned invite, and deleting one removes it locally. Resending and fetching
 * a user's invites only pass results through. findByUser and findOrStubForUser read only the local
 * table.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import rx.Observable;

public class TeamInvitesService {

    public static Observable<List<TeamInvite>> getTeamInvites(long teamId) {
        // The delete runs at subscription, before any response, and removes every TeamInvite row
        // regardless of teamId. The list is then split so each invite can be saved, and gathered
        // back into one list.
        return RestClient.getInstance().getTeamInvites(teamId)
                .doOnSubscribe(() -> SQLite.delete(TeamInvite.class).execute())
                .map(DataResponse::getData)
                .flatMap(Observable::from)
                .doOnNext(BaseModel::save)
                .toList();
    }

    public static Observable<List<TeamInvite>> getUserTeamInvites(long userId) {
        // Results aren't saved, so findByUser won't see them.
        return RestClient.getInstance().getUserTeamInvites(userId)
                .map(DataResponse::getData);
    }


    public static Observable<TeamInvite> createTeamInvite(TeamInvite invite) {
        return RestClient.getInstance().createTeamInvite(invite.getTeamId(), invite)
                .map(DataResponse::getFirst)
                .doOnNext(BaseModel::save);
    }

    public static Observable<TeamInvite> updateTeamInvite(TeamInvite invite) {
        return RestClient.getInstance().updateTeamInvite(invite.getId(), invite)
                .map(DataResponse::getFirst)
                .doOnNext(BaseModel::save);
    }

    public static Observable<TeamInvite> resendTeamInvite(TeamInvite invite) {
        // The returned invite isn't saved locally.
        return RestClient.getInstance().resendTeamInvite(invite.getId(), invite)
                .map(DataResponse::getFirst);
    }

    public static Observable<TeamInvite> deleteTeamInvite(long id) {
        return RestClient.getInstance().deleteTeamInvite(id)
                .map(DataResponse::getFirst)
                .doOnNext(BaseModel::delete);
    }

    public static TeamInvite findByUser(User user) {
        // Matches the userId column and returns the first match, or null when none exists locally.
        return SQLite.select().from(TeamInvite.class).where(TeamInvite_Table.userId.eq(user.getId())).querySingle();
    }

    public static TeamInvite findOrStubForUser(User user) {
        TeamInvite invite = findByUser(user);

        if (invite == null) {
            // Falls back to a stub built from the user, so callers never get null here.
            invite = TeamInvite.stubForUser(user);
        }

        return invite;
    }
}
