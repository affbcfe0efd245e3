/*
 * Holds a user's profile row with Lombok accessors. Name, goals, logging type and address are
 * marked @Serialize, while id, userId, goalMinutes, goalSteps, backlogDate and image are not.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.images.Image;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A user's profile: name, goals, address and photo.
 */
@Getter
@Setter
public class Profile extends BaseModel {
    private long id;
    private long userId;
    @Serialize
    private String firstName;
    @Serialize
    private String lastName;
    @Serialize
    private String goal;
    @Serialize
    private int activityPerDay;
    @Serialize
    private int activityPerWeek;
    @Serialize
    private int behaviorPerDay;
    @Serialize
    private int behaviorPerWeek;
    private int goalMinutes;
    private int goalSteps;
    @Serialize
    private String defaultLoggingType;
    @Serialize
    private String line1;
    @Serialize
    private String line2;
    @Serialize
    private String city;
    @Serialize
    private String stateProvince;
    @Serialize
    private String postalCode;
    private Date backlogDate;
    private Image image;

    public static final String DEFAULT_PHOTO_URL = "/images/users/default.png";

    /**
     * Joins with one space and no null check; a null part is concatenated as the text "null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * False while the profile shows the default photo.
     */
    public boolean hasUploadedPhoto() {
        // Tests only the URL suffix, so both "/images/users/default.png" and a full URL ending in
        // it count as the default; a missing image or URL also gives false.
        return image != null && image.getUrl() != null && !image.getUrl().endsWith(DEFAULT_PHOTO_URL);
    }
}
