package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * An exercise activity that minutes can be logged for.
 */
@Getter
@Setter
public class PromotionActivity extends BaseModel {
    private long id;
    private String name;
}
