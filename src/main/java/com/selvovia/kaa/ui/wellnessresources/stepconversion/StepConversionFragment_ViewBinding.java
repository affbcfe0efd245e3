/*
 * Binds the fragment's intro text, group spinner and list fields to views in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a view that is missing or of
 * another type fails at bind time.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepConversionFragment_ViewBinding implements Unbinder {
  private StepConversionFragment target;

  @UiThread
  public StepConversionFragment_ViewBinding(StepConversionFragment target, View source) {
    this.target = target;

    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_tv_intro, "field 'tvIntro'", TextView.class);
    target.spGroups = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_sp_groups, "field 'spGroups'", Spinner.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_step_conversion_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConversionFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first and its fields are then nulled, so the fragment holds
    // no views after unbinding.
    this.target = null;

    target.tvIntro = null;
    target.spGroups = null;
    target.rvMain = null;
  }
}
