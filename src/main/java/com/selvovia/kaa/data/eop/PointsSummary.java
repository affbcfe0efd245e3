package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Points total of the end-of-program summary.
 */
@Getter
@Setter
public class PointsSummary extends BaseModel {
    private long id;
    private int total;
}
