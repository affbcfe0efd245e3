/*
 * Leaderboard row for a team, scored by average points, that opens a team screen.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.team.MyTeamActivity;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.util.TextUtils;

public class LeaderboardTeam implements Leaderboardable {
    private long id;
    private int rank;
    private String name;
    private int totalPoints;
    private float avgPoints;

    public long getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getScoreString() {
        // The shown score is the average, not totalPoints, formatted to two decimal places.
        return TextUtils.formatTwoDecimalPlaces(avgPoints);
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isAssociatedWithUser(AuthenticatedUser user) {
        // getTeamId is checked for null before the comparison unboxes it, so a user with no team
        // never matches.
        return user.getTeamId() != null && id == user.getTeamId();
    }

    public boolean matchesQuery(CharSequence query) {
        // Case-insensitive substring test; an empty query matches every team.
        return name.toLowerCase().contains(query.toString().toLowerCase());
    }

    public Intent getIntent(Context context) {
        Intent intent;
        // Reads the signed-in user from UserManager rather than taking a parameter. The user's own
        // team opens MyTeamActivity with no extra; any other team opens TeamActivity with team_id.
        AuthenticatedUser user = UserManager.getCurrent();

        if (user.isOnTeam() && id == user.getTeamId()) {
            intent = new Intent(context, MyTeamActivity.class);
        } else {
            intent = new Intent(context, TeamActivity.class);
            intent.putExtra("team_id", id);
        }

        return intent;
    }
}
