/*
 * Stores the step and minute totals as a row of their own, with Lombok-generated accessors.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Exercise totals of the end-of-program summary.
 */
@Getter
@Setter
public class ActivitySummary extends BaseModel {
    private long id;
    private int totalExerciseSteps;
    private int totalExerciseMinutes;
}
