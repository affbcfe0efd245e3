/*
 * Callback pair told when a custom tabs service connects or disconnects.
 */
package com.selvovia.kaa.util.chrome;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
