/*
 * Fills a PrestartTaskView's badge, title and content fields and nulls them on unbind. The view is
 * its own root, so all three ids must be inside it with the stated types or the constructor throws
 * naming the field.
 */
package com.selvovia.kaa.ui.prestart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class PrestartTaskView_ViewBinding implements Unbinder {
  private PrestartTaskView target;

  @UiThread
  public PrestartTaskView_ViewBinding(PrestartTaskView target) {
    // The view searches its own children, since PrestartTaskView is itself the root of its layout.
    this(target, target);
  }

  @UiThread
  public PrestartTaskView_ViewBinding(PrestartTaskView target, View source) {
    this.target = target;

    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrestartTaskView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of repeating.
    this.target = null;

    target.imgBadge = null;
    target.txtTitle = null;
    target.txtContent = null;
  }
}
