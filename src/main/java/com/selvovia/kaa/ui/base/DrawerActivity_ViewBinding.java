/*
 * Sets the drawer activity's drawer layout and navigation view from the given view tree, after the
 * superclass has bound the toolbar views. unbind() reverses this: it clears these two fields, then
 * the toolbar ones.
 */
package com.selvovia.kaa.ui.base;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.NavigationDrawerView;

/**
 * Binds the drawer layout and the navigation view on top of the toolbar bindings.
 */
public class DrawerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DrawerActivity target;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    // Without an explicit root, the lookup runs over the window's decor view, which holds the
    // content view once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    // The toolbar fields are bound first, so a missing toolbar id fails before the drawer ids are
    // looked up.
    super(target, source);

    this.target = target;

    target.lytDrawer = Utils.findRequiredViewAsType(source, R.id.lyt_drawer, "field 'lytDrawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationDrawerView.class);
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind() throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytDrawer = null;
    target.navigationView = null;

    super.unbind();
  }
}
