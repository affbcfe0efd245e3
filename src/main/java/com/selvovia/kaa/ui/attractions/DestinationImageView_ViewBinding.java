/*
 * Connects DestinationImageView's image and caption fields to views inside the view itself, and
 * clears them again in unbind. The one-argument constructor uses the view as its own search root,
 * and each lookup fails if the id is missing or the type differs. A second unbind throws
 * IllegalStateException because target is nulled on the first call.
 */
package com.selvovia.kaa.ui.attractions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DestinationImageView_ViewBinding implements Unbinder {
  private DestinationImageView target;

  @UiThread
  public DestinationImageView_ViewBinding(DestinationImageView target) {
    this(target, target);
  }

  @UiThread
  public DestinationImageView_ViewBinding(DestinationImageView target, View source) {
    this.target = target;

    target.imgDestination = Utils.findRequiredViewAsType(source, R.id.img_destination, "field 'imgDestination'", ImageView.class);
    target.txtCaption = Utils.findRequiredViewAsType(source, R.id.txt_caption, "field 'txtCaption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDestination = null;
    target.txtCaption = null;
  }
}
