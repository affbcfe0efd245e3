/*
 * Binds and clears the message view field of a WallTile, searching inside the tile itself because
 * target doubles as source. unbind nulls the field and works only once; a second call throws
 * because the target reference is already cleared.
 */
package com.selvovia.kaa.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WallTile_ViewBinding implements Unbinder {
  private WallTile target;

  @UiThread
  public WallTile_ViewBinding(WallTile target) {
    this(target, target);
  }

  @UiThread
  public WallTile_ViewBinding(WallTile target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_wall_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
  }
}
