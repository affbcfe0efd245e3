package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Team score and rank of the end-of-program summary.
 */
@Getter
@Setter
public class TeamSummary extends BaseModel {
    private long id;
    private float score;
    private int rank;
}
