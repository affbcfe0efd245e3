/*
 * Shows the pre-start checklist: a start message and up to five task cards (photo, tutorial and
 * goal, plus team and device when the current promotion turns them on), each drawn active or
 * grayed from the current user's state. PRESTART content is loaded first, and only when that
 * succeeds are the task views built, their statuses set and their click handlers attached.
 * onResume and user-update events both call refresh, which reloads the user and re-colours the
 * tasks only once the views exist. The photo task works through ImageUploader, whose callbacks on
 * this activity show loading, set the new badge and save the image to the profile.
 */
package com.selvovia.kaa.ui.prestart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.settings.GoalActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PrestartActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {

    /**
     * Size of the slot array in addAllTaskViews, so each task's content sequence must fall between
     * 0 and 4.
     */
    private static final int MAX_TASKS = 5;

    /**
     * Team and device views stay null when their promotion feature is off; the other three are set
     * once addAllTaskViews has run.
     */
    private PrestartTaskView photoTaskView;
    private PrestartTaskView tutorialTaskView;
    private PrestartTaskView deviceTaskView;
    private PrestartTaskView goalTaskView;
    private PrestartTaskView teamTaskView;

    private ImageUploader imageUploader;

    @BindView(R.id.txt_start_date) TextView txtStartDate;
    @BindView(R.id.lyt_tasks_list) ViewGroup lytTasksList;
    @BindDimen(R.dimen.logo_padding) int logoPadding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is both host and listener, so upload events arrive at the onUpload methods
        // below.
        imageUploader = new ImageUploader(this, this, true);

        // The content request starts at creation, and no task views exist until it succeeds.
        loadContent();

        // refresh when the user changes
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> refresh()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * onResume can run before content has loaded, and the child-count check then skips
     * updateTaskStatuses while the task view fields are still null.
     */
    private void refresh() {
        reloadUser();
        if (lytTasksList.getChildCount() > 0) {
            updateTaskStatuses();
        }
    }

    private void loadContent() {
        // Loading is shown on subscribe and hidden after either success or error.
        Subscription sub = CustomContentManager.getCategory(CategoryEnum.PRESTART)
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onLoadSuccess, this::onLoadError);
        subscriptions.add(sub);
    }

    private void onLoadSuccess(List<CustomContent> content) {
        showData();
    }

    private void onLoadError(Throwable throwable) {
        // On error nothing is built, the task list stays empty and refresh never updates statuses.
        throwable.printStackTrace();
    }

    private void showData() {
        // Order matters: the task views must exist before statuses and listeners touch them.
        showStartMessage();
        addAllTaskViews();
        updateTaskStatuses();
        setClickListeners();
    }

    private void showStartMessage() {
        CustomContent content = CustomContentManager.getContent(CategoryEnum.PRESTART, "message");
        // If there is no "message" content, the start-date text is left as it is.
        if (content != null) {
            txtStartDate.setText(TextUtils.formatHtml(content.getContentHtml()));
        }
    }

    private void addAllTaskViews() {
        // each task view goes to the slot given by its content's sequence
        View[] views = new View[MAX_TASKS];

        CustomContent photoContent = getContent("upload_photo");
        photoTaskView = getTaskView(photoContent);
        views[photoContent.getSequence()] = photoTaskView;

        CustomContent tutorialContent = getContent("how_it_works");
        tutorialTaskView = getTaskView(tutorialContent);
        views[tutorialContent.getSequence()] = tutorialTaskView;

        CustomContent goalContent = getContent("set_goal");
        goalTaskView = getTaskView(goalContent);
        views[goalContent.getSequence()] = goalTaskView;

        // The team task exists only while a competition is active, and the device task only when
        // devices are enabled.
        if (currentPromotion.hasActiveCompetition()) {
            CustomContent teamContent = getContent("join_team");
            teamTaskView = getTaskView(teamContent);
            views[teamContent.getSequence()] = teamTaskView;
        }

        if (currentPromotion.areDevicesEnabled()) {
            CustomContent devicesContent = getContent("connect_device");
            deviceTaskView = getTaskView(devicesContent);
            views[devicesContent.getSequence()] = deviceTaskView;
        }

        // Empty slots, left by turned-off tasks or unused sequences, are skipped.
        for (View view : views) {
            if (view != null) {
                lytTasksList.addView(view);
            }
        }
    }

    private void updateTaskStatuses() {
        // An uploaded photo shows as the profile image URL, otherwise the gray placeholder
        // drawable is used.
        photoTaskView.setActive(
                currentUser.getProfile().hasUploadedPhoto(),
                currentUser.getProfile().getImage().getFullUrl(),
                R.drawable.img_kevin_gray);

        tutorialTaskView.setActive(
                currentUser.getFlags().hasSeenTutorial(),
                R.drawable.img_tutorial,
                R.drawable.img_tutorial_gray);

        // The optional tasks are null-checked because they may not have been created.
        if (deviceTaskView != null) {
            deviceTaskView.setActive(
                    currentUser.hasPickedLoggingMethod(),
                    R.drawable.img_device,
                    R.drawable.img_device_gray);
        }

        if (goalTaskView != null) {
            goalTaskView.setActive(
                    currentUser.hasSetGoal(),
                    R.drawable.img_goal,
                    R.drawable.img_goal_gray);
        }

        if (teamTaskView != null) {
            teamTaskView.setActive(
                    currentUser.isOnTeam(),
                    R.drawable.img_team,
                    R.drawable.img_team_gray);
        }
    }

    private void setClickListeners() {
        // Handlers are attached once, right after the views are built in showData.
        photoTaskView.setOnClickListener(view -> imageUploader.startPickImageActivity());
        tutorialTaskView.setOnClickListener(view -> goToActivity(TutorialActivity.class));

        if (goalTaskView != null) {
            goalTaskView.setOnClickListener(view -> goToActivity(GoalActivity.class));
        }
        if (teamTaskView != null) {
            teamTaskView.setOnClickListener(view -> showTeamDialog());
        }
        if (deviceTaskView != null) {
            deviceTaskView.setOnClickListener(view -> goToActivity(DevicesActivity.class));
        }
    }

    private CustomContent getContent(String key) {
        return CustomContentManager.getContent(CategoryEnum.PRESTART, key);
    }

    private PrestartTaskView getTaskView(CustomContent content) {
        PrestartTaskView taskView = new PrestartTaskView(this);
        taskView.setTitle(content.getTitle().toUpperCase());
        taskView.setContent(TextUtils.formatHtml(content.getContentHtml()));
        return taskView;
    }

    private PrestartTaskView getTaskView(@StringRes int titleId, @StringRes int contentId) {
        PrestartTaskView taskView = new PrestartTaskView(this);
        taskView.setTitle(titleId);
        taskView.setContent(contentId);
        return taskView;
    }

    private void showTeamDialog() {
        // The dialog text comes from TEAM_PRESTART content, and its button label comes from a
        // string resource.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.TEAM_PRESTART, "team_prestart");
        PrestartTeamDialogFragment.newInstance(
                content.getTitle().toUpperCase(),
                content.getContentHtml(),
                getString(R.string.prestart_team_page_button))
                .show(getFragmentManager(), "team_dialog");
    }

    @Override
    public void onUploadStarted() {
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        // The badge shows the new image at once, before the profile is saved; on a save error
        // updateTaskStatuses puts back the user's stored state and a snackbar appears, and loading
        // is hidden either way.
        photoTaskView.setImage(image.getFullUrl(), true);
        ProfileImagePayload payload = new ProfileImagePayload(
                currentUser.getProfile().getId(), currentUser.getId(), image.getUrl());
        subscriptions.add(new UserManager().updateProfileImage(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .doAfterTerminate(this::hideLoading)
                .subscribe(profile -> updateNavUser(), throwable -> {
                    updateTaskStatuses();
                    Snackbar.make(photoTaskView, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onUploadFailure(Throwable throwable) {
        // Runs when the upload itself fails, before any profile update is tried.
        Snackbar.make(photoTaskView, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
        hideLoading();
    }

    private void goToActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the uploader so it can finish the image-pick flow.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // no title, only the logo
        getTitleTextView().setVisibility(View.GONE);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.img_logo_small);
        logo.setPadding(0, logoPadding, 0, logoPadding);
        logo.setAdjustViewBounds(true);
        logo.setLayoutParams(new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL));
        getToolbar().addView(logo);
    }

    protected int getLayoutId() {
        return R.layout.activity_prestart;
    }

    protected int getMenuItemId() {
        return R.id.nav_prestart;
    }

    protected int getTitleId() {
        // An empty title, since the toolbar shows the logo instead.
        return R.string.empty;
    }
}
