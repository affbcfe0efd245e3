/*
 * Wires an InputBarView to its input, photo, submit and preview views, sends photo and post clicks
 * through debouncing listeners, and reads the corner radius in pixels. unbind reverses this by
 * nulling the view fields and removing both click listeners, and may run only once.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class InputBarView_ViewBinding implements Unbinder {
  private InputBarView target;

  private View view2131296483;

  private View view2131296372;

  @UiThread
  public InputBarView_ViewBinding(InputBarView target) {
    // The target is its own search root, so every id must lie inside the inflated input bar
    // layout.
    this(target, target);
  }

  @UiThread
  public InputBarView_ViewBinding(final InputBarView target, View source) {
    this.target = target;

    View view;
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'inputEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_photo, "field 'btnAddPhoto' and method 'onPhotoButtonClicked'");
    // castView checks the found view against ImageView and throws with a message naming the field
    // if the type differs.
    target.btnAddPhoto = Utils.castView(view, R.id.img_add_photo, "field 'btnAddPhoto'", ImageView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onPhotoButtonClicked emits it on the photo clicks
        // subject.
        target.onPhotoButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'submitButton' and method 'onPostButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.btn_post, "field 'submitButton'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostButtonClicked();
      }
    });
    target.addedImage = Utils.findRequiredViewAsType(source, R.id.img_added_image, "field 'addedImage'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Assigned during bind, so addImage can use cornerRadius for the rounded-corner transform.
    target.cornerRadius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_mid);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputBarView target = this.target;
    // Nulling target first makes a second call fail here, before any cleared field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
    target.btnAddPhoto = null;
    target.submitButton = null;
    target.addedImage = null;

    // Detaching the listeners drops their references to the target.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
