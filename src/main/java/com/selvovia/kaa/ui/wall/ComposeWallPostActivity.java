/*
 * Lets the user write a wall post for the current promotion, optionally with one uploaded image
 * and a set of tagged users, and send it. Setup waits for onDataLoaded, which builds the
 * horizontal tag list, shows the author and ties the post button's enabled state to the text. The
 * picked image and the tagged user IDs live in two fields. sendPost reads them to build the
 * payload, and onSaveInstanceState and onRestoreInstanceState carry them across recreation.
 * Results from the tag picker come back through onActivityResult; every other result and all
 * permission results go to the ImageUploader, which reports back through the ImageUploadListener
 * callbacks. A sent post is published on PostsChannel before the screen closes.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.users.SelectUsersActivity;
import com.selvovia.kaa.ui.users.UserTagsListAdapter;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

public class ComposeWallPostActivity extends ToolbarActivity implements ImageUploader.ImageUploadListener {

    /**
     * Identifies the tag-picker result in onActivityResult; any other request code is handed to
     * the image uploader.
     */
    private static final int SELECT_TAGS_REQUEST_CODE = 240;
    /**
     * Height in dp that the uploaded image preview is resized to; it is converted through
     * Utils.dpToPx and truncated to int before use.
     */
    private static final int IMAGE_HEIGHT_DP = 140;
    private static final int IMAGE_CORNER_RADIUS_DP = 4;

    /**
     * Bundle keys under which onSaveInstanceState stores the tagged IDs and the image URL for
     * onRestoreInstanceState to read back.
     */
    private static final String TAG_IDS_KEY = "tag_ids";
    private static final String IMAGE_URL_KEY = "image_url";

    @BindView(R.id.img_user) ImageView imgUser;
    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.txt_content) EditText txtContent;
    @BindView(R.id.img_content_image) ImageView imgUploaded;
    @BindView(R.id.list_tags) RecyclerView listTags;
    @BindView(R.id.btn_post) Button btnPost;

    private ImageUploader imageUploader;
    private UserTagsListAdapter tagsAdapter;
    private PostsManager postsManager;

    /**
     * Starts as an Image with a null URL so sendPost and onSaveInstanceState can call getUrl()
     * before any upload without checking the field for null.
     */
    private Image uploadedImage = new Image(null);
    /**
     * IDs of the users to tag. showTags replaces the whole set, and removals made in the tag list
     * take IDs out one at a time.
     */
    private Set<Long> taggedUserIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postsManager = new PostsManager(this);
        // The activity serves both as the context and as the ImageUploadListener that receives
        // upload start, end, success and failure.
        imageUploader = new ImageUploader(this, this, false);
    }

    @Override
    protected void onDataLoaded() {
        // The three setup steps run only once the base class reports its data loaded; showUser
        // reads currentUser, so it must not run earlier.
        super.onDataLoaded();
        initTagsList();
        showUser();
        listenForTextChanges();
    }

    /**
     * +----------------------------------------------------------------------+
     * | List
     * +----------------------------------------------------------------------+
     */

    private void initTagsList() {
        tagsAdapter = new UserTagsListAdapter(this);
        tagsAdapter.setTagsEditable(true);
        tagsAdapter.setShowHeader(false);
        listTags.setAdapter(tagsAdapter);

        LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(this);
        tagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTags.setLayoutManager(tagsLayoutManager);

        // Keeps taggedUserIds in step with the list: when a tag is removed in the adapter, its
        // user ID leaves the set that sendPost sends. Removing an ID that is not in the set
        // changes nothing.
        subscriptions.add(
                tagsAdapter.getRemovalUpdates().subscribe(
                        u -> taggedUserIds.remove(u.getId()),
                        Throwable::printStackTrace));

    }

    /**
     * +----------------------------------------------------------------------+
     * | Onscreen content
     * +----------------------------------------------------------------------+
     */

    private void showUser() {
        txtName.setText(currentUser.getProfile().getFullName());
        // The author's avatar is loaded from the profile image's full URL and cropped to a circle.
        Picasso.with(this)
                .load(currentUser.getProfile().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    private void showUploadedImage(Image uploadedImage) {
        // The field is stored before loading, so a later send or state save uses this image's URL
        // even if the preview itself fails to load.
        this.uploadedImage = uploadedImage;
        Picasso.with(this)
                .load(uploadedImage.getFullUrl())
                .resize(0, (int) Utils.dpToPx(IMAGE_HEIGHT_DP))
                .transform(new RoundedCornersTransformation((int) Utils.dpToPx(IMAGE_CORNER_RADIUS_DP)))
                .into(imgUploaded);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Listen for changes
     * +----------------------------------------------------------------------+
     */

    private void listenForTextChanges() {
        // RxTextView.textChanges emits the current text on subscribe, so the post button's state
        // is set right away, not only after the first edit.
        subscriptions.add(
                RxTextView.textChanges(txtContent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onTextChanged,
                                Throwable::printStackTrace));
    }

    private void onTextChanged(CharSequence text) {
        // Whitespace alone does not count: "   " disables the button, while " hi " enables it.
        btnPost.setEnabled(text.toString().trim().length() > 0);
    }

    /**
     * +----------------------------------------------------------------------+
     * | Create new post
     * +----------------------------------------------------------------------+
     */

    private void sendPost() {
        String content = txtContent.getText().toString();
        // The content is sent as typed, without trimming. The image URL comes from uploadedImage
        // and is null when nothing was uploaded.
        WallPostPayload payload = new WallPostPayload(content, uploadedImage.getUrl(), taggedUserIds);
        subscriptions.add(
                postsManager.createWallPost("promotions", currentPromotion.getId(), payload)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(
                                this::onPostSendSuccess,
                                this::onPostSendFailed));
    }

    private void onPostSendSuccess(Post post) {
        // Publishing lets subscribers to post additions, such as WallActivity, insert the new post
        // without reloading; it has to happen before finish.
        PostsChannel.instance().publishPostAdded(post);
        finish();
    }

    private void onPostSendFailed(Throwable e) {
        e.printStackTrace();
        // On failure the screen stays open with its content intact, so the user can send again.
        Snackbar.make(txtContent, R.string.post_send_failed, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * +----------------------------------------------------------------------+
     * | Tags
     * +----------------------------------------------------------------------+
     */

    private void showTags(Set<Long> selectedUserIds) {
        // Replaces the set rather than merging, so the tags become exactly what the picker
        // returned.
        taggedUserIds = selectedUserIds;
        tagsAdapter.setUsers(UserManager.getByIds(taggedUserIds));
    }

    /**
     * +----------------------------------------------------------------------+
     * | Image uploading
     * +----------------------------------------------------------------------+
     */

    @Override
    public void onUploadStarted() {
        // Upload start and end drive the same loading indicator that is used while sending a post.
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        showUploadedImage(image);
    }

    @Override
    public void onUploadFailure(Throwable e) {
        // A failed upload leaves any previously uploaded image in place; only a message is shown.
        Snackbar.make(imgUploaded, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * +----------------------------------------------------------------------+
     * | Click events
     * +----------------------------------------------------------------------+
     */

    @OnClick(R.id.btn_photo) public void onPhotoButtonClicked() {
        imageUploader.startPickImageActivity();
    }

    @OnClick(R.id.btn_tag) public void onTagButtonClicked() {
        Intent intent = new Intent(this, SelectUsersActivity.class);
        // Current tags are passed under "selected_ids" so the picker opens with them selected; the
        // result is read back under the same key.
        intent.putExtra("selected_ids", Utils.longSetToArray(taggedUserIds));
        startActivityForResult(intent, SELECT_TAGS_REQUEST_CODE);
    }

    @OnClick(R.id.btn_post) public void onPostButtonClicked() {
        sendPost();
    }

    /**
     * +----------------------------------------------------------------------+
     * | Activity required
     * +----------------------------------------------------------------------+
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray(TAG_IDS_KEY, Utils.longSetToArray(taggedUserIds));
        // The URL is null when nothing was uploaded; the restore step then reads null back through
        // its default.
        outState.putString(IMAGE_URL_KEY, uploadedImage.getUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always rebuilds uploadedImage from the saved URL, also when it was null, then shows the
        // tags for the saved IDs.
        showUploadedImage(new Image(savedInstanceState.getString(IMAGE_URL_KEY, null)));
        showTags(Utils.longArrayToSet(savedInstanceState.getLongArray(TAG_IDS_KEY)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the tag picker updates the tags. A cancelled tag pick has the
        // matching request code but fails the result check, so it reaches the else branch and goes
        // to the image uploader like every other result.
        if (requestCode == SELECT_TAGS_REQUEST_CODE && resultCode == RESULT_OK) {
            long[] selectedIdsArray = data.getLongArrayExtra("selected_ids");
            showTags(Utils.longArrayToSet(selectedIdsArray));
        } else {
            imageUploader.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results are forwarded to the image uploader.
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compose_wall_post;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_compose_post;
    }

}
