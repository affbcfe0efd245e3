/*
 * Binds the activity's fragment container FrameLayout by id after the parent class's toolbar
 * bindings. It throws with the field name if the view is missing or is not a FrameLayout. unbind
 * nulls the field before the parent class unbinds, and throws if called a second time.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class WellnessResourcesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WellnessResourcesActivity target;

  @UiThread
  public WellnessResourcesActivity_ViewBinding(WellnessResourcesActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WellnessResourcesActivity_ViewBinding(WellnessResourcesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.activity_web_resources_fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WellnessResourcesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.flContainer = null;

    super.unbind();
  }
}
