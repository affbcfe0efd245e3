/*
 * Carries the login email and password, both set once in the constructor, marked @Serialize and
 * read back through getters, with no setters.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of the login.
 */
public class Credentials {
    @Serialize private String email;
    @Serialize private String password;

    public Credentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
