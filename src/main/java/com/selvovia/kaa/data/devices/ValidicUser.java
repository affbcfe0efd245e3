/*
 * Stores the user's Validic link as a DBFlow row, with Lombok generating a getter and setter for
 * each field.
 */
package com.selvovia.kaa.data.devices;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * The user's Validic connection.
 */
@Getter
@Setter
public class ValidicUser extends BaseModel {
    private long id;
    private long userId;
    private String validicId;
    private String application;
    private Date updatedAt;
}
