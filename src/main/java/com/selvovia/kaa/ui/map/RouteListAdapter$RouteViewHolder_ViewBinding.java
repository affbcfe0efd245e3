/*
 * Binds the four views of a route row to the holder's fields by id when constructed, and unbind
 * clears those fields again. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, and its message names the field. unbind may run only once: the target is cleared first, so
 * a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class RouteListAdapter$RouteViewHolder_ViewBinding implements Unbinder
{
  private RouteListAdapter.RouteViewHolder target;

  @UiThread
  public RouteListAdapter$RouteViewHolder_ViewBinding(RouteListAdapter.RouteViewHolder target,
      View source)
  {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txtName'", TextView.class);
    target.attractionCount = Utils.findRequiredViewAsType(source, R.id.txt_attraction_count, "field 'attractionCount'", TextView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.img_locked, "field 'lockImage'", ImageView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'backgroundImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    RouteListAdapter.RouteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.attractionCount = null;
    target.lockImage = null;
    target.backgroundImage = null;
  }
}
