/*
 * Looks up the six contact-form EditTexts under a root view and stores them in a ContactActivity's
 * fields. It stores them one by one and also as the inputViews list, then nulls them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. The parent
 * binding is set up first and torn down last.
 */
package com.selvovia.kaa.ui.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class ContactActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain all six ids as EditTexts.
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_contact_first_name, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_contact_last_name, "field 'txtLastName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_contact_email, "field 'txtEmail'", EditText.class);
    target.txtOrganization = Utils.findRequiredViewAsType(source, R.id.txt_contact_organization, "field 'txtOrganization'", EditText.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_contact_phone, "field 'txtPhone'", EditText.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_contact_content, "field 'txtContent'", EditText.class);
    // The list holds the same six views as the fields above, in form order: first name, last name,
    // email, organization, phone, content.
    target.inputViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_contact_first_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_contact_last_name, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_contact_email, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_contact_organization, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_contact_phone, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.txt_contact_content, "field 'inputViews'"));
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtOrganization = null;
    target.txtPhone = null;
    target.txtContent = null;
    target.inputViews = null;

    super.unbind();
  }
}
