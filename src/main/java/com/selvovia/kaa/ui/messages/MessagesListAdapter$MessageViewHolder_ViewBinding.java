/*
 * Fills the five view fields of a message row holder: sender image and name, content text,
 * attached image and time. It finds them in the row's view tree and nulls them on unbind. This
 * binding works only on a row whose layout holds all five ids with these view types.
 */
package com.selvovia.kaa.ui.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a message row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class MessagesListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessagesListAdapter.MessageViewHolder target;

  /**
   * The source is the row view that the holder was created with. It is never the activity window.
   */
  @UiThread
  public MessagesListAdapter$MessageViewHolder_ViewBinding(MessagesListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // The lookups run in field order. The first missing or mistyped id throws, and the fields
    // after it stay unbound.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_message_user, "field 'imgUser'", ImageView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txt_message_user, "field 'txtUser'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_message_content, "field 'txtContent'", TextView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_message_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesListAdapter.MessageViewHolder target = this.target;
    // unbind() may run only once per binding. The target is cleared on the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so the holder keeps no view references after unbinding.
    target.imgUser = null;
    target.txtUser = null;
    target.txtContent = null;
    target.imgMessage = null;
    target.txtTime = null;
  }
}
