/*
 * Binds a TeamPhotosView's photo list and its empty-state view by resource id, and clears both on
 * unbind. A missing id, or a list that is not an EmptyViewRecyclerView, throws during
 * construction.
 */
package com.selvovia.kaa.ui.team.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeamPhotosView_ViewBinding implements Unbinder {
  private TeamPhotosView target;

  @UiThread
  public TeamPhotosView_ViewBinding(TeamPhotosView target) {
    // Searches the target's own hierarchy, so both ids must be under it.
    this(target, target);
  }

  @UiThread
  public TeamPhotosView_ViewBinding(TeamPhotosView target, View source) {
    this.target = target;

    target.listPhotos = Utils.findRequiredViewAsType(source, R.id.list_photos, "field 'listPhotos'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPhotosView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPhotos = null;
    target.emptyView = null;
  }
}
