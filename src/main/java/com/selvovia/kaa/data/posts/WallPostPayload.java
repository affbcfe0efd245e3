/*
 * Holds the fields of a new wall post that the @Serialize annotation marks for the request body;
 * each constructor fills only its own subset and leaves the other fields null.
 */
package com.selvovia.kaa.data.posts;

import android.support.annotation.Nullable;

import com.selvovia.kaa.data.annotations.Serialize;

import java.util.Collection;

public class WallPostPayload {

  @Serialize
  private String content;

  @Serialize
  private String photo = null;

  @Serialize
  private Collection taggedUsers = null;

  @Serialize
  private Long userId = null;

  @Serialize
  private Long wallableId = null;

  @Serialize
  private String wallableType = null;

  @Serialize
  private Long postableId = null;

  @Serialize
  private String postableType = null;

  public WallPostPayload(String text, String postableType, Long postableId) {
    this.content = text;
    this.postableType = postableType;
    this.postableId = postableId;
  }

  /**
   * A literal null as the third argument matches both constructors and won't compile without a
   * cast.
   */
  public WallPostPayload(String text, @Nullable String photo, @Nullable Collection taggedUsers) {
    this.content = text;
    this.photo = photo;
    this.taggedUsers = taggedUsers;
  }

}
