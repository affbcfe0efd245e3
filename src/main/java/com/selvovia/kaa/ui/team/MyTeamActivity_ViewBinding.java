/*
 * Connects a MyTeamActivity to its layout after the parent class's drawer bindings are set up. It
 * looks up every required view by id into the activity's fields, wires seven views to click
 * handlers, and copies strings, a string array and two colors from resources into the activity.
 * The seven listener views are kept in fields of their own so unbind can detach them. Unbind
 * clears this class's fields first and then hands over to the parent's unbind.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;

public class MyTeamActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * This reference is separate from the parent binding's own; null here marks this binding as
   * already unbound.
   */
  private MyTeamActivity target;

  /**
   * These references exist only so unbind can remove the click listeners; imgDiscardSettingsView
   * and btnEditPhotoView have no matching activity field.
   */
  private View imgEditSettingsView;
  private View imgSaveSettingsView;
  private View imgClearNameView;
  private View imgClearMottoView;
  private View imgQuestionView;
  private View imgDiscardSettingsView;
  private View btnEditPhotoView;

  /**
   * The window's decor view is the search root, so the activity's content view must be set first.
   */
  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    // The parent binding runs first and fills the drawer fields from the same source view before
    // any team view is looked up.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout without one of these ids cannot bind at
    // all.
    target.lytEnrollmentClosed = Utils.findRequiredViewAsType(source, R.id.lyt_enrollment_closed, "field 'lytEnrollmentClosed'", ViewGroup.class);
    target.lytMyTeam = Utils.findRequiredViewAsType(source, R.id.lyt_my_team, "field 'lytMyTeam'", ViewGroup.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field 'txtTeamMotto'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    // These two are kept as plain View, so no cast is made and any view type with the id is
    // accepted.
    target.lytTeamHeader = Utils.findRequiredView(source, R.id.lyt_team_header, "field 'lytTeamHeader'");
    target.lytEditTeam = Utils.findRequiredView(source, R.id.lyt_edit_team, "field 'lytEditTeam'");
    // The view is looked up once and then cast, since the same instance both fills the field and
    // gets the listener; the two-part description names both in any error message.
    view = Utils.findRequiredView(source, R.id.img_team_settings, "field 'imgEditSettings' and method 'onEditSettingsClicked'");
    target.imgEditSettings = Utils.castView(view, R.id.img_team_settings, "field 'imgEditSettings'", ImageView.class);
    imgEditSettingsView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save_settings, "field 'imgSaveSettings' and method 'onSaveSettingsClicked'");
    target.imgSaveSettings = Utils.castView(view, R.id.img_save_settings, "field 'imgSaveSettings'", ImageView.class);
    imgSaveSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSettingsClicked();
      }
    });
    target.txtEditName = Utils.findRequiredViewAsType(source, R.id.txt_edit_team_name, "field 'txtEditName'", EditText.class);
    target.txtEditMotto = Utils.findRequiredViewAsType(source, R.id.txt_edit_team_motto, "field 'txtEditMotto'", EditText.class);
    // castView throws if the view at this id is not an ImageView, even though the field only needs
    // it for a click.
    view = Utils.findRequiredView(source, R.id.btn_clear_name, "field 'imgClearName' and method 'onClearNameClicked'");
    target.imgClearName = Utils.castView(view, R.id.btn_clear_name, "field 'imgClearName'", ImageView.class);
    imgClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_motto, "field 'imgClearMotto' and method 'onClearMottoClicked'");
    target.imgClearMotto = Utils.castView(view, R.id.btn_clear_motto, "field 'imgClearMotto'", ImageView.class);
    imgClearMottoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearMottoClicked();
      }
    });
    target.imgEditImage = Utils.findRequiredViewAsType(source, R.id.img_edit_team_image, "field 'imgEditImage'", ImageView.class);
    target.lytTeamStatus = Utils.findRequiredViewAsType(source, R.id.lyt_team_status, "field 'lytTeamStatus'", ViewGroup.class);
    target.txtTeamStatus = Utils.findRequiredViewAsType(source, R.id.txt_team_status, "field 'txtTeamStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_question, "field 'imgQuestion' and method 'onQuestionIconClicked'");
    target.imgQuestion = Utils.castView(view, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionIconClicked();
      }
    });
    target.txtOpenSpots = Utils.findRequiredViewAsType(source, R.id.txt_team_open_spots, "field 'txtOpenSpots'", TextView.class);
    target.lytPointsBars = Utils.findRequiredViewAsType(source, R.id.lyt_points_bars, "field 'lytPointsBars'", ViewGroup.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_points, "field 'txtActivityPointsLabel'", TextView.class);
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points, "field 'txtBehaviorPointsLabel'", TextView.class);
    target.activityPointsBar = Utils.findRequiredViewAsType(source, R.id.activity_points_bar, "field 'activityPointsBar'", LabeledPointsBarView.class);
    target.behaviorPointsBar = Utils.findRequiredViewAsType(source, R.id.behavior_points_bar, "field 'behaviorPointsBar'", LabeledPointsBarView.class);
    target.lytScoreAndRank = Utils.findRequiredViewAsType(source, R.id.lyt_score_and_rank, "field 'lytScoreAndRank'", ViewGroup.class);
    target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_average_score, "field 'txtTeamScore'", TextView.class);
    target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field 'txtTeamRank'", TextView.class);
    // TeamsSelectorBarView comes from this package, so the layout must declare that custom view at
    // this id.
    target.selectorBarView = Utils.findRequiredViewAsType(source, R.id.selector_bar_view, "field 'selectorBarView'", TeamsSelectorBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field 'childViewFrame'", ViewGroup.class);
    // Only the click is bound here; the activity keeps no field for this view, so this binding's
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.img_discard_settings, "method 'onDiscardButtonClicked'");
    imgDiscardSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_photo, "method 'onPhotoButtonClicked'");
    btnEditPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonClicked();
      }
    });

    // Resource values come from the source view's context and are read once at bind time, so later
    // changes to resources are not seen by these fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.selectorItemsArray = res.getStringArray(R.array.my_team_selector_items);
    // ContextCompat.getColor resolves the color against the context's theme where the platform
    // supports it and returns a packed ARGB int.
    target.activeTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.inactiveTextColor = ContextCompat.getColor(context, R.color.text_disabled_dark_context);
    // The four selector labels are assigned to the activity's SELECTOR_ fields here, so those
    // fields are instance values set at bind time rather than compile-time constants.
    target.SELECTOR_TEAMMATES = res.getString(R.string.team_teammates);
    target.SELECTOR_BEHAVIORS = res.getString(R.string.team_behaviors);
    target.SELECTOR_WALKTHROUGH = res.getString(R.string.team_how_it_works);
    target.SELECTOR_ALL_TEAMS = res.getString(R.string.team_all_teams);
    target.teamPointsFormatString = res.getString(R.string.teams_points_format);
    target.mottoFormatString = res.getString(R.string.quotes_format);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // Calling unbind twice throws here, and because the check comes before super.unbind, the
    // parent bindings are not touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the strings, array and colors copied from resources stay on the
    // activity, since they hold no view.
    target.lytEnrollmentClosed = null;
    target.lytMyTeam = null;
    target.txtTeamMotto = null;
    target.txtTeamName = null;
    target.imgTeam = null;
    target.lytTeamHeader = null;
    target.lytEditTeam = null;
    target.imgEditSettings = null;
    target.imgSaveSettings = null;
    target.txtEditName = null;
    target.txtEditMotto = null;
    target.imgClearName = null;
    target.imgClearMotto = null;
    target.imgEditImage = null;
    target.lytTeamStatus = null;
    target.txtTeamStatus = null;
    target.imgQuestion = null;
    target.txtOpenSpots = null;
    target.lytPointsBars = null;
    target.txtActivityPointsLabel = null;
    target.txtBehaviorPointsLabel = null;
    target.activityPointsBar = null;
    target.behaviorPointsBar = null;
    target.lytScoreAndRank = null;
    target.txtTeamScore = null;
    target.txtTeamRank = null;
    target.selectorBarView = null;
    target.childViewFrame = null;

    // Removing each listener drops the anonymous handler that captured the activity, so these
    // views no longer keep it reachable.
    imgEditSettingsView.setOnClickListener(null);
    imgEditSettingsView = null;
    imgSaveSettingsView.setOnClickListener(null);
    imgSaveSettingsView = null;
    imgClearNameView.setOnClickListener(null);
    imgClearNameView = null;
    imgClearMottoView.setOnClickListener(null);
    imgClearMottoView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgDiscardSettingsView.setOnClickListener(null);
    imgDiscardSettingsView = null;
    btnEditPhotoView.setOnClickListener(null);
    btnEditPhotoView = null;

    // The parent's unbind runs after this class has released its own views and listeners, the
    // reverse of the constructor, where the parent bound first.
    super.unbind();
  }
}
