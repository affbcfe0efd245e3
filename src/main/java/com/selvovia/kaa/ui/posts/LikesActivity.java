/*
 * Screen listing the likes of one post. `launch` passes the post id as an intent extra. `onCreate`
 * sets up the list, reads the id and looks the post up through `PostsManager.getById` on the
 * calling thread. It hands that post's likes list to the adapter.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;

import java.util.List;

public class LikesActivity extends ToolbarActivity {

    public static final String EXTRA_POST_ID = "extra_post_id";

    @BindView(R.id.list_likes)
    RecyclerView listLikes;

    private LikesListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_likes;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_likes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList();
        final Intent intent = getIntent();
        // A missing extra yields -1.
        final long postId = intent.getLongExtra(EXTRA_POST_ID, -1);
        load(postId);
    }

    private void setupList() {
        listAdapter = new LikesListAdapter(this);
        listLikes.setLayoutManager(new LinearLayoutManager(this));
        listLikes.setAdapter(listAdapter);
    }

    private void load(long postId) {
        // If no post matches the id, nothing is shown and the list stays empty.
        final Post post = PostsManager.getById(postId);
        if (post != null)
            showLikes(post.getLikesList());
    }

    private void showLikes(List<UserLike> likes) {
        listAdapter.setLikes(likes);
    }

    /**
     * Use this rather than building the intent by hand, so the id lands under `EXTRA_POST_ID`, the
     * key `onCreate` reads.
     */
    public static void launch(Context context, long postId) {
        final Intent intent = new Intent(context, LikesActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }
}
