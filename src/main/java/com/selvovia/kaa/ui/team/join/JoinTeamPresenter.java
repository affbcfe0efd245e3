/*
 * Drives the join-team screen. On bind it loads teams and the user's invites together, routes team
 * and invite taps to the team screen, and reacts to search toggles, query text and live invite
 * additions or removals. All subscriptions live in one composite, so unbind stops every stream and
 * the presenter can be bound again later. A query search is kept in a separate handle so that a
 * newer query can cancel the older one.
 */
package com.selvovia.kaa.ui.team.join;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.team.TeamActivity;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class JoinTeamPresenter implements Presenter<JoinTeamView> {
  private Context context;
  private AuthenticatedUser currentUser;
  private UserManager userManager;
  private TeamsManager teamsManager;
  private JoinTeamView view;
  private Observable<Boolean> searchUpdates;
  private Observable<CharSequence> queryUpdates;

  private CompositeSubscription subscriptions;
  private Subscription searchSubscription;

  public JoinTeamPresenter(Context context, Observable<Boolean> searchUpdates,
                           Observable<CharSequence> queryUpdates) {
    this.context = context;
    // The current user is read once at construction, so the invite query always uses the user who
    // was signed in when the presenter was created.
    currentUser = UserManager.getCurrent();
    userManager = new UserManager();
    teamsManager = new TeamsManager();
    this.searchUpdates = searchUpdates;
    this.queryUpdates = queryUpdates;
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void bind(JoinTeamView view) {
    this.view = view;
    // Both calls must follow the assignment above, because load's callbacks and getTeamClicks use
    // the view directly.
    load();
    getTeamClicks();
    subscriptions.add(searchUpdates.subscribe(this::onSearchActivated, Throwable::printStackTrace));
    subscriptions.add(queryUpdates.subscribe(this::onQueryTextUpdated, Throwable::printStackTrace));
    subscriptions.add(TeamsChannel.instance().getInviteAdditions()
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onInviteAdded, Throwable::printStackTrace));
    subscriptions.add(TeamsChannel.instance().getInviteRemovals()
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onInviteRemoved, Throwable::printStackTrace));
  }

  @Override
  public void unbind() {
    // clear, unlike unsubscribe, leaves the composite usable, so a later bind can add new
    // subscriptions.
    subscriptions.clear();
    view = null;
  }

  @Override
  public void present() {

  }

  private void load() {
    // zip emits once both sources have produced a value. An error from either one goes to
    // onLoadFailed, and neither list is shown.
    subscriptions.add(Observable.zip(
            teamsManager.loadWithStatus(3),
            TeamInvitesService.getUserTeamInvites(currentUser.getId())
                    .subscribeOn(Schedulers.computation())
                    .flatMap(Observable::from)
                    .filter(invite -> invite.getStatus().equals("U"))
                    .distinct(TeamInvite::getTeamId)
                    .toList(), Pair::create)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLoad, this::onLoadFailed));
  }

  private void onLoad(Pair<List<Team>, List<TeamInvite>> data) {
    // Invites are shown first so the view's section labels are set from the invite list.
    view.showInvites(data.second);
    view.showTeams(data.first);
  }

  private void onLoadFailed(Throwable throwable) {
    throwable.printStackTrace();
    view.showError();
  }

  private void getTeamClicks() {
    // Team clicks and invite clicks are merged into one stream. Both sources emit Team objects, so
    // each tap ends up opening the team screen by id.
    subscriptions.add(Observable.merge(view.getTeamClicks(), view.getInviteClicks())
    .observeOn(AndroidSchedulers.mainThread())
    .map(Team::getId)
    .subscribe(this::goToTeam, Throwable::printStackTrace));
  }

  private void goToTeam(long id) {
    Intent intent = new Intent(context, TeamActivity.class);
    // TeamActivity receives the team id under the key "team_id" as a long.
    intent.putExtra("team_id", id);
    context.startActivity(intent);
  }

  private void onSearchActivated(boolean activated) {
    if (activated) {
      view.showSearch();
    } else {
      view.hideSearch();
    }
  }

  private void onQueryTextUpdated(CharSequence query) {
    // Each query update cancels the previous search and starts another. A failure shows the
    // view's error.
    if (searchSubscription != null) {
      // Removing a subscription from a CompositeSubscription also unsubscribes it, which drops
      // results of the stale search.
      subscriptions.remove(searchSubscription);
    }
    searchSubscription = teamsManager.searchTeams(query)
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(this::onSearchSuccess, throwable -> view.showError());
    subscriptions.add(searchSubscription);
  }

  private void onSearchSuccess(List<Team> teams) {
    // Guards against results that arrive while no view is bound.
    if (view != null) {
      view.showSearchResults(teams);
    }
  }

  private void onInviteAdded(TeamInvite invite) {
    view.addInvite(invite);
  }

  private void onInviteRemoved(TeamInvite invite) {
    view.removeInvite(invite);
  }
}
