package com.selvovia.kaa.data.competitions;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.behaviors.UserBehaviorManager;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A behavior of a team competition, open from startUtc to endUtc (epoch seconds). It is completed
 * once the user has logged it (a stored UserBehavior with its id).
 */
@Getter
@Setter
public class CompetitionBehavior extends BaseModel {
    private long id;
    private String name;
    private String content;
    private String summary;
    private String image;
    private int sequence;
    private Date start;
    private Date end;
    private long startUtc;
    private long endUtc;

    public boolean isFuture() {
        return System.currentTimeMillis() < startUtc * 1000L;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= endUtc * 1000L;
    }

    public boolean isActive() {
        return !isFuture() && !isExpired();
    }

    public boolean isCompleted() {
        return UserBehaviorManager.getByBehaviorId(id) != null;
    }

    /**
     * Only an active behavior not yet logged can be logged.
     */
    public boolean isLoggable() {
        return isActive() && !isCompleted();
    }
}
