/*
 * Finishes a device connection after the external authorization flow returns into the app through
 * a callback URI. Once data is loaded, the URI host picks the provider: a Validic callback makes a
 * server request whose result fills the status text, while a Fitbit callback shows success at
 * once. Both outcomes fade in the status text and a button; success makes the button close the
 * screen and refreshes the user, failure makes it reopen DevicesActivity to retry.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DeviceCallbackActivity extends ToolbarActivity {

    /**
     * These must match the host of the callback URI delivered in the intent data.
     */
    private static final String VALIDIC_HOST = "validic-auth";
    private static final String FITBIT_HOST = "fitbit-auth";

    @BindView(R.id.txt_connection_status)
    TextView txtStatus;

    @BindView(R.id.btn_device_connect_done)
    Button btnDone;

    /**
     * The same two views as the fields above, grouped so they fade in together.
     */
    @BindViews({R.id.txt_connection_status, R.id.btn_device_connect_done})
    List<View> fadeViews;

    @BindString(R.string.devices_fitbit)
    String fitbitName;

    @BindString(R.string.devices_non_validic_connection_success)
    String fitbitSuccess;

    @BindString(R.string.devices_validic_connection_success)
    String validicSuccess;

    @BindString(R.string.devices_connection_failed)
    String connectionFailed;

    @BindString(R.string.done)
    String done;

    @BindString(R.string.retry)
    String retry;

    @Override
    protected int getTitleId() {
        return R.string.title_devices;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_callback;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // No up arrow: this screen is left only through the done or retry button or back, and each
        // of them finishes it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        Intent callbackIntent = getIntent();

        // The callback URI's host tells which provider finished the authorization
        String host = callbackIntent.getData().getHost();

        // Any other host matches neither branch, so nothing is shown.
        if (VALIDIC_HOST.equals(host)) {
            finalizeValidicConnection();
        } else if (FITBIT_HOST.equals(host)) {
            // The Fitbit message's placeholders are filled with the device name and then the
            // program name, in that order.
            showConnectionSuccess(TextUtils.formatHtml(String.format(fitbitSuccess, fitbitName, currentPromotion.getProgramName())));
        }
    }

    private void finalizeValidicConnection() {
        subscriptions.add(DeviceService.finalizeValidicConnection()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onValidicConnectionSuccess, this::onConnectionFailure)
        );
    }

    private void onValidicConnectionSuccess(ValidicUser validicUser) {

        // Here the order is program name first, then the Validic application name the server
        // returned.
        CharSequence status = TextUtils.formatHtml(String.format(validicSuccess, currentPromotion.getProgramName(), validicUser.getApplication()));

        showConnectionSuccess(status);
    }

    private void showConnectionSuccess(CharSequence status) {
        txtStatus.setText(status);
        btnDone.setText(this.done);
        btnDone.setOnClickListener((l) -> finish());

        ViewUtils.fadeViewsIn(fadeViews);

        // Runs only on the success paths, not after a failure.
        UserManager.refresh();
    }

    private void onConnectionFailure(Throwable e) {
        e.printStackTrace();

        txtStatus.setText(this.connectionFailed);
        btnDone.setText(this.retry);
        btnDone.setOnClickListener((l) -> {
            Intent intent = new Intent(this, DevicesActivity.class);
            startActivity(intent);
            finish();
        });

        ViewUtils.fadeViewsIn(fadeViews);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
