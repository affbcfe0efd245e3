/*
 * Screen where the signed-in user sends feedback. When the drawer base reports its data loaded,
 * the name and email fields are prefilled from the current user. The send action button, added in
 * the options menu, checks that all three inputs are non-empty, builds a Feedback from their text
 * and posts it through FeedbackService. A loading state wraps the request, the request is kept in
 * the inherited subscriptions, and its outcome is shown in a Snackbar.
 */
package com.selvovia.kaa.ui.feedback;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.feedback.Feedback;
import com.selvovia.kaa.data.feedback.FeedbackService;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackActivity extends DrawerActivity {

    @BindView(R.id.txt_feedback_name)
    EditText txtName;

    @BindView(R.id.txt_feedback_email)
    EditText txtEmail;

    @BindView(R.id.txt_feedback_content)
    EditText txtFeedback;

    @BindViews({R.id.txt_feedback_name, R.id.txt_feedback_email, R.id.txt_feedback_content})
    List<View> inputViews;

    @Override
    protected void onDataLoaded() {
        // The base implementation runs before populateFields, which then reads the inherited
        // currentUser.
        super.onDataLoaded();
        populateFields();
    }

    private void populateFields() {
        txtName.setText(currentUser.getProfile().getFullName());
        txtEmail.setText(currentUser.getEmail());
    }

    private boolean validateFields() {
        boolean valid = true;

        // Uses &= rather than && so every field is checked and each empty one gets its own error;
        // with an empty email and an empty feedback, both are marked as required and the result is
        // false.
        for (View editText : inputViews) {
            valid &= validateField((EditText) editText);
        }

        return valid;
    }

    private boolean validateField(EditText et) {
        boolean valid = true;

        // TextUtils here is the app's own helper, which takes the EditText itself rather than a
        // CharSequence.
        if (TextUtils.isEmpty(et)) {
            et.setError(getString(R.string.required));
            valid = false;
        }

        return valid;
    }

    private void onSendButtonClicked() {
        // The keyboard is hidden on every click, even when validation then fails and nothing is
        // sent.
        Utils.hideKeyboard(this, txtName);

        if (validateFields()) {
            Feedback feedback = buildFeedback();
            send(feedback);
        }
    }

    private Feedback buildFeedback() {
        Feedback feedback = new Feedback();
        feedback.setName(txtName.getText().toString());
        feedback.setEmail(txtEmail.getText().toString());
        feedback.setFeedback(txtFeedback.getText().toString());
        return feedback;
    }

    private void send(Feedback feedback) {
        // showLoading runs as soon as subscribe is called, and observeOn moves onSent and
        // onSendError to the main thread because they touch views. doAfterTerminate calls
        // hideLoading after either callback, so success and error both end the loading state.
        Subscription subscription = FeedbackService.sendFeedback(feedback)
                                                   .doOnSubscribe(this::showLoading)
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .doAfterTerminate(this::hideLoading)
                                                   .subscribe(this::onSent, this::onSendError);

        // Kept in the inherited subscriptions collection; this class never unsubscribes it itself.
        subscriptions.add(subscription);
    }

    private void onSent(Response<Void> response) {
        // A response with a non-2xx HTTP code still arrives here rather than at onSendError, so
        // both branches are needed. On success only the feedback text is cleared, and name and
        // email stay filled.
        if (response.isSuccessful()) {
            txtFeedback.setText("");
            showMessage(R.string.feedback_send_success);
        } else {
            showMessage(R.string.feedback_send_failed);
        }
    }

    /**
     * Reached when the request produces no usable response, for example on a network error.
     */
    private void onSendError(Throwable e) {
        e.printStackTrace();
        showMessage(R.string.feedback_send_failed);
    }

    private void showMessage(@StringRes int messageRes) {
        // Anchored to txtName, so the Snackbar finds its parent layout through a view that is
        // always bound while the screen is shown.
        Snackbar.make(txtName, messageRes, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // actionButton is inherited and dereferenced right after addActionButton, so that call
        // must leave it set.
        addActionButton(menu, R.string.action_button_send);

        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));

        actionButton.setOnClickListener(view -> onSendButtonClicked());

        return true;
    }

    /**
     * These three overrides give the DrawerActivity base this screen's drawer item id, layout and
     * title.
     */
    @Override
    protected int getMenuItemId() {
        return R.id.nav_feedback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_feedback;
    }
}
