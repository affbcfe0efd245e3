/*
 * Looks up SummaryView's nine view fields by id, reads its header icon size, and nulls the view
 * fields again on unbind. ButterKnife.bind(this) in SummaryView.init reaches this class, and that
 * call must come after the layout has been inflated into the view.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class SummaryView_ViewBinding implements Unbinder {
  private SummaryView target;

  @UiThread
  public SummaryView_ViewBinding(SummaryView target) {
    // Here the view serves as both target and search root, since SummaryView inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public SummaryView_ViewBinding(SummaryView target, View source) {
    this.target = target;

    // Fields declared as plain View use the untyped lookup. The typed lookups throw if their id
    // maps to a view of another class.
    target.headerView = Utils.findRequiredView(source, R.id.lyt_column_headers, "field 'headerView'");
    target.txtLevelHeader = Utils.findRequiredViewAsType(source, R.id.txt_header_level, "field 'txtLevelHeader'", TextView.class);
    target.lytBehaviorColumnHeaders = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_column_headers, "field 'lytBehaviorColumnHeaders'", ViewGroup.class);
    target.summaryList = Utils.findRequiredViewAsType(source, R.id.list_summary, "field 'summaryList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.prestartView = Utils.findRequiredView(source, R.id.prestart_view, "field 'prestartView'");
    target.prestartViewImage = Utils.findRequiredViewAsType(source, R.id.prestart_view_image, "field 'prestartViewImage'", ImageView.class);
    target.prestartViewTitle = Utils.findRequiredViewAsType(source, R.id.prestart_view_title, "field 'prestartViewTitle'", TextView.class);
    target.prestartViewContent = Utils.findRequiredViewAsType(source, R.id.prestart_view_content, "field 'prestartViewContent'", TextView.class);

    Context context = source.getContext();
    // The dimension resource is converted to whole pixels, ready to use as LayoutParams width and
    // height in setupColumnHeaders.
    target.headerIconSize = context.getResources().getDimensionPixelSize(
      R.dimen.summary_column_header_icon_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryView target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared first.
    // headerIconSize is a primitive and is left unchanged below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.txtLevelHeader = null;
    target.lytBehaviorColumnHeaders = null;
    target.summaryList = null;
    target.emptyView = null;
    target.prestartView = null;
    target.prestartViewImage = null;
    target.prestartViewTitle = null;
    target.prestartViewContent = null;
  }
}
