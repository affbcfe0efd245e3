/*
 * Holds the user's unread message count as a single DBFlow row with an int id and Lombok
 * accessors.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's unread messages count.
 */
@Getter
@Setter
public class ConversationSummary extends BaseModel {
    private int id;
    private int unreadMessages;
}
