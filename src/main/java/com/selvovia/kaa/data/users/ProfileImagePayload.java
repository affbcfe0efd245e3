package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body that sets a profile's image to an uploaded file's url.
 */
public class ProfileImagePayload {
    @Serialize private long id;
    @Serialize private long userId;
    @Serialize private String image;

    public ProfileImagePayload(long profileId, long userId, String imageUrl) {
        this.id = profileId;
        this.userId = userId;
        this.image = imageUrl;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }
}
