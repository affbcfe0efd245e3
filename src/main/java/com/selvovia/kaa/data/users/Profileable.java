package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.friendships.Friendship;

import java.util.List;

/**
 * A user whose profile page can be shown: the signed-in user or another user.
 */
public interface Profileable {

    long getId();

    Friendship getFriendship();

    String getTeamName();

    Integer getTotalPoints();

    UserLocation getLocation();

    Profile getProfile();

    List<UserLevel> getLevelsList();
}
