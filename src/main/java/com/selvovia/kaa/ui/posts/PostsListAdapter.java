/*
 * Shows a list of posts in a RecyclerView with one PostView per row. Boolean flags choose which
 * parts of each post are drawn. The current user id, the promotion start date and a date formatter
 * are captured once at construction and handed to every row. Taps on posts and on replies go into
 * two subjects that callers watch through getPostClicks and getReplyClicks. Report and delete
 * events from PostsChannel are applied to the list on the main thread, and
 * onDetachedFromRecyclerView drops those subscriptions along with the subscriptions of the row
 * views it can still find.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Adapter for view for posts list
 */

public class PostsListAdapter extends RecyclerView.Adapter<PostsListAdapter.PostViewHolder> {

    /**
     * Filled by listenForPostChanges and unsubscribed in onDetachedFromRecyclerView, so an adapter
     * that has been detached once stops reacting to report and delete events.
     */
    private CompositeSubscription subscriptions;

    private Context context;

    /**
     * The list passed in is kept by reference, not copied, and addPosts, addPost and the delete
     * handler change it in place, so the caller's list changes along with the adapter.
     */
    private List<Post> posts;

    private long currentUserId;

    /**
     * Read once in init, so a later change to the promotion is not seen by this adapter.
     */
    private LocalDate promotionStartDate;

    private DateTimeFormatter dateFormatter;

    /**
     * One subject of each kind is shared by all rows and handed to each PostView in
     * onBindViewHolder.
     */
    private PublishSubject<Post> postClicksSubject = PublishSubject.create();
    private PublishSubject<Post> replyClicksSubject = PublishSubject.create();

    /**
     * The setters below do not notify the view, so rows already on screen keep the old setting
     * until they are bound again.
     */
    private boolean showImage;
    private boolean showReply;
    private boolean showLike;
    private boolean showTags;
    private boolean showTime;
    private boolean showFollow;

    public PostsListAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    public PostsListAdapter(Context context, List<Post> entries) {
        init(context, entries);
    }

    private void init(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
        // The user and promotion are read here once, and every later row uses these captured
        // values.
        currentUserId = UserManager.getCurrent().getId();
        promotionStartDate = DateUtil.utilToLocal(PromotionManager.getCurrent().getStartsOn());
        dateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT);
        showImage = false;
        showReply = false;
        showLike = false;
        showTags = false;
        showTime = true;
        showFollow = true;

        // The composite must exist before listenForPostChanges, which adds to it.
        subscriptions = new CompositeSubscription();
        listenForPostChanges();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never work on
        // null.
        if (posts == null) {
            this.posts = new ArrayList<>();
        } else {
            this.posts = posts;
        }
        notifyDataSetChanged();
    }

    public void addPosts(List<Post> morePosts) {
        if (morePosts != null) {
            // With no list yet, the given list is adopted as is; otherwise its posts are appended,
            // and every row is rebound rather than only the new range.
            if (this.posts == null) {
                this.posts = morePosts;
            } else {
                this.posts.addAll(morePosts);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostView view = new PostView(context);
        // The view is given the user id before it is wrapped in a holder.
        view.init(currentUserId);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        Post post = posts.get(position);
        // Every part is set again on each bind with its flag, because holders are reused for
        // different positions.
        holder.postView.setPost(post, showFollow);

        // post's time and image
        holder.postView.showTime(post, showTime);
        holder.postView.showImage(post, showImage);

        // post's resource
        holder.postView.showResource(post, promotionStartDate, dateFormatter);
        holder.postView.showReply(post, showReply, replyClicksSubject);
        holder.postView.showLike(post, showLike);
        holder.postView.showTags(post, showTags);
        // Clickability depends on the reply flag as well as the post, and taps are sent to the
        // shared post-click subject.
        holder.postView.setClickable(post, showReply, postClicksSubject);
    }

    public Observable<Post> getPostClicks() {
        return postClicksSubject.asObservable();
    }

    public Observable<Post> getReplyClicks() {
        return replyClicksSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        PostView postView;

        PostViewHolder(View itemView) {
            super(itemView);
            postView = (PostView) itemView;
        }
    }

    private void listenForPostChanges() {
        // post reported
        subscriptions.add(PostsChannel.instance().getPostReports()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostReported, Throwable::printStackTrace));

        // post deleted
        subscriptions.add(PostsChannel.instance().getPostDeletes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, Throwable::printStackTrace));
    }

    private void onPostReported(Post post) {
        updatePost(post);
    }

    private void onPostDeleted(Post post) {
        // The index is found with Post.equals; a post not in this list gives -1 and the event is
        // ignored, and only the removed row is animated out.
        int index = posts.indexOf(post);
        if (index > -1) {
            posts.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addPost(Post post) {
        // New posts go on top: with three posts, the new one takes index 0 and the others move to
        // 1 through 3.
        posts.add(0, post);
        notifyDataSetChanged();
    }

    public void updatePost(Post post) {
        // The equal entry is swapped for the event's instance so that its newer data shows, and
        // only that row is rebound.
        int index = posts.indexOf(post);
        if (index > -1) {
            posts.set(index, post);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // make sure that viewholders unsubscribe
        for (int i=0; i<posts.size(); i++) {
            PostViewHolder holder = (PostViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.postView.unsubscribe();
            }
        }

        // After this the adapter no longer follows reports or deletes, even if it is attached
        // again.
        subscriptions.unsubscribe();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
