/*
 * Fills the popup's view fields and clears them again. The constructor looks up each id in the
 * source view, casts it and stores it on the target, and unbind sets every field back to null. The
 * one-argument constructor uses the popup itself as the source.
 */
package com.selvovia.kaa.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DestinationPopupView_ViewBinding implements Unbinder {
  private DestinationPopupView target;

  @UiThread
  public DestinationPopupView_ViewBinding(DestinationPopupView target) {
    this(target, target);
  }

  @UiThread
  public DestinationPopupView_ViewBinding(DestinationPopupView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtLocation'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtDate'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrow'", ImageView.class);
    target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_header, "field 'lytHeader'", ViewGroup.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'btnLog'", Button.class);
    // The list reuses ids that are also bound singly, e.g. img_arrow_right is both imgArrow and
    // the first list entry.
    target.earnedViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.img_arrow_right, "field 'earnedViews'"),
        Utils.findRequiredView(source, R.id.txt_attraction_number, "field 'earnedViews'"),
        Utils.findRequiredView(source, R.id.txt_attraction_name, "field 'earnedViews'"),
        Utils.findRequiredView(source, R.id.txt_attraction_blurb, "field 'earnedViews'"),
        Utils.findRequiredView(source, R.id.dot, "field 'earnedViews'"));
  }

  @CallSuper
  @Override
  public void unbind() {
    DestinationPopupView target = this.target;
    // Unbinding a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the popup's references to its child views.
    target.txtNumber = null;
    target.txtName = null;
    target.txtLocation = null;
    target.txtDate = null;
    target.imgArrow = null;
    target.lytHeader = null;
    target.imgIcon = null;
    target.imgLevel = null;
    target.btnLog = null;
    target.earnedViews = null;
  }
}
