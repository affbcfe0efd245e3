/*
 * Sets the label, image and title fields of a FeaturedTipTile from its own child views and nulls
 * them on unbind. A missing or mistyped id throws at binding time, naming the field it was meant
 * for.
 */
package com.selvovia.kaa.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FeaturedTipTile_ViewBinding implements Unbinder {
  private FeaturedTipTile target;

  @UiThread
  public FeaturedTipTile_ViewBinding(FeaturedTipTile target) {
    // The tile is a View and searches its own children, so it is passed both as target and as
    // source.
    this(target, target);
  }

  @UiThread
  public FeaturedTipTile_ViewBinding(FeaturedTipTile target, View source) {
    this.target = target;

    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource, "field 'imgResource'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedTipTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the target stays null, so repeating unbind() throws.
    this.target = null;

    target.txtLabel = null;
    target.imgResource = null;
    target.txtTitle = null;
  }
}
