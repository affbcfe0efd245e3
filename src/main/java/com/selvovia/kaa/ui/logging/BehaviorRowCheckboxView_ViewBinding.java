/*
 * Connects a BehaviorRowCheckboxView to its inflated layout and undoes that connection. The
 * constructor finds each required view by id in source, casts it into the row's fields, and sends
 * checkbox state changes to onCheckChanged. unbind clears those fields and detaches the listener,
 * and it can run only once. The one-argument constructor uses the row itself as the place to
 * search.
 */
package com.selvovia.kaa.ui.logging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorRowCheckboxView_ViewBinding implements Unbinder {
  private BehaviorRowCheckboxView target;

  private View checkBoxView;

  @UiThread
  public BehaviorRowCheckboxView_ViewBinding(BehaviorRowCheckboxView target) {
    this(target, target);
  }

  @UiThread
  public BehaviorRowCheckboxView_ViewBinding(final BehaviorRowCheckboxView target,
      View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_behavior_icon, "field 'imgIcon'", ImageView.class);
    // The checkbox is looked up once, and that view is used both for the field and for the
    // listener, which is why its description names both.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'onCheckChanged'");
    target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // Kept so that unbind can detach the listener from this exact view.
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p1);
      }
    });
    // The inputViews order is fixed: the name text first, then the checkbox.
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_behavior_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.checkbox, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorRowCheckboxView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.imgIcon = null;
    target.checkBox = null;
    target.inputViews = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
  }
}
