/*
 * Connects RouteSelectActivity to its layout. The constructor finds the route list by id and
 * stores it on the activity, and it wires the close button to onCloseButtonClicked through a
 * debouncing listener. unbind reverses both steps and may run only once.
 */
package com.selvovia.kaa.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class RouteSelectActivity_ViewBinding implements Unbinder {
  private RouteSelectActivity target;

  /**
   * Holds the close button so unbind can detach its listener.
   */
  private View view2131296346;

  @UiThread
  public RouteSelectActivity_ViewBinding(RouteSelectActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteSelectActivity_ViewBinding(final RouteSelectActivity target, View source) {
    this.target = target;

    View view;
    target.listRoutes = Utils.findRequiredViewAsType(source, R.id.list_routes, "field 'listRoutes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSelectActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRoutes = null;

    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
