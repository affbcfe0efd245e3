/*
 * A vertical LinearLayout that inflates the teammates layout and shows three lists, each with its
 * own adapter: pending invites, team members and user search results. Attaching to a window binds
 * the presenter and detaching unbinds it, so setPresenter must be called before the view is
 * attached. The presenter pushes data in through the show, add and remove methods and reads clicks
 * from the exposed observables. Search mode fades the other content out and shows the search list,
 * and leaving it reverses this after a short delay.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TeammatesView extends PresentableView {

    private Context context;
    private TeammatesPresenter presenter;
    @BindView(R.id.txt_pending_label) TextView txtPendingLabel;
    @BindView(R.id.list_invites) RecyclerView listInvites;
    @BindView(R.id.divider_teammates) View dividerTeammates;
    @BindView(R.id.list_teammates) EmptyViewRecyclerView listTeammates;
    @BindView(R.id.list_users_search) EmptyViewRecyclerView listSearch;
    @BindView(R.id.teammates_empty_view) View emptyView;
    @BindView(R.id.view_empty_search) View emptySearchView;
    @BindViews({ R.id.txt_pending_label, R.id.divider_pending, R.id.list_invites, R.id.spacer_pending }) List<View> pendingInviteViews;
    @BindViews(R.id.lyt_non_search_views) List<View> nonSearchViews;
    private TeamLeaderInvitesAdapter invitesAdapter;
    private TeamLeaderUserSearchListAdapter searchAdapter;
    private TeammatesListAdapter teammatesAdapter;

    private boolean isSearchShown = false;

    public TeammatesView(Context context) {
        super(context);
        init(context);
    }

    public TeammatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.bg_primary_light_context);
        inflate(context, R.layout.lyt_team_teammates, this);
        // ButterKnife.bind must follow inflate, since it looks the ids up among the inflated
        // children, and the list setup after it needs those fields.
        ButterKnife.bind(this);
        initInvitesList();
        initTeammatesList();
        initSearchList();
    }

    private void initInvitesList() {
        invitesAdapter = new TeamLeaderInvitesAdapter(context);
        listInvites.setNestedScrollingEnabled(false);
        listInvites.setLayoutManager(new LinearLayoutManager(context));
        listInvites.setAdapter(invitesAdapter);
    }

    private void initTeammatesList() {
        teammatesAdapter = new TeammatesListAdapter(context);
        listTeammates.setNestedScrollingEnabled(false);
        listTeammates.setLayoutManager(new LinearLayoutManager(context));
        listTeammates.setAdapter(teammatesAdapter);
    }

    private void initSearchList() {
        searchAdapter = new TeamLeaderUserSearchListAdapter(context);
        listSearch.setNestedScrollingEnabled(false);
        listSearch.setLayoutManager(new LinearLayoutManager(context));
        listSearch.setAdapter(searchAdapter);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Any presenter other than a TeammatesPresenter fails this cast with ClassCastException.
        this.presenter = (TeammatesPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach binds again, pairing with the unbind on detach.
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }


    public void showInvites(@Nullable List<TeamInvite> invites) {
        invitesAdapter.setInvites(invites);
        updatePendingViewsVisibility();
    }

    public void showTeammates(List<TeamMember> teammates, boolean showIndividualScores) {
        listTeammates.setEmptyView(emptyView);
        teammatesAdapter.setShowIndividualScores(showIndividualScores);
        teammatesAdapter.setTeammates(teammates);
        // The divider is hidden when Utils.isEmpty reports no teammates.
        dividerTeammates.setVisibility(Utils.isEmpty(teammates) ? GONE : VISIBLE);
    }

    public void addInvite(final TeamInvite invite) {
        invitesAdapter.addInvite(invite);
        // The search adapter also gets the invite, so a user already listed in search results
        // reflects it.
        searchAdapter.updateInvite(invite);
        updatePendingViewsVisibility();
    }

    public void removeInvite(final TeamInvite invite) {
        invitesAdapter.removeInvite(invite);
        // That user's search row is replaced with a fresh stub, returning it to its uninvited
        // form.
        searchAdapter.updateInvite(TeamInvite.stubForUser(invite.getUser()));
        updatePendingViewsVisibility();
    }

    public void updatePendingViewsVisibility() {
        // The label, divider, list and spacer are shown or hidden together, depending on whether
        // the invites adapter still holds any invites.
        ButterKnife.apply(pendingInviteViews, ViewUtils.VISIBLE, Utils.isEmpty(invitesAdapter.getInvites()) ? GONE : VISIBLE);
    }

    public void showSearch() {
        // The flag makes repeated calls no-ops; the keyboard appears 250 ms later on the main
        // thread, and the cast requires the view to be created with an Activity context.
        if (!isSearchShown) {
            isSearchShown = true;
            ViewUtils.fadeViewsOut(nonSearchViews);
            listSearch.setVisibility(VISIBLE);
            Observable.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> Utils.showKeyboard((Activity) context));
        }
    }

    public void hideSearch() {
        if (isSearchShown) {
            isSearchShown = false;
            Utils.hideKeyboard(context, this);
            // The keyboard hides at once, but the teardown waits 250 ms and is skipped if
            // showSearch set the flag again meanwhile, so hide then show within 100 ms keeps the
            // search list.
            Observable.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        if (isSearchShown) return;
                        // Clearing the search adapter drops old results, so reopening search
                        // starts empty.
                        searchAdapter.setInvites(null);
                        listSearch.setVisibility(GONE);
                        emptySearchView.setVisibility(GONE);
                        ViewUtils.fadeViewsIn(nonSearchViews);
                    });
        }
    }

    public void showSearchResults(List<TeamInvite> invites) {
        listSearch.setEmptyView(emptySearchView);
        searchAdapter.setInvites(invites);
    }

    public Observable<TeamMember> getTeammateClicks() {
        return teammatesAdapter.getTeammateClicks();
    }

    public Observable<TeamInvite> getInviteClicks() {
        // Invite clicks from both lists are merged so the presenter handles them with one
        // subscription.
        return Observable.merge(invitesAdapter.getInviteClicks(), searchAdapter.getInviteClicks());
    }

}
