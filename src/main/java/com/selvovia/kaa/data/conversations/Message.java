package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.images.Image;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A message of a conversation; action "message" for a written one. addMember attaches the sender's
 * conversation member.
 */
@Getter
@Setter
public class Message extends BaseModel {
    private long id;
    private long conversationId;
    private String content;
    private Date createdAt;
    private String createdAtFormatted;
    private String action;
    private long userId;
    private String userName;
    private String userImage;
    private Image image;
    private transient ConversationMember member;

    public void addMember() {
        member = ConversationsManager.getMemberByUserId(conversationId, userId);
    }
}
