/*
 * Shows the teams other than the signed-in user's own team and opens a team's screen when one is
 * tapped. bind stores the view, starts the team load and subscribes to the view's team clicks.
 * unbind clears every subscription and drops the view, so results that arrive later are not
 * delivered to a detached view. The current user and the teams manager are both fixed at
 * construction.
 */
package com.selvovia.kaa.ui.team.all;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.team.TeamActivity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AllTeamsPresenter implements Presenter<AllTeamsView> {

  private Context context;
  private TeamsManager teamsManager;
  private CompositeSubscription subscriptions;
  private AuthenticatedUser user;
  private AllTeamsView view;

  public AllTeamsPresenter(Context context) {
    this.context = context;
    this.teamsManager = new TeamsManager();
    // Read once, so the team excluded from the list is the one the user had when this presenter
    // was created.
    this.user = UserManager.getCurrent();
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void bind(AllTeamsView view) {
    this.view = view;

    load();

    subscriptions.add(view.getTeamClicks()
        .subscribe(this::onTeamClicked, Throwable::printStackTrace));
  }

  @Override
  public void unbind() {
    // clear unsubscribes everything held but keeps the composite usable, so a later bind can add
    // new subscriptions.
    subscriptions.clear();
    view = null;
  }

  @Override
  public void present() {

  }

  // Loads every team except the current user's own team
  private void load() {
    // The list is split into single teams, filtered, and regathered by toList, which emits one
    // list only after the source completes; showTeams then runs on the main thread.
    subscriptions.add(teamsManager.allTeamsList()
        .flatMap(Observable::from)
        .filter(team -> !user.getTeamId().equals(team.getId()))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoad, this::onLoadFailed));
  }

  private void onLoad(List<Team> teams) {
    view.showTeams(teams);
  }

  private void onLoadFailed(Throwable error) {
    error.printStackTrace();
  }

  private void onTeamClicked(Team team) {
    Intent intent = new Intent(context, TeamActivity.class);
    // The team id is sent under the "team_id" key, which the opened screen has to read with the
    // same key.
    intent.putExtra("team_id", team.getId());
    context.startActivity(intent);
  }
}
