/*
 * Shows Device items in a RecyclerView, one row each with the device name and a logo loaded
 * through Picasso. Taps on a row are published as an Rx stream. The list can be replaced with
 * setDevices or extended with addDevice or addDevices, and each change redraws everything through
 * notifyDataSetChanged. Every bind attaches a fresh click listener that captures the device at
 * that position, so a recycled row reports its current item, not an earlier one.
 */
package com.selvovia.kaa.ui.devices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.devices.Device;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DevicesListAdapter extends RecyclerView.Adapter<DevicesListAdapter.DeviceViewHolder> {
  /**
   * A PublishSubject delivers only clicks made after a subscriber attaches; earlier taps are not
   * replayed.
   */
  private PublishSubject<Device> connectClicksSubject = PublishSubject.create();
  private Context context;
  private List<Device> devices;

  public DevicesListAdapter(Context context) {
    init(context, new ArrayList<>());
  }

  private void init(Context context, List<Device> devices) {
    this.devices = devices;
    this.context = context;
  }

  public void setDevices(List<Device> devices) {
    // A null list becomes an empty one, so getItemCount and the add methods always have a list to
    // work on. A non-null list is kept as given, so later adds modify the caller's own list.
    this.devices = devices == null ? new ArrayList<>() : devices;
    notifyDataSetChanged();
  }

  public void addDevice(Device device) {
    devices.add(device);
    notifyDataSetChanged();
  }

  public void addDevices(List<Device> devices) {
    this.devices.addAll(devices);
    notifyDataSetChanged();
  }

  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_device, parent, false);

    return new DeviceViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int position) {
    final Device device = devices.get(position);
    holder.txtName.setText(device.getName());

    /* Using Picasso to load the correct image per device */
    Picasso.with(context)
            .load(device.getImagePath())
            .fit()
            .into(holder.imgLogo);

    /* Emits the clicked device to subscribers of getConnectClicks() */
    holder.lytContent.setOnClickListener(v -> connectClicksSubject.onNext(device));
  }


  @Override
  public int getItemCount() {
    return devices.size();
  }

  public Observable<Device> getConnectClicks() {
    return connectClicksSubject.asObservable();
  }

  /* Map to the information in each item layout */
  public class DeviceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_device_name) TextView txtName;
    @BindView(R.id.lyt_device_content) ViewGroup lytContent;
    @BindView(R.id.img_device_logo) ImageView imgLogo;

    public DeviceViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
