package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's e-mail settings.
 */
@Getter
@Setter
public class UserSubscription extends BaseModel {
    private int id;
    private int emailDaily;
    private boolean emailFriendRequests;
    private boolean emailTeam;
    private boolean emailWallPosts;
    private boolean emailUnsubscribeAll;
}
