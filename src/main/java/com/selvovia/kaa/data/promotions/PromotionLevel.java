package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.util.Utils;

import lombok.Getter;
import lombok.Setter;

/**
 * A level of the promotion; name is the level code users carry.
 */
@Getter
@Setter
public class PromotionLevel extends BaseModel {
    private long id;
    private String name;
    private String image;

    public String getFullImageUrl() {
        return Utils.fullPath(image);
    }
}
