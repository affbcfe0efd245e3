/*
 * Binds the widgets of a behavior detail screen to the fields of a BehaviorView and loads the
 * colors and strings it uses. The two-argument constructor does all the lookups against a source
 * view. It also wires the overview button's click to the target and fills two view lists that
 * group widgets for bulk visibility handling. unbind reverses this by nulling every bound field
 * and detaching the click listener. After that, the binding holds no reference to the target.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class BehaviorView_ViewBinding implements Unbinder {
  private BehaviorView target;

  /**
   * Kept so unbind can detach the click listener, because the target has no field for this button.
   */
  private View btnBehaviorsOverview;

  @UiThread
  public BehaviorView_ViewBinding(BehaviorView target) {
    // Uses the target itself as the root to search, so the lookups only succeed if the
    // BehaviorView's own hierarchy already contains every required id.
    this(target, target);
  }

  @UiThread
  public BehaviorView_ViewBinding(final BehaviorView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the requested class, so one layout mismatch aborts
    // the whole bind.
    target.lytBehaviorDetail = Utils.findRequiredViewAsType(source, R.id.lyt_behavior_detail, "field 'lytBehaviorDetail'", ViewGroup.class);
    target.lytBehaviorsOverview = Utils.findRequiredViewAsType(source, R.id.lyt_behaviors_overview, "field 'lytBehaviorsOverview'", ViewGroup.class);
    target.listBehaviors = Utils.findRequiredViewAsType(source, R.id.list_behaviors, "field 'listBehaviors'", EmptyViewRecyclerView.class);
    target.txtBehaviorName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtBehaviorName'", TextView.class);
    target.txtBehaviorDate = Utils.findRequiredViewAsType(source, R.id.txt_behavior_date, "field 'txtBehaviorDate'", TextView.class);
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txt_countdown, "field 'txtCountdown'", TextView.class);
    target.btnCompleted = Utils.findRequiredViewAsType(source, R.id.btn_behavior_completed, "field 'btnCompleted'", Button.class);
    target.imgCompleted = Utils.findRequiredViewAsType(source, R.id.img_behavior_completed, "field 'imgCompleted'", ImageView.class);
    target.txtStatusLabel = Utils.findRequiredViewAsType(source, R.id.txt_status_label, "field 'txtStatusLabel'", TextView.class);
    // Looked up as a plain View, with no cast, because the field only needs visibility control.
    target.viewStatusCompleted = Utils.findRequiredView(source, R.id.img_behavior_status_completed, "field 'viewStatusCompleted'");
    target.viewStatusExpired = Utils.findRequiredView(source, R.id.txt_behavior_status_expired, "field 'viewStatusExpired'");
    target.txtChallenge = Utils.findRequiredViewAsType(source, R.id.txt_challenge_content, "field 'txtChallenge'", TextView.class);
    target.txtFormCues = Utils.findRequiredViewAsType(source, R.id.txt_form_content, "field 'txtFormCues'", TextView.class);
    target.imgBehavior = Utils.findRequiredViewAsType(source, R.id.img_behavior_image, "field 'imgBehavior'", ImageView.class);
    // The description names the handler method rather than a field because this view is bound only
    // for its click.
    view = Utils.findRequiredView(source, R.id.btn_behaviors_overview, "method 'onOverviewButtonClicked'");
    btnBehaviorsOverview = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself, so a
    // fast double tap calls onOverviewButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverviewButtonClicked(p0);
      }
    });
    // The countdown text and the completed button are found a second time here, so each appears
    // both in its own field and in this list.
    target.loggableBehaviorViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.txt_countdown, "field 'loggableBehaviorViews'"), 
        Utils.findRequiredView(source, R.id.btn_behavior_completed, "field 'loggableBehaviorViews'"));
    target.unloggableBehaviorViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.lyt_behavior_status, "field 'unloggableBehaviorViews'"));

    // Colors and strings are read once at bind time from the source view's context, so later theme
    // or locale changes are not picked up until a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.activeColor = ContextCompat.getColor(context, R.color.teams);
    target.defaultColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
    target.countdown = res.getString(R.string.team_behaviors_countdown);
    target.titleFormatString = res.getString(R.string.team_behaviors_title);
    target.completedButtonText = res.getString(R.string.team_behaviors_btn_completed);
  }

  @Override
  @CallSuper
  public void unbind() {
    BehaviorView target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's members are nulled, so any later unbind call hits
    // the guard above.
    this.target = null;

    target.lytBehaviorDetail = null;
    target.lytBehaviorsOverview = null;
    target.listBehaviors = null;
    target.txtBehaviorName = null;
    target.txtBehaviorDate = null;
    target.txtCountdown = null;
    target.btnCompleted = null;
    target.imgCompleted = null;
    target.txtStatusLabel = null;
    target.viewStatusCompleted = null;
    target.viewStatusExpired = null;
    target.txtChallenge = null;
    target.txtFormCues = null;
    target.imgBehavior = null;
    target.loggableBehaviorViews = null;
    target.unloggableBehaviorViews = null;

    btnBehaviorsOverview.setOnClickListener(null);
    btnBehaviorsOverview = null;
  }
}
