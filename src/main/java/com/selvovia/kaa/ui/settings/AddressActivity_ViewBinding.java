/*
 * Connects the address activity's seven view fields (two labels, four text inputs and the state
 * spinner) to layout views, and clears them on unbind after the parent ToolbarActivity binding has
 * handled its own views.
 */
package com.selvovia.kaa.ui.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class AddressActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // With only the activity given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails during
    // binding with a message that names the field.
    target.txtAddressLabelTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_label_title, "field 'txtAddressLabelTitle'", TextView.class);
    target.txtAddressLabelContent = Utils.findRequiredViewAsType(source, R.id.txt_address_label_content, "field 'txtAddressLabelContent'", TextView.class);
    target.txtAddressLineOne = Utils.findRequiredViewAsType(source, R.id.txt_address_line_1, "field 'txtAddressLineOne'", EditText.class);
    target.txtAddressLineTwo = Utils.findRequiredViewAsType(source, R.id.txt_address_line_2, "field 'txtAddressLineTwo'", EditText.class);
    target.txtAddressCity = Utils.findRequiredViewAsType(source, R.id.txt_address_city, "field 'txtAddressCity'", EditText.class);
    target.txtAddressPostalCode = Utils.findRequiredViewAsType(source, R.id.txt_address_postal_code, "field 'txtAddressPostalCode'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_state, "field 'stateSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // Unbinding is allowed once; target becomes null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.txtAddressLabelTitle = null;
    target.txtAddressLabelContent = null;
    target.txtAddressLineOne = null;
    target.txtAddressLineTwo = null;
    target.txtAddressCity = null;
    target.txtAddressPostalCode = null;
    target.stateSpinner = null;

    // The parent's fields are cleared after this class's fields.
    super.unbind();
  }
}
