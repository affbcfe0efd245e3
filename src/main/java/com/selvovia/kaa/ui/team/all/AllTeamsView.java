/*
 * A vertical container that shows a scrolling list of teams and passes taps on the list on as a
 * stream. Both constructors inflate the layout into this view, bind the RecyclerView and install
 * its adapter. A presenter has to be supplied through setPresenter before the view is attached,
 * because attaching calls presenter.bind and detaching calls presenter.unbind. The presenter sends
 * results back through showTeams, which hands them to the adapter.
 */
package com.selvovia.kaa.ui.team.all;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;

import java.util.List;

import rx.Observable;

public class AllTeamsView extends PresentableView {

  private Context context;
  private AllTeamsListAdapter adapter;
  private AllTeamsPresenter presenter;

  @BindView(R.id.list_all_teams) RecyclerView listAllTeams;

  public AllTeamsView(Context context) {
    super(context);
    init(context);
  }

  public AllTeamsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;

    setOrientation(LinearLayout.VERTICAL);

    // Inflation has to come before ButterKnife.bind, which finds listAllTeams among the inflated
    // children, and initList relies on that field.
    inflate(context, R.layout.lyt_all_teams, this);
    ButterKnife.bind(this);

    initList();
  }

  @Override
  public void setPresenter(Presenter presenter) {
    // The cast throws ClassCastException if any other presenter type is passed.
    this.presenter = (AllTeamsPresenter) presenter;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Binding on attach means the load and click subscriptions exist only while the view is in a
    // window.
    presenter.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.unbind();
  }

  private void initList() {
    adapter = new AllTeamsListAdapter(context);
    listAllTeams.setLayoutManager(new LinearLayoutManager(context));
    listAllTeams.setAdapter(adapter);
  }

  /**
   * Clicks come straight from the adapter, so subscribers see whichever adapter initList created.
   */
  public Observable<Team> getTeamClicks() {
    return adapter.getTeamClicks();
  }

  public void showTeams(List<Team> teams) {
    adapter.setTeams(teams);
  }
}
