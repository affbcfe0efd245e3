/*
 * Holds one badge of a promotion as a DBFlow model with Lombok accessors; whether it is earned and
 * its image address are derived from stored fields.
 */
package com.selvovia.kaa.data.badges;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.util.Utils;

import lombok.Getter;
import lombok.Setter;

/**
 * A badge of the promotion; earnedOn is set once the user has earned it.
 */
@Getter
@Setter
public class Badge extends BaseModel {
    private long id;
    private String name;
    private String alt;
    private String category;
    private String description;
    private String earnedOn;
    private int goal;
    private int goal2;
    private boolean hidden;
    private String image;
    private int minimumProgramLength;
    private String popupText;
    private long promotionId;
    private int sequence;

    /**
     * Only nullness counts; the earnedOn text is not parsed as a date.
     */
    public boolean isEarned() {
        return earnedOn != null;
    }

    /**
     * Passes image unchanged to Utils.fullPath.
     */
    public String getFullImageUrl() {
        return Utils.fullPath(image);
    }
}
