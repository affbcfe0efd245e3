/*
 * Connects `LikesActivity.listLikes` to its view on top of the toolbar bindings, and clears it
 * again in `unbind`.
 */
package com.selvovia.kaa.ui.posts;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class LikesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private LikesActivity target;

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails when `list_likes` is absent or is not a `RecyclerView`.
    target.listLikes = Utils.findRequiredViewAsType(source, R.id.list_likes, "field 'listLikes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LikesActivity target = this.target;
    // A second `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLikes = null;

    super.unbind();
  }
}
