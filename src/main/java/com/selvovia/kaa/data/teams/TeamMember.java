/*
 * Defines a team member's stored point totals and links them to a User through a DBFlow foreign
 * key. The class is registered in KAADatabase and saved through BaseModel. isUser compares a given
 * id with the linked user's id.
 */
package com.selvovia.kaa.data.teams;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.users.User;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = KAADatabase.class)
public class TeamMember extends BaseModel {
    /**
     * Primary key; rows with the same id replace each other on save.
     */
    @PrimaryKey
    private long id;

    @Column
    private long teamId;

    @Column
    private int totalCompetitionBehaviorPoints;

    @Column
    private int totalExercisePoints;

    @Column
    private int totalExerciseBehaviorPoints;

    /**
     * Stored as its own column; nothing here keeps it equal to the sum of the other point totals.
     */
    @Column
    private int totalPoints;

    @Column
    private int totalPromotionBehaviorPoints;

    /**
     * Saved as a reference to the User row rather than as a copy of its fields.
     */
    @ForeignKey
    private User user;

    /**
     * Needs a linked user; with a null user this throws NullPointerException rather than returning
     * false.
     */
    public boolean isUser(long userId) {
        return user.getId() == userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public int getTotalCompetitionBehaviorPoints() {
        return totalCompetitionBehaviorPoints;
    }

    public void setTotalCompetitionBehaviorPoints(int totalCompetitionBehaviorPoints) {
        this.totalCompetitionBehaviorPoints = totalCompetitionBehaviorPoints;
    }

    public int getTotalExercisePoints() {
        return totalExercisePoints;
    }

    public void setTotalExercisePoints(int totalExercisePoints) {
        this.totalExercisePoints = totalExercisePoints;
    }

    public int getTotalExerciseBehaviorPoints() {
        return totalExerciseBehaviorPoints;
    }

    public void setTotalExerciseBehaviorPoints(int totalExerciseBehaviorPoints) {
        this.totalExerciseBehaviorPoints = totalExerciseBehaviorPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalPromotionBehaviorPoints() {
        return totalPromotionBehaviorPoints;
    }

    public void setTotalPromotionBehaviorPoints(int totalPromotionBehaviorPoints) {
        this.totalPromotionBehaviorPoints = totalPromotionBehaviorPoints;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
