/*
 * Butter Knife binding for ResourcesSelectorActivity: adds the required RecyclerView to the
 * bindings made by DrawerActivity_ViewBinding. The one-argument constructor binds from the
 * window's decor view. unbind clears this class's field before the parent's bindings, and a second
 * unbind throws IllegalStateException.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class ResourcesSelectorActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ResourcesSelectorActivity target;

  @UiThread
  public ResourcesSelectorActivity_ViewBinding(ResourcesSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourcesSelectorActivity_ViewBinding(ResourcesSelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_rv_main, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourcesSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
