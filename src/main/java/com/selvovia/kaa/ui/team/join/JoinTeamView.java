/*
 * Shows pending team invites, the full team list and a search result list, and passes user actions
 * to a JoinTeamPresenter. The presenter is bound when the view attaches to a window and unbound
 * when it detaches. The presenter calls the show, add and remove methods, and reads the click
 * streams this view exposes. Search mode fades out the non-search section and shows the search
 * list. Leaving search hides the keyboard, then restores the section after a short delay.
 */
package com.selvovia.kaa.ui.team.join;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesListAdapter;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.team.TeamsListAdapter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class JoinTeamView extends PresentableView {
  @BindView(R.id.list_invites) RecyclerView listInvites;
  @BindView(R.id.list_all_teams) EmptyViewRecyclerView listAllTeams;
  @BindView(R.id.list_teams_search) EmptyViewRecyclerView listSearch;
  @BindView(R.id.txt_all_label) View allTeamsLabel;
  @BindView(R.id.txt_pending_label) View pendingLabel;
  @BindView(R.id.search_empty_view) View searchEmptyView;
  @BindView(R.id.lyt_non_search_views) ViewGroup nonSearchViews;
  /**
   * Used both to build adapters and, in showSearch, as an Activity.
   */
  private Context context;

  private JoinTeamPresenter presenter;

  private TeamInvitesListAdapter invitesAdapter;
  private TeamsListAdapter teamsAdapter;
  private TeamsListAdapter searchAdapter;

  /**
   * Read once at construction; its maximum team size is passed to both team list adapters.
   */
  private Competition competition;

  /**
   * Handle to the pending delayed hide, so showSearch can cancel it.
   */
  private Subscription hideSearchSubscription;

  public JoinTeamView(Context context) {
    super(context);
    init(context);
  }

  public JoinTeamView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    competition = PromotionManager.getCurrent().getCurrentCompetition();

    setOrientation(VERTICAL);
    setBackgroundResource(R.color.bg_primary_light_context);

    inflate(context, R.layout.lyt_team_join, this);
    // Must follow inflate, since the bound ids live in the inflated layout.
    ButterKnife.bind(this);

    initInvitesList();
    initTeamsList();
    initSearchList();
  }

  private void initInvitesList() {
    invitesAdapter = new TeamInvitesListAdapter(context);
    listInvites.setLayoutManager(new LinearLayoutManager(context));
    // Nested scrolling is turned off on all three lists.
    listInvites.setNestedScrollingEnabled(false);
    listInvites.setAdapter(invitesAdapter);
  }

  private void initTeamsList() {
    teamsAdapter = new TeamsListAdapter(context, competition.getTeamSizeMax());
    listAllTeams.setLayoutManager(new LinearLayoutManager(context));
    listAllTeams.setNestedScrollingEnabled(false);
    listAllTeams.setAdapter(teamsAdapter);
  }

  private void initSearchList() {
    searchAdapter = new TeamsListAdapter(context, competition.getTeamSizeMax());
    listSearch.setLayoutManager(new LinearLayoutManager(context));
    listSearch.setNestedScrollingEnabled(false);
    listSearch.setAdapter(searchAdapter);
    // The empty view is tied only to the search list, so an empty result set shows the search
    // empty view.
    listSearch.setEmptyView(searchEmptyView);
  }

  public void showInvites(List<TeamInvite> invites) {
    invitesAdapter.setInvites(invites);
    showLabels();
  }

  public void showTeams(List<Team> teams) {
    teamsAdapter.setTeams(teams);
  }

  // Section labels are only shown when there are pending invites to separate
  private void showLabels() {
    List<TeamInvite> invites = invitesAdapter.getInvites();
    // A null or empty invite list hides both labels; one or more invites shows both.
    boolean noInvites = invites == null || invites.isEmpty();
    pendingLabel.setVisibility(noInvites ? GONE : VISIBLE);
    allTeamsLabel.setVisibility(noInvites ? GONE : VISIBLE);
  }

  public void showError() {
    // The snackbar stays until dismissed, since it is indefinite.
    Snackbar.make(this, R.string.teams_load_failed, Snackbar.LENGTH_INDEFINITE)
            .show();
  }

  public void showSearch() {
    // Cancels a hide scheduled within the last 250 ms. Otherwise that hide would run after this
    // call and hide the search list again.
    if (hideSearchSubscription != null) {
      hideSearchSubscription.unsubscribe();
    }
    ViewUtils.fadeViewsOut(nonSearchViews);
    listSearch.setVisibility(VISIBLE);
    // The keyboard opens after 250 ms. The cast requires this view's context to be an Activity.
    Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> Utils.showKeyboard((Activity) context));
  }

  public void hideSearch() {
    Utils.hideKeyboard(context, this);
    // The keyboard is hidden at once, and the search list is cleared and hidden after 250 ms. This
    // timer's subscription is the one showSearch may cancel.
    hideSearchSubscription = Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
              // Passing null clears the old results, so reopening search starts empty.
              searchAdapter.setTeams(null);
              listSearch.setVisibility(GONE);
              searchEmptyView.setVisibility(GONE);
              ViewUtils.fadeViewsIn(nonSearchViews);
            });
  }

  public void showSearchResults(List<Team> teams) {
    searchAdapter.setTeams(teams);
  }

  public void addInvite(TeamInvite invite) {
    invitesAdapter.addInvite(invite);
    showLabels();
  }

  public void removeInvite(TeamInvite invite) {
    invitesAdapter.removeInvite(invite);
    showLabels();
  }

  public Observable<Team> getTeamClicks() {
    // Taps in both the full list and the search list are reported through this one stream.
    return Observable.merge(teamsAdapter.getTeamClicks(), searchAdapter.getTeamClicks());
  }

  public Observable<Team> getInviteClicks() {
    return invitesAdapter.getTeamClicks();
  }

  @Override
  public void setPresenter(Presenter presenter) {
    // The cast fails with ClassCastException for any presenter other than a JoinTeamPresenter, and
    // a presenter must be set before the view is attached.
    this.presenter = (JoinTeamPresenter) presenter;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Binding happens after super, so the view is fully attached when the presenter starts its
    // loads.
    presenter.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unbinds before super so the presenter's subscriptions stop while the view is still attached.
    presenter.unbind();
    super.onDetachedFromWindow();
  }
}
