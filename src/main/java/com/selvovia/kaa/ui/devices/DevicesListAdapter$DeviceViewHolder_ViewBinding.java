/*
 * Fills a DeviceViewHolder's logo, name and content fields from its item view, and nulls them
 * again on unbind. Every lookup is required, so an item layout missing any of the three ids fails
 * when the holder is built, not later on first use.
 */
package com.selvovia.kaa.ui.devices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DevicesListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private DevicesListAdapter.DeviceViewHolder target;

  @UiThread
  public DevicesListAdapter$DeviceViewHolder_ViewBinding(DevicesListAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_device_logo, "field 'imgLogo'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtName'", TextView.class);
    target.lytContent = Utils.findRequiredViewAsType(source, R.id.lyt_device_content, "field 'lytContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesListAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of silently doing nothing.
    this.target = null;

    target.imgLogo = null;
    target.txtName = null;
    target.lytContent = null;
  }
}
