/*
 * Binds MapActivity's map view and wires its back button to onCloseButtonClicked. unbind() clears
 * the map field and detaches the click listener.
 */
package com.selvovia.kaa.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Kept so unbind() can remove the click listener it set on the back button.
   */
  private View btnBackView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Searches the window's decor view, which holds map_view and btn_back once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The description names the handler method, so a missing btn_back throws with that name.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCloseButtonClicked'");
    btnBackView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a fast double tap calls the handler once.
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
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
