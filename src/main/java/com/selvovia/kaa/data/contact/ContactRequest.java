/*
 * Collects the contact form into a request body for sendContactRequest: the user id is fixed at
 * construction and every other field is filled by its setter. Every field is marked @Serialize, so
 * the app's Gson writes them all.
 */
package com.selvovia.kaa.data.contact;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of the contact form; promotion is the promotion's subdomain.
 */
public class ContactRequest {
    @Serialize private long userId;
    @Serialize private String firstName;
    @Serialize private String lastName;
    @Serialize private String email;
    @Serialize private String organization;
    @Serialize private String phone;
    @Serialize private String comments;
    @Serialize private String promotion;

    /**
     * There are no getters; the object is only built and sent.
     */
    public ContactRequest(long userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}
