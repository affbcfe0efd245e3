/*
 * Drives TeammatesView from four sources: a team stream, the search-toggle and query streams given
 * to the constructor, and the shared TeamsChannel invite events. bind subscribes to all of these
 * and to the view's click streams. Results reach the view through its show, add and remove
 * methods, and clicks open other activities. Every subscription, including invite loads and
 * searches started later, goes into one CompositeSubscription that unbind clears, and the current
 * user and competition are read once in the constructor.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.team.TeamInviteActivity;
import com.selvovia.kaa.ui.users.UserActivity;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TeammatesPresenter implements Presenter<TeammatesView> {

    private TeammatesView view;
    private Observable<Team> teamObservable;
    private Observable<Boolean> searchUpdates;
    private Observable<CharSequence> queryUpdates;
    private CompositeSubscription subscriptions;
    private Subscription searchSubscription;
    private Competition competition;
    private Context context;

    private AuthenticatedUser currentUser;
    private UserManager userManager;

    /**
     * The streams are only stored here and nothing is subscribed until bind, so values emitted
     * earlier are seen only if a stream replays them.
     */
    public TeammatesPresenter(Context context,
                              Observable<Team> teamObservable,
                              Observable<Boolean> searchUpdates,
                              Observable<CharSequence> queryUpdates) {
        this.context = context;
        this.teamObservable = teamObservable;
        this.searchUpdates = searchUpdates;
        this.queryUpdates = queryUpdates;
        this.userManager = new UserManager();
        this.currentUser = UserManager.getCurrent();
        this.competition = PromotionManager.getCurrent().getCurrentCompetition();
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeammatesView view) {
        this.view = view;
        // Errors are only printed, and an error ends that stream's subscription for the rest of
        // the binding.
        subscriptions.add(view.getTeammateClicks().subscribe(this::onTeammateClicked, Throwable::printStackTrace));
        subscriptions.add(view.getInviteClicks().subscribe(this::onInviteClicked, Throwable::printStackTrace));
        subscriptions.add(searchUpdates.subscribe(this::onSearchActivated, Throwable::printStackTrace));
        subscriptions.add(queryUpdates.subscribe(this::onQueryTextUpdated, Throwable::printStackTrace));
        subscriptions.add(TeamsChannel.instance().getInviteAdditions().subscribe(this::onInviteAdded, Throwable::printStackTrace));
        subscriptions.add(TeamsChannel.instance().getInviteRemovals().subscribe(this::onInviteRemoved, Throwable::printStackTrace));
        subscriptions.add(TeamsChannel.instance().getInviteUpdates().subscribe(this::onInviteUpdated, Throwable::printStackTrace));
        // Only the team stream is moved to the main thread here, because onTeamLoaded touches the
        // view directly.
        subscriptions.add(teamObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTeamLoaded, this::onLoadingError));
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but keeps the composite usable, whereas after unsubscribe
        // every later add would be cancelled at once, breaking a second bind.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void present() {

    }

    /**
     * Invites are shown only to the team's leader while enrollment is open and the team still has
     * room, so the leader of a full team gets false.
     */
    private boolean shouldShowInvites(Team team) {
        return team.isUserLeader(currentUser.getId()) && !competition.hasEnrollmentClosed() && !team.isFull(competition);
    }

    private void onTeamLoaded(Team team) {
        if (shouldShowInvites(team)) {
            loadInvites();
        } else {
            view.showInvites(null);
        }
        // Scores show only for official teams, and then unless enrollment runs without the
        // competition: an official team during enrollment alone gets false, during the competition
        // true.
        boolean showIndividualScores = team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition());
        view.showTeammates(team.getTeamMembers(), showIndividualScores);
    }

    private void loadInvites() {
        // Fetches invites by the current user's team id, keeps the unresponded ones and rebuilds a
        // list delivered on the main thread; unbind cancels a pending load.
        subscriptions.add(TeamInvitesService.getTeamInvites(UserManager.getCurrent().getTeamId())
                .flatMap(Observable::from)
                .filter(TeamInvite::isUnresponded)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showInvites, this::onLoadingError));
    }

    private void onLoadingError(Throwable error) {
        error.printStackTrace();
    }

    private void onInviteAdded(TeamInvite invite) {
        view.addInvite(invite);
    }

    private void onInviteRemoved(TeamInvite invite) {
        view.removeInvite(invite);
    }

    private void onInviteAccepted(TeamInvite invite) {
        view.removeInvite(invite);
    }

    private void onInviteDeclined(TeamInvite invite) {
        view.removeInvite(invite);
    }

    /**
     * Accepted and declined invites both leave the pending list; any other update is ignored.
     */
    private void onInviteUpdated(TeamInvite invite) {
        if (invite.isAccepted()) {
            onInviteAccepted(invite);
        } else if (invite.isDeclined()) {
            onInviteDeclined(invite);
        }
    }

    private void onSearchActivated(boolean activated) {
        if (activated) {
            view.showSearch();
        } else {
            view.hideSearch();
        }
    }

    private void onQueryTextUpdated(CharSequence query) {
        // Each query adds its own subscription. Found users are turned into their existing invite
        // or a stub off the main thread. The list is then delivered on the main thread. A newer
        // query cancels the search of the previous one.
        if (searchSubscription != null) {
            // Removing from a CompositeSubscription also unsubscribes it, so a slow earlier search
            // cannot overwrite newer results.
            subscriptions.remove(searchSubscription);
        }
        searchSubscription = userManager.search(query)
                .observeOn(Schedulers.computation())
                .flatMap(Observable::from)
                .map(TeamInvitesService::findOrStubForUser)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchSuccess, this::onLoadingError);
        subscriptions.add(searchSubscription);
    }

    private void onSearchSuccess(List<TeamInvite> invites) {
        // Results arriving while view is null are dropped.
        if (view != null) {
            view.showSearchResults(invites);
        }
    }

    private void onTeammateClicked(TeamMember teamMember) {
        UserActivity.launchForUser(context, teamMember.getUser());
    }

    private void onInviteClicked(TeamInvite invite) {
        Intent intent = new Intent(context, TeamInviteActivity.class);
        // Clicks come from both the pending list and the search results, and both reach the invite
        // activity through these two extras.
        intent.putExtra("USER_ID", invite.getUserId());
        intent.putExtra("INVITE_ID", invite.getId());
        context.startActivity(intent);
    }
}
