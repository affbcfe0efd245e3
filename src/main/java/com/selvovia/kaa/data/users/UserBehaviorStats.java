package com.selvovia.kaa.data.users;

/**
 * Points a user earned with one behavior (JSON "name", "total_points").
 */
public class UserBehaviorStats {
    private String name;
    private int totalPoints;

    public String getName() {
        return name;
    }

    public int getTotalPoints() {
        return totalPoints;
    }
}
