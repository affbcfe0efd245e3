/*
 * Holds a user's account data as a DBFlow model and answers the Profileable queries on it. Its
 * friendship is looked up in the Friendship table by this user's id, and its levels are decoded
 * from stored JSON; it also carries the profile and location. matchesQuery filters users by text,
 * and equality and hashing depend only on id.
 */
package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.Friendship_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * User model
 */
public class User extends BaseModel implements Profileable {
    private long id;
    @Serialize
    private String email;
    private String teamName;
    private Long teamId;
    private Integer totalPoints;
    private SerializedData levels;
    private boolean isWallExpert;
    @Serialize
    public Profile profile;
    private UserLocation location;

    @Override
    public Friendship getFriendship() {
        // Returns the first Friendship whose friendee_id is this user's id, or null when none is
        // stored.
        return SQLite.select().from(Friendship.class).where(Friendship_Table.friendee_id.eq(this.id)).querySingle();
    }

    public boolean isOnTeam() {
        // A null or non-positive teamId means no team; for example, teamId 0 gives false and 7
        // gives true.
        return teamId != null && teamId > 0;
    }

    public boolean matchesQuery(CharSequence query) {
        // Case-insensitive substring match on the profile's full name, then on email when set; an
        // empty query matches every user, since every string contains the empty string.
        final String queryString = query.toString().toLowerCase();
        return profile.getFullName().toLowerCase().contains(queryString) ||
            (email != null && email.toLowerCase().contains(queryString));
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Override
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public SerializedData getLevels() {
        return levels;
    }

    public void setLevels(SerializedData levels) {
        this.levels = levels;
    }

    public Boolean isWallExpert() {
        return isWallExpert;
    }

    public void setWallExpert(Boolean isWallExpert) {
        this.isWallExpert = isWallExpert;
    }

    @Override
    public UserLocation getLocation() {
        return location;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public List<UserLevel> getLevelsList() {
        // Without stored levels, an empty list is returned instead of null.
        if (levels == null) {
            return new ArrayList<>();
        }
        JsonParser parser = new JsonParser();
        // The stored data must be a JSON array; anything else makes getAsJsonArray throw.
        JsonArray array = parser.parse(levels.getData()).getAsJsonArray();

        Type listType = new TypeToken<ArrayList<UserLevel>>() {
        }.getType();
        // Underscore naming means a camel-case field such as fooBar in UserLevel is filled from
        // the JSON key foo_bar.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(array, listType);
    }

    @Override
    public boolean equals(Object object) {
        // Two users are equal when their ids match, whatever their other fields hold.
        return object instanceof User && ((User) object).id == this.id;
    }

    @Override
    public int hashCode() {
        // Casts id to int, keeping its low 32 bits, so equal ids always give equal hashes.
        return (int) id;
    }
}
