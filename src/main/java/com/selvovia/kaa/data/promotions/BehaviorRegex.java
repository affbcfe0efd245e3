package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * A named pattern a typed behavior value must match.
 */
@Getter
@Setter
public class BehaviorRegex extends BaseModel {
    private String name;
    private String regex;
}
