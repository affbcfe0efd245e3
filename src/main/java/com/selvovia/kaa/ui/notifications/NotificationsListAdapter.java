/*
 * Shows notifications as list rows, with title, message text and how long ago each was created.
 * setNotifications swaps in a new list and redraws everything; the RecyclerView then asks for the
 * count, creates rows from list_item_notification and binds each position from the current list.
 */
package com.selvovia.kaa.ui.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists notifications in the given order, each with its title, message and age.
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.NotificationViewHolder> {
    /**
     * Set only by the constructor and setNotifications, so it is never null.
     */
    private List<Notification> notifications;
    private Context context;

    public NotificationsListAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList<>();
    }

    public void setNotifications(List<Notification> notifications) {
        // The given list is held itself, not copied; null is replaced with an empty list so
        // getItemCount still works.
        this.notifications = notifications == null ? new ArrayList<>() : notifications;
        // A full refresh is used because the new list may differ from the old one anywhere.
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.txtTitle.setText(notification.getTitle());
        // The age text is computed when the row is bound, so it stays as it was until the row is
        // bound again.
        holder.txtMessage.setText(notification.getMessage());
        // The loaded list is sorted by createdAt, so every notification has one.
        holder.txtTime.setText(DateUtil.getTimeSpanDescription(
                System.currentTimeMillis() - notification.getCreatedAt().getTime()));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_notification_title) TextView txtTitle;
        @BindView(R.id.txt_notification_message) TextView txtMessage;
        @BindView(R.id.txt_notification_time) TextView txtTime;

        NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
