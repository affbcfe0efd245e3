/*
 * Shows one wall post with its comment thread for the current promotion, and lets the user add
 * comments to it. The parent post is looked up from the intent's POST_ID extra once the base class
 * reports its data as loaded, and its child posts fill the list. The input bar sends new comments
 * through PostsManager. Successful sends, and deletes or reports arriving on PostsChannel, either
 * redraw the parent or close the screen. Every Rx subscription goes into the base class's
 * subscriptions holder.
 */
package com.selvovia.kaa.ui.wall;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.posts.PostView;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WallCommentsActivity extends ToolbarActivity implements
        InputBarView.InputBarListener {

    @BindView(R.id.lyt_parent_post)
    PostView parentPostView;
    @BindView(R.id.list_comments)
    EmptyViewRecyclerView commentsList;
    @BindView(R.id.view_empty_list)
    View emptyView;
    @BindView(R.id.input_bar)
    InputBarView inputBar;
    /**
     * Holds the visible child posts. It is created in initList, so any method using it needs
     * onDataLoaded to have run.
     */
    private PostsListAdapter postsAdapter;
    private PostsManager postsManager;
    /**
     * Set in setupInput and used by onPostSend to hide the keyboard after a send.
     */
    private InputMethodManager imm;
    /**
     * Stays null when no post matches the id, which is why each method that uses it checks for
     * null first.
     */
    private Post parentPost;
    private LocalDate promotionStartDate;
    private DateTimeFormatter dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        postsManager = new PostsManager(this);
    }

    @Override
    protected void onDataLoaded() {
        // Order matters here. The start date and formatter must exist before initParentPost
        // renders the parent, initList must create the adapter before showPosts fills it, and
        // setupInput must set imm before any send can reach onPostSend.
        super.onDataLoaded();
        promotionStartDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        dateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT);

        initParentPost();
        initList();
        showPosts(getChildPosts());
        setupInput();

        listenForUpdates();
    }

    private void setupInput() {
        imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputBar.showPhotoUploadOption(false);
        inputBar.setListener(this);

        // When SHOW_KEYBOARD is true, focus and the keyboard are delayed by 500 ms.
        // Observable.timer emits off the main thread, so observeOn moves the view calls back onto
        // it.
        if (getIntent().getBooleanExtra("SHOW_KEYBOARD", false)) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        inputBar.giveFocus();
                        Utils.showKeyboard(WallCommentsActivity.this);
                    });
        }
    }

    private void initParentPost() {
        // The id is -1 when the extra is absent.
        long postId = getIntent().getLongExtra("POST_ID", -1);
        parentPost = PostsManager.getById(postId);
        parentPostView.init(currentUser.getId());
        showParentPost();
    }

    private void initList() {
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        postsAdapter = new PostsListAdapter(this);
        postsAdapter.setShowLike(true);
        commentsList.setEmptyView(emptyView);
        commentsList.setNestedScrollingEnabled(false);
        commentsList.setAdapter(postsAdapter);
    }

    private void showParentPost() {
        if (parentPost != null) {
            parentPost.invalidatePosts();
            parentPostView.setPost(parentPost, true);
            parentPostView.showTime(parentPost, true);
            parentPostView.showImage(parentPost, true);
            parentPostView.showResource(parentPost, promotionStartDate, dateFormatter);
            parentPostView.showLike(parentPost, true);
            parentPostView.showReply(parentPost, true, null);
            parentPostView.showTags(parentPost, true);
            parentPostView.setClickable(parentPost, false, null);
        }
    }

    /**
     * Returns null when there is no parent post, and showPosts passes that straight to the
     * adapter.
     */
    private List<Post> getChildPosts() {
        return parentPost != null ? parentPost.getPostsList() : null;
    }

    private void showPosts(List<Post> posts) {
        postsAdapter.setPosts(posts);
        postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostSend(String text) {
        // Without a parent post nothing is sent, and the typed text stays in the input bar.
        if (parentPost == null) {
            return;
        }
        // The new comment is tied to the parent by its id, and the keyboard is hidden before the
        // request starts.
        Post post = Post.newChildPost(text, parentPost.getId(), 1);
        imm.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
        // Loading is shown on subscribe and hidden after either success or error. Results are
        // handled on the main thread because both handlers touch views.
        subscriptions.add(postsManager
                .createComment("promotions", currentPromotion.getId(), post)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onPostSendSuccess, this::onPostSendFailed));
    }

    private void onPostSendSuccess(Post post) {
        inputBar.clear();
        // Appends the post returned by the server, not the local one, then redraws the whole list.
        postsAdapter.getPosts().add(post);
        postsAdapter.notifyDataSetChanged();

        showParentPost();
        // Tells other screens showing this parent post that its thread changed.
        PostsChannel.instance().publishPostUpdate(parentPost);
    }

    private void onPostSendFailed(Throwable e) {
        // The input bar is not cleared on failure, so the user can resend the same text.
        e.printStackTrace();
        Snackbar.make(inputBar, R.string.comments_send_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void listenForUpdates() {
        subscriptions.add(PostsChannel.instance().getPostDeletes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, Throwable::printStackTrace));
        subscriptions.add(PostsChannel.instance().getPostReports()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostReported, Throwable::printStackTrace));
    }

    /**
     * Deleting the parent closes the screen. Any other deleted post causes the parent to be
     * redrawn and an update to be published.
     */
    private void onPostDeleted(Post post) {
        if (post.equals(parentPost)) {
            finish();
        } else {
            showParentPost();
            PostsChannel.instance().publishPostUpdate(parentPost);
        }
    }

    private void onPostReported(Post post) {
        // Reports of posts other than the parent are ignored.
        if (post.equals(parentPost)) { //the parent post was reported
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall_comments;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_comments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list when the activity is destroyed.
        commentsList.setAdapter(null);
    }
}
