/*
 * Fills a ResourceViewHolder's image, title, summary and date fields from a row view and nulls
 * them on unbind. All four ids must exist in the resource row layout with the stated types;
 * otherwise the constructor throws naming the field, so layout changes surface as soon as a row is
 * created.
 */
package com.selvovia.kaa.ui.resources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a resource row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class ResourcesListAdapter$ResourceViewHolder_ViewBinding implements Unbinder {
  private ResourcesListAdapter.ResourceViewHolder target;

  @UiThread
  public ResourcesListAdapter$ResourceViewHolder_ViewBinding(ResourcesListAdapter.ResourceViewHolder target, View source) {
    // The holder is kept so unbind can clear the same four fields.
    this.target = target;

    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource, "field 'imgResource'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_resource_title, "field 'txtTitle'", TextView.class);
    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_resource_summary, "field 'txtSummary'", TextView.class);
    // The date view is bound even for resources that never show a date, so the id must stay in the
    // layout.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_resource_date, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcesListAdapter.ResourceViewHolder target = this.target;
    // A second unbind throws because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgResource = null;
    target.txtTitle = null;
    target.txtSummary = null;
    target.txtDate = null;
  }
}
