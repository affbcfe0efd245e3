package com.selvovia.kaa.data.behaviors;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A competition behavior the user logged; behaviorId is unique, so a newer row replaces an older
 * one.
 */
@Getter
@Setter
public class UserBehavior extends BaseModel {
    private long id;
    @Serialize
    private long behaviorId;
    private long userId;
    private int points;
    @Serialize
    private String value;
    private boolean isRecorded;
    private Date recordedOn;

    public UserBehavior() {
    }

    /**
     * A behavior to log, as sent to the server.
     */
    public UserBehavior(long behaviorId, String value) {
        this.behaviorId = behaviorId;
        this.value = value;
    }
}
