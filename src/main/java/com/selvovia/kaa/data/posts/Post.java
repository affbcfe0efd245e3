/*
 * Models one post and its nested replies, stored locally and also shaped into the small objects
 * sent when creating or reporting a post. The static factories fill only the fields marked
 * @Serialize and leave the rest at their defaults. Likes and child posts are loaded lazily from
 * the database by id and cached in package-visible fields, which the adapter reads and clears
 * directly. Tagged users arrive as a JSON string inside a SerializedData row and are parsed once
 * on first request.
 */
package com.selvovia.kaa.data.posts;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.likes.UserLike_Table;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Post extends BaseModel {
    public static final String MODEL_TYPE = "posts";
    /**
     * hasImage treats a photo whose URL equals this path as having no image.
     */
    public static final String DEFAULT_PHOTO_URL = "/images/posts/default.png";

    private long id;

    @Serialize private Integer depth;
    @Serialize private Long parentPostId;
    @Serialize private String content;

    private Date createdAt;
    private long wallableId;
    private String wallableType;
    private Long postableId;
    private String postableType;
    @Serialize private boolean isFlagged;
    @Serialize private Long flaggedBy;
    private SerializedData taggedUsers;
    private Image photo;

    private User user;
    /**
     * Package-private so the adapter in this package can reset them to null after deleting the
     * related rows.
     */
    List<UserLike> likes;
    List<Post> posts;
    /**
     * Cache for the parsed tagged users. transient keeps it out of Gson and Java serialization, so
     * only the raw taggedUsers data travels.
     */
    transient List<User> taggedUsersList;

    /**
     * Builds a top-level post: a null parent id and a null depth are what mark it as a root rather
     * than a reply.
     */
    public static Post newParentPost(String content) {
        Post post = new Post();

        post.setContent(content);
        post.setParentPostId(null);
        post.setDepth(null);
        post.setFlagged(false);
        post.setFlaggedBy(null);

        return post;
    }

    public boolean postedByUser(long userId) {
        // Needs user to be set. Otherwise getUser() returns null and this call fails.
        return getUser().getId() == userId;
    }

    public boolean likedByUser(long userId) {
        // Goes through getLikesList, so it may run a database query when no likes are cached.
        for (UserLike like : getLikesList()) {
            if (like.getUserId() == userId) return true;
        }

        return false;
    }

    public boolean reportedByUser(long userId) {
        return flaggedBy == userId;
    }

    public boolean hasImage() {
        // Every check must pass. For example, a photo with URL "" or "/images/posts/default.png"
        // reports false.
        return photo != null
                && photo.getUrl() != null
                && !photo.getUrl().isEmpty()
                && !photo.getUrl().equals(DEFAULT_PHOTO_URL);
    }

    public boolean hasResource() {
        // A resource counts only when both the type and the id are present. A type with a null id
        // gives false.
        return postableType != null && postableId != null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getDepth() {
        return depth;
    }

    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public Long getParentPostId() {
        return parentPostId;
    }

    public void setParentPostId(Long parentPostId) {
        this.parentPostId = parentPostId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public long getWallableId() {
        return wallableId;
    }

    public void setWallableId(long wallableId) {
        this.wallableId = wallableId;
    }

    public String getWallableType() {
        return wallableType;
    }

    public void setWallableType(String wallableType) {
        this.wallableType = wallableType;
    }

    public Long getPostableId() {
        return postableId;
    }

    public void setPostableId(Long postableId) {
        this.postableId = postableId;
    }

    public String getPostableType() {
        return postableType;
    }

    public void setPostableType(String postableType) {
        this.postableType = postableType;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }

    public Long getFlaggedBy() {
        return flaggedBy;
    }

    public void setFlaggedBy(Long flaggedBy) {
        this.flaggedBy = flaggedBy;
    }

    public SerializedData getTaggedUsers() {
        return taggedUsers;
    }

    public void setTaggedUsers(SerializedData taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<UserLike> getLikes() {
        return likes;
    }

    public void setLikes(List<UserLike> likes) {
        this.likes = likes;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<User> getTaggedUsersList() {
        // Parsed only once. Calling setTaggedUsers later does not refresh this cached list until
        // taggedUsersList is cleared. taggedUsers must be non-null on the first call.
        if (taggedUsersList == null) {
            JsonParser parser = new JsonParser();
            JsonArray usersArray = parser.parse(taggedUsers.getData()).getAsJsonArray();

            Type usersListType = new TypeToken<ArrayList<User>>(){}.getType();
            // Maps snake_case JSON keys to camelCase fields, so "first_name" fills firstName.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            taggedUsersList = gson.fromJson(usersArray, usersListType);
        }

        return taggedUsersList;
    }

    // Relationships

    public List<UserLike> getLikesList() {
        // An empty list is treated the same as not loaded. A post with no likes therefore re-runs
        // this query on every call.
        if (likes == null || likes.isEmpty()) {
            likes = SQLite.select().from(UserLike.class).where(UserLike_Table.likeableId.eq(id)).queryList();
        }

        return likes;
    }

    public List<Post> getPostsList() {
        if (posts == null || posts.isEmpty()) {
            // Replies are those whose parentPostId equals this id, ordered by createdAt ascending,
            // so the oldest comes first.
            posts = SQLite.select().from(Post.class).where(Post_Table.parentPostId.eq(id)).orderBy(Post_Table.createdAt, true).queryList(); // ASC
        }

        return posts;
    }

    /**
     * Clearing the cache makes the next getLikesList read fresh rows. Call this after a like is
     * added or removed elsewhere.
     */
    public void invalidateLikes() {
        likes = null;
    }

    public void invalidatePosts() {
        posts = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Post) {
            Post post = (Post) obj;
            return post.id == id;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal ids give equal hashes. Ids above the int range are
        // cut down to their low 32 bits.
        return (int) id;
    }

    // Payloads

    public static Post newChildPost(String content, long parentPostId, int depth) {
        // Builds a reply under parentPostId. The caller supplies depth as the nesting level.
        Post post = new Post();

        post.setContent(content);
        post.setParentPostId(parentPostId);
        post.setDepth(depth);
        post.setFlagged(false);
        post.setFlaggedBy(null);

        return post;
    }

    public static Post reportPostPayload(boolean isFlagged) {
        // Builds a flag-only payload with content, parent and depth left null. When flagging,
        // flaggedBy takes the current user's id, so UserManager.getCurrent() must not be null.
        // When unflagging, flaggedBy is null.
        Post post = new Post();

        post.setContent(null);
        post.setParentPostId(null);
        post.setDepth(null);
        post.setFlagged(isFlagged);
        post.setFlaggedBy(isFlagged ? UserManager.getCurrent().getId() : null);

        return post;
    }
}
