package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A member of a conversation.
 */
@Getter
@Setter
public class ConversationMember extends BaseModel {
    private long id;
    private long conversationId;
    private long userId;
    private String fullName;
    private String image;
    private Date joined;
    private Date mutedAt;

    /**
     * An unsaved member for a user without a stored row.
     */
    public static ConversationMember stubMember(long conversationId, long userId) {
        ConversationMember member = new ConversationMember();
        member.conversationId = conversationId;
        member.userId = userId;
        return member;
    }
}
