package com.selvovia.kaa.data.users;

/**
 * How many times a user reached one of the promotion's levels (JSON "code", "count"); the code
 * matches PromotionLevel's.
 */
public class UserLevel {
    private String code;
    private int count;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
