/*
 * Holds the body sent when creating a message: the target conversation id, the text content and an
 * optional image, with every field marked by the Serialize annotation.
 */
package com.selvovia.kaa.data.conversations;

import android.support.annotation.Nullable;

import com.selvovia.kaa.data.annotations.Serialize;

public class MessagePayload {
  @Serialize private Long conversationId;
  @Serialize private String content;
  @Serialize private String image;

  public MessagePayload(@Nullable Long conversationId, String content, @Nullable String image) {
    this.conversationId = conversationId;
    this.content = content;
    this.image = image;
  }

  /**
   * Leaves all three fields null so an instance can be built without arguments.
   */
  public MessagePayload() {
    this.conversationId = null;
    this.content = null;
    this.image = null;
  }

  public Long getConversationId() {
    return conversationId;
  }
}
