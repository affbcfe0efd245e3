/*
 * Drives a team competition's behavior screen: it shows the behavior list, focuses one behavior
 * with its details, counts down to its end and logs it as completed. bind must come first: it
 * subscribes to the view's overview, behavior and completed click streams, hands the view the
 * behavior list and starts loading, which focuses the first active behavior. Selecting a behavior
 * cancels any running timer and, for a loggable one, starts a fresh countdown that ticks each
 * second. A completed tap on a loggable behavior creates a user behavior and, on success, switches
 * the view to its unloggable state. unbind cancels the timer, drops every subscription and
 * releases the view.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.behaviors.UserBehaviorManager;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.TeamsChannel;

import java.util.List;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BehaviorPresenter implements Presenter<BehaviorView> {

  private BehaviorView view;
  private UserBehaviorManager userBehaviorManager;
  private CompositeSubscription subscriptions;
  private Context context;
  private List<CompetitionBehavior> behaviors;
  private CountDownTimer timer;
  /**
   * Set by showBehavior and cleared when the overview is chosen.
   */
  private CompetitionBehavior focusedBehavior;

  public BehaviorPresenter(Context context, List<CompetitionBehavior> behaviors) {
    this.context = context;
    this.behaviors = behaviors;
    this.userBehaviorManager = new UserBehaviorManager();
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void bind(BehaviorView view) {
    this.view = view;

    subscriptions.add(view.getOverviewClicks()
        .subscribe(this::onOverviewSelected, Throwable::printStackTrace));
    subscriptions.add(view.getBehaviorClicks()
        .subscribe(this::onBehaviorSelected, Throwable::printStackTrace));
    subscriptions.add(view.getCompletedClicks()
        .subscribe(this::onBehaviorCompletedSelected, Throwable::printStackTrace));

    // The list is given to the view before loading, so the overview has content even if the load
    // fails.
    view.setBehaviorsList(behaviors);
    loadUserBehaviors();
  }

  @Override
  public void unbind() {
    // The timer is cancelled first so no tick arrives after the view is released.
    clearTimer();
    subscriptions.clear();
    view = null;
  }

  @Override
  public void present() {

  }

  // After user behaviors are loaded, shows the first active competition behavior
  private void loadUserBehaviors() {
    // The loaded user behaviors only trigger the step: each emission is replaced by the
    // competition behaviors, and takeFirst stops at the first active one or completes empty.
    // Errors are printed, then swallowed by the empty handler.
    subscriptions.add(
        userBehaviorManager.loadAll()
            .flatMap(userBehaviors -> Observable.from(behaviors))
            .takeFirst(CompetitionBehavior::isActive)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::showBehavior)
            .doOnError(Throwable::printStackTrace)
            .subscribe(behavior -> { }, error -> { })
    );
  }

  private void showBehavior(CompetitionBehavior behavior) {
    this.focusedBehavior = behavior;
    clearTimer();
    if (behavior.isLoggable()) {
      view.showLoggableBehavior(behavior);
      // The end time is multiplied by 1000L to get milliseconds, in long arithmetic; for example,
      // 100 becomes 100,000 ms.
      startCountdown(behavior.getEndUtc() * 1000L);
    }
    else {
      view.showUnloggableBehavior(behavior);
    }
    view.hideOverview();
  }

  private void startCountdown(long endUtc) {
    // The remaining time is end minus now; if the end is 90,000 ms away, the timer runs for 90 s,
    // ticking about once a second, and it is zero or negative once the end has passed.
    long countdown = endUtc - Instant.now().toEpochMilli();
    timer = new CountDownTimer(countdown, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Guards against a tick arriving after unbind has set view to null.
        if (view != null) {
          view.showCountdown(Duration.ofMillis(millisUntilFinished));
        }
      }

      @Override
      public void onFinish() {

      }
    }.start();
  }

  private void clearTimer() {
    if (timer != null) {
      timer.cancel();
    }
  }

  private void logBehavior(CompetitionBehavior behavior) {
    // The user behavior is keyed by the competition behavior's id, with the fixed second argument
    // "1".
    UserBehavior userBehavior = new UserBehavior(behavior.getId(), "1");
    subscriptions.add(userBehaviorManager.createBehavior(userBehavior)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> onBehaviorLogged(behavior), this::onBehaviorLogError));
  }

  private void onBehaviorLogged(CompetitionBehavior behavior) {
    view.showUnloggableBehavior(behavior);
    // After the view switches to the unloggable state, a team update is published on the shared
    // TeamsChannel so its subscribers can refresh.
    TeamsChannel.instance().publishTeamUpdate();
  }

  private void onBehaviorLogError(Throwable error) {
    error.printStackTrace();
    view.showError(R.string.team_behaviors_log_error);
  }

  private void onBehaviorCompletedSelected(CompetitionBehavior behavior) {
    // Completed taps on behaviors that are not loggable are ignored.
    if (behavior.isLoggable()) {
      logBehavior(behavior);
    }
  }

  private void onOverviewSelected(View view) {
    // Clearing the focus means no single behavior is selected while the overview is shown.
    focusedBehavior = null;
    this.view.showOverview();
  }

  private void onBehaviorSelected(CompetitionBehavior behavior) {
    showBehavior(behavior);
  }
}
