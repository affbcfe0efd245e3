/*
 * Holds one competition's enrollment and competition dates, team size limits and labels, plus a
 * lazily loaded list of behaviors read from the local database. hasEnrollmentClosed compares the
 * enrollment end day with today's date. hasBehaviors and getCompetitionBehaviors share the
 * behaviors field: it is loaded on first use and kept once it is non-empty.
 */
package com.selvovia.kaa.data.competitions;

import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

public class Competition extends BaseModel {

    private long id;
    private String name;
    private boolean active;
    private boolean duringEnrollment;
    private boolean duringCompetition;
    private int teamSizeMin;
    private int teamSizeMax;
    private Date enrollmentStartsOn;
    /**
     * Read by hasEnrollmentClosed, which compares it by calendar day only.
     */
    private Date enrollmentEndsOn;
    private Date competitionStartsOn;
    private Date competitionEndsOn;
    private Date freezeTeamScoresOn;
    private String behaviorLabel;
    private String behaviorFeatureLabel;
    /**
     * Package-visible cache filled by getCompetitionBehaviors; a null or empty list means it has
     * not been loaded yet.
     */
    List< CompetitionBehavior> behaviors;

    public boolean hasEnrollmentClosed() {
        // The comparison is by calendar day, since LocalDate carries no time of day.
        LocalDate enrollmentEndDate = DateUtil.utilToLocal(this.enrollmentEndsOn);
        // isAfter is strict and now() uses the device's default time zone. On the end day itself
        // this returns false, and from the next day on it returns true.
        return LocalDate.now().isAfter(enrollmentEndDate);
    }

    public boolean hasBehaviors() {
        // May run a database query, because it goes through the lazy loader rather than reading
        // the field directly.
        return !getCompetitionBehaviors().isEmpty();
    }

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive( boolean active ) {
        this.active = active;
    }

    public boolean isDuringEnrollment() {
        return duringEnrollment;
    }

    public void setDuringEnrollment( boolean duringEnrollment ) {
        this.duringEnrollment = duringEnrollment;
    }

    public boolean isDuringCompetition() {
        return duringCompetition;
    }

    public void setDuringCompetition( boolean duringCompetition ) {
        this.duringCompetition = duringCompetition;
    }

    public int getTeamSizeMin() {
        return teamSizeMin;
    }

    public void setTeamSizeMin( int teamSizeMin ) {
        this.teamSizeMin = teamSizeMin;
    }

    public int getTeamSizeMax() {
        return teamSizeMax;
    }

    public void setTeamSizeMax( int teamSizeMax ) {
        this.teamSizeMax = teamSizeMax;
    }

    public Date getEnrollmentStartsOn() {
        return enrollmentStartsOn;
    }

    public void setEnrollmentStartsOn( Date enrollmentStartsOn ) {
        this.enrollmentStartsOn = enrollmentStartsOn;
    }

    public Date getEnrollmentEndsOn() {
        return enrollmentEndsOn;
    }

    public void setEnrollmentEndsOn( Date enrollmentEndsOn ) {
        this.enrollmentEndsOn = enrollmentEndsOn;
    }

    public Date getCompetitionStartsOn() {
        return competitionStartsOn;
    }

    public void setCompetitionStartsOn( Date competitionStartsOn ) {
        this.competitionStartsOn = competitionStartsOn;
    }

    public Date getCompetitionEndsOn() {
        return competitionEndsOn;
    }

    public void setCompetitionEndsOn( Date competitionEndsOn ) {
        this.competitionEndsOn = competitionEndsOn;
    }

    public Date getFreezeTeamScoresOn() {
        return freezeTeamScoresOn;
    }

    public void setFreezeTeamScoresOn( Date freezeTeamScoresOn ) {
        this.freezeTeamScoresOn = freezeTeamScoresOn;
    }

    public String getBehaviorLabel() {
        return behaviorLabel;
    }

    public void setBehaviorLabel( String behaviorLabel ) {
        this.behaviorLabel = behaviorLabel;
    }

    public String getBehaviorFeatureLabel() {
        return behaviorFeatureLabel;
    }

    public void setBehaviorFeatureLabel( String behaviorFeatureLabel ) {
        this.behaviorFeatureLabel = behaviorFeatureLabel;
    }

    public List< CompetitionBehavior > getCompetitionBehaviors() {
        // An empty list counts as not loaded, so while the table has no rows, every call queries
        // again.
        if (behaviors == null || behaviors.isEmpty()) {
            // Reads all rows of the CompetitionBehavior table sorted by sequence; the true flag
            // selects ascending order.
            behaviors = SQLite.select().from(CompetitionBehavior.class).orderBy(CompetitionBehavior_Table.sequence, true).queryList();
        }
        return behaviors;
    }
}
