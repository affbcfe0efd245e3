package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * The stored sign-in; its header authorizes the API calls. It survives the upgrade migration.
 */
@Getter
@Setter
public class AuthenticationData extends BaseModel {
    private long id;
    private String authBasicHeader;
}
