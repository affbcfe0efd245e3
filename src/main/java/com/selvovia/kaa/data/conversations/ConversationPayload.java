package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.annotations.Serialize;

import java.util.Set;

/**
 * Request body that starts a conversation with the given users and its first message.
 */
public class ConversationPayload {
    @Serialize private Set<Long> recipientIds;
    @Serialize private MessagePayload message;

    public ConversationPayload(Set<Long> recipientIds, MessagePayload message) {
        this.recipientIds = recipientIds;
        this.message = message;
    }
}
