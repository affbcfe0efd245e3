/*
 * Connects ConversationActivity to its layout. The superclass binds the toolbar views first. The
 * constructor then looks up the message list, the default empty view, the four team empty-state
 * views and the input bar by id and stores them on the activity. unbind clears these fields,
 * throws if called a second time, and then lets the superclass clear its own.
 */
package com.selvovia.kaa.ui.messages;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

public class ConversationActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source, naming the quoted field in the message;
    // the AsType variants also check the view's class.
    target.listMessages = Utils.findRequiredViewAsType(source, R.id.list_messages, "field 'listMessages'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.teamEmptyView = Utils.findRequiredView(source, R.id.team_empty_list, "field 'teamEmptyView'");
    target.teamEmptyViewImage = Utils.findRequiredViewAsType(source, R.id.team_empty_list_image, "field 'teamEmptyViewImage'", ImageView.class);
    target.teamEmptyViewTitle = Utils.findRequiredViewAsType(source, R.id.team_empty_list_title, "field 'teamEmptyViewTitle'", TextView.class);
    target.teamEmptyViewContent = Utils.findRequiredViewAsType(source, R.id.team_empty_list_content, "field 'teamEmptyViewContent'", TextView.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind finds target already null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMessages = null;
    target.emptyView = null;
    target.teamEmptyView = null;
    target.teamEmptyViewImage = null;
    target.teamEmptyViewTitle = null;
    target.teamEmptyViewContent = null;
    target.inputBar = null;

    // Superclass cleanup runs last, after this class's fields are cleared.
    super.unbind();
  }
}
