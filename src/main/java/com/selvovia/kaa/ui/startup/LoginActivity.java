/*
 * Runs the login screen: it validates the typed email and password, authenticates against the API,
 * and then preloads promotion, content, user, tips and recipes before opening the next screen.
 * Button clicks and the keyboard's "go" action push into a subject whose chain hides the keyboard,
 * throttles, validates, shows the loading views and fires the auth request. A successful login
 * saves the auth data, creates the authorized client and starts the preload. If the launching
 * intent carries LOGGED_IN as true, onResume goes straight to preload. All Rx work shares one
 * CompositeSubscription, which is created in onCreate and unsubscribed in onDestroy.
 */
package com.selvovia.kaa.ui.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.api.UnauthorizedApiService;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.MessagesService;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.requests.RequestsService;
import com.selvovia.kaa.data.requests.TrackedRequest;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.notifications.SystemNotificationsManager;
import com.selvovia.kaa.ui.prestart.PrestartActivity;
import com.selvovia.kaa.util.JsonUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.activity_login_tet_email) TextInputEditText tetEmail;
    @BindView(R.id.activity_login_tet_password) TextInputEditText tetPassword;

    /**
     * Grouped so the whole login form fades as one. The same ids are also bound singly below for
     * direct access.
     */
    @BindViews({R.id.activity_login_til_email, R.id.activity_login_til_password, R.id.activity_login_bt_login})
    List<View> loginViews;

    @BindView(R.id.activity_login_til_email) TextInputLayout tilEmail;
    @BindView(R.id.activity_login_til_password) TextInputLayout tilPassword;

    @BindView(R.id.activity_login_bt_login) Button btLogin;

    /**
     * The progress bar and its label, faded in and out together opposite loginViews.
     */
    @BindViews({R.id.activity_login_pb_loading, R.id.activity_login_tv_loading})
    List<View> loadingViews;

    @BindView(R.id.activity_login_pb_loading) ProgressBar pbLoading;
    @BindView(R.id.activity_login_tv_loading) TextView tvLoading;

    /**
     * Collects the click chain, each auth request, the preload and the email request, so onDestroy
     * can cancel all of them at once.
     */
    private CompositeSubscription subscriptions;
    private UnauthorizedApiService apiService;
    /**
     * Carries no data; each trigger is a null item that only signals "try to log in".
     */
    private PublishSubject<Void> loginSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields are created before binding, because the bound click and editor handlers
        // push into loginSubject.
        apiService = RestClient.getUnauthorizedApiService();
        subscriptions = new CompositeSubscription();
        // In the chain below, the keyboard is hidden on every trigger, but throttleFirst passes
        // only the first trigger in each one-second window. For example, triggers at 0 ms, 400 ms
        // and 1200 ms lead to two validation attempts.
        loginSubject = PublishSubject.create();

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Validate email and password whenever the user clicks the login button
        Subscription loginSubscription = loginSubject
            .doOnNext(o -> Utils.hideKeyboard(this, btLogin))
            .throttleFirst(1, TimeUnit.SECONDS)
            .flatMap(o -> validateCredentials())
            .doOnNext(c -> {
                // Reached only by credentials that passed validation. An invalid entry emits
                // nothing here, but the subject chain stays alive for the next attempt.
                tvLoading.setText(R.string.authenticating);
                showLoading();
            })
            .observeOn(Schedulers.io())
            .doOnNext(credentials -> {
                // Runs on an io thread. The result is moved back to the main thread before
                // onAuthSuccess or onAuthError touch views, and the request is added to
                // subscriptions so onDestroy cancels an in-flight login.
                subscriptions.add(apiService.authenticate(credentials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAuthSuccess, this::onAuthError));
            })
            .subscribe();
        // Added so that onDestroy also ends the click chain itself.
        subscriptions.add(loginSubscription);
    }

    /**
     * Runs on every resume, so the LOGGED_IN check and any preload repeat each time the screen
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkLogin();
    }

    /**
     * Returns true for every action, consuming it. Only IME_ACTION_GO triggers a login attempt.
     */
    @OnEditorAction(R.id.activity_login_tet_password)
    public boolean onLoginEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            loginSubject.onNext(null);
        }

        return true;
    }

    @OnClick(R.id.activity_login_bt_login)
    public void onLoginClick() {
        loginSubject.onNext(null);
    }

    private void checkLogin() {
        // The extra defaults to false, so a plain launch shows the login form rather than
        // preloading.
        boolean loggedIn = getIntent().getBooleanExtra("LOGGED_IN", false);
        if (loggedIn) {
            doPreload();
        } else {
            hideLoading();
        }
    }

    /**
     * Performs a simple email and password validation check. If validation fails,
     * the downstream processing in the subject chain will not receive any items,
     * halting the entire login process.
     *
     * @return the {@link Credentials} object if all required fields are entered
     */
    private Observable<Credentials> validateCredentials() {
        // fromCallable reads the two fields when flatMap subscribes, which happens once per
        // trigger that passes the throttle.
        return Observable.fromCallable(() -> {

                return new Credentials(tetEmail.getText().toString(), tetPassword.getText().toString());

            }).filter(credentials -> {

                boolean valid = true;

                // Only the first missing field gets an error: with both empty, just the email is
                // marked.
                if (TextUtils.isEmpty(credentials.getEmail())) {
                    tetEmail.setError(getString(R.string.email_required));
                    valid = false;
                } else if (TextUtils.isEmpty(credentials.getPassword())) {
                    tetPassword.setError(getString(R.string.password_required));
                    valid = false;
                }

                return valid;

            });
    }

    /**
     * Starts a background task that pre-loads the promotion, custom content,
     * tips, recipes, and user info. If successful, the helper service methods are
     * called initializing the helpers and it is safe to launch the home activity.
     */
    private void doPreload() {
        // A disabled promotion shows a blocking dialog and skips the preload entirely.
        if (logoutIfNeeded())
            return;

        // zip emits once every source has produced an item. An error from any one of them goes to
        // onPreloadError. Custom content loads only after the promotion arrives, via flatMap. The
        // combiner discards all four results and passes an empty Observable on.
        Subscription sub = Observable.zip(
                new PromotionManager().loadCurrent().flatMap(p -> new CustomContentManager().loadAll()),
                new UserManager().loadCurrent(),
                new TipsManager().loadAll(),
                new RecipesManager().loadAll(),
                (contents, user, tips, recipes) -> Observable.empty()
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(this::onPreloadStart)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(this::onPreloadEnd)
            .subscribe(this::onPreloadSuccess, this::onPreloadError);

        subscriptions.add(sub);
    }

    /**
     * Runs through doOnSubscribe, which sits after subscribeOn, so it executes on the thread that
     * called doPreload, before the loads begin.
     */
    private void onPreloadStart() {
        tvLoading.setText(R.string.preload_message);
        showLoading();
    }

    /**
     * doAfterTerminate follows observeOn, so this runs on the main thread after either the success
     * or the error handler.
     */
    private void onPreloadEnd() {
        hideLoading();
    }

    /**
     * Fades out the login views
     */
    private void hideLoginLayout() {
        ViewUtils.fadeViewsOut(loginViews);
    }

    /**
     * Fades in the login views
     */
    private void showLoginLayout() {
        ViewUtils.fadeViewsIn(loginViews);
    }

    /**
     * Order matters: the data is saved and the authorized client is created before any preload
     * request needs it.
     */
    private void onAuthSuccess(AuthenticationData authData) {
        // Save our authentication data
        authData.save();

        // Create the authorized rest client
        RestClient.create(authData.getAuthBasicHeader());

        // Track login
        RequestsService.trackAction(TrackedRequest.newLoginRequest()).subscribe();

        // The form fades out here, and doPreload then shows the loading views itself.
        hideLoginLayout();
        doPreload();
    }

    /**
     * The message starts as the general failure text and is replaced per HTTP code. For example, a
     * 409 shows the server's first error text formatted as HTML, while a 500 or a network error
     * keeps the general text.
     */
    private void onAuthError(Throwable error) {
        error.printStackTrace();
        CharSequence errorMessage = getString(R.string.login_failed_general);

        if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;

            if (httpError.code() == 401) {
                errorMessage = getString(R.string.login_failed_unauthorized);
            } else if (httpError.code() == 403) {
                errorMessage = getString(R.string.login_failed_mobile_disabled);
            } else if (httpError.code() == 409) {
                errorMessage = com.selvovia.kaa.util.TextUtils.formatHtml(
                    JsonUtils.parseError(httpError.response()).getFirst());
            } else if (httpError.code() == 423) {
                errorMessage = getString(R.string.login_failed_promotion_inactive);
            }
        }

        Snackbar
            .make(btLogin, errorMessage, Snackbar.LENGTH_LONG)
            .show();

        // Puts the form back so the user can try again.
        hideLoading();
        showLoginLayout();
    }

    private void onPreloadSuccess(Observable progress) {
        // Start helpers
        initializeServices();

        // Check promotion phase status for conditional start of home activity
        Promotion promotion = new PromotionManager().getFirst();
        // If the current promotion is in its prestart phase, the prestart screen opens instead of
        // home.
        Class c = promotion.isInPrestart() ? PrestartActivity.class : HomeActivity.class;

        startActivity(
            new Intent(this, c));

        // Finishing removes login from the back stack, so back does not return here.
        finish();
    }

    /**
     * Shows an indefinite snackbar whose retry action reruns the full preload, including the
     * disabled-promotion check.
     */
    private void onPreloadError(Throwable error) {
        error.printStackTrace();

        Snackbar retrySnackbar = Snackbar
            .make(btLogin, R.string.data_preloading_failed, Snackbar.LENGTH_INDEFINITE);

        retrySnackbar.setAction(
            getString(R.string.retry),
            v -> {
                doPreload();
                retrySnackbar.dismiss();
            });

        retrySnackbar.show();
        hideLoading();
    }

    /**
     * Started only after a successful preload and before the next activity opens.
     */
    private void initializeServices() {
        SystemNotificationsManager.init(getApplicationContext());
        MessagesService.listen();
    }

    /**
     * showLoading and hideLoading swap the two view groups in opposite directions.
     */
    private void showLoading() {
        ViewUtils.fadeViewsOut(loginViews);
        ViewUtils.fadeViewsIn(loadingViews);
    }

    private void hideLoading() {
        ViewUtils.fadeViewsIn(loginViews);
        ViewUtils.fadeViewsOut(loadingViews);
    }

    @OnClick(R.id.activity_login_tv_forgot_password)
    public void onForgotPasswordClicked() {
        // Wraps the inflated dialog layout in a FrameLayout before it is handed to the dialog.
        final FrameLayout frame = new FrameLayout(this);
        RelativeLayout dialogLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_forgot_password, null);
        frame.addView(dialogLayout);

        TextInputEditText emailAddressEditText = (TextInputEditText) dialogLayout.findViewById(R.id.txt_email_address);

        AlertDialog emailDialog = new AlertDialog.Builder(this)
                .setView(frame)
                .setTitle(R.string.forgot_password_title)
                .setMessage(R.string.forgot_password_message)
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .create();

        // The positive button exists only after show, so its listener is replaced here. The
        // replacement keeps the dialog open while the field is empty and dismisses it only after
        // sending.
        emailDialog.setOnShowListener(dialog -> {
            Button sendButton = emailDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            sendButton.setOnClickListener(view -> {
                if (com.selvovia.kaa.util.TextUtils.isEmpty(emailAddressEditText)) {
                    emailAddressEditText.setError(getString(R.string.email_required));
                } else {
                    validateEmail(emailAddressEditText.getText().toString());
                    emailDialog.dismiss();
                }
            });
        });

        emailDialog.show();
    }

    /**
     * The result is delivered on the main thread, and the request is kept in subscriptions so
     * onDestroy cancels it.
     */
    private void validateEmail(String email) {
        subscriptions.add(
            UserManager.validateEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValidationPassed, this::onValidationFailed));
    }

    private void onValidationPassed(retrofit2.Response<Void> response) {
        Log.wtf("TAG", "passed: " + response.code() + response.message());
    }

    private void onValidationFailed(Throwable e) {
        Log.wtf("TAG", "failed");
    }

    /**
     * Returns true only when a current promotion exists and is disabled. A null promotion lets the
     * preload go ahead. The dialog cannot be cancelled, so OK, which logs out, is the only way to
     * close it.
     */
    private boolean logoutIfNeeded() {
        Promotion promotion = PromotionManager.getCurrent();

        if (promotion != null && promotion.isPromotionDisabled()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.disabled)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> SessionManager.logout(getApplicationContext(), this))
                .create();

            dialog.show();
            return true;
        }

        return false;
    }

    /**
     * Unsubscribing cancels the click chain and any pending auth, preload or email request that is
     * still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }
}
