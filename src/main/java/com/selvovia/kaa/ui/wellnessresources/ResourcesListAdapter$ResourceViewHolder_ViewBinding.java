/*
 * Finds the title TextView inside one resource list row and stores it in the holder's txtTitle
 * field. It fails with an IllegalStateException naming that field if the id is missing or the view
 * is not a TextView. unbind nulls both the field and the target, and a second call throws.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ResourcesListAdapter$ResourceViewHolder_ViewBinding implements Unbinder {
  private ResourcesListAdapter.ResourceViewHolder target;

  @UiThread
  public ResourcesListAdapter$ResourceViewHolder_ViewBinding(ResourcesListAdapter.ResourceViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.list_item_web_resource_group_tv_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcesListAdapter.ResourceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.txtTitle = null;
  }
}
