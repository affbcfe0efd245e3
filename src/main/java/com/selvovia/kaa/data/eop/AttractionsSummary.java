/*
 * Keeps earned and total counts as ints, but the percentage as a string that is not derived here
 * from them.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Attractions earned of the end-of-program summary.
 */
@Getter
@Setter
public class AttractionsSummary extends BaseModel {
    private long id;
    private int earned;
    private int total;
    private String percentage;
}
