/*
 * Custom RelativeLayout tile that inflates its own layout and shows how many recent posts a
 * promotion has. loadPosts starts an Rx query whose count reaches onLoaded on the main thread, and
 * a failed query is shown as zero posts. The subscription is kept so unsubscribe can cancel a
 * pending query.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.PostsService;
import com.selvovia.kaa.util.HtmlCompatUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WallTile extends RelativeLayout {
    private Context context;
    @BindView(R.id.txt_wall_message) TextView txtMessage;

    private Subscription subscription;

    public WallTile(Context context) {
        super(context);
        init(context);
    }

    public WallTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflation must come before binding, or ButterKnife could not find the message view.
        inflate(context, R.layout.lyt_wall_tile, this);
        ButterKnife.bind(this);
    }

    public void loadPosts(long promotionId) {
        subscription = PostsService.getRecentPostsCount("promotions", promotionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLoaded, throwable -> {
                throwable.printStackTrace();
                this.onLoaded(0);
            });
    }

    public void onLoaded(Integer posts) {
        if (posts == null || posts < 1) {
            txtMessage.setText(R.string.wall_tile_no_posts);
        } else {
            // Counts of ten or more pass "+" as the second format argument, while the count picks
            // the plural form; for example, 12 gives quantity 12 with "+".
            String plus = posts >= 10 ? "+" : "";
            txtMessage.setText(HtmlCompatUtil.fromHtml(getResources().getQuantityString(R.plurals.wall_tile_posts, posts, posts, plus)));
        }
    }

    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
