/*
 * Binds the settings screen's views and click handlers onto a SettingsActivity, and later releases
 * them. The constructor looks up each required view in the source tree and assigns it to the
 * activity's fields. For each clickable view, it keeps the view in a private field and attaches a
 * debounced listener that forwards to the matching activity method. unbind clears the activity's
 * fields, detaches every listener through the kept views, and then lets the superclass release its
 * own bindings. unbind works only once per instance, and only after the constructor has finished.
 */
package com.selvovia.kaa.ui.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

/**
 * Extends the drawer binding, so the superclass binds its views first in the constructor and
 * releases them last in unbind.
 */
public class SettingsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity. Setting it to null marks the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * Every view given a click listener is kept here. Nine of these thirteen have no field on the
   * activity, so unbind would otherwise have no reference left to detach their listeners from.
   */
  private View lytAddressView;
  private View lytDeviceConnectView;
  private View lytPrivacyView;
  private View lytOptInView;
  private View btnTutorialView;
  private View btnChangePhotoView;
  private View btnLogoutView;
  private View lytPreferencesView;
  private View lytEditGoalView;
  private View lytFaqView;
  private View lytTermsView;
  private View lytContactView;
  private View txtChooseNewPasswordView;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched.
   * The content view must already be set when this runs.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The superclass binds first. Each findRequiredViewAsType throws if the id is absent or the view
   * has the wrong type, and the quoted description names the field in that error.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused as a scratch slot for each view that gets a click listener.
    View view;
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgProfile'", ImageView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    target.txtPasswordOne = Utils.findRequiredViewAsType(source, R.id.txt_password_one, "field 'txtPasswordOne'", EditText.class);
    target.txtPasswordTwo = Utils.findRequiredViewAsType(source, R.id.txt_password_two, "field 'txtPasswordTwo'", EditText.class);
    target.lytLocations = Utils.findRequiredViewAsType(source, R.id.lyt_locations, "field 'lytLocations'", ViewGroup.class);
    target.lytParentLocation = Utils.findRequiredViewAsType(source, R.id.lyt_parent_location, "field 'lytParentLocation'", ViewGroup.class);
    target.txtParentLocationLabel = Utils.findRequiredViewAsType(source, R.id.txt_parent_location_label, "field 'txtParentLocationLabel'", TextView.class);
    target.parentLocationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_parent_location, "field 'parentLocationSpinner'", Spinner.class);
    target.imgParentSelectorIcon = Utils.findRequiredViewAsType(source, R.id.img_parent_selector_icon, "field 'imgParentSelectorIcon'", ImageView.class);
    target.lytChildLocation = Utils.findRequiredViewAsType(source, R.id.lyt_child_location, "field 'lytChildLocation'", ViewGroup.class);
    target.txtChildLocationLabel = Utils.findRequiredViewAsType(source, R.id.txt_child_location_label, "field 'txtChildLocationLabel'", TextView.class);
    target.childLocationSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_child_location, "field 'childLocationSpinner'", Spinner.class);
    target.imgChildSelectorIcon = Utils.findRequiredViewAsType(source, R.id.img_child_selector_icon, "field 'imgChildSelectorIcon'", ImageView.class);
    // The lookup message names both the field and the method, since a missing view breaks both.
    // castView then checks the type separately before assigning the field.
    view = Utils.findRequiredView(source, R.id.lyt_address, "field 'lytAddress' and method 'onEditAddressClicked'");
    target.lytAddress = Utils.castView(view, R.id.lyt_address, "field 'lytAddress'", ViewGroup.class);
    lytAddressView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onEditAddressClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_device_connect, "field 'lytDeviceConnect' and method 'onDeviceConnectClicked'");
    target.lytDeviceConnect = Utils.castView(view, R.id.lyt_device_connect, "field 'lytDeviceConnect'", ViewGroup.class);
    lytDeviceConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceConnectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_privacy, "field 'lytPrivacy' and method 'onPrivacyClicked'");
    target.lytPrivacy = Utils.castView(view, R.id.lyt_privacy, "field 'lytPrivacy'", ViewGroup.class);
    lytPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_opt_in, "field 'lytOptIn' and method 'onOptInClicked'");
    target.lytOptIn = Utils.castView(view, R.id.lyt_opt_in, "field 'lytOptIn'", ViewGroup.class);
    lytOptInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptInClicked();
      }
    });
    // The tutorial button needs only a click handler and has no activity field, so btnTutorialView
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_tutorial, "method 'onTutorialButtonClicked'");
    btnTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_photo, "method 'onChangePhotoButtonClicked'");
    btnChangePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhotoButtonClicked();
      }
    });
    // Logout is bound the same way as the other buttons. The debounce keeps a double tap from
    // running logoutButtonClicked twice in a row.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logoutButtonClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_preferences, "method 'onEditPreferencesClicked'");
    lytPreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPreferencesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_edit_goal, "method 'onEditGoalClicked'");
    lytEditGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGoalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_faq, "method 'onFAQClicked'");
    lytFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_terms, "method 'onTermsClicked'");
    lytTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_contact, "method 'onContactClicked'");
    lytContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    // The password hint text is clickable too, and it forwards to onPasswordHintClicked.
    view = Utils.findRequiredView(source, R.id.txt_choose_new_password, "method 'onPasswordHintClicked'");
    txtChooseNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordHintClicked();
      }
    });
  }

  /**
   * Releases everything the constructor set up, in the reverse order: own fields and listeners
   * first, superclass last.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target already null and throws here, instead of failing later on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the instance counts as unbound from this point on.
    this.target = null;

    // Nulling the activity's fields drops its references to the view hierarchy once bindings are
    // released.
    target.imgProfile = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtPasswordOne = null;
    target.txtPasswordTwo = null;
    target.lytLocations = null;
    target.lytParentLocation = null;
    target.txtParentLocationLabel = null;
    target.parentLocationSpinner = null;
    target.imgParentSelectorIcon = null;
    target.lytChildLocation = null;
    target.txtChildLocationLabel = null;
    target.childLocationSpinner = null;
    target.imgChildSelectorIcon = null;
    target.lytAddress = null;
    target.lytDeviceConnect = null;
    target.lytPrivacy = null;
    target.lytOptIn = null;

    // Listeners are removed through the kept views, because most of these views have no field on
    // the activity. Each reference is then dropped.
    lytAddressView.setOnClickListener(null);
    lytAddressView = null;
    lytDeviceConnectView.setOnClickListener(null);
    lytDeviceConnectView = null;
    lytPrivacyView.setOnClickListener(null);
    lytPrivacyView = null;
    lytOptInView.setOnClickListener(null);
    lytOptInView = null;
    btnTutorialView.setOnClickListener(null);
    btnTutorialView = null;
    btnChangePhotoView.setOnClickListener(null);
    btnChangePhotoView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    lytPreferencesView.setOnClickListener(null);
    lytPreferencesView = null;
    lytEditGoalView.setOnClickListener(null);
    lytEditGoalView = null;
    lytFaqView.setOnClickListener(null);
    lytFaqView = null;
    lytTermsView.setOnClickListener(null);
    lytTermsView = null;
    lytContactView.setOnClickListener(null);
    lytContactView = null;
    txtChooseNewPasswordView.setOnClickListener(null);
    txtChooseNewPasswordView = null;

    // Runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
