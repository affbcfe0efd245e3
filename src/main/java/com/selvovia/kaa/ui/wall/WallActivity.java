/*
 * Shows the current promotion's wall as a paged, pull-to-refresh list of posts that can be
 * filtered through a selector opened from the toolbar title. After onDataLoaded, it builds the
 * list and adapter, subscribes to clicks and PostsChannel updates, loads friendships to decide
 * whether a friends filter is offered, and fetches page 0. resetPosts reloads from page 0 on the
 * first load, on a swipe refresh or on a filter change, and replaces the list only when the new
 * page arrives. WallScrollListener asks for later pages, which are appended. filterKey is the
 * shared state: it starts as the "all" filter text and is sent with every page request.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PagingRecyclerViewScrollListener;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WallActivity extends DrawerActivity {

    /**
     * Text of the "all" filter, used as the starting filterKey.
     */
    @BindString(R.string.wall_filter_all) String FILTER_ALL;
    @BindDimen(R.dimen.toolbar_height) int toolbarHeight;
    @BindArray(R.array.progress_circle_colors) int[] refreshColors;

    @BindView(R.id.list_posts) EmptyViewRecyclerView postsList;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.lyt_refresh_wall) SwipeRefreshLayout lytRefresh;

    private ArrayList<String> filterSelectorItems;
    private SelectorFragment filterSelectorFragment;

    /**
     * The selected filter item's text, sent as it stands with every posts request; changing it
     * through the selector triggers a reload.
     */
    private String filterKey;

    private LinearLayoutManager postsLayoutManager;
    private PostsListAdapter postsAdapter;
    private WallScrollListener scrollListener;

    private PostsManager postsManager;
    private FriendshipsManager friendshipsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first: filterKey reads FILTER_ALL, and setupRefreshLayout uses
        // lytRefresh, refreshColors and toolbarHeight, all of which binding sets.
        ButterKnife.bind(this);
        friendshipsManager = new FriendshipsManager();
        postsManager = new PostsManager(this);
        filterKey = FILTER_ALL;
        setupRefreshLayout();
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // initList must come before the rest: the click subscriptions need postsAdapter, and the
        // result handler in resetPosts calls clearPostList, which uses scrollListener.
        initList();
        listenForListClicks();
        listenForUpdates();
        loadFriendships();
        resetPosts();
    }

    /**
     * +----------------------------------------------------------------------+
     * | Refresh layout
     * +----------------------------------------------------------------------+
     */

    private void setupRefreshLayout() {
        lytRefresh.setColorSchemeColors(refreshColors);
        // The spinner starts one toolbar height above the top, out of sight, and comes to rest one
        // toolbar height below it, so it appears below the toolbar.
        lytRefresh.setProgressViewOffset(false, -toolbarHeight, toolbarHeight);
        subscriptions.add(
                RxSwipeRefreshLayout.refreshes(lytRefresh)
                        .subscribe(v -> onSwipeRefresh()));
    }

    /**
     * +----------------------------------------------------------------------+
     * | Posts list
     * +----------------------------------------------------------------------+
     */

    private void initList() {
        postsLayoutManager = new LinearLayoutManager(this);
        postsList.setLayoutManager(postsLayoutManager);

        postsAdapter = new PostsListAdapter(this);
        postsAdapter.setShowImage(true);
        postsAdapter.setShowReply(true);
        postsAdapter.setShowLike(true);
        postsAdapter.setShowTags(true);
        postsList.setAdapter(postsAdapter);

        scrollListener = new WallScrollListener(postsLayoutManager);
        // The listener tracks scrolling and asks for the next page through onLoadMore.
        postsList.setOnScrollListener(scrollListener);

    }

    private void listenForListClicks() {
        subscriptions.add(
                postsAdapter.getPostClicks().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPostClicked));
        subscriptions.add(
                postsAdapter.getReplyClicks().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onReplyClicked));
    }

    /**
     * +----------------------------------------------------------------------+
     * | Friendships
     * +----------------------------------------------------------------------+
     */

    private void loadFriendships() {
        subscriptions.add(
                friendshipsManager.loadWithStatus("A")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                friendships -> initFilterSelector(!friendships.isEmpty()),
                                Throwable::printStackTrace));
    }

    /**
     * +----------------------------------------------------------------------+
     * | Filter selector
     * +----------------------------------------------------------------------+
     */

    private void initFilterSelector(boolean showFriends) {
        // The array is copied into an ArrayList because the fixed-size list from Arrays.asList
        // would throw on remove.
        filterSelectorItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.wall_selector_items)));

        if (!showFriends) {
            // Removes the first item equal to the friends filter text; if no item matches, the
            // list is unchanged.
            filterSelectorItems.remove(getString(R.string.wall_filter_friends));
        }

        filterSelectorFragment = initSelectorFragment(filterSelectorItems);
        // The title was disabled in initToolbar. Enabling it only now keeps showFilterMenu from
        // running before filterSelectorFragment exists.
        getTitleTextView().setEnabled(true);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Posts
     * +----------------------------------------------------------------------+
     */


    private Observable<List<Post>> getPostsObservable(int pageNumber) {
        // "promotions" and the current promotion's ID pick the wall, and filterKey and the page
        // number pick the slice. Results arrive on the main thread so the callers can touch views.
        return postsManager.load("promotions", currentPromotion.getId(), filterKey, pageNumber)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void clearPostList() {
        // The scroll listener is reset before the old posts are dropped, so its page tracking
        // starts over for the new list.
        scrollListener.reset();
        postsAdapter.setPosts(null);
    }

    private void resetPosts() {
        subscriptions.add(
                getPostsObservable(0)
                        .doOnSubscribe(() -> postsManager.clearAll())
                        .doOnSubscribe(() -> showLoading(true))
                        .doAfterTerminate(() -> hideLoading(true))
                        .subscribe(posts -> {
                            // The old posts are cleared only once page 0 arrives, so after a
                            // failed reload the previous list stays visible.
                            clearPostList();
                            onPostsLoaded(posts);
                        }, this::onPostsLoadFailed));
    }

    private void loadMorePosts(int pageNumber) {
        subscriptions.add(
                getPostsObservable(pageNumber)
                        .subscribe(
                                this::onPostsLoaded,
                                this::onPostsLoadFailed));
    }

    private void onPostsLoaded(List<Post> posts) {
        // The empty view is attached only after a page has loaded, so it is not registered while
        // the first request is still pending.
        postsList.setEmptyView(emptyView);
        showPosts(posts);
    }

    private void onPostsLoadFailed(Throwable e) {
        e.printStackTrace();
        // The Snackbar is anchored on the window's root view because this handler serves both full
        // reloads and later pages.
        Snackbar.make(getWindow().getDecorView().getRootView(), R.string.posts_load_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void showPosts(List<Post> posts) {
        postsAdapter.addPosts(posts);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Watch for posts updates
     * +----------------------------------------------------------------------+
     */

    private void listenForUpdates() {
        subscriptions.add(PostsChannel.instance().getPostUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostUpdated, Throwable::printStackTrace));
        subscriptions.add(PostsChannel.instance().getPostAdditions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostAdded, Throwable::printStackTrace));
    }

    private void onPostUpdated(Post post) {
        postsAdapter.updatePost(post);
    }

    private void onPostAdded(Post post) {
        postsAdapter.addPost(post);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Click events
     * +----------------------------------------------------------------------+
     */

    private void onPostClicked(Post post) {
        // Tapping a post opens its comments without the keyboard; the reply button opens them with
        // the keyboard requested.
        goToComments(post, false);
    }

    private void onReplyClicked(Post post) {
        goToComments(post, true);
    }

    private void onNewPostButtonClicked() {
        Intent intent = new Intent(this, ComposeWallPostActivity.class);
        startActivity(intent);
    }

    private void onNextPage(int pageNumber) {
        loadMorePosts(pageNumber);
    }

    private void goToComments(Post post, boolean showKeyboard) {
        Intent intent = new Intent(this, WallCommentsActivity.class);
        // The post ID and the keyboard flag are passed to WallCommentsActivity under these two
        // keys.
        intent.putExtra("POST_ID", post.getId());
        intent.putExtra("SHOW_KEYBOARD", showKeyboard);
        startActivity(intent);
    }

    /**
     * Takes a View only so it fits as the title's click listener; the view itself is not used.
     */
    private void showFilterMenu(View view) {
        showSelectorFragment(filterSelectorFragment);
    }

    private void onSwipeRefresh() {
        resetPosts();
    }

    /**
     * +----------------------------------------------------------------------+
     * | Loading
     * +----------------------------------------------------------------------+
     */

    private void showLoading(boolean animate) {
        showLoading();
        if (animate) {
            // Fades the list out over 250 ms while a full reload runs; hideLoading(true) fades it
            // back in over the same time.
            ViewUtils.fadeViewsOut(postsList, 250L);
        }
    }

    private void hideLoading(boolean animate) {
        hideLoading();
        if (animate) {
            ViewUtils.fadeViewsIn(postsList, 250L);
        }
    }

    @Override
    public void hideLoading() {
        // Stopping the refresh spinner here covers every hideLoading call, including the one after
        // a pull-to-refresh reload.
        super.hideLoading();
        lytRefresh.setRefreshing(false);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Callbacks
     * +----------------------------------------------------------------------+
     */

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        if (fragment == filterSelectorFragment) {
            // Only a choice in the filter selector changes filterKey and reloads from page 0;
            // whichever fragment was used is hidden afterwards.
            filterKey = item.toString();
            resetPosts();
        }
        hideSelectorFragment(fragment);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Activity required
     * +----------------------------------------------------------------------+
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_post);
        // Styles the action button that addActionButton set up; a tap on it opens
        // ComposeWallPostActivity.
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(view -> onNewPostButtonClicked());
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_dark);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 20 × 20 dp
        // first.
        icon.setBounds(0, 0, (int) Utils.dpToPx(20.0F),
                              (int) Utils.dpToPx(20.0F));
        getTitleTextView().setCompoundDrawables(null, null, icon, null);
        getTitleTextView().setCompoundDrawablePadding((int) Utils.dpToPx(4.0F));
        getTitleTextView().setOnClickListener(this::showFilterMenu);
        // The title starts disabled until initFilterSelector has built the selector.
        getTitleTextView().setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_wall;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_wall;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the posts adapter from the list after the base class has finished its own
        // teardown.
        postsList.setAdapter(null);
    }

    private class WallScrollListener extends PagingRecyclerViewScrollListener {

        public WallScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int currentPage) {
            // Forwards the page number chosen by the paging listener to loadMorePosts.
            WallActivity.this.onNextPage(currentPage);
        }

    }

}
