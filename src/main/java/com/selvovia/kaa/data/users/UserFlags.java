/*
 * Holds one row of per-user flags: an integer key plus eleven booleans, each with a getter and
 * setter. UserFlags_Adapter stores every flag as a 0 or 1 integer column and reads it back, and
 * UserFlags_Table names those columns. The key is assigned on insert and written back through
 * setId. A fresh instance starts with every flag false and id 0.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserFlags extends BaseModel {

    /**
     * The autoincrement key. UserFlags_Adapter.updateAutoIncrement sets it after an insert, and
     * exists() treats any value of 0 or below as a row never stored, so a new instance with the
     * default 0 always reports as not existing.
     */
    private int id;
    @Serialize
    private boolean hasSeenTutorial;
    private boolean hasSeenTeamTutorial;
    private boolean hasBeenHome;
    private boolean hasBeenToSummary;
    private boolean hideGoalHitMessage;
    private boolean notifyEmailTeams;
    private boolean allowDailyEmailsMonday;
    private boolean allowDailyEmailsAllWeek;
    private boolean hasSeenWellnessPdf;
    private boolean stayLoggedIn;
    @Serialize
    private boolean hasSetGoal;

    /**
     * Reads the same field as isHasSeenTutorial, so the two getters always agree.
     */
    public boolean hasSeenTutorial() {
        return isHasSeenTutorial();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasSeenTutorial() {
        return hasSeenTutorial;
    }

    public void setHasSeenTutorial(boolean hasSeenTutorial) {
        this.hasSeenTutorial = hasSeenTutorial;
    }

    public boolean isHasSeenTeamTutorial() {
        return hasSeenTeamTutorial;
    }

    public void setHasSeenTeamTutorial(boolean hasSeenTeamTutorial) {
        this.hasSeenTeamTutorial = hasSeenTeamTutorial;
    }

    public boolean isHasBeenHome() {
        return hasBeenHome;
    }

    public void setHasBeenHome(boolean hasBeenHome) {
        this.hasBeenHome = hasBeenHome;
    }

    public boolean isHasBeenToSummary() {
        return hasBeenToSummary;
    }

    public void setHasBeenToSummary(boolean hasBeenToSummary) {
        this.hasBeenToSummary = hasBeenToSummary;
    }

    public boolean isHideGoalHitMessage() {
        return hideGoalHitMessage;
    }

    public void setHideGoalHitMessage(boolean hideGoalHitMessage) {
        this.hideGoalHitMessage = hideGoalHitMessage;
    }

    public boolean isNotifyEmailTeams() {
        return notifyEmailTeams;
    }

    public void setNotifyEmailTeams(boolean notifyEmailTeams) {
        this.notifyEmailTeams = notifyEmailTeams;
    }

    public boolean isAllowDailyEmailsMonday() {
        return allowDailyEmailsMonday;
    }

    public void setAllowDailyEmailsMonday(boolean allowDailyEmailsMonday) {
        this.allowDailyEmailsMonday = allowDailyEmailsMonday;
    }

    public boolean isAllowDailyEmailsAllWeek() {
        return allowDailyEmailsAllWeek;
    }

    public void setAllowDailyEmailsAllWeek(boolean allowDailyEmailsAllWeek) {
        this.allowDailyEmailsAllWeek = allowDailyEmailsAllWeek;
    }

    public boolean isHasSeenWellnessPdf() {
        return hasSeenWellnessPdf;
    }

    public void setHasSeenWellnessPdf(boolean hasSeenWellnessPdf) {
        this.hasSeenWellnessPdf = hasSeenWellnessPdf;
    }

    public boolean isStayLoggedIn() {
        return stayLoggedIn;
    }

    public void setStayLoggedIn(boolean stayLoggedIn) {
        this.stayLoggedIn = stayLoggedIn;
    }

    public boolean isHasSetGoal() {
        return hasSetGoal;
    }

    public void setHasSetGoal(boolean hasSetGoal) {
        this.hasSetGoal = hasSetGoal;
    }
}
