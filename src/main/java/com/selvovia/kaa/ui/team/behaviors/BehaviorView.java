/*
 * Renders a competition's behaviors as an overview list plus a detail page for one behavior, and
 * reports user taps as streams. Setup reads the current competition, inflates the layout, binds
 * views, strings and colors, hides both detail groups and creates the list adapter. A
 * BehaviorPresenter supplied through setPresenter is bound on attach and unbound on detach; it
 * subscribes to the three click streams and calls the show methods. The detail page is in either a
 * loggable state, with a countdown and a completed button, or an unloggable state that shows
 * completed or expired status.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.threeten.bp.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorView extends PresentableView {

  private Context context;
  private BehaviorPresenter presenter;
  private CompetitionBehaviorsListAdapter behaviorsAdapter;
  private Competition competition;
  /**
   * Fed by the overview button; the presenter receives it through getOverviewClicks.
   */
  private PublishSubject<View> overviewClicksSubject = PublishSubject.create();
  /**
   * Fed by the completed button's listener, which showBehaviorDetails replaces for each behavior
   * shown.
   */
  private PublishSubject<CompetitionBehavior> completedClicksSubject = PublishSubject.create();

  @BindString(R.string.team_behaviors_btn_completed) String completedButtonText;
  @BindString(R.string.team_behaviors_title) String titleFormatString;
  @BindString(R.string.team_behaviors_countdown) String countdown;

  @BindColor(R.color.text_primary_light_context) int defaultColor;
  @BindColor(R.color.teams) int activeColor;

  @BindView(R.id.lyt_behavior_detail) ViewGroup lytBehaviorDetail;
  @BindView(R.id.lyt_behaviors_overview) ViewGroup lytBehaviorsOverview;
  @BindView(R.id.img_behavior_image) ImageView imgBehavior;
  @BindView(R.id.txt_behavior_date) TextView txtBehaviorDate;
  @BindView(R.id.txt_behavior_name) TextView txtBehaviorName;
  @BindView(R.id.txt_challenge_content) TextView txtChallenge;
  @BindView(R.id.txt_form_content) TextView txtFormCues;
  @BindView(R.id.list_behaviors) EmptyViewRecyclerView listBehaviors;

  // Loggable Behavior Page Bindings
  @BindViews({ R.id.txt_countdown, R.id.btn_behavior_completed })
  List<View> loggableBehaviorViews;
  /**
   * Also a member of loggableBehaviorViews, so it fades together with the completed button.
   */
  @BindView(R.id.txt_countdown) TextView txtCountdown;
  @BindView(R.id.btn_behavior_completed) Button btnCompleted;

  // Unloggable Behavior Page Bindings
  @BindViews({ R.id.lyt_behavior_status })
  List<View> unloggableBehaviorViews;
  @BindView(R.id.txt_status_label) TextView txtStatusLabel;
  @BindView(R.id.img_behavior_completed) ImageView imgCompleted;
  @BindView(R.id.img_behavior_status_completed) View viewStatusCompleted;
  @BindView(R.id.txt_behavior_status_expired) View viewStatusExpired;

  public BehaviorView(Context context) {
    super(context);
    init(context);
  }

  public BehaviorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // The competition is read once here, so a current promotion with a competition must exist
    // before this view is built; its behavior label feeds the button, the adapter and the titles.
    competition = PromotionManager.getCurrent().getCurrentCompetition();

    setOrientation(VERTICAL);
    setBackgroundResource(R.color.bg_primary_light_context);

    inflate(context, R.layout.lyt_team_behaviors, this);
    // Binding has to follow inflation, since every bound id lives in the inflated layout.
    ButterKnife.bind(this);

    // ViewUtils.VISIBLE is applied with View.GONE to every view in both groups before any behavior
    // has been chosen.
    ButterKnife.apply(loggableBehaviorViews, ViewUtils.VISIBLE, View.GONE);
    ButterKnife.apply(unloggableBehaviorViews, ViewUtils.VISIBLE, View.GONE);

    // The completed button text is the format string with the competition's behavior label filled
    // in.
    btnCompleted.setText(String.format(completedButtonText, competition.getBehaviorLabel()));
    initList();
  }

  private void initList() {
    behaviorsAdapter = new CompetitionBehaviorsListAdapter(context, competition.getBehaviorLabel());
    // With nested scrolling off, the list scrolls as part of its enclosing container instead of on
    // its own.
    listBehaviors.setNestedScrollingEnabled(false);
    listBehaviors.setLayoutManager(new LinearLayoutManager(context));
    listBehaviors.setAdapter(behaviorsAdapter);
  }

  public void setBehaviorsList(List<CompetitionBehavior> behaviors) {
    behaviorsAdapter.setBehaviors(behaviors);
  }

  public void showOverview() {
    // Overview and detail swap by fading one out and the other in; hideOverview does the reverse.
    ViewUtils.fadeViewsOut(lytBehaviorDetail);
    ViewUtils.fadeViewsIn(lytBehaviorsOverview);
  }

  public void hideOverview() {
    ViewUtils.fadeViewsOut(lytBehaviorsOverview);
    ViewUtils.fadeViewsIn(lytBehaviorDetail);
  }

  public void showLoggableBehavior(@Nullable CompetitionBehavior behavior) {
    // A null behavior leaves the page unchanged.
    if (behavior != null) {
      ViewUtils.fadeViewsOut(unloggableBehaviorViews);
      ViewUtils.fadeViewsIn(loggableBehaviorViews);
      showBehaviorDetails(behavior);
    }
  }

  public void showUnloggableBehavior(@Nullable CompetitionBehavior behavior) {
    if (behavior != null) {
      ViewUtils.fadeViewsOut(loggableBehaviorViews);
      ViewUtils.fadeViewsIn(unloggableBehaviorViews);

      // Completed: the completed status and label show. Not completed and not future: the expired
      // status and label show. Future: neither status shows and the label is hidden.
      viewStatusCompleted.setVisibility(behavior.isCompleted() ? VISIBLE : GONE);
      viewStatusExpired.setVisibility(!behavior.isCompleted() && !behavior.isFuture() ? VISIBLE : GONE);
      txtStatusLabel.setVisibility(behavior.isFuture() ? GONE: VISIBLE);

      // Only a completed behavior fades its check image in; otherwise the image is hidden at once.
      if (behavior.isCompleted()) {
        ViewUtils.fadeViewsIn(imgCompleted);
      }
      else {
        imgCompleted.setVisibility(GONE);
      }

      showBehaviorDetails(behavior);
    }
  }

  private void showBehaviorDetails(CompetitionBehavior behavior) {
    String label = competition.getBehaviorLabel();
    // The sequence counts from zero, so sequence 0 is shown as 1.
    int order = behavior.getSequence() + 1;

    // Fills the title with the label, the order, the name and the default color twice, then
    // renders the result as HTML.
    String formatted = String.format(
        titleFormatString, label, order, behavior.getName(),
        Utils.getColorString(defaultColor),
        Utils.getColorString(defaultColor));

    CharSequence text = TextUtils.formatHtml(formatted);
    txtBehaviorName.setText(text);

    txtBehaviorDate.setText(DateUtil.formatDate(behavior.getStart(), DateUtil.FRIENDLY_FORMAT_MID));
    txtChallenge.setText(HtmlCompatUtil.fromHtml(MarkdownParser.markdownToHtml(behavior.getContent())));
    txtFormCues.setText(HtmlCompatUtil.fromHtml(MarkdownParser.markdownToHtml(behavior.getSummary())));

    int linkColor = ContextCompat.getColor(context, R.color.text_link);
    txtChallenge.setLinkTextColor(linkColor);
    txtFormCues.setLinkTextColor(linkColor);
    // A LinkMovementMethod makes links in the converted markdown tappable.
    txtChallenge.setMovementMethod(new LinkMovementMethod());
    txtFormCues.setMovementMethod(new LinkMovementMethod());

    Picasso.with(context)
        .load(Utils.fullPath(behavior.getImage()))
        .into(imgBehavior);

    // The listener is replaced on every call, so a completed tap always reports the behavior
    // currently shown.
    btnCompleted.setOnClickListener(v -> {
      completedClicksSubject.onNext(behavior);
    });
  }

  public void showCountdown(Duration duration) {
    // Hours are total hours, while minutes and seconds wrap at 60: 3,725,000 ms gives 1, 2 and 5,
    // and each passes through formatTwoDigits.
    String formatted = String.format(countdown,
        TextUtils.formatTwoDigits(duration.toHours()),
        TextUtils.formatTwoDigits(duration.toMinutes() % 60),
        TextUtils.formatTwoDigits(duration.getSeconds() % 60),
        Utils.getColorString(defaultColor),
        Utils.getColorString(activeColor));
    CharSequence text = TextUtils.formatHtml(formatted);
    txtCountdown.setText(text);
  }

  public void showError(@StringRes int messagedResId) {
    // The snackbar is attached to this view.
    Snackbar.make(this, messagedResId, Snackbar.LENGTH_SHORT).show();
  }

  // Public event streams

  public Observable<View> getOverviewClicks() {
    // asObservable hides the subject, so subscribers cannot push events into it.
    return overviewClicksSubject.asObservable();
  }

  public Observable<CompetitionBehavior> getCompletedClicks() {
    return completedClicksSubject.asObservable();
  }

  public Observable<CompetitionBehavior> getBehaviorClicks() {
    // Behavior taps come from the adapter built in initList.
    return behaviorsAdapter.getBehaviorClicks();
  }

  @Override
  public void setPresenter(Presenter presenter) {
    this.presenter = (BehaviorPresenter) presenter;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // setPresenter must run before attach, otherwise presenter is null here.
    presenter.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.unbind();
  }

  @OnClick(R.id.btn_behaviors_overview)
  public void onOverviewButtonClicked(View view) {
    // The tapped button view is passed on; the presenter uses it only as a signal.
    overviewClicksSubject.onNext(view);
  }
}
