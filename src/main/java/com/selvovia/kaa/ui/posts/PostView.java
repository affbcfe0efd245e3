package com.selvovia.kaa.ui.posts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.PostsService;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.images.ImageActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * An UI component to display a post.
 *
 * The view shows:
 *    - the profile picture and name of the user who posted.
 *    - the media (e.g. image or resource)
 *    - the content of the post
 *    - users tagged in the post
 *    - when it was created
 *    - number of likes (clicking on this will take you to the Likes activity )
 *    - number of replies (clicking on the reply button notifies the given subject)
 *    - allow to like/unlike
 *
 * Posts can be made clickable (except for those marked as flagged) through setClickable().
 * When clicking on it, it will notify the subject provided in setClickable() method with the post
 * that was clicked.
 */
public class PostView extends FrameLayout {

    /**
     * Height in dp for post and resource images. Subclasses can change it by overriding
     * getImageHeight().
     */
    private static final int IMAGE_HEIGHT_DP = 108;
    private static final int IMAGE_CORNER_RADIUS_DP = 4;
    /**
     * No menu resource has id zero, so setupMenu uses it to mean "no actions".
     */
    @MenuRes
    private static final int MENU_NONE = 0;


    protected Context context;
    protected Post post;
    protected CompositeSubscription subscriptions;
    protected long userId;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.img_content_image)
    ImageView imgContent;
    @BindView(R.id.img_resource_image)
    ImageView imgResource;
    @BindView(R.id.lyt_shared_resource)
    ViewGroup lytResource;
    @BindView(R.id.txt_resource_title)
    TextView txtResourceTitle;
    @BindView(R.id.txt_resource_date)
    TextView txtResourceDate;
    @BindView(R.id.txt_resource_content)
    TextView txtResourceContent;
    @BindView(R.id.btn_more)
    View btnMore;
    @BindView(R.id.lyt_like)
    ViewGroup lytLike;
    @BindView(R.id.btn_like)
    ImageView btnLike;
    @BindView(R.id.lyt_reply)
    ViewGroup lytReply;
    @BindView(R.id.btn_reply)
    View btnReply;
    @BindView(R.id.txt_reply_count)
    TextView txtReplyCount;
    @BindView(R.id.txt_like_count)
    TextView txtLikeCount;
    @BindView(R.id.lyt_post)
    View lytPost;

    @BindString(R.string.wall_post_tags_one)
    String tagsOne;
    @BindString(R.string.wall_post_tags_two)
    String tagsTwo;
    @BindString(R.string.wall_post_tags_many)
    String tagsMany;
    @BindColor(R.color.tint_not_liked)
    int notLikedColor;
    @BindColor(R.color.tint_liked)
    int likedColor;

    private TextView txtTags;
    private int imgHeight;
    private int imgCornerRadius;

    public PostView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Call this once before any other method. The constructors neither inflate the layout nor
     * create the subscriptions container, so setPost would hit a null container without it.
     */
    public void init(long userId) {
        this.userId = userId;
        this.subscriptions = new CompositeSubscription();
        // This is read through the overridable getter before inflation, so an override cannot rely
        // on bound views.
        this.imgHeight = getImageHeight();
        this.imgCornerRadius = (int) Utils.dpToPx(IMAGE_CORNER_RADIUS_DP);
        // Views are inflated into this frame first and only then bound. Binding first would find
        // none of the required views and throw.
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
        bindTagsViews();
        setBackgroundResource(R.color.bg_primary_light_context);
        txtContent.setLinkTextColor(ContextCompat.getColor(context, R.color.text_link));
    }

    /**
     * Binds the view showing the tagged users. Override this when the layout being used
     * doesn't look up the tags view by {@code R.id.txt_tags}.
     */
    protected void bindTagsViews() {
        this.txtTags = (TextView) findViewById(R.id.txt_tags);
    }

    /**
     * Override this to return true when the view shows a parent post; it changes how the
     * replies are displayed.
     */
    protected boolean isParentPost() {
        return false;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.lyt_post_view;
    }

    protected int getImageHeight() {
        return (int) Utils.dpToPx(IMAGE_HEIGHT_DP);
    }

    /**
     * Marks this view as a clickable one. It will notify the given subject when clicked.
     */
    public void setClickable(Post post, boolean clickable, PublishSubject<Post> clicksSubject) {
        // Flagged posts stay non-clickable even when clickable is requested.
        if (clickable && !post.isFlagged()) {
            lytPost.setOnClickListener(view -> clicksSubject.onNext(post));
            lytPost.setClickable(true);
        } else {
            lytPost.setOnClickListener(null);
            lytPost.setClickable(false);
        }
    }

    /**
     * Main method to display the whole post.
     *
     * @param post       to display in this view.
     * @param showFollow whether to show or hide the follow option in the menu.
     */
    public void setPost(Post post, boolean showFollow) {
        // This view may be reused for another post, so pending like, delete and report requests
        // from the previous post are cancelled. clear() keeps the container usable for new
        // requests.
        subscriptions.clear();
        this.post = post;
        if (post.isFlagged()) {
            showFlaggedPost();
        } else {
            showPost(post);
        }
        // This also runs for flagged posts, because the owner and an earlier reporter still get
        // menu actions.
        setupMenu(post, showFollow);
    }

    /**
     * Shows the given user and content info.
     */
    public void showPost(Post post) {
        String userName = post.getUser().getProfile().getFullName();
        String userImageUrl = post.getUser().getProfile().getImage().getFullUrl();

        if (post.getUser().isWallExpert()) {
            // user is set as Wall Expert, use Wall Expert's image & name
            CustomContent expert = CustomContentManager.getContent(CategoryEnum.WALL, "wall_moderator_name");
            userName = expert.getTitle();
            userImageUrl = Utils.fullPath(expert.getImage1());
            // No press background here, because tapping a Wall Expert's name does nothing
            // (onUserClicked ignores them).
            txtName.setBackgroundResource(0);
        } else {
            txtName.setBackgroundResource(R.drawable.selectable_rectangle_background);
        }

        // show name and content
        txtName.setText(userName);
        txtContent.setText(post.getContent());
        // This must follow setText, because links are detected in the text already in the view.
        Linkify.addLinks(txtContent, Linkify.ALL);
        showUserImage(userImageUrl);

        imgUser.setOnClickListener(v -> onUserClicked(post));
        txtName.setOnClickListener(v -> onUserClicked(post));
    }

    /**
     * Show the post as "flagged" without actual data but just saying some info was removed.
     */
    public void showFlaggedPost() {
        txtName.setText(R.string.post_flagged_user);
        txtContent.setText(R.string.post_flagged_content);
        // A fixed default avatar is used, so the flagged user's own picture is never loaded.
        showUserImage(Utils.fullPath("/images/users/default.png"));
        imgUser.setOnClickListener(null);
        txtName.setOnClickListener(null);
        txtName.setBackgroundResource(0);
    }

    private void showUserImage(String imageUrl) {
        Picasso.with(context).load(imageUrl).transform(new CircleTransformation()).into(imgUser);
    }

    private void setupMenu(Post post, boolean showFollow) {
        @MenuRes int res;
        // Ownership is checked first, so an owner keeps the self menu even on a flagged post.
        if (post.postedByUser(userId)) {
            // user is the owner
            res = R.menu.menu_post_self;
        } else if (post.isFlagged()) {
            // post is flagged
            if (post.reportedByUser(userId)) {
                // user has already reported it
                res = R.menu.menu_post_reported;
            } else {
                res = MENU_NONE; // nothing else can be done
            }
        } else {
            // regular post by another user
            res = showFollow ? R.menu.menu_post_other : R.menu.menu_post_other_no_follow;
        }
        if (res == MENU_NONE) {
            // no actions available, hide the menu button
            btnMore.setVisibility(GONE);
        } else {
            btnMore.setVisibility(VISIBLE);
            // Each branch assigns res exactly once, which lets the lambda capture it.
            btnMore.setOnClickListener(v -> showMenu(res, post.getUser().isWallExpert()));
        }
    }

    /**
     * Shows the menu items to delete or report the post.
     */
    private void showMenu(@MenuRes int menuRes, boolean isWallExpertPost) {
        // The popup is anchored to the more button so it opens next to it.
        PopupMenu popup = new PopupMenu(context, this.btnMore);
        popup.inflate(menuRes);
        if (isWallExpertPost) {
            // Wall Expert posts can't be reported
            popup.getMenu().findItem(R.id.menu_post_report).setVisible(false);
        }
        popup.setOnMenuItemClickListener(this::onMenuItemClicked);
        popup.show();
    }

    /**
     * Displays the time span since the post was created.
     */
    public void showTime(Post post, boolean show) {
        boolean enabled = show && !post.isFlagged();
        if (enabled) {
            long originTime = post.getCreatedAt().getTime();
            // This is negative for posts created in the past. A post created 90 seconds ago gives
            // -90000.
            long delta = originTime - Instant.now().toEpochMilli();
            txtTime.setText(DateUtil.getTimeSpanDescription(delta));
        } else {
            txtTime.setText("");
        }
    }

    /**
     * Displays the image of the post (if any).
     */
    public void showImage(Post post, boolean show) {
        if (show && post.hasImage() && !post.isFlagged()) {
            imgContent.setVisibility(VISIBLE);
            imgContent.setOnClickListener(view ->
                    ImageActivity.start(context, post.getPhoto().getFullUrl()));
            // A target width of 0 lets Picasso keep the aspect ratio and scale only to imgHeight.
            Picasso.with(context).load(post.getPhoto().getFullUrl()).resize(0, imgHeight)
                    .transform(new RoundedCornersTransformation(imgCornerRadius)).into(imgContent);
        } else {
            imgContent.setVisibility(GONE);
            imgContent.setOnClickListener(null);
            // Clears any bitmap left over from a post previously shown in this view.
            imgContent.setImageResource(0);
        }
    }

    /**
     * Displays info about the shared resource (if any).
     */
    public void showResource(Post post, LocalDate promotionStartDate, DateTimeFormatter dateFormatter) {
        // The lookup runs before the hasResource() check. An unknown type yields null, which also
        // hides the block.
        Resource resource = getSharedResource(post.getPostableType(), post.getPostableId());
        if (post.hasResource() && resource != null) {
            lytResource.setVisibility(VISIBLE);
            txtResourceTitle.setText(resource.getResourceTitle());
            txtResourceDate.setVisibility(resource.sortedByDay() ? VISIBLE : GONE);
            if (resource.sortedByDay()) {
                // Resource days are 1-based: day 1 adds 0 weekdays to the promotion start date,
                // and day 6 adds 5.
                LocalDate resourceDate = DateUtil.addWeekdays(promotionStartDate, resource.getResourceDay() - 1);
                txtResourceDate.setText(dateFormatter.format(resourceDate));
            }
            txtResourceContent.setText(resource.getResourceSummary());
            Picasso.with(context).load(resource.getResourceImageUrl()).resize(0, imgHeight)
                    .transform(new RoundedCornersTransformation(imgCornerRadius)).into(imgResource);
            lytResource.setOnClickListener(view -> goToResource(resource));
        } else {
            lytResource.setVisibility(GONE);
            lytResource.setOnClickListener(null);
            // Clears a resource image left over from an earlier post.
            imgResource.setImageResource(0);
        }
    }

    /**
     * Get the resource of the given type associated with the given id.
     */
    private Resource getSharedResource(String type, Long id) {
        // Only these three type strings map to a manager. Any other type, including null, gives no
        // resource.
        return "Tip".equals(type) ? new TipsManager().getOne(id)
                : "Recipe".equals(type) ? new RecipesManager().getOne(id)
                : "Article".equals(type) ? new CustomContentManager().getOne(id)
                : null;
    }

    /**
     * Links to the detail activity for the given resource.
     */
    private void goToResource(Resource resource) {
        Class<? extends Activity> clazz = null;
        if (resource instanceof Tip) {
            clazz = TipDetailActivity.class;
        } else if (resource instanceof Recipe) {
            clazz = RecipeDetailActivity.class;
        } else if (resource instanceof CustomContent) {
            clazz = WellnessResourcesActivity.class;
        }
        // The detail screen receives the resource id plus a RESOURCE_EXTERNAL flag set to true.
        Intent intent = new Intent(context, clazz);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        intent.putExtra("RESOURCE_ID", resource.getId());
        context.startActivity(intent);
    }

    /**
     * Displays which users are tagged in the post (if any).
     */
    public void showTags(Post post, boolean show) {
        // Tags are hidden when showing them is turned off, nobody is tagged, or the post is
        // flagged.
        if (show && !post.getTaggedUsersList().isEmpty() && !post.isFlagged()) {
            txtTags.setText(getTagsString(post.getTaggedUsersList()));
            txtTags.setVisibility(VISIBLE);
        } else {
            txtTags.setVisibility(GONE);
        }
    }

    /**
     * Obtains the string depending on the size of the list of tagged users.
     */
    private String getTagsString(List<User> taggedUsers) {
        String text;
        // showTags never passes an empty list, but an empty list still yields empty text.
        if (taggedUsers.size() == 0) {
            text = "";
        } else if (taggedUsers.size() == 1) {
            text = String.format(tagsOne, taggedUsers.get(0).getProfile().getFullName());
        } else if (taggedUsers.size() == 2) {
            text = String.format(tagsTwo, taggedUsers.get(0).getProfile().getFullName(),
                    taggedUsers.get(1).getProfile().getFullName());
        } else { // size > 2
            // Beyond two users, only the first name and a count of the rest are shown. Four tagged
            // users give the first name and 3.
            text = String.format(tagsMany, taggedUsers.get(0).getProfile().getFullName(),
                    taggedUsers.size() -1);
        }
        return text;
    }

    /**
     * Displays the number of replies of the post.
     *
     * @param subject a subject that needs to be notified if the reply button is clicked.
     */
    public void showReply(Post post, boolean show, PublishSubject<Post> subject) {
        // The count is taken before the visibility check and goes unused when the section is
        // hidden.
        int replyCount = post.getPostsList().size();
        if (show && !post.isFlagged()) {
            if (isParentPost()) {
                // parent posts only say if the post has replies or not
                txtReplyCount.setText(replyCount > 0 ?
                        context.getResources().getQuantityString(R.plurals.reply_count, replyCount, replyCount) : "");
            } else {
                // Regular posts always show a count, even zero, and only they wire the reply
                // button to the subject.
                txtReplyCount.setText(Utils.getQuantityString(replyCount));
                btnReply.setOnClickListener(view -> subject.onNext(post));
            }
            lytReply.setVisibility(VISIBLE);
        } else {
            lytReply.setVisibility(GONE);
        }
    }

    /**
     * Displays the number of likes and the action to like or unlike the post.
     */
    public void showLike(Post post, boolean show) {
        if (show && !post.isFlagged()) {
            lytLike.setVisibility(VISIBLE);
            showLikeDetails(post);
        } else {
            lytLike.setVisibility(GONE);
        }
    }

    private void showLikeDetails(Post post) {
        boolean likedByUser = post.likedByUser(userId);
        int likeCount = post.getLikesList().size();

        // INVISIBLE rather than GONE keeps the count's space in the layout while there are no
        // likes.
        if (likeCount < 1) {
            txtLikeCount.setVisibility(View.INVISIBLE);
        } else {
            txtLikeCount.setVisibility(View.VISIBLE);
            txtLikeCount.setText(context.getResources()
                    .getQuantityString(R.plurals.post_likes, likeCount, likeCount));
            txtLikeCount.setOnClickListener(view -> onLikeCountClicked(post));
        }
        btnLike.setImageResource(likedByUser ? R.drawable.ic_liked : R.drawable.ic_not_liked);
        // The target state is fixed when the details are drawn. onLikeUpdated redraws them, which
        // rebinds this listener with the opposite state.
        btnLike.setOnClickListener(view -> onLikeClicked(post, !likedByUser));
    }

    private void onLikeClicked(Post post, boolean like) {
        // The like button stays disabled while the request runs, so a second toggle cannot start
        // before the first one ends.
        Subscription sub = LikesService.createOrDeletePostLike("posts", post.getId(), like)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> btnLike.setEnabled(false))
                .doAfterTerminate(() -> btnLike.setEnabled(true))
                .doOnUnsubscribe(() -> btnLike.setEnabled(true))
                .subscribe(this::onLikeUpdated, this::onLikeFailed);
        subscriptions.add(sub);
    }

    private void onLikeCountClicked(Post post) {
        LikesActivity.launch(context, post.getId());
    }

    private void onLikeUpdated(UserLike like) {
        // invalidate likes and refresh views
        post.invalidateLikes();
        showLikeDetails(post);
        // publish post update
        PostsChannel.instance().publishPostUpdate(post);
    }

    private void onLikeFailed(Throwable throwable) {
        throwable.printStackTrace();
        Snackbar.make(btnLike, R.string.post_like_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void deletePost() {
        // Results arrive on the main thread because the handlers touch views and publish UI
        // events.
        Subscription sub = PostsService.deletePost(post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, this::onPostDeleteFailed);
        subscriptions.add(sub);
    }

    /**
     * Publishes the post bound to this view, not the response argument.
     */
    private void onPostDeleted(Post post) {
        // publish post was removed.
        PostsChannel.instance().publishPostDeleted(this.post);
    }

    private void onPostDeleteFailed(Throwable throwable) {
        throwable.printStackTrace();
        Snackbar.make(btnLike, R.string.post_delete_failed, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * true reports the post and false withdraws an earlier report, matching the report and
     * unreport menu items.
     */
    private void reportPost(boolean reported) {
        Subscription sub = new PostsManager(context)
                .updatePost(post.getId(), Post.reportPostPayload(reported))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostReported, this::onPostReportFailed);
        subscriptions.add(sub);
    }

    private void onPostReported(Post post) {
        PostsChannel.instance().publishPostReported(post);
    }

    private void onPostReportFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onUserClicked(Post post) {
        // Taps on a Wall Expert's avatar or name do nothing.
        if (!post.getUser().isWallExpert()) {
            UserActivity.launchForUser(context, post.getUser());
        }
    }

    private boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_post_delete) {
            deletePost();
        } else if (item.getItemId() == R.id.menu_post_report) {
            reportPost(true);
        } else if (item.getItemId() == R.id.menu_post_unreport) {
            reportPost(false);
        }
        // Every item counts as handled, including ids not listed above.
        return true;
    }

    /**
     * After this the container is terminal: any request added later is cancelled at once, until
     * init() creates a new container.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
