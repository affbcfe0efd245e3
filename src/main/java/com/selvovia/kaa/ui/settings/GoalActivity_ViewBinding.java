/*
 * Connects a GoalActivity to its layout. It finds ten single views, two view groups and the
 * max-goal format string and writes them into the activity's fields. It also routes four clickable
 * views to the activity's click handlers. The root defaults to the window's decor view. Each click
 * target is kept in a field so unbind can detach its listener. unbind clears fields and listeners
 * before handing over to the parent binding, and may run only once.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.PointsBarView;

public class GoalActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private GoalActivity target;

  /**
   * Click targets are kept here so unbind can remove their listeners.
   */
  private View view2131296987;
  private View view2131296974;
  private View view2131296911;
  private View view2131296384;

  @UiThread
  public GoalActivity_ViewBinding(GoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoalActivity_ViewBinding(final GoalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal_value, "field 'txtGoal'", TextView.class);
    target.txtMaxGoal = Utils.findRequiredViewAsType(source, R.id.txt_max_goal, "field 'txtMaxGoal'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtMaxScore = Utils.findRequiredViewAsType(source, R.id.txt_max_score, "field 'txtMaxScore'", TextView.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.score_bar_view, "field 'scoreBar'", PointsBarView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_goal_description, "field 'txtDescription'", TextView.class);
    target.spinnerActivityPoints = Utils.findRequiredViewAsType(source, R.id.spinner_activity_points, "field 'spinnerActivityPoints'", Spinner.class);
    target.spinnerBehaviorPoints = Utils.findRequiredViewAsType(source, R.id.spinner_behavior_points, "field 'spinnerBehaviorPoints'", Spinner.class);
    target.spinnerActivityDays = Utils.findRequiredViewAsType(source, R.id.spinner_activity_days, "field 'spinnerActivityDays'", Spinner.class);
    target.spinnerBehaviorDays = Utils.findRequiredViewAsType(source, R.id.spinner_behavior_days, "field 'spinnerBehaviorDays'", Spinner.class);
    // A missing id throws, and the message names the handler method that needed it.
    View view = Utils.findRequiredView(source, R.id.txt_reset_default, "method 'onResetClicked'");
    view2131296987 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onResetClicked once. The same holds for the three handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_physical_activity_label, "method 'onActivityLabelClicked'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityLabelClicked();
      }
    });
    // The behaviors label is both a click target and the first view of behaviorViews, so hiding
    // that group also hides this clickable label.
    view = Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "method 'onBehaviorsLabelClicked'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBehaviorsLabelClicked();
      }
    });
    // Debouncing helps keep a quick double tap on the set-goal button from starting two update
    // requests.
    view = Utils.findRequiredView(source, R.id.btn_set_goal, "method 'onSetGoalButtonClicked'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetGoalButtonClicked();
      }
    });
    target.behaviorViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "field 'behaviorViews'"), 
        Utils.findRequiredView(source, R.id.lyt_behavior_views, "field 'behaviorViews'"));
    target.scoreViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.lyt_score_bar, "field 'scoreViews'"), 
        Utils.findRequiredView(source, R.id.lyt_score_value, "field 'scoreViews'"));
    // The format string is read once, from the source view's context resources, at bind time.
    Context context = source.getContext();
    target.maxGoalFormat = context.getResources().getString(R.string.goal_max);
  }

  @Override
  public void unbind() {
    GoalActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGoal = null;
    target.txtMaxGoal = null;
    target.txtScore = null;
    target.txtMaxScore = null;
    target.scoreBar = null;
    target.txtDescription = null;
    target.spinnerActivityPoints = null;
    target.spinnerBehaviorPoints = null;
    target.spinnerActivityDays = null;
    target.spinnerBehaviorDays = null;
    target.behaviorViews = null;
    target.scoreViews = null;

    // Listeners are removed so these views no longer call into an activity whose fields were just
    // nulled.
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;

    super.unbind();
  }
}
