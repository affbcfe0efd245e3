/*
 * Fills the toolbar, title text and progress bar fields of a ToolbarActivity from its view tree
 * and nulls them on unbind. Drawer and web content bindings extend it, so these three views are
 * looked up for each of those screens too.
 */
package com.selvovia.kaa.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Binds the toolbar, its title and the progress bar that every toolbar screen shares. Subclass
 * bindings call this constructor first and this unbind() last.
 */
public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    // Uses the window's decor view as the search root, so it needs the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, and the message carries the
    // field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.action_progress_bar, "field 'progressBar'", SmoothProgressBar.class);
  }

  /**
   * Overriding bindings must call this unbind(), or the toolbar fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    // A repeated unbind() throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;
    target.progressBar = null;
  }
}
