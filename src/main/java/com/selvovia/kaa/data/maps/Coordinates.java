package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * A point's position on the map image.
 */
@Getter
@Setter
public class Coordinates extends BaseModel {
    private int id;
    private float x;
    private float y;
}
