package com.selvovia.kaa.data.cache;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * When the data stored under a key was last fetched; DataManager.checkCache compares it with now.
 */
@Getter
@Setter
public class CacheData extends BaseModel {
    private String key;
    private long time;

    public CacheData() {
    }

    /**
     * Stamped with the current time.
     */
    public CacheData(String key) {
        this.key = key;
        this.time = System.currentTimeMillis();
    }
}
