/*
 * Connects NotificationsActivity's list and empty-state fields to their views and clears them
 * again, on top of the bindings its DrawerActivity base class makes. Construct it after the
 * content view is set, and call unbind at most once.
 */
package com.selvovia.kaa.ui.notifications;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class NotificationsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // Without an explicit root, views are searched under the window's decor view, which contains
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listNotifications = Utils.findRequiredViewAsType(source, R.id.list_notifications, "field 'listNotifications'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNotifications = null;
    target.emptyView = null;

    // This class's own fields are cleared first, then the base class clears the drawer bindings.
    super.unbind();
  }
}
