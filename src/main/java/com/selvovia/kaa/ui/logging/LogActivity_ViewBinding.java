/*
 * Binds a LogActivity's views, click handlers and resources from its window. The constructor first
 * lets ToolbarActivity_ViewBinding bind the inherited toolbar fields. It then looks up each log
 * view by id into the activity's fields, attaches debounced click listeners for the new-activity
 * button and the two section labels, and finally reads one color and four strings from resources.
 * unbind clears this class's fields and listeners and then hands off to the superclass. It may run
 * only once per binding.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;

public class LogActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private LogActivity target;

  private View btnNewActivityView;
  private View physicalActivityLabelView;
  private View dailyBehaviorsLabelView;

  @UiThread
  public LogActivity_ViewBinding(LogActivity target) {
    // The decor view is the root of the whole window, so the ids below are searched across the
    // entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogActivity_ViewBinding(final LogActivity target, View source) {
    // Java requires the superclass call first, so the inherited fields are bound before this
    // class's own.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the layout lacks the
    // id or the view has another type. A missing view therefore fails at bind time rather than
    // later as a null field.
    target.dateNavView = Utils.findRequiredViewAsType(source, R.id.date_nav_view, "field 'dateNavView'", DateNavView.class);
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_physical_activity_points_label, "field 'txtActivityPointsLabel'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    target.txtAttractionPage = Utils.findRequiredViewAsType(source, R.id.txt_attraction_or_trivia, "field 'txtAttractionPage'", TextView.class);
    target.logRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_minutes_steps, "field 'logRadioGroup'", RadioGroup.class);
    target.radioMinutes = Utils.findRequiredViewAsType(source, R.id.radio_minutes, "field 'radioMinutes'", RadioButton.class);
    target.radioSteps = Utils.findRequiredViewAsType(source, R.id.radio_steps, "field 'radioSteps'", RadioButton.class);
    target.stepsRowView = Utils.findRequiredViewAsType(source, R.id.view_steps_row, "field 'stepsRowView'", StepsRowView.class);
    target.lytActivityRows = Utils.findRequiredViewAsType(source, R.id.lyt_activity_rows, "field 'lytActivityRows'", ViewGroup.class);
    // behaviorsTitleView is typed as a plain View, so no cast check is applied. The same holds for
    // btnNewActivity below.
    target.behaviorsTitleView = Utils.findRequiredView(source, R.id.daily_behaviors_title_view, "field 'behaviorsTitleView'");
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points_label, "field 'txtBehaviorPointsLabel'", TextView.class);
    target.lytBehaviorRows = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_rows, "field 'lytBehaviorRows'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_new_activity, "field 'btnNewActivity' and method 'newActivityClicked'");
    target.btnNewActivity = view;
    btnNewActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newActivityClicked();
      }
    });
    target.noLoggingView = Utils.findRequiredView(source, R.id.lyt_no_logging_message, "field 'noLoggingView'");
    target.txtForceDevice = Utils.findRequiredViewAsType(source, R.id.txt_force_device, "field 'txtForceDevice'", TextView.class);
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_log, "field 'lytRefresh'", ScrollableSwipeRefreshLayout.class);
    target.logScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_log, "field 'logScrollView'", ScrollView.class);
    // The two section labels have click handlers but no field on the activity. This class keeps
    // the views only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.txt_physical_activity_label, "method 'onPhysicalActivityClicked'");
    physicalActivityLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhysicalActivityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "method 'onDailyBehaviorsClicked'");
    dailyBehaviorsLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyBehaviorsClicked();
      }
    });

    // Resource values are resolved once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color the same way across Android API levels.
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.pointsLabelFormatString = res.getString(R.string.label_daily_points);
    target.triviaLabel = res.getString(R.string.log_trivia);
    target.attractionLabel = res.getString(R.string.log_attraction);
    target.lblForceDevice = res.getString(R.string.log_force_device);
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // Guards against a second unbind; the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateNavView = null;
    target.txtPointsLabel = null;
    target.txtActivityPointsLabel = null;
    target.txtPoints = null;
    target.imgLevel = null;
    target.txtAttractionPage = null;
    target.logRadioGroup = null;
    target.radioMinutes = null;
    target.radioSteps = null;
    target.stepsRowView = null;
    target.lytActivityRows = null;
    target.behaviorsTitleView = null;
    target.txtBehaviorPointsLabel = null;
    target.lytBehaviorRows = null;
    target.btnNewActivity = null;
    target.noLoggingView = null;
    target.txtForceDevice = null;
    target.lytRefresh = null;
    target.logScrollView = null;

    // The listeners capture target, so they are cleared here to stop the views from holding the
    // activity.
    btnNewActivityView.setOnClickListener(null);
    btnNewActivityView = null;
    physicalActivityLabelView.setOnClickListener(null);
    physicalActivityLabelView = null;
    dailyBehaviorsLabelView.setOnClickListener(null);
    dailyBehaviorsLabelView = null;

    // The superclass is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
