/*
 * Holds one behavior row with its dates and prompt type. The helper methods derive from those
 * fields whether it is a checkbox, its pattern, its points threshold and its full image URL.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.util.Utils;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A healthy behavior of the promotion, logged as a checkbox or a typed value checked against
 * regexValidation.
 */
@Getter
@Setter
public class PromotionBehavior extends BaseModel {
    private long id;
    private String name;
    private String summary;
    private String content;
    private int sequence;
    private String image;
    private Date start;
    private Date end;
    private Date visibleStart;
    private Date visibleEnd;
    private String typeOfPrompt;
    private BehaviorRegex regexValidation;

    public static final String PROMPT_CHECKBOX = "CHECKBOX";

    /**
     * Compares ignoring case, so "checkbox" counts too; a null typeOfPrompt gives false.
     */
    public boolean isCheckbox() {
        return PROMPT_CHECKBOX.equalsIgnoreCase(typeOfPrompt);
    }

    /**
     * Null when no regexValidation is attached.
     */
    public String getRegex() {
        return regexValidation != null ? regexValidation.getRegex() : null;
    }

    /**
     * Looked up through PromotionManager by this behavior's id on every call, not stored on the
     * row.
     */
    public BehaviorPointThreshold getThreshold() {
        return PromotionManager.getPointThreshold(id);
    }

    public String getFullImageUrl() {
        return Utils.fullPath(image);
    }
}
