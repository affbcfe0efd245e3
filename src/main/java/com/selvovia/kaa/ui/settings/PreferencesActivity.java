/*
 * Lets the signed-in user review and edit email and tracking preferences. Once the base activity
 * reports its data loaded, two spinners and five checkboxes are filled from the current user's
 * subscription and profile. A merged stream of their changes enables the Save action button
 * whenever any widget differs from the stored values. Saving copies every widget value onto the
 * current user and sends it through UserManager, with a loading state shown meanwhile; a failed
 * update reloads the user, resets the widgets and listens again. Closing with unsaved differences
 * asks for confirmation first.
 */
package com.selvovia.kaa.ui.settings;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.UserSubscription;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PreferencesActivity extends ToolbarActivity {

    /**
     * The selected position is stored directly as the subscription's daily email value, so the
     * order of the email options array carries meaning.
     */
    @BindView(R.id.spinner_tip_email) Spinner emailSpinner;
    /**
     * Unlike the email spinner, this one is matched to the profile by the option string itself
     * rather than by position.
     */
    @BindView(R.id.spinner_tracking) Spinner trackingSpinner;

    @BindView(R.id.chkEmailTeam) CheckBox chkEmailTeam;
    @BindView(R.id.chkEmailWall) CheckBox chkEmailWall;
    @BindView(R.id.chkEmailFriend) CheckBox chkEmailFriend;
    @BindView(R.id.chkEmailUnsubscribe) CheckBox chkEmailUnsubscribe;
    @BindView(R.id.chkLeaderboard) CheckBox chkLeaderboard;

    @BindView(R.id.txt_email_checkboxes_label) TextView txtEmailLabel;
    @BindView(R.id.txt_other_checkboxes_label) TextView txtOtherLabel;

    /**
     * Format string whose placeholder setupPreferences fills with the promotion's friend label.
     */
    @BindString(R.string.preferences_email_friend) String emailFriend;

    @BindArray(R.array.preferences_tip_email_options) String[] emailOptionsArray;
    @BindArray(R.array.preferences_tracking_options) String[] trackingOptionsArray;

    private List<String> emailOptionsList;
    private List<String> trackingOptionsList;

    /**
     * Kept so a failed update can drop the old change stream before listenForChanges builds a new
     * one; it is not added to the inherited subscriptions.
     */
    private Subscription changesSubscription;
    private UserManager userManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preferences;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_preferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The setup steps run here rather than in onCreate because they read the inherited currentUser
     * and currentPromotion. Adapters must exist before showPreferences sets selections, and
     * listening starts last so the first emissions see the stored values already in place.
     */
    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        userManager = new UserManager();

        setupOptions();
        setupPreferences();
        showPreferences();

        listenForChanges();
    }

    /**
     * Each adapter is backed by its resource array, so spinner positions match the array order one
     * to one.
     */
    private void setupOptions() {
        // we use lists for easier use
        emailOptionsList = Arrays.asList(emailOptionsArray);
        trackingOptionsList = Arrays.asList(trackingOptionsArray);

        ArrayAdapter<String> emailOptionsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, emailOptionsArray);
        ArrayAdapter<String> trackingOptionsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, trackingOptionsArray);

        emailOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trackingOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        emailSpinner.setAdapter(emailOptionsAdapter);
        trackingSpinner.setAdapter(trackingOptionsAdapter);
    }

    /**
     * Hidden checkboxes keep their checked state and still take part in isDataUpdated and in
     * saving.
     */
    private void setupPreferences() {
        if (!currentUser.isOnTeam()) {
            chkEmailTeam.setVisibility(View.GONE);
        }

        if (!currentPromotion.getFlags().isWallEnabled()) {
            chkEmailWall.setVisibility(View.GONE);
        }

        if (!currentPromotion.getFlags().isBuddyFeatureDisplayed()) {
            chkEmailFriend.setVisibility(View.GONE);
        }

        // The "other" label goes with the leaderboard box because it is the only checkbox under
        // that heading that gets hidden.
        if (!currentPromotion.getFlags().isShowIndividualLeaderboard()) {
            txtOtherLabel.setVisibility(View.GONE);
            chkLeaderboard.setVisibility(View.GONE);
        }

        // The promotion's friend label is substituted into the format string, so the checkbox
        // wording follows the promotion.
        chkEmailFriend.setText(String.format(emailFriend, currentPromotion.getFriendLabel()));
    }

    private void showPreferences() {
        UserSubscription subscription = currentUser.getSubscription();

        // The stored number is used as a position, e.g. a stored 2 selects the third email option.
        emailSpinner.setSelection(subscription.getEmailDaily());

        // The position is found by string comparison; e.g. if the stored logging type equals the
        // second tracking option, index 1 is selected.
        trackingSpinner.setSelection(trackingOptionsList.indexOf(currentUser.getProfile().getDefaultLoggingType()));

        chkEmailTeam.setChecked(subscription.isEmailTeam());
        chkEmailWall.setChecked(subscription.isEmailWallPosts());
        chkEmailFriend.setChecked(subscription.isEmailFriendRequests());
        chkEmailUnsubscribe.setChecked(subscription.isEmailUnsubscribeAll());
        chkLeaderboard.setChecked(currentUser.isOptedInIndividualLeaderboard());
    }

    /**
     * RxBinding's itemSelections and checkedChanges each emit the widget's current state on
     * subscribe, so onDataChanged runs at once and the Save button starts out matching the real
     * state.
     */
    private void listenForChanges() {
        Observable<?> freq = RxAdapterView.itemSelections(emailSpinner);
        Observable<?> track = RxAdapterView.itemSelections(trackingSpinner);
        Observable<?> team = RxCompoundButton.checkedChanges(chkEmailTeam);
        Observable<?> wall = RxCompoundButton.checkedChanges(chkEmailWall);
        Observable<?> friends = RxCompoundButton.checkedChanges(chkEmailFriend);
        Observable<?> all = RxCompoundButton.checkedChanges(chkEmailUnsubscribe);
        Observable<?> leaderboard = RxCompoundButton.checkedChanges(chkLeaderboard);

        // Emitted values are ignored by onDataChanged because isDataUpdated rereads every widget;
        // merging only means any single change triggers a full recheck.
        changesSubscription = Observable.merge(freq, track, team, wall, friends, all, leaderboard)
                .subscribe(this::onDataChanged, Throwable::printStackTrace);
    }

    private void onDataChanged(Object value) {
        activateSaveButton(isDataUpdated());
    }

    /**
     * ORs a comparison for every widget, so one difference is enough, and moving a widget back to
     * its stored value makes the result false again.
     */
    private boolean isDataUpdated() {
        UserSubscription subscription = currentUser.getSubscription();

        boolean isUpdated;
        // E.g. a stored 1 with position 0 selected makes this true.
        isUpdated = subscription.getEmailDaily() != emailSpinner.getSelectedItemPosition();
        isUpdated |= !currentUser.getProfile().getDefaultLoggingType().equals(trackingSpinner.getSelectedItem());
        isUpdated |= subscription.isEmailTeam() != chkEmailTeam.isChecked();
        isUpdated |= subscription.isEmailWallPosts() != chkEmailWall.isChecked();
        isUpdated |= subscription.isEmailFriendRequests() != chkEmailFriend.isChecked();
        isUpdated |= subscription.isEmailUnsubscribeAll() != chkEmailUnsubscribe.isChecked();
        isUpdated |= currentUser.isOptedInIndividualLeaderboard() != chkLeaderboard.isChecked();

        return isUpdated;
    }

    /**
     * Does nothing while actionButton is still null, that is, before onCreateOptionsMenu has
     * created it.
     */
    private void activateSaveButton(boolean activate) {
        if (actionButton != null) {
            actionButton.setEnabled(activate);
        }
    }

    /**
     * The values are written onto currentUser before the request, so from here on isDataUpdated
     * compares against them and the widgets no longer count as changed.
     */
    private void onSaveButtonClicked() {

        UserSubscription subscription = currentUser.getSubscription();

        subscription.setEmailDaily(emailSpinner.getSelectedItemPosition());
        currentUser.getProfile().setDefaultLoggingType((String) trackingSpinner.getSelectedItem());
        subscription.setEmailTeam(chkEmailTeam.isChecked());
        subscription.setEmailWallPosts(chkEmailWall.isChecked());
        subscription.setEmailFriendRequests(chkEmailFriend.isChecked());
        subscription.setEmailUnsubscribeAll(chkEmailUnsubscribe.isChecked());
        currentUser.setOptedInIndividualLeaderboard(chkLeaderboard.isChecked());

        updateUser();
    }

    /**
     * Callbacks run on the main thread because they touch views; loading shows on subscribe and
     * hides after either success or failure.
     */
    private void updateUser() {

        subscriptions.add(userManager.updateUser(currentUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onUserUpdateSuccess, this::onUserUpdateFailed)
        );
    }

    /**
     * Save is disabled explicitly, since currentUser already holds the values just sent.
     */
    private void onUserUpdateSuccess(AuthenticatedUser user) {
        activateSaveButton(false);
        Snackbar.make(actionButton, R.string.user_update_success, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Order matters: the old listener is stopped before the widgets are reset so the reset does
     * not feed it, the user is reloaded, the widgets are refilled, and a new listener recomputes
     * the button state.
     */
    private void onUserUpdateFailed(Throwable e) {
        Snackbar.make(actionButton, R.string.user_update_failed, Snackbar.LENGTH_SHORT).show();
        changesSubscription.unsubscribe();
        reloadUser();
        clearUpdates();
        listenForChanges();
        e.printStackTrace();
    }

    /**
     * Discarding edits only means redisplaying currentUser's values in the widgets.
     */
    private void clearUpdates() {
        showPreferences();
    }

    /**
     * The stay button has no handler, so the dialog simply closes and the edits stay in the
     * widgets.
     */
    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.unsaved_data_title)
                .setMessage(R.string.unsaved_data_message)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> {
                    // Resetting the widgets first discards the pending changes, then the screen
                    // closes without asking again.
                    clearUpdates();
                    PreferencesActivity.super.finish();
                })
                .setNegativeButton(R.string.stay_button, null)
                .show();
    }

    /********************************
     * Activity Listeners
     ********************************/
    @Override
    public void finish() {
        // With differences pending, the dialog decides whether the screen closes; otherwise it
        // closes at once.
        if (isDataUpdated()) {
            showUnsavedChangesDialog();
        } else {
            super.finish();
        }
    }

    /********************************
     * Menu
     ********************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Save starts disabled; only the change listener's callbacks can enable it.
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setEnabled(false);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(v -> onSaveButtonClicked());

        return true;
    }
}
