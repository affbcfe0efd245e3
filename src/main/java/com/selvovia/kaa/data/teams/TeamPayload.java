/*
 * Holds the name, motto and image sent for a team, each field marked @Serialize; name must be
 * non-null, while motto and image may be null.
 */
package com.selvovia.kaa.data.teams;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvovia.kaa.data.annotations.Serialize;

public class TeamPayload {

    @Serialize
    private String name;

    @Serialize
    private String motto;

    @Serialize
    private String image;

    public TeamPayload(@NonNull String name, @Nullable String motto, @Nullable String image) {

        this.name = name;
        this.motto = motto;
        this.image = image;
    }
}
