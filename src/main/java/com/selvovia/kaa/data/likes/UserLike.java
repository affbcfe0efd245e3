package com.selvovia.kaa.data.likes;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.users.User;

import lombok.Getter;
import lombok.Setter;

/**
 * A like of a post or resource by a user.
 */
@Getter
@Setter
public class UserLike extends BaseModel {
    private long id;
    private long likeableId;
    private String likeableType;
    private long userId;
    private User user;
}
