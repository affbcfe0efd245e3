package com.selvovia.kaa.data.entries;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;

import lombok.Getter;
import lombok.Setter;

/**
 * Minutes of one exercise activity in an entry. The adapter reads and writes the boxed fields
 * directly.
 */
@Getter
@Setter
public class EntryActivity extends BaseModel {
    private long entryId;
    @Serialize
    Long id;
    @Serialize
    Long exerciseActivityId;
    @Serialize
    Integer value;

    public EntryActivity() {
    }

    public EntryActivity(Long id, Long exerciseActivityId, Integer value) {
        this.id = id;
        this.exerciseActivityId = exerciseActivityId;
        this.value = value;
    }
}
