/*
 * Shows a user without a team either an enrollment-closed layout or, while the current competition
 * still takes enrollment, a form to create a team plus a selector that swaps a child view between
 * joining a team and a walkthrough. All setup runs in onDataLoaded, which builds the uploader,
 * teams manager, presenters and selector before the first child view is shown. The URL of an
 * uploaded photo is kept in uploadedImage, sent with the create request and carried across saved
 * instance state. On success the new team id goes to the current user and MyTeamActivity replaces
 * this screen.
 */
package com.selvovia.kaa.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.team.join.JoinTeamPresenter;
import com.selvovia.kaa.ui.team.join.JoinTeamView;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughPresenter;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughView;
import com.selvovia.kaa.ui.views.ClearableTextView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class NoTeamActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {
    /**
     * Each position is an index into both presenters and selectorItems, so the order of
     * no_team_selector_items must match these values for labels and views to agree.
     */
    private static final int POSITION_JOIN = 0;
    private static final int POSITION_WALKTHROUGH = 1;
    private static final String IMAGE_URL_KEY = "image_url";

    /**
     * Square edge in pixels handed to Picasso's resize, computed once from Utils.dpToPx(120) when
     * the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(120);

    private ArrayList<String> selectorItems;
    private List<Presenter> presenters;
    @BindArray(R.array.no_team_selector_items) String[] selectorItemsArray;
    @BindView(R.id.lyt_no_team) ViewGroup lytNoTeam;
    @BindView(R.id.lyt_enrollment_closed) ViewGroup lytEnrollmentClosed;
    @BindView(R.id.txt_team_name) ClearableTextView txtTeamName;
    @BindView(R.id.txt_team_motto) ClearableTextView txtTeamMotto;
    @BindView(R.id.btn_upload_team_photo) Button btnUploadPhoto;
    @BindView(R.id.btn_create_team) Button btnCreateTeam;
    @BindView(R.id.search_bar_view) ExpandableSearchBarView searchBarView;
    @BindView(R.id.lyt_child_frame) ViewGroup childViewFrame;
    @BindView(R.id.img_team) ImageView imgTeam;
    private ImageUploader imageUploader;
    private TeamsManager teamsManager;
    /**
     * Starts as an Image with a null URL, so creating a team without uploading a photo still has
     * an object to call getUrl on.
     */
    private Image uploadedImage = new Image(null);

    /**
     * When checkEnrollment reports closed enrollment none of the team setup runs; otherwise
     * presenters and selector items must exist before setChildView, which reads both lists.
     */
    @Override protected void onDataLoaded() {
        super.onDataLoaded();
        if (!checkEnrollment()) {
            imageUploader = new ImageUploader(this, this, true);
            teamsManager = new TeamsManager();
            initPresenters();
            initSelector();
            setupInput();
            setChildView(POSITION_JOIN);
        }
    }

    private void setupInput() {
        txtTeamName.setHint(R.string.teams_hint_team_name);
        txtTeamMotto.setHint(R.string.teams_hint_team_motto);
        // Keeps the create button enabled only while hasText emits true; errors from the stream
        // are printed and the button keeps its last state.
        subscriptions.add(txtTeamName.hasText()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> btnCreateTeam.setEnabled(enable), Throwable::printStackTrace));
    }

    private void initPresenters() {
        presenters = new ArrayList<>();
        // Adding by index to an empty list works only in this order (0 then 1); adding position 1
        // first would throw IndexOutOfBoundsException.
        presenters.add(POSITION_JOIN, new JoinTeamPresenter(this, searchBarView.getSearchActivationUpdates(), searchBarView.getQueryUpdates()));
        presenters.add(POSITION_WALKTHROUGH, new TeamsWalkthroughPresenter(this));
    }

    private void initSelector() {
        // Copied into a list so onSelectorItemSelected can map a picked label back to its index
        // with indexOf.
        selectorItems = new ArrayList<>(Arrays.asList(selectorItemsArray));
        SelectorFragment fragment = initSelectorFragment(selectorItems);
        // Label of item 0 matches the POSITION_JOIN view that onDataLoaded shows first.
        searchBarView.getSelectorBar().setLabel(selectorItemsArray[0]);
        searchBarView.getSelectorBar().setOnClickListener(v -> showSelectorFragment(fragment));
    }

    /**
     * Makes exactly one of the two layouts visible and returns true when enrollment is closed.
     */
    private boolean checkEnrollment() {
        final boolean enrollmentClosed;
        if (currentPromotion.getCurrentCompetition().hasEnrollmentClosed()) {
            lytEnrollmentClosed.setVisibility(View.VISIBLE);
            enrollmentClosed = true;
        } else {
            lytNoTeam.setVisibility(View.VISIBLE);
            enrollmentClosed = false;
        }
        return enrollmentClosed;
    }

    private void showUploadedImage(Image image) {
        // Stored before the image loads, so a later create request or saved state uses this URL
        // even if Picasso fails to display it.
        uploadedImage = image;
        Picasso.with(this)
                .load(image.getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgTeam);
    }

    @OnClick(R.id.btn_create_team) public void onCreateTeamButtonClicked() {
        final String name = txtTeamName.getText().toString().trim();
        final String motto = txtTeamMotto.getText().toString().trim();
        final TeamPayload payload = new TeamPayload(name, motto, uploadedImage.getUrl());
        // Loading shows on subscribe and hides after success or error; results arrive on the main
        // thread so the callbacks can touch views.
        subscriptions.add(teamsManager.createTeam(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onTeamCreated, this::onTeamCreateFailed));
    }

    private void onTeamCreated(Team team) {
        // The team id is stored before MyTeamActivity opens, and finish removes this screen so
        // Back does not return to it.
        currentUser.updateTeamId(team.getId());
        goToMyTeam();
        finish();
    }

    private void goToMyTeam() {
        Intent intent = new Intent(this, MyTeamActivity.class);
        startActivity(intent);
    }

    private void onTeamCreateFailed(Throwable error) {
        error.printStackTrace();
        Snackbar.make(btnCreateTeam, R.string.teams_create_team_failed, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Picking, uploading and the callbacks below are driven by imageUploader; onActivityResult and
     * onRequestPermissionsResult forward its results.
     */
    @OnClick(R.id.btn_upload_team_photo) public void onUploadPhotoButtonClicked() {
        imageUploader.startPickImageActivity();
    }

    @Override public void onUploadStarted() {
        showLoading();
    }

    @Override public void onUploadEnded() {
        hideLoading();
    }

    @Override public void onUploadSuccess(Image image) {
        showUploadedImage(image);
    }

    /**
     * A failed upload leaves uploadedImage as it was, so the previous photo, if any, is still
     * sent.
     */
    @Override public void onUploadFailure(Throwable error) {
        Snackbar.make(imgTeam, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override protected int getMenuItemId() {
        return R.id.nav_team;
    }

    @Override protected int getTitleId() {
        return R.string.title_no_team;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_no_team;
    }

    @Override public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence selectedItem) {
        hideSelectorFragment(selectorFragment);
        // Maps the chosen label to its position, e.g. the second array item gives 1,
        // POSITION_WALKTHROUGH.
        setChildView(selectorItems.indexOf(selectedItem));
    }

    private void setChildView(int selectedItemPosition) {
        searchBarView.getSelectorBar().setLabel(selectorItems.get(selectedItemPosition));

        // Each switch builds a fresh child view but reuses the presenter from the list; the
        // presenter is attached before the view enters the frame and present runs only once it is
        // added.
        childViewFrame.removeAllViews();
        PresentableView childView = getChildContentView(selectedItemPosition);
        Presenter presenter = presenters.get(selectedItemPosition);

        childView.setPresenter(presenter);
        childViewFrame.addView(childView);
        presenter.present();

        // The search option is offered only for the join view, whose presenter listens to the
        // search bar streams.
        if (selectedItemPosition == POSITION_JOIN) searchBarView.showSearchOption();
        else searchBarView.hideSearchOption();
    }

    private PresentableView getChildContentView(int selectedItemPosition) {
        PresentableView contentView;
        switch (selectedItemPosition) {
            case POSITION_JOIN:
                contentView = new JoinTeamView(this);
                break;
            case POSITION_WALKTHROUGH:
                contentView = new TeamsWalkthroughView(this);
                break;
            // Any other position falls back to the join view.
            default:
                contentView = new JoinTeamView(this);
        }
        return contentView;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the URL is saved; onRestoreInstanceState rebuilds an Image from it.
        outState.putString(IMAGE_URL_KEY, uploadedImage.getUrl());
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // With no saved key the default null gives an Image with a null URL, the same state
        // uploadedImage starts in.
        showUploadedImage(new Image(savedInstanceState.getString(IMAGE_URL_KEY, null)));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so no menu entries come from this screen.
        return true;
    }

    @Override protected void onDestroy() {
        // Search bar subscriptions are released before the base class tears down.
        searchBarView.unsubscribe();
        super.onDestroy();
    }
}
