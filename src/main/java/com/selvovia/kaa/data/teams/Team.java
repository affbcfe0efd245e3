/*
 * Holds a competition team with its point totals, leader, image and members, using Lombok for the
 * plain accessors. Status checks compare against the two constants, and capacity checks take the
 * competition whose maximum team size applies. The nested member list is used when present;
 * otherwise getTeamMembers queries the TeamMember rows by teamId and keeps them in the field, and
 * getTeamMemberIds builds on it.
 */
package com.selvovia.kaa.data.teams;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.users.User;

import lombok.Getter;
import lombok.Setter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A competition team. status is STATUS_PENDING until the team is official; its members arrive
 * nested as team_members, else are read from the TeamMember rows.
 */
@Getter
@Setter
public class Team extends BaseModel {
    private long id;
    private String name;
    private String motto;
    private int status;
    private int memberCount;
    private int rank;
    private int totalPoints;
    private float avgPoints;
    private int totalExercisePoints;
    private int totalBehaviorPoints;
    private int totalExerciseBehaviorPoints;
    private int totalCompetitionBehaviorPoints;
    private int totalPointsPossible;
    private int totalBehaviorPointsPossible;
    private Image image;
    private User leader;
    private List<TeamMember> teamMembers;

    public static final int STATUS_PENDING = 1;
    /**
     * The status of the teams the join screen lists.
     */
    public static final int STATUS_OFFICIAL = 3;

    public boolean isPending() {
        return status == STATUS_PENDING;
    }

    public boolean isOfficial() {
        return status == STATUS_OFFICIAL;
    }

    /**
     * Full once memberCount reaches the maximum, e.g. 5 members with a maximum of 5.
     */
    public boolean isFull(Competition competition) {
        return memberCount >= competition.getTeamSizeMax();
    }

    /**
     * Clamped at zero, so 6 members with a maximum of 5 gives 0 rather than -1.
     */
    public int openSpots(Competition competition) {
        return Math.max(0, competition.getTeamSizeMax() - memberCount);
    }

    public boolean isUserLeader(long userId) {
        return leader != null && leader.getId() == userId;
    }

    /**
     * An empty list counts as missing, so the query runs again on each call while no rows exist.
     */
    public List<TeamMember> getTeamMembers() {
        if (teamMembers == null || teamMembers.isEmpty()) {
            teamMembers = SQLite.select().from(TeamMember.class).where(TeamMember_Table.teamId.eq(id)).queryList();
        }
        return teamMembers;
    }

    public Set<Long> getTeamMemberIds() {
        Set<Long> ids = new HashSet<>();
        for (TeamMember member : getTeamMembers()) {
            // Duplicate user ids collapse into one set entry.
            ids.add(member.getUser().getId());
        }
        return ids;
    }
}
