/*
 * Contact form that prefills the name and email from the current user and the organization name
 * from the current promotion once data has loaded. On Send it hides the keyboard and checks that
 * all six fields are non-empty. If they are, it builds a ContactRequest carrying the user id and
 * the promotion subdomain and sends it through ContactRequestService. A successful response clears
 * only the message field. A non-successful response and a thrown error show the same failure
 * message.
 */
package com.selvovia.kaa.ui.settings;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.contact.ContactRequest;
import com.selvovia.kaa.data.contact.ContactRequestService;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class ContactActivity extends ToolbarActivity {

    @BindView(R.id.txt_contact_first_name) EditText txtFirstName;
    @BindView(R.id.txt_contact_last_name) EditText txtLastName;
    @BindView(R.id.txt_contact_email) EditText txtEmail;
    @BindView(R.id.txt_contact_organization) EditText txtOrganization;
    @BindView(R.id.txt_contact_phone) EditText txtPhone;
    @BindView(R.id.txt_contact_content) EditText txtContent;
    /**
     * The same six inputs are also collected into a list so validation can loop over them.
     */
    @BindViews({R.id.txt_contact_first_name, R.id.txt_contact_last_name, R.id.txt_contact_email,
            R.id.txt_contact_organization, R.id.txt_contact_phone, R.id.txt_contact_content})
    List<View> inputViews;

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        populateFields();
    }

    private void populateFields() {
        txtFirstName.setText(currentUser.getProfile().getFirstName());
        txtLastName.setText(currentUser.getProfile().getLastName());
        txtEmail.setText(currentUser.getEmail());
        txtOrganization.setText(currentPromotion.getOrganization().getName());
    }

    private boolean validateFields() {
        boolean allValid = true;
        // Compound &= keeps the loop from stopping at the first failure. Example: with first name
        // and phone empty, both get an error marker and the result is false.
        for (View view : inputViews) allValid &= validateField((EditText) view);
        return allValid;
    }

    private boolean validateField(EditText editText) {
        // An empty field is marked with a "required" error on the field itself and fails
        // validation.
        if (TextUtils.isEmpty(editText)) {
            editText.setError(getString(R.string.required));
            return false;
        } else {
            return true;
        }
    }

    private void onSendButtonClicked() {
        Utils.hideKeyboard(this, txtFirstName);

        // Nothing is sent while any field is empty; the error markers set during validation are
        // the only feedback.
        if (validateFields()) send(buildRequest());
    }

    private ContactRequest buildRequest() {
        ContactRequest contactRequest = new ContactRequest(currentUser.getId());
        contactRequest.setFirstName(txtFirstName.getText().toString());
        contactRequest.setLastName(txtLastName.getText().toString());
        contactRequest.setEmail(txtEmail.getText().toString());
        contactRequest.setOrganization(txtOrganization.getText().toString());
        contactRequest.setPhone(txtPhone.getText().toString());
        contactRequest.setComments(txtContent.getText().toString());
        contactRequest.setPromotion(currentPromotion.getSubdomain());
        return contactRequest;
    }

    private void send(ContactRequest contactRequest) {
        subscriptions.add(
                ContactRequestService.sendContactRequest(contactRequest)
                        .doOnSubscribe(this::showLoading)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::onSent, this::onSendError)
        );
    }

    private void onSent(Response<Void> response) {
        // A Retrofit Response arrives here even for an HTTP error status, so success is decided by
        // isSuccessful; onSendError covers calls that throw.
        if (response.isSuccessful()) {
            // Only the message is cleared, so the contact details stay filled for another request.
            txtContent.setText("");
            showMessage(R.string.contact_send_success);
        } else {
            showMessage(R.string.contact_send_failed);
        }
    }

    private void onSendError(Throwable e) {
        e.printStackTrace();
        showMessage(R.string.contact_send_failed);
    }

    private void showMessage(int string) {
        // Every snackbar is anchored to the first-name input.
        Snackbar.make(txtFirstName, string, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_send);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        // Unlike the address screen, Send is never disabled; all checks happen when it is clicked.
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(v -> onSendButtonClicked());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected int getTitleId() {
        return R.string.settings_contact;
    }
}
