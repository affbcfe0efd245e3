/*
 * Looks up the six views of one summary row by id in the row's root view, stores them in the
 * holder's fields, and nulls those fields again on unbind. ButterKnife.bind in the
 * SummaryViewHolder constructor locates this class and runs its constructor.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SummaryListAdapter$SummaryViewHolder_ViewBinding implements Unbinder {
  private SummaryListAdapter.SummaryViewHolder target;

  @UiThread
  public SummaryListAdapter$SummaryViewHolder_ViewBinding(SummaryListAdapter.SummaryViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from
    // list_item_summary or the view has another type. A layout edit that drops or retypes one of
    // these ids therefore breaks row creation.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_entry_date, "field 'txtDate'", TextView.class);
    target.txtExercise = Utils.findRequiredViewAsType(source, R.id.txt_entry_exercise, "field 'txtExercise'", TextView.class);
    target.txtLog = Utils.findRequiredViewAsType(source, R.id.txt_log, "field 'txtLog'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_entry_points, "field 'txtPoints'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_entry_level, "field 'imgLevel'", ImageView.class);
    target.lytBehaviorColumns = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_columns, "field 'lytBehaviorColumns'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryListAdapter.SummaryViewHolder target = this.target;
    // Unbinding works once per binding. The target reference is cleared before the fields, so a
    // second call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtExercise = null;
    target.txtLog = null;
    target.txtPoints = null;
    target.imgLevel = null;
    target.lytBehaviorColumns = null;
  }
}
