/*
 * Offers static, stateless calls to the post endpoints, each of which unwraps its DataResponse;
 * unlike PostsManager, only deletePost touches local storage.
 */
package com.selvovia.kaa.data.posts;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import rx.Observable;

public class PostsService {

  public static Observable<List<Post>> getPosts(String wallableType, long wallableId) {
    return RestClient.getInstance()
      .getPosts(wallableType, wallableId)
      .map(DataResponse::getData);
  }

  /**
   * Emits only the response's count, not the posts themselves.
   */
  public static Observable<Integer> getRecentPostsCount(String wallableType, long wallableId) {
    return RestClient.getInstance()
      .getRecentPosts(wallableType, wallableId)
      .map(DataResponse::getCount);
  }

  public static Observable<Post> createPost(String wallableType, long wallableId, Post post) {
    return RestClient.getInstance()
      .createPost(wallableType, wallableId, post)
      .map(DataResponse::getFirst);
  }

  public static Observable<Post> deletePost(long postId) {
    return RestClient.getInstance()
      .deletePost(postId)
      .map(DataResponse::getFirst)
      .doOnNext(BaseModel::delete);
  }

}
