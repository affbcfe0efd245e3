/*
 * Fetches, creates and updates wall posts through the REST client and passes each result to the
 * inherited store method before callers receive it. load turns a UI filter label into the server's
 * filter value and a page number into an offset. The label comparison uses static strings that the
 * constructor reads from string resources, so until a PostsManager has been built,
 * getFilterParameter returns only the empty all-posts value.
 */
package com.selvovia.kaa.data.posts;

import android.content.Context;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PostsManager extends DataManager<Post> {

  /**
   * Serves both as the request limit and as the offset multiplier, so changing it moves every page
   * boundary.
   */
  private int PAGE_SIZE = 20;

  private static String FILTER_ALL;
  private static String FILTER_MINE;

  private static String FILTER_FRIENDS;
  private static String FILTER_TEAM;
  private static String FILTER_FOLLOWING;
  private static String FILTER_TAGGED;


  public PostsManager(Context context) {
    super(Post.class);
    CACHE_KEY = "posts";
    // Five minutes, that is 300000 ms.
    CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    initFilterStrings(context);
  }

  private void initFilterStrings(Context context) {
    FILTER_ALL = context.getString(R.string.wall_filter_all);
    FILTER_MINE = context.getString(R.string.wall_filter_mine);
    FILTER_FRIENDS = context.getString(R.string.wall_filter_friends);
    FILTER_TEAM = context.getString(R.string.wall_filter_team);
    FILTER_FOLLOWING = context.getString(R.string.wall_filter_following);
    FILTER_TAGGED = context.getString(R.string.wall_filter_tagged);
  }

  public Observable<List<Post>> load(String wallableType, long wallableId, String filterKey, int pageNumber) {
    // Page numbers start at zero: page 2 asks for 20 posts starting at offset 40.
    return fromNetwork(wallableType, wallableId, getFilterParameter(filterKey), pageNumber * PAGE_SIZE);
  }

  private Observable<List<Post>> fromNetwork(String wallableType, long wallableId, String filter, int offset) {
    return RestClient.getInstance()
      .getFilteredPosts(wallableType, wallableId, filter, PAGE_SIZE, offset)
      .map(DataResponse::getData)
      .doOnNext(posts -> store(posts, null, false));
  }

  public Observable<Post> createWallPost(String wallableType, long wallableId, WallPostPayload postPayload) {
    return RestClient.getInstance()
      .createWallPost(wallableType, wallableId, postPayload)
      .map(DataResponse::getFirst)
      .doOnNext(post -> store(post, null));
  }

  public Observable<Post> createComment(String wallableType, long wallableId, Post post) {
    return RestClient.getInstance()
      .createPost(wallableType, wallableId, post)
      .map(DataResponse::getFirst)
      .doOnNext(newPost -> store(newPost, null));
  }

  public Observable<Post> updatePost(long id, Post post) {
    return RestClient.getInstance()
      .updatePost(id, post)
      .map(DataResponse::getFirst)
      .doOnNext(newPost -> store(newPost, null));
  }

  public static Post getById(long id) {
    // Reads only the local database and returns null when no row has this id.
    return SQLite.select().from(Post.class).where(Post_Table.id.eq(id)).querySingle();
  }

  public static String getFilterParameter(String filterKey) {
    // filterKey must not be null. A key that matches none of the labels yields the empty string,
    // as does any key read before the strings are set. FILTER_MINE sends the current user's id as
    // text.
    if (filterKey.equals(FILTER_MINE))
      return String.valueOf(UserManager.getCurrent().getId());
    else if (filterKey.equals(FILTER_FRIENDS))
      return "friends";
    else if (filterKey.equals(FILTER_TEAM))
      return "teammates";
    else if (filterKey.equals(FILTER_FOLLOWING))
      return "following";
    else if (filterKey.equals(FILTER_TAGGED))
      return "tagged";

    // FILTER_ALL
    return "";
  }

}
