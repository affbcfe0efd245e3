/*
 * Finds the six child views of an AttractionsView by id, stores them in its annotated fields, and
 * clears those fields again in unbind; no listeners or resources are involved. The one-argument
 * constructor searches the target's own view hierarchy, which matches the ButterKnife.bind(this)
 * call in AttractionsView.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class AttractionsView_ViewBinding implements Unbinder {
  private AttractionsView target;

  @UiThread
  public AttractionsView_ViewBinding(AttractionsView target) {
    this(target, target);
  }

  @UiThread
  public AttractionsView_ViewBinding(AttractionsView target, View source) {
    this.target = target;

    target.attractionsList = Utils.findRequiredViewAsType(source, R.id.list_attractions, "field 'attractionsList'", EmptyViewRecyclerView.class);
    // emptyView and prestartView are bound as plain View, without a type cast.
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.prestartView = Utils.findRequiredView(source, R.id.prestart_view, "field 'prestartView'");
    target.prestartViewImage = Utils.findRequiredViewAsType(source, R.id.prestart_view_image, "field 'prestartViewImage'", ImageView.class);
    target.prestartViewTitle = Utils.findRequiredViewAsType(source, R.id.prestart_view_title, "field 'prestartViewTitle'", TextView.class);
    target.prestartViewContent = Utils.findRequiredViewAsType(source, R.id.prestart_view_content, "field 'prestartViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionsView target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.attractionsList = null;
    target.emptyView = null;
    target.prestartView = null;
    target.prestartViewImage = null;
    target.prestartViewTitle = null;
    target.prestartViewContent = null;
  }
}
