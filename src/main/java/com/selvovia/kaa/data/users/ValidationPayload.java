package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of the forgot-password call.
 */
public class ValidationPayload {
    @Serialize private String email;

    public ValidationPayload(String email) {
        this.email = email;
    }
}
