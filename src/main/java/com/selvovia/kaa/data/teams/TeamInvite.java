package com.selvovia.kaa.data.teams;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.users.User;

import lombok.Getter;
import lombok.Setter;

/**
 * An invite between a user and a team. inviteType "R" request by the user, "I" invite by the team,
 * "S" stub (none yet); status "U" unanswered, "A" accepted, "D" declined.
 */
@Getter
@Setter
public class TeamInvite extends BaseModel {
    @Serialize
    private long id;
    @Serialize
    private long competitionId;
    @Serialize
    private String inviteType;
    @Serialize
    private long teamId;
    @Serialize
    private long userId;
    @Serialize
    private String status;
    @Serialize
    private String message;
    @Serialize
    private String email;
    private User user;
    private Team team;
    @Serialize
    private boolean resend;

    public static final String TYPE_STUB = "S";
    public static final String STATUS_UNANSWERED = "U";

    public TeamInvite() {
    }

    public TeamInvite(long teamId, long userId, String inviteType) {
        this.teamId = teamId;
        this.userId = userId;
        this.inviteType = inviteType;
        this.status = STATUS_UNANSWERED;
    }

    /**
     * An unsaved stub for a user with no invite yet.
     */
    public static TeamInvite stubForUser(User user) {
        TeamInvite invite = new TeamInvite(0, user.getId(), TYPE_STUB);
        invite.user = user;
        return invite;
    }

    public boolean isUnresponded() {
        return STATUS_UNANSWERED.equals(status);
    }

    public boolean isAccepted() {
        return "A".equals(status);
    }

    public boolean isDeclined() {
        return "D".equals(status);
    }
}
