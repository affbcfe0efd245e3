/*
 * Keeps one notification row: its text, link, key and creation time, three separate flags (read,
 * seen, hidden) and the related User, with Lombok getters and setters for each.
 */
package com.selvovia.kaa.data.notifications;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.users.User;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A notification shown in the notifications list.
 */
@Getter
@Setter
public class Notification extends BaseModel {
    private long id;
    private String key;
    private String link;
    private String message;
    private String title;
    private boolean read;
    private boolean seen;
    private boolean hidden;
    private Date createdAt;
    User user;
}
