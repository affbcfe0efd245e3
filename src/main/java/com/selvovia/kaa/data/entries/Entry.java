/*
 * Holds one day's exercise and behavior record as a DBFlow model, with its activities and
 * behaviors as child lists linked by entry id. getType, hasExercise and calculateTotalPoints
 * derive values from the minutes, steps and points fields. getActivities and getBehaviors fill
 * empty child lists from their tables on demand. The copy constructor and createClearingEntry
 * build new instances from an existing one without changing it.
 */
package com.selvovia.kaa.data.entries;

import android.util.Pair;

import com.selvovia.kaa.data.annotations.Serialize;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Entry extends BaseModel {

    /**
     * Values returned by getType; TYPE_DEFAULT is returned when neither minutes nor steps are
     * positive.
     */
    public static final int TYPE_DEFAULT = 2;
    public static final int TYPE_MINUTES = 1;
    public static final int TYPE_STEPS = 0;
    /**
     * Assigned in this class only by the copy constructor; createOrUpdateEntry uses it to choose
     * create over update.
     */
    protected boolean isStub = false;
    /**
     * Starts as TYPE_DEFAULT and changes only through setSwitchType; getType does not read it.
     */
    private int switchType = TYPE_DEFAULT;
    private long id;
    @Serialize
    protected Date recordedOn;
    protected boolean isRecorded;
    @Serialize
    private boolean manuallyRecorded;
    @Serialize
    protected int exerciseMinutes;
    @Serialize
    protected int exerciseSteps;
    protected int exercisePoints;
    protected int behaviorPoints;
    /**
     * Boxed so null can mean no total was set, in which case calculateTotalPoints sums exercise
     * and behavior points.
     */
    protected Integer totalPoints;
    private int goalSteps;
    private int goalMinutes;
    @Serialize
    private String notes;
    protected String levelEarned;
    /**
     * Must be set to a list before hasCompletedBehavior runs, since that method iterates it
     * directly.
     */
    private List<Pair<Boolean, Integer>> orderedBehaviorValues;

    @Serialize
    List<EntryActivity> entryExerciseActivities;

    @Serialize
    List<EntryBehavior> entryBehaviors;

    public Entry() {
    }

    /**
     * Copies id, date, minutes, steps, notes and the stub flag. Activities start as a new empty
     * list, while behaviors are the same list object getBehaviors returns from the source, loaded
     * from the database if the source's list was empty. Points, goals and other fields keep their
     * defaults.
     */
    public Entry(Entry e) {
        this.id = e.getId();
        this.recordedOn = e.getRecordedOn();
        this.exerciseMinutes = e.getExerciseMinutes();
        this.exerciseSteps = e.getExerciseSteps();
        this.entryExerciseActivities = new ArrayList<>();
        this.entryBehaviors = e.getBehaviors();
        this.notes = e.getNotes();
        this.isStub = e.isStub();
    }

    /**
     * Returns a new entry with this entry's id and date, zero steps and minutes, and one
     * NullEntryActivity as its only activity; notes, behaviors and points stay at defaults, and
     * this entry is not changed.
     */
    public Entry createClearingEntry() {
        Entry entry = new Entry();
        entry.setId(id);
        entry.setRecordedOn(recordedOn);
        entry.setExerciseSteps(0);
        entry.setExerciseMinutes(0);
        List<EntryActivity> activities = new ArrayList<>();
        activities.add(new NullEntryActivity());
        entry.setEntryExerciseActivities(activities);
        return entry;
    }

    public int getType() {
        // Example: 30 minutes gives TYPE_MINUTES; 0 minutes and 500 steps gives TYPE_STEPS; 0 of
        // both, or negative values, gives TYPE_DEFAULT. Minutes take priority when both are
        // positive.
        return !hasExercise() ? TYPE_DEFAULT : exerciseMinutes >= 1 ? TYPE_MINUTES : TYPE_STEPS;
    }

    public int calculateTotalPoints() {
        // Example: totalPoints null with 10 exercise and 5 behavior points gives 15; a stored
        // total of 20 is returned as is, even if the parts sum differently.
        return totalPoints == null ? exercisePoints + behaviorPoints : totalPoints;
    }

    public boolean hasExercise() {
        return hasMinutes() || hasSteps();
    }

    public boolean hasMinutes() {
        return exerciseMinutes > 0;
    }

    public boolean hasSteps() {
        return exerciseSteps > 0;
    }

    public void clearMinutes() {
        // Also empties the activity list, unlike clearSteps, which leaves activities alone.
        this.exerciseMinutes = 0;
        this.entryExerciseActivities.clear();
    }

    public void clearSteps() {
        this.exerciseSteps = 0;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public boolean isStub() {
        return isStub;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getRecordedOn() {
        return recordedOn;
    }

    public void setRecordedOn(Date recordedOn) {
        this.recordedOn = recordedOn;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public boolean isManuallyRecorded() {
        return manuallyRecorded;
    }

    public void setManuallyRecorded(boolean manuallyRecorded) {
        this.manuallyRecorded = manuallyRecorded;
    }

    public int getExerciseMinutes() {
        return exerciseMinutes;
    }

    public void setExerciseMinutes(int exerciseMinutes) {
        this.exerciseMinutes = exerciseMinutes;
    }

    public int getExerciseSteps() {
        return exerciseSteps;
    }

    public void setExerciseSteps(int exerciseSteps) {
        this.exerciseSteps = exerciseSteps;
    }

    public int getExercisePoints() {
        return exercisePoints;
    }

    public void setExercisePoints(int exercisePoints) {
        this.exercisePoints = exercisePoints;
    }

    public int getBehaviorPoints() {
        return behaviorPoints;
    }

    public void setBehaviorPoints(int behaviorPoints) {
        this.behaviorPoints = behaviorPoints;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
    }

    public int getGoalMinutes() {
        return goalMinutes;
    }

    public void setGoalMinutes(int goalMinutes) {
        this.goalMinutes = goalMinutes;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLevelEarned() {
        return levelEarned;
    }

    public void setLevelEarned(String levelEarned) {
        this.levelEarned = levelEarned;
    }

    public List<Pair<Boolean, Integer>> getOrderedBehaviorValues() {
        return orderedBehaviorValues;
    }

    public void setOrderedBehaviorValues(List<Pair<Boolean, Integer>> orderedBehaviorValues) {
        this.orderedBehaviorValues = orderedBehaviorValues;
    }

    public boolean hasCompletedBehavior() {
        boolean hasCompletedBehavior = false;
        // Stops at the first pair whose second value is nonzero; an empty list gives false. The
        // first value of each pair is not read.
        for (Pair<Boolean, Integer> behavior : orderedBehaviorValues) {
            if (behavior.second != 0) {
                hasCompletedBehavior = true;
                break;
            }
        }
        return hasCompletedBehavior;
    }

    /**
     * Returns the field as is, without the database fill that getActivities does.
     */
    public List<EntryActivity> getEntryExerciseActivities() {
        return entryExerciseActivities;
    }

    public void setEntryExerciseActivities(List<EntryActivity> entryExerciseActivities) {
        this.entryExerciseActivities = entryExerciseActivities;
    }

    public List<EntryBehavior> getEntryBehaviors() {
        return entryBehaviors;
    }

    public void setEntryBehaviors(List<EntryBehavior> entryBehaviors) {
        this.entryBehaviors = entryBehaviors;
    }

    public List<EntryActivity> getActivities() {
        // A null or empty list is replaced by the rows whose entryId equals this id, so an entry
        // with no stored activities queries again on every call.
        if (entryExerciseActivities == null || entryExerciseActivities.isEmpty()) {
            entryExerciseActivities = SQLite.select().from(EntryActivity.class).where(EntryActivity_Table.entryId.eq(id)).queryList();
        }
        return entryExerciseActivities;
    }

    public List<EntryBehavior> getBehaviors() {
        // Same lazy fill as getActivities, from the EntryBehavior table.
        if (entryBehaviors == null || entryBehaviors.isEmpty()) {
            entryBehaviors = SQLite.select().from(EntryBehavior.class).where(EntryBehavior_Table.entryId.eq(id)).queryList();
        }
        return entryBehaviors;
    }
}
