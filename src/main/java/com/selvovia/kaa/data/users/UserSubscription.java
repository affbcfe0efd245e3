/*
 * Holds the user's e-mail subscription settings as a DBFlow model, with Lombok-made getters and
 * setters for every field; each field except id carries @Serialize.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's e-mail settings.
 */
@Getter
@Setter
public class UserSubscription extends BaseModel {
    private int id;
    @Serialize
    private int emailDaily;
    @Serialize
    private boolean emailFriendRequests;
    @Serialize
    private boolean emailTeam;
    @Serialize
    private boolean emailWallPosts;
    @Serialize
    private boolean emailUnsubscribeAll;
}
