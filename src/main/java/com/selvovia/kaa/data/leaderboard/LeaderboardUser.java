/*
 * Leaderboard row for a single user, scored by total points, named from its nested profile, and
 * opening that user's screen.
 */
package com.selvovia.kaa.data.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.Utils;

public class LeaderboardUser implements Leaderboardable {
    private long id;
    private int rank;
    private int totalPoints;
    private Profile profile;
    private Location location;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getScoreString() {
        return String.valueOf(totalPoints);
    }

    @Override
    public String getName() {
        return profile.getFullName();
    }

    @Override
    public boolean isAssociatedWithUser(AuthenticatedUser user) {
        // Matches on user id alone.
        return id == user.getId();
    }

    @Override
    public boolean matchesQuery(CharSequence query) {
        // Searches the full name without regard to case, so the query ann matches Joanna Smith.
        return getName().toLowerCase().contains(query.toString().toLowerCase());
    }

    @Override
    public Intent getIntent(Context context) {
        // Passes id, full name and the photo URL expanded by Utils.fullPath as the extras USER_ID,
        // USER_NAME and USER_PHOTO. Both profile and its image must be present.
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("USER_ID", id);
        intent.putExtra("USER_NAME", profile.getFullName());
        intent.putExtra("USER_PHOTO", profile.image.fullUrl());

        return intent;
    }

    public class Profile {
        private String firstName;
        private String lastName;
        private Image image;

        public String getFullName() {
            // Joins the names with one space; a null part appears as the text null.
            return firstName + " " + lastName;
        }

        public class Image {
            private String url;

            public String fullUrl() {
                return Utils.fullPath(url);
            }
        }
    }

    public class Location {
        private long id;
        private String name;
    }
}
