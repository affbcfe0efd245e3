/*
 * Fills a NotificationViewHolder's three text fields from a row view and nulls them again on
 * unbind. Each lookup throws if the id is absent or its view is not a TextView, so a row layout
 * missing any of these ids fails at bind time rather than at the first setText.
 */
package com.selvovia.kaa.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a notification row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class NotificationsListAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationsListAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationsListAdapter$NotificationViewHolder_ViewBinding(NotificationsListAdapter.NotificationViewHolder target, View source) {
    // The holder is kept only so unbind can clear the same fields it set here.
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_notification_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_notification_message, "field 'txtMessage'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_notification_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsListAdapter.NotificationViewHolder target = this.target;
    // Calling unbind twice throws, because the target reference was already cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views once the binding is
    // released.
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtTime = null;
  }
}
