/*
 * Binds ImageActivity's image and caption views and wires the close button to onCloseButtonClicked
 * through a debouncing click listener. The one-argument constructor searches the window decor
 * view, so the content view must already be set. unbind clears the fields and the click listener,
 * and it throws if called twice.
 */
package com.selvovia.kaa.ui.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * The close button is kept so unbind can detach its listener, which holds a reference to the
   * activity.
   */
  private View btnClose;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.txtCaption = Utils.findRequiredViewAsType(source, R.id.txt_caption, "field 'txtCaption'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
    btnClose = view;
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
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.txtCaption = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
