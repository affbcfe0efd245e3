package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * A map and its display settings (stored through settings_id).
 */
@Getter
@Setter
public class Map extends BaseModel {
    private long id;
    MapSettings settings;
}
