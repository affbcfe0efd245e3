/*
 * Connects a selectable user row's holder to its photo, name and check box views by looking each
 * up by id in the row, and nulls those holder fields again on unbind.
 */
package com.selvovia.kaa.ui.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a selectable user row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class SelectableUsersListAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private SelectableUsersListAdapter.UserViewHolder target;

  @UiThread
  public SelectableUsersListAdapter$UserViewHolder_ViewBinding(SelectableUsersListAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // The view must be a CheckBox, since the adapter calls setChecked and setClickable on it.
    target.chkSelected = Utils.findRequiredViewAsType(source, R.id.chk_user_selected, "field 'chkSelected'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectableUsersListAdapter.UserViewHolder target = this.target;
    // Each binding can unbind only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.chkSelected = null;
  }
}
