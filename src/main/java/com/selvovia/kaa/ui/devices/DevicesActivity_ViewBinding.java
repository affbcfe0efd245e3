/*
 * Wires a DevicesActivity to its layout. The constructor finds each required view in the source
 * view and stores it into the activity's fields. It also routes taps on the manual-logging button
 * to onLogManuallyButtonClicked and reads the connected-device string. The superclass constructor
 * runs first, so the toolbar views are bound before these. unbind clears the fields and the
 * listener, then hands off to the parent binding, and it may run only once.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class DevicesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields; it is set to null by unbind, which is how a
   * second unbind call is detected and rejected.
   */
  private DevicesActivity target;

  /**
   * Held separately from the activity field so unbind can still detach the click listener after
   * that field is nulled.
   */
  private View btnLogManuallyView;

  @UiThread
  public DevicesActivity_ViewBinding(DevicesActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesActivity_ViewBinding(final DevicesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.devicesList = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'devicesList'", RecyclerView.class);
    target.txtConnected = Utils.findRequiredViewAsType(source, R.id.txt_connected_device, "field 'txtConnected'", TextView.class);
    target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btn_device_disconnect, "field 'btnDisconnect'", Button.class);
    target.lytConnected = Utils.findRequiredViewAsType(source, R.id.lyt_device_connected, "field 'lytConnected'", ViewGroup.class);
    target.txtLogManually = Utils.findRequiredViewAsType(source, R.id.txt_logging_manually, "field 'txtLogManually'", TextView.class);
    View view;
    // Fetched as a plain View first because the same view backs both the field and the click
    // handler; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_log_manually, "field 'btnLogManually' and method 'onLogManuallyButtonClicked'");
    target.btnLogManually = Utils.castView(view, R.id.btn_log_manually, "field 'btnLogManually'", Button.class);
    btnLogManuallyView = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onLogManuallyButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogManuallyButtonClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.connectedDevice = res.getString(R.string.devices_connected);
  }

  @Override
  public void unbind() {
    DevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesList = null;
    target.txtConnected = null;
    target.btnDisconnect = null;
    target.lytConnected = null;
    target.txtLogManually = null;
    target.btnLogManually = null;

    btnLogManuallyView.setOnClickListener(null);
    btnLogManuallyView = null;

    super.unbind();
  }
}
