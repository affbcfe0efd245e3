/*
 * Displays a list of competition behaviors and reports taps on rows as a stream of the tapped
 * behavior. setBehaviors replaces the backing list and redraws everything. onBindViewHolder picks
 * colors from each behavior's future and active flags and builds an HTML-formatted title from a
 * shared format string. It also shows at most one of the two status views. Colors and the format
 * string are resolved once from the context when the adapter is constructed.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CompetitionBehaviorsListAdapter
    extends RecyclerView.Adapter<CompetitionBehaviorsListAdapter.CompetitionBehaviorViewHolder> {
  private Context context;
  private List<CompetitionBehavior> behaviors;
  private String titleFormatString;
  private String behaviorLabel;
  private int activeColor;
  private int defaultColor;
  private int futureColor;

  /**
   * Emits the behavior of each tapped row, and only to subscribers present at the time of the tap;
   * getBehaviorClicks exposes it read-only.
   */
  private PublishSubject<CompetitionBehavior> behaviorClicksSubject = PublishSubject.create();

  public CompetitionBehaviorsListAdapter(Context context, String behaviorLabel) {
    // Starts with an empty list so getItemCount returns 0 until setBehaviors is called.
    init(context, behaviorLabel, new ArrayList<>());
  }

  private void init(Context context, String behaviorLabel, List<CompetitionBehavior> behaviors) {
    this.context = context;
    this.behaviors = behaviors;
    this.behaviorLabel = behaviorLabel;
    this.titleFormatString = context.getString(R.string.team_behaviors_title);
    this.activeColor = ContextCompat.getColor(context, R.color.teams);
    this.defaultColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
    futureColor = ContextCompat.getColor(context, R.color.text_disabled_light_context);
  }

  public void setBehaviors(List<CompetitionBehavior> behaviors) {
    // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
    // null.
    this.behaviors = behaviors != null ? behaviors : new ArrayList<>();
    notifyDataSetChanged();
  }

  @Override
  public CompetitionBehaviorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_competition_behavior, parent, false);
    return new CompetitionBehaviorViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(CompetitionBehaviorViewHolder holder, int position) {
    // Future behaviors get futureColor for both colors. Other behaviors get defaultColor for both,
    // except that an active one gets activeColor for its name only. So an active, non-future
    // behavior renders as name activeColor and rest defaultColor.
    int behaviorColor, nameColor;
    CompetitionBehavior behavior = behaviors.get(position);
    if (behavior.isFuture()) {
      behaviorColor = nameColor = futureColor;
    } else {
      behaviorColor = nameColor = defaultColor;
      if (behavior.isActive()) {
        nameColor = activeColor;
      }
    }
    showStatus(holder, behavior);
    // The sequence is shown one-based: sequence 0 is displayed as 1. The two colors are passed as
    // strings from Utils.getColorString in the order name color, then behavior color, to match the
    // format string's placeholders.
    CharSequence nameFormatted = TextUtils.formatHtml(String.format(titleFormatString, behaviorLabel,
            behavior.getSequence() + 1, behavior.getName(), Utils.getColorString(nameColor),
            Utils.getColorString(behaviorColor)));
    holder.txtName.setText(nameFormatted);

    // A fresh listener is set on every bind, so a recycled row always reports the behavior it
    // currently shows.
    holder.itemView.setOnClickListener(v -> behaviorClicksSubject.onNext(behavior));
  }

  /**
   * Completed takes precedence: a behavior that is both completed and expired shows only the
   * completed indicator. Both views are set every time because holders are recycled and could
   * carry a previous row's visibility.
   */
  private void showStatus(CompetitionBehaviorViewHolder holder, CompetitionBehavior behavior) {
    if (behavior.isCompleted()) {
      holder.viewStatusCompleted.setVisibility(View.VISIBLE);
      holder.viewStatusExpired.setVisibility(View.GONE);
    } else if (behavior.isExpired()) {
      holder.viewStatusExpired.setVisibility(View.VISIBLE);
      holder.viewStatusCompleted.setVisibility(View.GONE);
    } else {
      holder.viewStatusCompleted.setVisibility(View.GONE);
      holder.viewStatusExpired.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return behaviors.size();
  }

  public Observable<CompetitionBehavior> getBehaviorClicks() {
    return behaviorClicksSubject.asObservable();
  }

  public static class CompetitionBehaviorViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_behavior_name) TextView txtName;
    @BindView(R.id.img_behavior_status_completed) View viewStatusCompleted;
    @BindView(R.id.txt_behavior_status_expired) View viewStatusExpired;

    CompetitionBehaviorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
