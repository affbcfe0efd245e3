/*
 * Common contract that lets leaderboard lists show users and teams alike, including search,
 * ownership checks and navigation.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.users.AuthenticatedUser;

public interface Leaderboardable {
    long getId();
    int getRank();
    String getScoreString();
    String getName();
    boolean isAssociatedWithUser(AuthenticatedUser user);
    boolean matchesQuery(CharSequence query);
    Intent getIntent(Context context);
}
