/*
 * Post view for a parent post. It fixes the image height at 140 dp and fills a horizontal,
 * read-only strip of tagged users with a header. `bindTagsViews` must run before `showTags`, which
 * uses the list and adapter created there. The strip is hidden whenever tags are not wanted or the
 * post has none.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.ui.users.UserTagsListAdapter;
import com.selvovia.kaa.util.Utils;

public class ParentPostView extends PostView {

    private static final int IMAGE_HEIGHT_DP = 140;

    private RecyclerView listTags;
    private UserTagsListAdapter tagsAdapter;

    public ParentPostView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ParentPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected boolean isParentPost() {
        return true;
    }

    @Override
    protected int getImageHeight() {
        // A 140 dp height is converted to pixels, and the cast drops any fraction.
        return (int) Utils.dpToPx(IMAGE_HEIGHT_DP);
    }

    @Override
    protected void bindTagsViews() {
        listTags = (RecyclerView) findViewById(R.id.list_tags);

        // Tags here are display-only with a header, unlike an editable tag list.
        tagsAdapter = new UserTagsListAdapter(context);
        tagsAdapter.setTagsEditable(false);
        tagsAdapter.setShowHeader(true);
        final LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the tags out in one scrolling row.
        tagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTags.setLayoutManager(tagsLayoutManager);
        listTags.setNestedScrollingEnabled(true);
        listTags.setAdapter(tagsAdapter);
    }

    @Override
    public void showTags(Post post, boolean show) {
        // The strip is shown only when `show` is true and the post has tagged users. Otherwise
        // `GONE` removes it from the layout instead of leaving a gap.
        if (show && !post.getTaggedUsersList().isEmpty()) {
            listTags.setVisibility(View.VISIBLE);
            tagsAdapter.setUsers(post.getTaggedUsersList());
        } else
            listTags.setVisibility(View.GONE);
    }

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.lyt_parent_post_view;
    }
}
