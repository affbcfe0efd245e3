/*
 * Shows the comment posts attached to one resource and lets the user add a new one through an
 * input bar. onCreate binds the views, reads the resource type and id from the intent, sets up the
 * list and starts the first load. Loading and sending each subscribe to a PostsService call
 * delivered on the main thread, with the loading indicator shown on subscribe and hidden on
 * termination. Both subscriptions go into the inherited subscriptions collection. A successfully
 * created post is inserted at the top of the adapter's list.
 */
package com.selvovia.kaa.ui.resources;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsService;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ResourceCommentsActivity extends ToolbarActivity implements InputBarView.InputBarListener {

    @BindView(R.id.list_comments) EmptyViewRecyclerView commentsList;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.input_bar) InputBarView inputBar;

    private PostsListAdapter postsAdapter;
    private InputMethodManager imm;
    private long resourceId;
    private String resourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        resourceType = getIntent().getStringExtra("MODEL_TYPE");
        // When the extra is missing, -2L is used and passed unchanged to both PostsService calls.
        resourceId = getIntent().getLongExtra("RESOURCE_ID", -2L);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        inputBar.showPhotoUploadOption(false);
        inputBar.setListener(this);
        // The adapter is created here, before any load starts, because onPostsLoaded and
        // onPostSendSuccess both use postsAdapter.
        initList();
        loadPosts();
    }

    private void initList() {
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        postsAdapter = new PostsListAdapter(this);
        postsAdapter.setShowTime(false);
        postsAdapter.setShowLike(true);
        postsAdapter.setShowFollow(false);
        commentsList.setAdapter(postsAdapter);
    }

    private void loadPosts() {
        subscriptions.add(PostsService.getPosts(resourceType, resourceId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(
                        this::onPostsLoaded,
                        this::onPostsLoadFailed
                ));
    }

    private void onPostsLoaded(List<Post> posts) {
        // The empty view is registered only after a successful load, so it is never attached while
        // the first request runs or after that request fails.
        commentsList.setEmptyView(emptyView);
        showPosts(posts);
    }

    /**
     * On failure the stack trace is logged and a short snackbar is shown; the adapter keeps
     * whatever it held before.
     */
    private void onPostsLoadFailed(Throwable e) {
        e.printStackTrace();
        Snackbar.make(getWindow().getDecorView().getRootView(),
                R.string.comments_load_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void showPosts(List<Post> posts) {
        postsAdapter.setPosts(posts);
        postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostSend(String text) {
        Post post = Post.newParentPost(text);
        // The keyboard is hidden before the request starts, whether or not the send succeeds.
        imm.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);

        subscriptions.add(PostsService.createPost(resourceType, resourceId, post)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(
                        this::onPostSendSuccess,
                        this::onPostSendFailed
                ));
    }

    private void onPostSendSuccess(Post post) {
        // The input is cleared only on success, so after a failed send the text stays in the bar
        // and can be sent again.
        inputBar.clear();
        // The post is inserted directly into the list returned by getPosts at index 0, the top of
        // the list, and the whole adapter is then refreshed.
        postsAdapter.getPosts().add(0, post);
        postsAdapter.notifyDataSetChanged();
    }

    private void onPostSendFailed(Throwable e) {
        Snackbar.make(inputBar, R.string.comments_send_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_comments;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_comments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The input bar's own subscriptions are released, and the adapter is detached from the
        // list.
        inputBar.unsubscribe();
        commentsList.setAdapter(null);
    }
}
