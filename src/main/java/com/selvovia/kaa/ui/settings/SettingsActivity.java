/*
 * Runs the account settings screen, where the signed-in user edits name, email, password and
 * location, changes the profile picture and opens related screens. Once the base class reports its
 * data loaded, setup shows or hides sections from the promotion's flags and builds one or two
 * location spinners, then showUserData fills the fields and merges every text and selection stream
 * into one change stream. Each emission reruns isDataUpdated and enables the save action button
 * only when the form differs from currentUser. Saving copies the form into currentUser and sends
 * it, while back and drawer navigation ask before dropping unsaved edits.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.promotions.Location;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.UserLocation;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.WebContentActivity;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers itself with its ImageUploader as the listener, so picker, upload and failure events
 * come back through the Image Upload region below.
 */
public class SettingsActivity extends DrawerActivity
        implements ImageUploader.ImageUploadListener {

    @BindView(R.id.img_user_profile)
    ImageView imgProfile;
    @BindView(R.id.lyt_locations)
    ViewGroup lytLocations;
    @BindView(R.id.txt_parent_location_label)
    TextView txtParentLocationLabel;
    @BindView(R.id.txt_child_location_label)
    TextView txtChildLocationLabel;
    @BindView(R.id.lyt_parent_location)
    ViewGroup lytParentLocation;
    @BindView(R.id.lyt_child_location)
    ViewGroup lytChildLocation;
    @BindView(R.id.spinner_parent_location)
    Spinner parentLocationSpinner;
    @BindView(R.id.spinner_child_location)
    Spinner childLocationSpinner;
    @BindView(R.id.lyt_address)
    ViewGroup lytAddress;
    @BindView(R.id.lyt_device_connect)
    ViewGroup lytDeviceConnect;
    @BindView(R.id.lyt_privacy)
    ViewGroup lytPrivacy;
    @BindView(R.id.lyt_opt_in)
    ViewGroup lytOptIn;
    @BindView(R.id.txt_first_name)
    EditText txtFirstName;
    @BindView(R.id.txt_last_name)
    EditText txtLastName;
    @BindView(R.id.txt_email)
    EditText txtEmail;
    @BindView(R.id.txt_password_one)
    EditText txtPasswordOne;
    @BindView(R.id.txt_password_two)
    EditText txtPasswordTwo;
    @BindView(R.id.img_parent_selector_icon)
    ImageView imgParentSelectorIcon;
    @BindView(R.id.img_child_selector_icon)
    ImageView imgChildSelectorIcon;

    private UserManager userManager;
    /**
     * The child adapter is replaced whenever the selected parent changes, so positions must always
     * be looked up in the adapter that is currently installed.
     */
    private LocationsAdapter<?> parentLocationsAdapter;
    private LocationsAdapter<?> childLocationsAdapter;
    private ImageUploader imageUploader;
    /**
     * Stays null when the organization has no password expression, and validatePassword then
     * accepts any password.
     */
    private Pattern passwordRegexPattern;
    /**
     * Set in setupLocationSelectors and read by setUserLocation, isDataUpdated, clearUpdates,
     * onSaveButtonClicked and onSaveError.
     */
    private boolean showLocations;
    private boolean isNestedLocations;
    /**
     * Starts true and is only changed by updateChildLocationsSelector; when false, the child row
     * is hidden, the child comparison is skipped and the parent selection is saved as the
     * location.
     */
    private boolean childLocationsEnabled = true;
    /**
     * share() lets onParentLocationChanged and the merged change stream in subscribeToChanges take
     * the same parent selection events through one upstream subscription to the spinner.
     */
    private Observable<Integer> parentLocationChanges;

    // region Lifecycle events
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here once and reused by setupLocationSelectors, subscribeToChanges and
        // onSaveError, so every subscriber reads the same shared stream.
        parentLocationChanges = RxAdapterView.itemSelections(parentLocationSpinner).share();
        userManager = new UserManager();
        // Passes this activity as the upload listener, so onUploadStarted, onUploadSuccess and
        // onUploadFailure are called on it.
        imageUploader = new ImageUploader(this, this, true);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // The password pattern is compiled once per data load and reused for every save.
        String regex = currentPromotion.getOrganization().getPasswordRegularExpressionString();
        if (regex != null) {
            passwordRegexPattern = Pattern.compile(regex);
        }
        // setup must run first: it sets showLocations, isNestedLocations and both adapters, which
        // showUserData and setUserLocation read.
        setup();
        showUserData();
    }
    // endregion

    private void setup() {
        lytAddress.setVisibility(
                currentPromotion.getFlags().isAddressEnabled() ? View.VISIBLE : View.GONE
        );

        lytDeviceConnect.setVisibility(
                currentPromotion.areDevicesEnabled() ? View.VISIBLE : View.GONE
        );

        lytPrivacy.setVisibility(
                currentPromotion.getFlags().isHidePrivacyLink() ? View.GONE : View.VISIBLE
        );

        lytOptIn.setVisibility(
                currentPromotion.getFlags().isShowOptInParticipationLink() ? View.VISIBLE : View.GONE
        );

        setupLocationSelectors();

        // For launchpad promotions the selectors stay visible but cannot be changed.
        if (currentPromotion.isLaunchpad()) {
            disableLocationSelectors();
        }
    }

    private void setupLocationSelectors() {
        List<String> locationsLabels = currentPromotion.getLocationLabelsList();
        // All three must hold; with the flag on, labels ["Region", "Site"] and at least one
        // location, the block is shown, while an empty label list hides it entirely.
        showLocations = currentPromotion.getFlags().isLocationDisplayed()
                && locationsLabels.size() > 0
                && PromotionManager.getLocationCount() > 0;

        // Two spinners only when there are at least two labels and child locations exist; with one
        // label the child spinner alone lists top-level locations.
        isNestedLocations = locationsLabels.size() > 1 && PromotionManager.hasChildLocations();

        if (showLocations) {
            List<PromotionLocation> childLocations;
            if (isNestedLocations) {
                // The parent takes the first label and the child the last, so with labels ["A",
                // "B", "C"] the parent reads "A" and the child reads "C".
                txtParentLocationLabel.setText(currentPromotion.getLocationLabelsList().get(0));
                List<PromotionLocation> parentLocations = PromotionManager.getTopLevelLocations();
                parentLocationsAdapter = new LocationsAdapter<>(
                        this, R.layout.lyt_spinner_item_bold_light, parentLocations
                );
                parentLocationSpinner.setAdapter(parentLocationsAdapter);
                lytParentLocation.setVisibility(View.VISIBLE);

                // Rebuilds the child list whenever the parent selection changes; onSaveError adds
                // this subscription again after clearing all subscriptions.
                subscriptions.add(
                        parentLocationChanges.subscribe(this::onParentLocationChanged)
                );

                // The first child list holds the children of the first top-level location when the
                // user has no location, otherwise the children of the user's stored parent.
                if (currentUser.getLocation() == null) {
                    childLocations = PromotionManager.getChildLocations(parentLocations.get(0));
                } else {
                    childLocations = PromotionManager.getChildLocations(
                            currentUser.getLocation().getParentLocationId()
                    );
                }

            } else {
                childLocations = PromotionManager.getTopLevelLocations();
            }

            txtChildLocationLabel.setText(
                    currentPromotion.getLocationLabelsList().get(locationsLabels.size() - 1)
            );
            childLocationsAdapter = new LocationsAdapter<>(
                    this, R.layout.lyt_spinner_item_bold_light, childLocations
            );
            childLocationSpinner.setAdapter(childLocationsAdapter);
            lytChildLocation.setVisibility(View.VISIBLE);
        } else {
            lytLocations.setVisibility(View.GONE);
        }
    }

    private void disableLocationSelectors() {
        parentLocationSpinner.setEnabled(false);
        childLocationSpinner.setEnabled(false);
        // INVISIBLE hides the dropdown icons but keeps their space, so the row layout does not
        // shift.
        imgParentSelectorIcon.setVisibility(View.INVISIBLE);
        imgChildSelectorIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Also rerun by onSaveError after currentUser is reloaded, which resets every field and
     * subscribes to changes again.
     */
    private void showUserData() {
        txtFirstName.setText(currentUser.getProfile().getFirstName());
        txtLastName.setText(currentUser.getProfile().getLastName());
        txtEmail.setText(currentUser.getEmail());

        showUserImage(currentUser.getProfile().getImage().getFullUrl());

        if (showLocations) {
            setUserLocation();
        }

        // Subscribes only after the fields and spinners hold the loaded values, so the dirty check
        // compares loaded values with currentUser.
        subscribeToChanges();
    }

    private void showUserImage(String url) {
        Picasso.with(this).load(url).transform(new CircleTransformation()).into(imgProfile);
    }

    /**
     * Puts the spinners on the user's stored location, or on the first entry when there is none;
     * in nested mode the parent is chosen and the child list rebuilt for it first.
     */
    private void setUserLocation() {
        Location location = currentUser.getLocation();

        if (isNestedLocations) {
            if (location == null) {
                parentLocationSpinner.setSelection(0);
            } else {
                PromotionLocation parentLocation = PromotionManager.getParentLocation(
                        currentUser.getLocation()
                );
                parentLocationSpinner.setSelection(parentLocationsAdapter.getPosition(parentLocation));
                // Must run before the child selection below so the child position is looked up in
                // the rebuilt adapter for this parent.
                updateChildLocationsSelector(parentLocation);
            }
        }

        if (location == null) {
            childLocationSpinner.setSelection(0);
        } else {
            childLocationSpinner.setSelection(childLocationsAdapter.getPosition(currentUser.getLocation()));
        }
    }

    /**
     * Receives the selected parent's position, swaps the child list for that parent's children and
     * tries to reselect the user's stored location in it.
     */
    private void onParentLocationChanged(int position) {
        if (isNestedLocations) {
            PromotionLocation parentLocation = (PromotionLocation)
                    parentLocationsAdapter.getItem(position);
            if (parentLocation != null) {
                updateChildLocationsSelector(parentLocation);
                childLocationSpinner.setSelection(
                        childLocationsAdapter.getPosition(currentUser.getLocation())
                );
            }
        }
    }

    private void updateChildLocationsSelector(PromotionLocation parentLocation) {
        List<PromotionLocation> childLocations =
                PromotionManager.getChildLocations(parentLocation.getId());
        // A parent without children hides the child row and switches saving to the parent
        // selection; a non-empty list installs a new adapter and shows the row again.
        if (childLocations.isEmpty()) {
            childLocationsEnabled = false;
            lytChildLocation.setVisibility(View.GONE);
        } else {
            childLocationsEnabled = true;
            childLocationsAdapter = new LocationsAdapter<>(
                    this, R.layout.lyt_spinner_item_bold_light, childLocations
            );
            childLocationSpinner.setAdapter(childLocationsAdapter);
            lytChildLocation.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeToChanges() {
        // Each stream's values are ignored; only the fact that something changed matters.
        Observable<?> first = RxTextView.textChanges(txtFirstName);
        Observable<?> last = RxTextView.textChanges(txtLastName);
        Observable<?> email = RxTextView.textChanges(txtEmail);
        Observable<?> passOne = RxTextView.textChanges(txtPasswordOne);
        Observable<?> passTwo = RxTextView.textChanges(txtPasswordTwo);
        Observable<?> childLocation = RxAdapterView.itemSelections(childLocationSpinner);

        // Any keystroke or selection in the seven streams reruns the dirty check through
        // onDataChanged.
        subscriptions.add(
                Observable
                        .merge(first, last, email, passOne, passTwo, childLocation, parentLocationChanges)
                        .subscribe(o -> onDataChanged())
        );
    }

    private void onDataChanged() {
        activateSaveButton(isDataUpdated());
    }

    /**
     * ORs each check, so one difference is enough to return true.
     */
    private boolean isDataUpdated() {
        boolean isDataUpdated = false;
        isDataUpdated |= !txtFirstName.getText().toString().equals(currentUser.getProfile().getFirstName());
        isDataUpdated |= !txtLastName.getText().toString().equals(currentUser.getProfile().getLastName());
        isDataUpdated |= !txtEmail.getText().toString().equals(currentUser.getEmail());
        // A new password counts only when both fields are filled; "abc" in the first field with
        // the second empty counts as no change.
        isDataUpdated |= (!TextUtils.isEmpty(txtPasswordOne) && !TextUtils.isEmpty(txtPasswordTwo));

        // The child comparison is skipped while the selected parent has no children, and the
        // parent comparison runs only in nested mode.
        if (showLocations) {
            if (childLocationsEnabled) {
                isDataUpdated |= isChildLocationUpdated();
            }
            if (isNestedLocations) {
                isDataUpdated |= isParentLocationUpdated();
            }
        }

        return isDataUpdated;
    }

    /**
     * A null stored location or a null selection counts as changed, so with locations shown and no
     * stored location the form always reports changes.
     */
    private boolean isParentLocationUpdated() {
        return currentUser.getLocation() == null
                || parentLocationSpinner.getSelectedItem() == null
                || !parentLocationSpinner
                            .getSelectedItem()
                            .equals(PromotionManager.getParentLocation(currentUser.getLocation()));
    }

    private boolean isChildLocationUpdated() {
        return currentUser.getLocation() == null
                || childLocationSpinner.getSelectedItem() == null
                || !childLocationSpinner.getSelectedItem().equals(currentUser.getLocation());
    }

    /**
     * Restores every field and the location selection from currentUser and empties both password
     * fields; used by the leave button before exiting.
     */
    private void clearUpdates() {
        txtFirstName.setText(currentUser.getProfile().getFirstName());
        txtLastName.setText(currentUser.getProfile().getLastName());
        txtEmail.setText(currentUser.getEmail());
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        if (showLocations) {
            setUserLocation();
        }
    }

    /**
     * actionButton exists only once onCreateOptionsMenu has run, so calls made before then are
     * ignored.
     */
    private void activateSaveButton(boolean activate) {
        if (actionButton != null) {
            actionButton.setEnabled(activate);
        }
    }

    private boolean matchPasswords() {
        // Exact, case-sensitive comparison of the two fields.
        return txtPasswordOne.getText().toString().equals(txtPasswordTwo.getText().toString());
    }

    /**
     * matches() requires the whole password to fit the pattern; with "[a-z]{8,}", "abcdefgh"
     * passes but "abcdefgh1" fails.
     */
    private boolean validatePassword() {
        return passwordRegexPattern == null
                ? true
                : passwordRegexPattern.matcher(txtPasswordOne.getText().toString())
                                      .matches();
    }

    /**
     * Saves the child selection, or the parent selection when the parent has no children, setting
     * both the id and the location object.
     */
    private void updateUserLocation() {
        PromotionLocation newLocation;
        if (childLocationsEnabled) {
            newLocation = (PromotionLocation) childLocationSpinner.getSelectedItem();
        } else {
            newLocation = (PromotionLocation) parentLocationSpinner.getSelectedItem();
        }
        if (newLocation != null) {
            currentUser.setLocationId(newLocation.getId());
            currentUser.setLocation(UserLocation.fromPromotionLocation(newLocation));
        }
    }

    // region Click Handlers
    private void onSaveButtonClicked() {
        Utils.hideKeyboard(this, txtFirstName);
        // Name, email and location are copied into currentUser before the password checks below
        // run.
        currentUser.setEmail(txtEmail.getText().toString());
        currentUser.getProfile().setFirstName(txtFirstName.getText().toString());
        currentUser.getProfile().setLastName(txtLastName.getText().toString());

        if (showLocations) {
            updateUserLocation();
        }

        // Password checks run only when the first field has text; an empty first field leaves the
        // stored password unchanged.
        if (!TextUtils.isEmpty(txtPasswordOne)) {
            boolean passwordsMatch = matchPasswords();
            boolean passwordValid = validatePassword();
            if (!passwordsMatch || !passwordValid) {
                // A mismatch reports the mismatch message; only matching passwords that fail the
                // pattern show the organization's help message, and both errors go on the second
                // field.
                if (passwordsMatch) {
                    txtPasswordTwo.setError(
                            PromotionManager.getCurrent().getOrganization().getPasswordHelpMessage()
                    );
                } else {
                    txtPasswordTwo.setError(getString(R.string.settings_passwords_dont_match));
                }
                return;
            }
            // Reached only when both fields match and the pattern accepts the password.
            currentUser.setPassword(txtPasswordOne.getText().toString());
        }

        // Loading shows on subscribe; after the result is handled, onDataChanged recomputes the
        // button state and the loading indicator is hidden.
        subscriptions.add(
                userManager.updateUser(currentUser)
                           .observeOn(AndroidSchedulers.mainThread())
                           .doOnSubscribe(this::showLoading)
                           .doAfterTerminate(this::onDataChanged)
                           .doAfterTerminate(this::hideLoading)
                           .subscribe(this::onSaveSuccess, this::onSaveError)
        );
    }

    private void onSaveSuccess(AuthenticatedUser user) {
        // Passwords are cleared because a password counts as pending while both fields hold text.
        activateSaveButton(false);
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        Snackbar.make(txtFirstName, R.string.user_update_success, Snackbar.LENGTH_SHORT).show();
    }

    private void onSaveError(Throwable e) {
        // Replaces the edited currentUser with the copy held by userManager, dropping the edits
        // that failed to save.
        currentUser = userManager.getFirst();
        // Clearing removes every subscription, including the parent and merged change streams, so
        // the parent stream is subscribed again here and showUserData subscribes the merged stream
        // again.
        subscriptions.clear();
        if (showLocations && isNestedLocations) {
            subscriptions.add(
                    parentLocationChanges.subscribe(this::onParentLocationChanged)
            );
        }
        txtPasswordOne.setText("");
        txtPasswordTwo.setText("");
        showUserData();
        Snackbar.make(txtFirstName, R.string.user_update_failed, Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_show_tutorial)
    public void onTutorialButtonClicked() {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_change_picture)
    public void onChangePhotoButtonClicked() {
        // The picked image returns through onActivityResult, which forwards it to imageUploader.
        imageUploader.startPickImageActivity();
    }
    // endregion

    // region Image Upload
    @Override
    public void onUploadStarted() {
        // Loading stays shown until the upload fails or the profile image request that follows a
        // successful upload ends.
        showLoading();
    }

    @Override
    public void onUploadEnded() {

    }

    @Override
    public void onUploadSuccess(Image image) {
        // The new picture shows at once, before the server records it; onProfileUpdateFailed puts
        // the old one back.
        showUserImage(image.getFullUrl());
        // Sends the image's url, not the full url used for display, together with the profile id
        // and the user id.
        ProfileImagePayload payload = new ProfileImagePayload(
                currentUser.getProfile().getId(),
                currentUser.getId(),
                image.getUrl()
        );

        Subscription sub = userManager.updateProfileImage(payload)
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .doAfterTerminate(this::hideLoading)
                                      .subscribe(this::onProfileUpdateSuccess,
                                                 this::onProfileUpdateFailed);
        subscriptions.add(sub);
    }

    @Override
    public void onUploadFailure(Throwable e) {
        hideLoading();
        Snackbar.make(imgProfile, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void onProfileUpdateSuccess(Profile profile) {
        Snackbar.make(txtFirstName, R.string.user_update_success, Snackbar.LENGTH_SHORT).show();
    }

    private void onProfileUpdateFailed(Throwable e) {
        e.printStackTrace();
        // Restores the picture from currentUser, which still holds the previous image.
        showUserImage(currentUser.getProfile().getImage().getFullUrl());
        Snackbar.make(txtFirstName, R.string.user_update_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the picker result so imageUploader can continue the upload it started.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards permission answers, which imageUploader may request before opening the picker.
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    // endregion

    // region Logout
    @OnClick(R.id.btn_logout)
    public void logoutButtonClicked() {
        logout();
    }

    private void logout() {
        // The application context and this activity are both passed to SessionManager.logout.
        SessionManager.logout(getApplicationContext(), this);
    }
    // endregion

    // region Unsaved Changes
    private void showUnsavedChangesDialog(MenuItem item) {
        // Shared by back presses, which pass null, and drawer navigation, which passes the chosen
        // item.
        new AlertDialog.Builder(this)
                .setTitle(R.string.unsaved_data_title)
                .setMessage(R.string.unsaved_data_message)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> {
                    // Edits are discarded, then the screen is left without asking again.
                    clearUpdates();
                    // A null item means the dialog came from onBackPressed.
                    if (item == null) {
                        SettingsActivity.super.onBackPressed();
                    } else {
                        // Calls the base class versions directly, so the isDataUpdated checks in
                        // this class's overrides are not repeated after leaving is confirmed.
                        SettingsActivity.super.onNavigationItemClicked(item);
                    }
                })
                .setNegativeButton(R.string.stay_button,
                                   (dialog, which) -> getDrawerLayout().closeDrawer(GravityCompat.START))
                .show();
    }
    // endregion

    @Override
    public void onNavigationItemClicked(MenuItem item) {
        // Recomputes the differences instead of reading the save button state.
        if (isDataUpdated()) {
            showUnsavedChangesDialog(item);
        } else {
            super.onNavigationItemClicked(item);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press with pending edits opens the same dialog, with null standing for the back
        // action.
        if (isDataUpdated()) {
            showUnsavedChangesDialog(null);
        } else {
            super.onBackPressed();
        }
    }

    // region Navigation Methods
    @OnClick(R.id.btn_edit_address)
    public void onEditAddressClicked() {
        // Each edit and device button starts its screen with a plain intent and no extras.
        Intent intent = new Intent(this, AddressActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_edit_preferences)
    public void onEditPreferencesClicked() {
        Intent intent = new Intent(this, PreferencesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_edit_goal)
    public void onEditGoalClicked() {
        Intent intent = new Intent(this, GoalActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_device_connect)
    public void onDeviceConnectClicked() {
        Intent intent = new Intent(this, DevicesActivity.class);
        startActivity(intent);
    }
    // endregion

    // region Content Controller
    @OnClick(R.id.lyt_faq)
    public void onFAQClicked() {
        // FAQ passes only a category and a title, while the privacy, terms and opt-in screens also
        // pass a content key.
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.FAQ);
        intent.putExtra("extra_title_res", R.string.settings_faq);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_privacy)
    public void onPrivacyClicked() {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.PRIVACY);
        intent.putExtra("extra_cc_key", "privacy");
        intent.putExtra("extra_title_res", R.string.settings_privacy);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_terms)
    public void onTermsClicked() {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("extra_cc_category", CategoryEnum.TERMS);
        intent.putExtra("extra_cc_key", "terms");
        intent.putExtra("extra_title_res", R.string.settings_terms);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_opt_in)
    public void onOptInClicked() {
        Intent intent = new Intent(this, WebContentActivity.class);
        // Opt-in content comes from the registration category under the custom confidentiality
        // message key.
        intent.putExtra("extra_cc_category", CategoryEnum.REGISTRATION);
        intent.putExtra("extra_cc_key", "custom_confidentiality_message");
        intent.putExtra("extra_title_res", R.string.settings_opt_in);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_contact)
    public void onContactClicked() {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }
    // endregion

    // region Password Hint
    @OnClick(R.id.img_question_mark)
    public void onPasswordHintClicked() {
        // Shows the same organization help message used as the error when a password fails the
        // pattern.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.password_requirements)
                .setMessage(PromotionManager.getCurrent().getOrganization().getPasswordHelpMessage())
                .setPositiveButton(R.string.ok, (d, w) -> {})
                .create();
        dialog.show();
    }
    // endregion

    // region Action Button
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // addActionButton must run first, since the following lines configure actionButton.
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        // Save starts disabled and is enabled only by onDataChanged once the form differs from
        // currentUser.
        actionButton.setEnabled(false);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener((View v) -> onSaveButtonClicked());
        return true;
    }
    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getMenuItemId() {
        // Marks the settings entry as the current item in the drawer.
        return R.id.nav_settings;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_settings;
    }
}
