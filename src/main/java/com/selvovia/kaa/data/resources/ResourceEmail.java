package com.selvovia.kaa.data.resources;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body that shares a resource by e-mail. resourceType is the model's SHARE_MODEL name
 * ("Recipe", "Tip", "CustomContent").
 */
public class ResourceEmail {
    @Serialize private String message;
    @Serialize private String email;
    @Serialize private String resourceType;
    @Serialize private long resourceId;

    public ResourceEmail(String message, String email, String resourceType, long resourceId) {
        this.message = message;
        this.email = email;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }
}
