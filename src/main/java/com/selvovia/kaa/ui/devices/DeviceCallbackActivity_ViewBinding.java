/*
 * Wires DeviceCallbackActivity's annotated fields: its two views, the list holding both of them,
 * and six strings read from resources, after the base class binds its own fields. unbind clears
 * only the view references and then lets the base class clear its part.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class DeviceCallbackActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private DeviceCallbackActivity target;

    @UiThread
    public DeviceCallbackActivity_ViewBinding(DeviceCallbackActivity target) {
        // Without an explicit source, views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceCallbackActivity_ViewBinding(DeviceCallbackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_connection_status, "field 'txtStatus'", TextView.class);
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_device_connect_done, "field 'btnDone'", Button.class);
        // The list repeats the lookups of the same two ids, so it holds the same view objects as
        // txtStatus and btnDone.
        target.fadeViews = Utils.listOf(
                Utils.findRequiredView(source, R.id.txt_connection_status, "field 'fadeViews'"),
                Utils.findRequiredView(source, R.id.btn_device_connect_done, "field 'fadeViews'"));

        Context context = source.getContext();
        Resources res = context.getResources();

        // Strings are read once, at bind time.
        target.fitbitName = res.getString(R.string.devices_fitbit);
        target.fitbitSuccess = res.getString(R.string.devices_non_validic_connection_success);
        target.validicSuccess = res.getString(R.string.devices_validic_connection_success);
        target.connectionFailed = res.getString(R.string.devices_connection_failed);
        target.done = res.getString(R.string.done);
        target.retry = res.getString(R.string.retry);
    }

    @Override
    public void unbind() {
        DeviceCallbackActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStatus = null;
        target.btnDone = null;
        target.fadeViews = null;

        super.unbind();
    }
}
