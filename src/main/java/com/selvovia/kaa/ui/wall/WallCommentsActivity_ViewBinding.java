/*
 * Binds WallCommentsActivity's four view fields to views in its layout by id, after the parent
 * class has bound the toolbar's fields, and clears them again on unbind. Each lookup throws if the
 * view is missing or, where a type is given, is of another type. The quoted field name goes into
 * that error message.
 */
package com.selvovia.kaa.ui.wall;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.posts.PostView;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

public class WallCommentsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WallCommentsActivity target;

  @UiThread
  public WallCommentsActivity_ViewBinding(WallCommentsActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallCommentsActivity_ViewBinding(WallCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.parentPostView = Utils.findRequiredViewAsType(source, R.id.lyt_parent_post, "field 'parentPostView'", PostView.class);
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'commentsList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
  }

  @Override
  public void unbind() {
    WallCommentsActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.parentPostView = null;
    target.commentsList = null;
    target.emptyView = null;
    target.inputBar = null;

    // This class's own fields are nulled before the parent class clears the toolbar bindings.
    super.unbind();
  }
}
