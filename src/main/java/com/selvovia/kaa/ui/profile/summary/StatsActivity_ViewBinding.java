/*
 * Wires a StatsActivity to the views under its window: each required view is found by id and
 * stored in the activity's fields, the close image's clicks are routed to onCloseClicked, and the
 * dimension and format strings are read from resources. unbind clears the view fields and the
 * click listener; it may run once, and a second call throws IllegalStateException. The resource
 * fields keep their values after unbind.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StatsActivity_ViewBinding implements Unbinder {
  private StatsActivity target;

  /**
   * Holds the close image so unbind can remove its listener; the activity has no field for this
   * view.
   */
  private View view2131296495;

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity target) {
    // The decor view is the lookup root, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsActivity_ViewBinding(final StatsActivity target, View source) {
    this.target = target;

    View view;
    // quickStats and prestartView are taken as plain View; the other lookups also check the type,
    // and any lookup throws on a missing id.
    target.quickStats = Utils.findRequiredView(source, R.id.quick_stats, "field 'quickStats'");
    target.txtTotalMinutes = Utils.findRequiredViewAsType(source, R.id.txt_total_minutes, "field 'txtTotalMinutes'", TextView.class);
    target.txtTotalSteps = Utils.findRequiredViewAsType(source, R.id.txt_total_steps, "field 'txtTotalSteps'", TextView.class);
    target.txtAttractions = Utils.findRequiredViewAsType(source, R.id.txt_attractions, "field 'txtAttractions'", TextView.class);
    target.txtQuiz = Utils.findRequiredViewAsType(source, R.id.txt_quiz, "field 'txtQuiz'", TextView.class);
    target.txtBadges = Utils.findRequiredViewAsType(source, R.id.txt_badges, "field 'txtBadges'", TextView.class);
    target.txtPointsExercise = Utils.findRequiredViewAsType(source, R.id.txt_points_exercise, "field 'txtPointsExercise'", TextView.class);
    target.lytBehaviorStats = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_stats, "field 'lytBehaviorStats'", ViewGroup.class);
    target.prestartView = Utils.findRequiredView(source, R.id.prestart_view, "field 'prestartView'");
    target.prestartViewImage = Utils.findRequiredViewAsType(source, R.id.prestart_view_image, "field 'prestartViewImage'", ImageView.class);
    target.prestartViewTitle = Utils.findRequiredViewAsType(source, R.id.prestart_view_title, "field 'prestartViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    view2131296495 = view;
    // The debouncing listener filters rapid repeated taps so onCloseClicked does not run for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns the dimension into a whole number of pixels for this device's
    // density.
    target.margin = res.getDimensionPixelSize(R.dimen.quick_stats_margin);
    // Strings are read once here, so the activity's fields keep these values for its whole life.
    target.exercisePoints = res.getString(R.string.stats_exercise_points);
    target.behaviorPoints = res.getString(R.string.stats_behavior_points);
    target.totalMinutes = res.getString(R.string.stats_total_minutes);
    target.totalSteps = res.getString(R.string.stats_total_steps);
    target.attractionsEarned = res.getString(R.string.stats_attractions);
    target.quizzesCorrect = res.getString(R.string.stats_quiz);
    target.badgesEarned = res.getString(R.string.stats_badges);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated call is caught by the check above.
    this.target = null;

    target.quickStats = null;
    target.txtTotalMinutes = null;
    target.txtTotalSteps = null;
    target.txtAttractions = null;
    target.txtQuiz = null;
    target.txtBadges = null;
    target.txtPointsExercise = null;
    target.lytBehaviorStats = null;
    target.prestartView = null;
    target.prestartViewImage = null;
    target.prestartViewTitle = null;

    // Removing the listener stops the close image from holding the activity through its click
    // handler.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
