/*
 * Connects a team-members view to a stream of member lists and to the view's member clicks. bind
 * stores the view and opens both subscriptions in one composite. unbind clears them and drops the
 * view, so updates and clicks reach the view only between those two calls.
 */
package com.selvovia.kaa.ui.team.members;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.users.UserActivity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamMembersPresenter implements Presenter<TeamMembersView> {
    private TeamMembersView view;
    private Observable<List<TeamMember>> membersObservable;
    private CompositeSubscription subscriptions;
    private Context context;

    public TeamMembersPresenter(Context context, Observable<List<TeamMember>> membersObservable) {
        this.context = context;
        this.membersObservable = membersObservable;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeamMembersView view) {
        this.view = view;

        subscriptions.add(
            view.getMemberClicks().subscribe(
                this::onTeamMemberClicked,
                ThrowableExtension::printStackTrace
            )
        );

        subscriptions.add(
            membersObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onReceivedMembers,
                ThrowableExtension::printStackTrace
            )
        );
    }

    @Override
    public void unbind() {
        // clear unsubscribes everything but keeps the composite usable, so bind can run again
        // later.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void present() {
        // Nothing to display by default.
    }

    private void onReceivedMembers(List<TeamMember> members) {
        view.showMembers(members);
    }

    private void onTeamMemberClicked(TeamMember member) {
        // Starts the user screen for the tapped member, using the context passed to the
        // constructor.
        UserActivity.launchForUser(context, member.getUser());
    }
}
