package com.selvovia.kaa.data.base;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Raw JSON kept as text in one column (see NoOpDeserializer); id is generated on insert and
 * written back by the adapter.
 */
@Getter
@Setter
public class SerializedData extends BaseModel {
    private int id;
    private String data;
}
