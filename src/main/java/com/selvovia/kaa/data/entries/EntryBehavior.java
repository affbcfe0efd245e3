/*
 * Holds one behavior value of an entry as a DBFlow row; id, behaviorId and value are marked
 * @Serialize, while entryId is not.
 */
package com.selvovia.kaa.data.entries;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;

import lombok.Getter;
import lombok.Setter;

/**
 * The value logged for one promotion behavior in an entry.
 */
@Getter
@Setter
public class EntryBehavior extends BaseModel {
    @Serialize
    private Long id;
    private long entryId;
    @Serialize
    private long behaviorId;
    @Serialize
    private int value;

    public EntryBehavior() {
    }

    /**
     * Sets only behaviorId and value, so id stays null and entryId stays 0.
     */
    public EntryBehavior(long behaviorId, int value) {
        this.behaviorId = behaviorId;
        this.value = value;
    }
}
