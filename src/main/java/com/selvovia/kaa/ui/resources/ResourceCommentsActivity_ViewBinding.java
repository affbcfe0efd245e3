/*
 * Connects the comments activity's three view fields to views in the layout and clears them on
 * unbind. The ToolbarActivity binding runs first for the views it binds.
 */
package com.selvovia.kaa.ui.resources;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

public class ResourceCommentsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ResourceCommentsActivity target;

  @UiThread
  public ResourceCommentsActivity_ViewBinding(ResourceCommentsActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceCommentsActivity_ViewBinding(ResourceCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here and names the field in
    // the message.
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'commentsList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
  }

  @Override
  public void unbind() {
    ResourceCommentsActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.commentsList = null;
    target.emptyView = null;
    target.inputBar = null;

    // The subclass fields are cleared before the parent binding clears its own.
    super.unbind();
  }
}
