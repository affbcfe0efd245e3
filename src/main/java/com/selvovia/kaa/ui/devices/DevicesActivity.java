/*
 * Lists the device integrations open to the user's promotion and lets the user connect, disconnect
 * or switch to manual logging. On create it sets up the list, reloads the current user and either
 * shows the connected device or loads the Fitbit entry and Validic apps the promotion flags allow.
 * A connect click opens the provider's authorization URL in a custom tab, fetching the Fitbit URL
 * from the server first; disconnects and manual logging go to the server and update the views on
 * the result. Loading shown at the start stays until the request ending the load path hides it.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.devices.Device;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.devices.FitbitUrlResponse;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.chrome.CustomTabActivityHelper;

import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class DevicesActivity extends ToolbarActivity {

    @BindView(R.id.rv_devices)
    RecyclerView devicesList;

    @BindView(R.id.lyt_device_connected)
    ViewGroup lytConnected;

    @BindView(R.id.txt_connected_device)
    TextView txtConnected;

    @BindView(R.id.btn_device_disconnect)
    Button btnDisconnect;

    @BindView(R.id.btn_log_manually)
    Button btnLogManually;

    @BindView(R.id.txt_logging_manually)
    TextView txtLogManually;

    @BindString(R.string.devices_connected)
    String connectedDevice;

    private UserManager userManager;

    private DevicesListAdapter devicesAdapter;

    private CustomTabActivityHelper customTabActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // refreshUser needs userManager set first.
        this.userManager = new UserManager();
        customTabActivityHelper = new CustomTabActivityHelper();

        // The list and its click subscription must exist before refreshUser, because the load path
        // ends in loadDevices adding rows to devicesAdapter.
        setupList();

        refreshUser();
    }

    private void refreshUser() {
        // Loading shows on subscribe; each path out of onUserLoaded or onUserLoadFailed is what
        // hides it.
        subscriptions.add(userManager.loadCurrent(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::onUserLoaded, this::onUserLoadFailed));
    }

    private void onUserLoaded(AuthenticatedUser user) {
        reloadUser();

        // With a connected device, loading ends here. Otherwise loadDevices() runs, where the
        // Validic request hides loading when it terminates, or loading ends at once without Validic.
        if (checkForDevice()) {
            hideLoading();
        } else {
            loadDevices();
        }
    }

    private void onUserLoadFailed(Throwable e) {
        e.printStackTrace();

        hideLoading();
    }

    private void loadDevices() {
        // Fitbit needs no request, so its row is added at once, before any Validic apps arrive.
        if (currentPromotion.getFlags().isFitbitEnabled()) {
            devicesAdapter.addDevice(Device.fitbitDevice());
        }

        if (currentPromotion.getFlags().isValidicEnabled()) {
            loadValidicApps();
        } else {
            hideLoading();
        }

        // The promotion's manual-logging flag overrides the visibility set in checkForDevice(),
        // and the button stays hidden while the note shows the user already logs manually.
        btnLogManually.setVisibility(currentPromotion.getFlags().isDisableManualLogging()
                || currentUser.isLoggingManually()
                ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Shows the connected device if there is one.
     *
     * @return whether the current user has a connected device
     */
    private boolean checkForDevice() {
        // Starts true and is cleared only in the no-device branch.
        boolean hasDevice = true;

        if (currentUser.hasConnectedDevice()) {
            // Kept when the active device is none of VALIDIC, FITBIT or APPLE, and then shown in
            // the connected text.
            String deviceName = "device";

            if (currentUser.getActiveDevice().equals("VALIDIC")) {
                deviceName = currentUser.getValidicUser().getApplication();
                btnDisconnect.setOnClickListener((l) -> disconnectValidic(true));
            } else if (currentUser.getActiveDevice().equals("FITBIT")) {
                deviceName = getString(R.string.devices_fitbit);
                // The false argument makes disconnectValidic call the Fitbit disconnect.
                btnDisconnect.setOnClickListener((l) -> disconnectValidic(false));
            } else if (currentUser.getActiveDevice().equals("APPLE")) {
                deviceName = "Apple Health app";
                // Apple Health has no disconnect here, so the button is hidden.
                btnDisconnect.setVisibility(View.GONE);
            }

            // The connected text's placeholders take the device name, then the program name.
            txtConnected.setText(TextUtils.formatHtml(String.format(connectedDevice, deviceName, currentPromotion.getProgramName())));

            ViewUtils.fadeViewsIn(lytConnected);
        } else {
            // Without a device, either the manual-logging note or the button is shown, never both.
            if (currentUser.isLoggingManually()) {
                txtLogManually.setVisibility(View.VISIBLE);
            } else {
                btnLogManually.setVisibility(View.VISIBLE);
            }

            hasDevice = false;
        }

        return hasDevice;
    }

    private void setupList() {
        devicesAdapter = new DevicesListAdapter(this);
        devicesList.setLayoutManager(new LinearLayoutManager(this));
        devicesList.setAdapter(devicesAdapter);

        // Each connect click in the list is handed to onConnectClicked.
        subscriptions.add(devicesAdapter.getConnectClicks()
                .subscribe(this::onConnectClicked));
    }

    private void loadValidicApps() {
        // Hides loading when the request ends either way, so this call ends the load path started
        // by refreshUser or a disconnect.
        subscriptions.add(DeviceService.getValidicApps()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onValidicAppsLoaded, this::onValidicLoadFailed));
    }

    private void onValidicAppsLoaded(List<Device> devices) {
        devicesAdapter.addDevices(devices);
    }

    private void onValidicLoadFailed(Throwable e) {
        // A failed Validic load leaves only the Fitbit row, if any; loading is still hidden by
        // doAfterTerminate.
        e.printStackTrace();
    }

    private void onConnectClicked(Device device) {
        // Validic apps carry their own URL; any other device is treated as Fitbit, whose URL comes
        // from the server.
        if (device.isValidic()) {
            goToUrl(device.getUrl());
        } else {
            beginFitbit();
        }
    }

    private void goToUrl(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(this, R.color.bg_primary_light_context))
                .setShowTitle(true)
                .build();

        // FLAG_ACTIVITY_NO_HISTORY stops the opened tab from staying in the activity history once
        // the user leaves it.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(url),
                (activity, uri) -> {
                    // Fallback passed to the helper: opens the URI with a plain ACTION_VIEW
                    // intent.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                });
    }

    private void beginFitbit() {
        subscriptions.add(DeviceService.beginFitbitConnection()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onFitbitBeginSuccess, this::onFitbitBeginFailure));
    }

    private void onFitbitBeginSuccess(FitbitUrlResponse response) {
        goToUrl(response.getUrl());
    }

    private void onFitbitBeginFailure(Throwable e) {
        e.printStackTrace();
    }

    private void disconnectValidic(boolean isValidic) {
        // true calls the Validic disconnect, false the Fitbit one. Loading shows and the connected
        // layout fades out on subscribe. Success does not hide loading itself; onDisconnect calls
        // loadDevices, which hides it at once or when the Validic request ends. Failure fades the
        // layout back in and hides loading.
        subscriptions.add((isValidic
                ? DeviceService.disconnectValidic()
                : DeviceService.disconnectFitbit())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnSubscribe(() -> ViewUtils.fadeViewsOut(lytConnected))
                .subscribe(this::onDisconnect, this::onDisconnectFailure));
    }

    private void onDisconnect(Response<Void> response) {
        Snackbar.make(getToolbar(), R.string.devices_disconnect_success, Snackbar.LENGTH_SHORT).show();

        // The manual-logging button returns only when the promotion allows manual logging;
        // loadDevices then sets its final visibility again.
        if (!currentPromotion.getFlags().isDisableManualLogging()) {
            ViewUtils.fadeViewsIn(btnLogManually);
        }

        loadDevices();

        UserManager.refresh();
    }

    private void onDisconnectFailure(Throwable e) {
        Snackbar.make(getToolbar(), R.string.devices_disconnect_failure, Snackbar.LENGTH_LONG).show();

        ViewUtils.fadeViewsIn(lytConnected);

        hideLoading();
    }

    @OnClick(R.id.btn_log_manually)
    public void onLogManuallyButtonClicked() {
        // currentUser is changed locally before the server update. On success the button is
        // swapped for the note; on failure the previous device is restored.
        String previousDevice = currentUser.getActiveDevice();
        currentUser.setActiveDevice("MANUAL");

        subscriptions.add(userManager.updateUser(currentUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onLogManualSuccess, e -> {
                    currentUser.setActiveDevice(previousDevice);
                    onLogManualFailed(e);
                }));
    }

    private void onLogManualSuccess(AuthenticatedUser user) {
        // Swaps the button for the note; the local currentUser already holds MANUAL from the click
        // handler.
        btnLogManually.setVisibility(View.GONE);
        txtLogManually.setVisibility(View.VISIBLE);
    }

    private void onLogManualFailed(Throwable e) {
        e.printStackTrace();
        Snackbar.make(getToolbar(), R.string.user_update_failed, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound on start and unbound on stop, so the custom tabs service is held only while the
        // activity is visible.
        customTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        customTabActivityHelper.unbindCustomTabsService(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_devices;
    }
}
