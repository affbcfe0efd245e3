/*
 * Fills a LikeViewHolder's photo, name and points-container fields from a row view and nulls them
 * on unbind. The ids are the teammate row's, so any layout used for likes must contain all three
 * with the stated types, or the constructor throws naming the missing field.
 */
package com.selvovia.kaa.ui.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a liker row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class LikesListAdapter$LikeViewHolder_ViewBinding implements Unbinder {
  private LikesListAdapter.LikeViewHolder target;

  @UiThread
  public LikesListAdapter$LikeViewHolder_ViewBinding(LikesListAdapter.LikeViewHolder target, View source) {
    // The holder is kept so unbind can clear exactly the fields set here.
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // Typed as ViewGroup, so any container works for the points area, which the likes list only
    // hides.
    target.lytPoints = Utils.findRequiredViewAsType(source, R.id.lyt_teammates_points, "field 'lytPoints'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesListAdapter.LikeViewHolder target = this.target;
    // A repeated unbind throws, since the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.lytPoints = null;
  }
}
