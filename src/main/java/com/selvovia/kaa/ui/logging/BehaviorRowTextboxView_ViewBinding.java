/*
 * Connects a BehaviorRowTextboxView to its inflated layout and undoes that connection. The
 * constructor finds the required views by id in source and fills the row's fields. It adds a
 * TextWatcher that passes the text from before a change to beforeTextChanged and the text after it
 * to onTextChanged. unbind clears the fields and removes that same watcher, and it can run only
 * once. The one-argument constructor searches the row itself.
 */
package com.selvovia.kaa.ui.logging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BehaviorRowTextboxView_ViewBinding implements Unbinder {
  private BehaviorRowTextboxView target;

  private View textboxView;
  private TextWatcher textboxWatcher;

  @UiThread
  public BehaviorRowTextboxView_ViewBinding(BehaviorRowTextboxView target) {
    this(target, target);
  }

  @UiThread
  public BehaviorRowTextboxView_ViewBinding(final BehaviorRowTextboxView target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_behavior_icon, "field 'imgIcon'", ImageView.class);
    // The text box is looked up once, and that view serves the field and both callbacks.
    view = Utils.findRequiredView(source, R.id.edit_behavior_value, "field 'textbox', method 'beforeTextChanged', and method 'onTextChanged'");
    target.textbox = Utils.castView(view, R.id.edit_behavior_value, "field 'textbox'", EditText.class);
    textboxView = view;
    // Only the CharSequence is passed on; the start, count and after positions are dropped, and
    // afterTextChanged does nothing.
    textboxWatcher = new TextWatcher() {
      public void afterTextChanged(Editable p0) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0);
      }

      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textboxWatcher);
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_behavior_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.edit_behavior_value, "field 'inputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorRowTextboxView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.imgIcon = null;
    target.textbox = null;
    target.inputViews = null;

    ((TextView) textboxView).removeTextChangedListener(textboxWatcher);
    textboxWatcher = null;
    textboxView = null;
  }
}
