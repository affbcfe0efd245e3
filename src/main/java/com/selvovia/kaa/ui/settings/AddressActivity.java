/*
 * Lets the user view and edit the postal address stored on the current user's profile. After the
 * user data loads, it fills the heading text from custom content, fills the state spinner and
 * shows the saved address. It then merges the change streams of all five inputs, so every edit
 * re-compares the form with the profile and turns Save on or off. Save writes the fields into the
 * profile and sends the current user through UserManager. On failure the user is reloaded and the
 * form is reset. finish is intercepted so unsaved edits trigger a confirmation dialog.
 */
package com.selvovia.kaa.ui.settings;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.TextUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressActivity extends ToolbarActivity {

    @BindView(R.id.txt_address_label_title) TextView txtAddressLabelTitle;
    @BindView(R.id.txt_address_label_content) TextView txtAddressLabelContent;
    @BindView(R.id.txt_address_line_1) EditText txtAddressLineOne;
    @BindView(R.id.txt_address_line_2) EditText txtAddressLineTwo;
    @BindView(R.id.txt_address_city) EditText txtAddressCity;
    @BindView(R.id.txt_address_postal_code) EditText txtAddressPostalCode;
    @BindView(R.id.spinner_address_state) Spinner stateSpinner;

    private UserManager userManager;
    private Profile profile;
    private ArrayAdapter<String> statesAdapter;
    private Subscription changesSubscription;

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // profile is the object that isDataUpdated compares against and that onSaveButtonClicked
        // writes into.
        profile = currentUser.getProfile();
        userManager = new UserManager();
        // The order matters: setup creates statesAdapter, which showAddress needs.
        // listenForChanges comes last, so the saved values are already shown when the streams emit
        // their current values on subscribe. That first check finds no change.
        setup();
        showAddress();
        listenForChanges();
    }

    private void setup() {
        CustomContent content = CustomContentManager.getContent(CategoryEnum.REGISTRATION, "address_label");
        txtAddressLabelTitle.setText(TextUtils.formatHtml(content.getTitleHtml()));
        txtAddressLabelContent.setText(TextUtils.formatHtml(content.getContentHtml()));
        // The spinner lists the map's keys, while the profile stores the matching values.
        // showAddress translates with getKey and saving translates with get. Spinner order follows
        // the key set's iteration order.
        List<String> statesList = new ArrayList<>(Constants.STATE_MAP.getMap().keySet());
        statesAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item_bold_dark, statesList);
        statesAdapter.setDropDownViewResource(R.layout.lyt_spinner_dropdown_item);
        stateSpinner.setAdapter(statesAdapter);
    }

    private void showAddress() {
        txtAddressLineOne.setText(profile.getLine1());
        txtAddressLineTwo.setText(profile.getLine2());
        txtAddressCity.setText(profile.getCity());
        txtAddressPostalCode.setText(profile.getPostalCode());
        // ArrayAdapter.getPosition returns -1 when the key for the stored value is not among the
        // spinner items.
        stateSpinner.setSelection(statesAdapter.getPosition(
                Constants.STATE_MAP.getKey(profile.getStateProvince())));
    }

    private void listenForChanges() {
        Observable<?> observLineOne = RxTextView.textChanges(txtAddressLineOne);
        Observable<?> observLineTwo = RxTextView.textChanges(txtAddressLineTwo);
        Observable<?> observCity = RxTextView.textChanges(txtAddressCity);
        Observable<?> observPostal = RxTextView.textChanges(txtAddressPostalCode);
        Observable<?> observState = RxAdapterView.itemSelections(stateSpinner);

        // The subscription is kept in its own field rather than in subscriptions, so
        // onUserUpdateFailed can cancel it and start it again. Stream errors are only printed.
        changesSubscription = Observable.merge(observLineOne, observLineTwo, observCity, observPostal, observState)
                .subscribe(this::onDataChanged, Throwable::printStackTrace);
    }

    // Method called when any of the fields are changed, checks the data to see if something has actually changed.
    private void onDataChanged(Object object) {
        activateSaveButton(isDataUpdated());
    }

    // Reverts unsaved updates by showing the saved address again.
    private void clearUpdates() {
        showAddress();
    }

    private boolean isDataUpdated() {
        boolean hasUpdates = false;
        hasUpdates |= !TextUtils.textEquals(txtAddressLineOne, profile.getLine1());
        hasUpdates |= !TextUtils.textEquals(txtAddressLineTwo, profile.getLine2());
        hasUpdates |= !TextUtils.textEquals(txtAddressCity, profile.getCity());
        hasUpdates |= !TextUtils.textEquals(txtAddressPostalCode, profile.getPostalCode());
        // A profile with no state counts as changed once the spinner leaves the position showAddress set.
        hasUpdates |= profile.getStateProvince() == null
                ? stateSpinner.getSelectedItemPosition() != statesAdapter.getPosition(
                        Constants.STATE_MAP.getKey(profile.getStateProvince()))
                : !profile.getStateProvince().equals(Constants.STATE_MAP.get((String) stateSpinner.getSelectedItem()));

        return hasUpdates;
    }

    private void activateSaveButton(boolean isEnabled) {
        // actionButton exists only after onCreateOptionsMenu, and the first change emissions can
        // arrive before that, so null is skipped.
        if (actionButton != null) actionButton.setEnabled(isEnabled);
    }

    private void onSaveButtonClicked() {
        profile.setLine1(txtAddressLineOne.getText().toString());
        profile.setLine2(txtAddressLineTwo.getText().toString());
        profile.setCity(txtAddressCity.getText().toString());
        profile.setPostalCode(txtAddressPostalCode.getText().toString());
        // The selected spinner key is converted back to the stored value before being written to
        // the profile.
        profile.setStateProvince(Constants.STATE_MAP.get((String) stateSpinner.getSelectedItem()));
        // The profile is changed before the request, so on failure it holds unsaved values until
        // onUserUpdateFailed replaces it.
        updateUser();
    }

    private void updateUser() {
        subscriptions.add(
                userManager.updateUser(currentUser)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::onUserUpdateSuccess, this::onUserUpdateFailed)
        );
    }

    private void onUserUpdateSuccess(AuthenticatedUser user) {
        // After a successful save the form matches the profile, so Save stays disabled until the
        // next edit.
        activateSaveButton(false);
        Snackbar.make(actionButton, R.string.user_update_success, Snackbar.LENGTH_SHORT).show();
    }

    private void onUserUpdateFailed(Throwable e) {
        Snackbar.make(actionButton, R.string.user_update_failed, Snackbar.LENGTH_SHORT).show();
        // The change stream is stopped first, then profile is read again from currentUser after
        // reloadUser. The fields are reset from it, and listening starts again. Resubscribing
        // emits the current values once, which re-checks the form against the new profile.
        changesSubscription.unsubscribe();
        reloadUser();
        profile = currentUser.getProfile();
        clearUpdates();
        listenForChanges();
        e.printStackTrace();
    }

    // Shows the unsaved data dialog.
    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.unsaved_data_title)
                .setMessage(R.string.unsaved_data_message)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> {
                    // Resetting the fields first makes isDataUpdated false, so the finish reached
                    // through onBackPressed closes the screen instead of opening this dialog
                    // again.
                    clearUpdates();
                    onBackPressed();
                })
                .setNegativeButton(R.string.stay_button, null)
                .show();
    }

    @Override
    public void finish() {
        // Every call to finish goes through this check, so leaving with differing fields always
        // shows the dialog first.
        if (isDataUpdated()) {
            showUnsavedChangesDialog();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        // Save starts disabled and is enabled only when isDataUpdated finds a difference.
        actionButton.setEnabled(false);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(v -> onSaveButtonClicked());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_address;
    }
}
