/*
 * Builds a placeholder Entry for a given date: counts and totalPoints set to 0, empty child lists,
 * levelEarned "empty", flagged as a stub.
 */
package com.selvovia.kaa.data.entries;

import java.util.ArrayList;
import java.util.Date;

public class StubEntry extends Entry {
    public StubEntry(Date recordedOn) {
        super();
        this.recordedOn = recordedOn;
        this.isRecorded = false;
        this.exerciseMinutes = 0;
        this.exerciseSteps = 0;
        this.exercisePoints = 0;
        this.behaviorPoints = 0;
        this.totalPoints = 0;
        this.entryExerciseActivities = new ArrayList<>();
        this.entryBehaviors = new ArrayList<>();
        this.isStub = true;
        this.levelEarned = "empty";
    }

    @Override
    public boolean isStub() {
        return true;
    }
}
