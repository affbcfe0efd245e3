/*
 * Keeps the organization's name with its password pattern, held as a plain string, and the message
 * paired with it.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * The promotion's organization and its password rule.
 */
@Getter
@Setter
public class Organization extends BaseModel {
    private long id;
    private String name;
    private String passwordRegularExpressionString;
    private String passwordHelpMessage;
}
