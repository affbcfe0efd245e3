/*
 * Lets the user pick daily activity and behavior points and days per week, shows the resulting
 * program goal next to the current score, and saves the choice to the user's profile. Defaults are
 * read in onCreate. Option lists, the description and the initial selections wait for
 * onDataLoaded, since they need currentUser and currentPromotion. The four spinners feed one
 * merged selection stream that recomputes the goal text and bar on every change. The Set Goal
 * button writes the selections into the shared currentUser profile and sends it, rolling the
 * profile back if the request fails.
 */
package com.selvovia.kaa.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.logging.BehaviorsDialogFragment;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.ui.views.WebViewDialogFragment;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GoalActivity extends ToolbarActivity {

  /**
   * Day counts per week are kept as strings, so one adapter can match String.valueOf of the stored
   * profile ints; both day spinners share this adapter.
   */
  private static final String[] DAYS_OPTIONS = {"0", "1", "2", "3", "4", "5", "6", "7"};

  @BindView(R.id.txt_goal_value) TextView txtGoal;
  @BindView(R.id.txt_max_goal) TextView txtMaxGoal;
  @BindView(R.id.txt_score) TextView txtScore;
  @BindView(R.id.txt_max_score) TextView txtMaxScore;
  @BindView(R.id.score_bar_view) PointsBarView scoreBar;
  @BindView(R.id.txt_goal_description) TextView txtDescription;
  @BindView(R.id.spinner_activity_points) Spinner spinnerActivityPoints;
  @BindView(R.id.spinner_behavior_points) Spinner spinnerBehaviorPoints;
  @BindView(R.id.spinner_activity_days) Spinner spinnerActivityDays;
  @BindView(R.id.spinner_behavior_days) Spinner spinnerBehaviorDays;
  @BindViews({R.id.txt_daily_behaviors_label, R.id.lyt_behavior_views}) List<View> behaviorViews;
  @BindViews({R.id.lyt_score_bar, R.id.lyt_score_value }) List<View> scoreViews;

  @BindString(R.string.goal_max) String maxGoalFormat;

  /**
   * Kept apart from subscriptions so the selection stream is stopped explicitly in onDestroy.
   */
  private Subscription changesSubscription;

  private ArrayAdapter<String> activityPointsAdapter;
  private ArrayAdapter<String> behaviorPointsAdapter;
  private ArrayAdapter<String> daysAdapter;
  /**
   * A default selects an item only if its text equals one of the adapter strings, since
   * ArrayAdapter.getPosition compares with equals.
   */
  private String defaultActivityPoints;
  private String defaultBehaviorPoints;
  private String defaultActivityDays;
  private String defaultBehaviorDays;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_goal;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_goal;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initDefaults();
  }

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();
    // setupOptions must run before show, since showGoal selects items through the adapters it
    // creates and calculateGoal reads them.
    setupOptions();
    setDescription();
    show();
  }

  private void show() {
    // The same total of possible points is the max for both the goal label and the score bar.
    int max = currentUser.getStats().getTotalPointsPossible();
    showGoal(max);
    showScore(max);
  }

  private void showGoal(int max) {
    txtMaxGoal.setText(String.format(maxGoalFormat, max, currentPromotion.getPointLabel(max).toLowerCase()));
    // Users who have never saved a goal see the content defaults instead of their profile values.
    if (currentUser.getFlags().isHasSetGoal()) {
      setToUsers();
    } else {
      setToDefault();
    }
    txtGoal.setText(String.valueOf(calculateGoal()));
  }

  private void showScore(int max) {
    // Before the promotion starts there is no score, so both score views get View.GONE through
    // ViewUtils.VISIBLE and the bar is left unfilled.
    if (currentPromotion.isInPrestart()) {
      ButterKnife.apply(scoreViews, ViewUtils.VISIBLE, View.GONE);
    } else {
      int score = currentUser.getStats().getTotalPoints();
      txtScore.setText(String.valueOf(score));
      txtMaxScore.setText(String.valueOf(max));
      // The bar gets the score, then the goal computed from the current spinner selections, then
      // the max.
      scoreBar.setData(score, calculateGoal(), max);
    }
  }

  private void initDefaults() {
    // One content item holds both point defaults: its summary is the activity default and its body
    // the behavior default. "days_default" splits the same way for days.
    CustomContent defaultPointsContent = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "points_default");
    CustomContent defaultDaysContent = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "days_default");
    defaultActivityPoints = TextUtils.stripParagraphs(defaultPointsContent.getSummaryHtml());
    defaultBehaviorPoints = TextUtils.stripParagraphs(defaultPointsContent.getContentHtml());
    defaultActivityDays = TextUtils.stripParagraphs(defaultDaysContent.getSummaryHtml());
    defaultBehaviorDays = TextUtils.stripParagraphs(defaultDaysContent.getContentHtml());
  }

  private void setupOptions() {
    CustomContent optionsContent = CustomContentManager.getContent(CategoryEnum.GOAL_OPTIONS, "select_options");
    String activityOptionsString = TextUtils.stripParagraphs(optionsContent.getSummaryHtml());
    String behaviorOptionsString = TextUtils.stripParagraphs(optionsContent.getContentHtml());
    // Each line of the stripped text becomes one spinner option, e.g. "10\n20\n30" gives three
    // items. An item must parse as an int for calculateGoal and updateGoal to use it.
    String[] activityOptions = activityOptionsString.split("\n");
    String[] behaviorOptions = behaviorOptionsString.split("\n");
    activityPointsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, activityOptions);
    activityPointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerActivityPoints.setAdapter(activityPointsAdapter);
    behaviorPointsAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, behaviorOptions);
    behaviorPointsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerBehaviorPoints.setAdapter(behaviorPointsAdapter);
    daysAdapter = new ArrayAdapter<>(this, R.layout.lyt_spinner_item, DAYS_OPTIONS);
    daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerActivityDays.setAdapter(daysAdapter);
    spinnerBehaviorDays.setAdapter(daysAdapter);
    // The behaviors label and layout are hidden when the promotion has no behaviors, matching
    // calculateGoal, which then ignores behavior points.
    ButterKnife.apply(behaviorViews, ViewUtils.VISIBLE, currentPromotion.hasBehaviors() ? View.VISIBLE : View.GONE);
    // Subscribed last, after every adapter is set, because each selection event calls
    // calculateGoal.
    listenForChanges();
  }

  private void listenForChanges() {
    Observable<?> activityDay = RxAdapterView.itemSelections(spinnerActivityPoints);
    Observable<?> activityWeek = RxAdapterView.itemSelections(spinnerActivityDays);
    Observable<?> behaviorDay = RxAdapterView.itemSelections(spinnerBehaviorPoints);
    Observable<?> behaviorWeek = RxAdapterView.itemSelections(spinnerBehaviorDays);
    // RxBinding's itemSelections emits the current selection on subscribe, so the goal is
    // recomputed once per spinner right away and again on each later change. Errors are only
    // printed.
    changesSubscription = Observable.merge(activityDay, activityWeek, behaviorDay, behaviorWeek)
        .subscribe(this::onSelectionChanged, ThrowableExtension::printStackTrace);
  }

  private void onSelectionChanged(Object o) {
    int goal = calculateGoal();
    // The new goal updates only the label and the bar; nothing is saved until the Set Goal button
    // is pressed.
    txtGoal.setText(String.valueOf(calculateGoal()));
    scoreBar.updateGoal(goal);
  }

  private void setDescription() {
    CustomContent description = CustomContentManager.getContent(CategoryEnum.GOAL_POINTS, "description");
    txtDescription.setText(TextUtils.formatHtml(description.getContentHtml()));
  }

  /**
   * Only moves the spinners; changed selections reach onSelectionChanged, which refreshes the goal
   * text and bar.
   */
  private void setToDefault() {
    spinnerActivityPoints.setSelection(activityPointsAdapter.getPosition(defaultActivityPoints));
    spinnerBehaviorPoints.setSelection(behaviorPointsAdapter.getPosition(defaultBehaviorPoints));
    spinnerActivityDays.setSelection(daysAdapter.getPosition(defaultActivityDays));
    spinnerBehaviorDays.setSelection(daysAdapter.getPosition(defaultBehaviorDays));
  }

  private void setToUsers() {
    // Profile ints are turned back into strings to find their option, e.g. 20 activity points per
    // day selects the "20" item if the options contain it.
    spinnerActivityPoints.setSelection(activityPointsAdapter.getPosition(String.valueOf(currentUser.getProfile().getActivityPerDay())));
    spinnerBehaviorPoints.setSelection(behaviorPointsAdapter.getPosition(String.valueOf(currentUser.getProfile().getBehaviorPerDay())));
    spinnerActivityDays.setSelection(daysAdapter.getPosition(String.valueOf(currentUser.getProfile().getActivityPerWeek())));
    spinnerBehaviorDays.setSelection(daysAdapter.getPosition(String.valueOf(currentUser.getProfile().getBehaviorPerWeek())));
  }

  private void updateGoal() {
    // The profile is changed in place before the request, so every field it touches, plus the
    // has-set-goal flag, is snapshotted first for the rollback.
    final int oldActivityPerDay = currentUser.getProfile().getActivityPerDay();
    final int oldBehaviorPerDay = currentUser.getProfile().getBehaviorPerDay();
    final int oldActivityPerWeek = currentUser.getProfile().getActivityPerWeek();
    final int oldBehaviorPerWeek = currentUser.getProfile().getBehaviorPerWeek();
    final String oldGoal = currentUser.getProfile().getGoal();
    final boolean oldHasSetGoal = currentUser.getFlags().isHasSetGoal();
    currentUser.getProfile().setActivityPerDay(Integer.valueOf(activityPointsAdapter.getItem(spinnerActivityPoints.getSelectedItemPosition())));
    currentUser.getProfile().setBehaviorPerDay(Integer.valueOf(behaviorPointsAdapter.getItem(spinnerBehaviorPoints.getSelectedItemPosition())));
    currentUser.getProfile().setActivityPerWeek(Integer.valueOf(daysAdapter.getItem(spinnerActivityDays.getSelectedItemPosition())));
    currentUser.getProfile().setBehaviorPerWeek(Integer.valueOf(daysAdapter.getItem(spinnerBehaviorDays.getSelectedItemPosition())));
    // The goal is stored as a string and read back with Integer.valueOf when calculateGoal falls
    // back to it.
    currentUser.getProfile().setGoal(String.valueOf(calculateGoal()));
    currentUser.getFlags().setHasSetGoal(true);
    // Loading is shown while the request runs. On failure the previous values are restored and
    // shown again, and the user is told.
    subscriptions.add(new UserManager().updateUser(currentUser)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doAfterTerminate(this::hideLoading)
        .subscribe(this::onGoalUpdated, e -> {
          currentUser.getProfile().setActivityPerDay(oldActivityPerDay);
          currentUser.getProfile().setBehaviorPerDay(oldBehaviorPerDay);
          currentUser.getProfile().setActivityPerWeek(oldActivityPerWeek);
          currentUser.getProfile().setBehaviorPerWeek(oldBehaviorPerWeek);
          currentUser.getProfile().setGoal(oldGoal);
          currentUser.getFlags().setHasSetGoal(oldHasSetGoal);
          // show reselects the spinners from the restored profile values, or from the defaults if
          // the user had not set a goal before.
          show();
          onGoalUpdateFailed(e);
        }));
  }

  /**
   * The returned user is not read, since the profile was already updated locally before the
   * request.
   */
  private void onGoalUpdated(AuthenticatedUser user) {
    Snackbar.make(txtGoal, R.string.goal_update_success, Snackbar.LENGTH_SHORT).show();
  }

  private void onGoalUpdateFailed(Throwable e) {
    ThrowableExtension.printStackTrace(e);
    Snackbar.make(txtGoal, R.string.user_update_failed, Snackbar.LENGTH_SHORT).show();
  }

  // Weekly points times the number of whole weeks in the program; falls back to the stored goal.
  private int calculateGoal() {
    try {
      int activityPoints = Integer.valueOf(activityPointsAdapter.getItem(spinnerActivityPoints.getSelectedItemPosition()));
      int behaviorPoints = Integer.valueOf(behaviorPointsAdapter.getItem(spinnerBehaviorPoints.getSelectedItemPosition()));
      int activityDays = Integer.valueOf(daysAdapter.getItem(spinnerActivityDays.getSelectedItemPosition()));
      int behaviorDays = Integer.valueOf(daysAdapter.getItem(spinnerBehaviorDays.getSelectedItemPosition()));
      int pointsPerWeek = (activityPoints * activityDays) + (currentPromotion.hasBehaviors() ? (behaviorPoints * behaviorDays) : 0);
      // Example: activity 30 points × 5 days = 150 and behavior 10 × 7 = 70, so pointsPerWeek is
      // 220. A program length of 60 gives 60 / 7 = 8 whole weeks, since the division runs first,
      // so the goal is 1760. Without behaviors only the 150 counts, giving 1200.
      return currentPromotion.getProgramLength() / 7 * pointsPerWeek;
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      return Integer.valueOf(currentUser.getProfile().getGoal());
    }
  }

  @OnClick(R.id.txt_reset_default)
  public void onResetClicked() {
    setToDefault();
  }

  @OnClick(R.id.txt_physical_activity_label)
  public void onActivityLabelClicked() {
    // The dialog title is the "activity_label" item's title in upper case, and its body is the
    // "physical_activity_info" HTML.
    WebViewDialogFragment
        .newInstance(
            CustomContentManager.getContent(CategoryEnum.LOGGING, "activity_label").getTitle().toUpperCase(),
            CustomContentManager.getContent(CategoryEnum.LOGGING, "physical_activity_info").getContentHtml())
        .show(getFragmentManager(), "physical_activity_dialog");
  }

  @OnClick(R.id.txt_daily_behaviors_label)
  public void onBehaviorsLabelClicked() {
    new BehaviorsDialogFragment().show(getFragmentManager(), "behaviors_dialog");
  }

  @OnClick(R.id.btn_set_goal)
  public void onSetGoalButtonClicked() {
    updateGoal();
  }

  @Override
  protected void onDestroy() {
    // Stops the merged selection stream before the activity is torn down.
    changesSubscription.unsubscribe();
    super.onDestroy();
  }

}
