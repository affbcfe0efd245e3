/*
 * Assigns NoTeamActivity's view fields by looking up ids in a source view, attaches click
 * listeners that call the upload and create handlers, and loads the selector strings from
 * resources. Butterknife's required lookups throw when an id is absent or the view has the wrong
 * type. unbind reverses this once and releases the activity.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.ClearableTextView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;

public class NoTeamActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private NoTeamActivity target;

  /**
   * Kept so unbind can detach the upload button's listener.
   */
  private View view2131296389;

  /**
   * Kept so unbind can detach the create button's listener.
   */
  private View view2131296349;

  @UiThread
  public NoTeamActivity_ViewBinding(NoTeamActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoTeamActivity_ViewBinding(final NoTeamActivity target, View source) {
    // The base binding assigns DrawerActivity's fields first.
    super(target, source);

    this.target = target;

    View view;
    target.lytNoTeam = Utils.findRequiredViewAsType(source, R.id.lyt_no_team, "field 'lytNoTeam'", ViewGroup.class);
    target.lytEnrollmentClosed = Utils.findRequiredViewAsType(source, R.id.lyt_enrollment_closed, "field 'lytEnrollmentClosed'", ViewGroup.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", ClearableTextView.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field 'txtTeamMotto'", ClearableTextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_team_photo, "field 'btnUploadPhoto' and method 'onUploadPhotoButtonClicked'");
    target.btnUploadPhoto = Utils.castView(view, R.id.btn_upload_team_photo, "field 'btnUploadPhoto'", Button.class);
    view2131296389 = view;
    // Butterknife's debouncing listener ignores a click that arrives too soon after the previous
    // one, so one tap starts one pick or create request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPhotoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_team, "field 'btnCreateTeam' and method 'onCreateTeamButtonClicked'");
    target.btnCreateTeam = Utils.castView(view, R.id.btn_create_team, "field 'btnCreateTeam'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamButtonClicked();
      }
    });
    target.searchBarView = Utils.findRequiredViewAsType(source, R.id.search_bar_view, "field 'searchBarView'", ExpandableSearchBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field 'childViewFrame'", ViewGroup.class);
    Context context = source.getContext();
    // Read from resources rather than views, so unbind leaves selectorItemsArray set.
    target.selectorItemsArray = context.getResources().getStringArray(R.array.no_team_selector_items);
  }

  @Override
  public void unbind() {
    NoTeamActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytNoTeam = null;
    target.lytEnrollmentClosed = null;
    target.txtTeamName = null;
    target.txtTeamMotto = null;
    target.imgTeam = null;
    target.btnUploadPhoto = null;
    target.btnCreateTeam = null;
    target.searchBarView = null;
    target.childViewFrame = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;

    super.unbind();
  }
}
