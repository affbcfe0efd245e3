/*
 * Collects the name, e-mail and message of the feedback form through setters; all three fields are
 * marked @Serialize, and there are no getters.
 */
package com.selvovia.kaa.data.feedback;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of the feedback form.
 */
public class Feedback {
    @Serialize private String name;
    @Serialize private String email;
    @Serialize private String feedback;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
