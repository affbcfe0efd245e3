package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Points for a behavior, minutes or steps value; type 0 behavior, 1 minutes, 2 steps (set by
 * PromotionManager).
 */
@Getter
@Setter
public class BehaviorPointThreshold extends BaseModel {
    private long id;
    private long pointableId;
    private int min;
    private int value;
    private String valueLabel;
    private int type;
}
