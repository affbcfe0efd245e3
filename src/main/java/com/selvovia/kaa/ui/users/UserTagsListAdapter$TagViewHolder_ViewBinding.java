package com.selvovia.kaa.ui.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a tag chip. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class UserTagsListAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private UserTagsListAdapter.TagViewHolder target;

  @UiThread
  public UserTagsListAdapter$TagViewHolder_ViewBinding(UserTagsListAdapter.TagViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_tag_name, "field 'txtName'", TextView.class);
    target.btnRemove = Utils.findRequiredView(source, R.id.btn_remove_tag, "field 'btnRemove'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagsListAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.btnRemove = null;
  }
}
