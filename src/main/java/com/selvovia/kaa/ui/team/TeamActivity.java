/*
 * Shows one team's details and lets the current user request to join it or answer an invitation
 * from it. The team id comes from the launching intent. Loading starts only once both the base
 * data has loaded and the window has first gained focus, in whichever order those happen. Team and
 * invite are fetched together and drawn as a pair. If the user turns out to be on a team, whether
 * found in the member list, by accepting an invite, or through a user update, the screen hands off
 * to MyTeamActivity and closes. The invite buttons feed click streams into handlers that call
 * TeamInvitesService and redraw the buttons from the returned invite.
 */
package com.selvovia.kaa.ui.team;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.team.members.TeamMembersListAdapter;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.ui.views.InviteButtonBar;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Team page that shows a team's details such as team name, motto, members, etc.
 * Can also show invitation options if the user has the ability to invite the team
 * or accept an invitation.
 */
public class TeamActivity extends ToolbarActivity {

    /**
     * Intent extra key holding the team id as a long; getTeamId reads it with -1 as the default
     * when it is absent.
     */
    public static final String TEAM_ID_EXTRA = "team_id";

    /**
     * Edge length in pixels of the square the team image is resized to, derived from 120dp at
     * class load.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(120.0F);

    @BindColor(R.color.text_primary_dark_context)
    int activeTextColor;

    @BindColor(R.color.text_disabled_dark_context)
    int inactiveTextColor;

    @BindString(R.string.teams_points_format)
    String teamPointsFormatString;

    @BindString(R.string.quotes_format)
    String mottoFormatString;

    @BindView(R.id.txt_team_name)
    TextView txtTeamName;

    @BindView(R.id.txt_team_motto)
    TextView txtTeamMotto;

    @BindView(R.id.img_team)
    ImageView imgTeam;

    @BindView(R.id.lyt_points_bars)
    ViewGroup lytPointsBars;

    @BindView(R.id.txt_activity_points)
    TextView txtActivityPointsLabel;

    @BindView(R.id.txt_behavior_points)
    TextView txtBehaviorPointsLabel;

    @BindView(R.id.activity_points_bar)
    LabeledPointsBarView activityPointsBar;

    @BindView(R.id.behavior_points_bar)
    LabeledPointsBarView behaviorPointsBar;

    @BindView(R.id.lyt_invite_buttons)
    InviteButtonBar inviteButtonsLayout;

    @BindView(R.id.lyt_team_status)
    ViewGroup lytTeamStatus;

    @BindView(R.id.txt_team_status)
    TextView txtTeamStatus;

    @BindView(R.id.img_question)
    ImageView imgQuestion;

    @BindView(R.id.txt_team_open_spots)
    TextView txtOpenSpots;

    @BindView(R.id.list_members)
    RecyclerView listMembers;
    /**
     * Created in initList; showMembers pushes each loaded team's member list into it.
     */
    private TeamMembersListAdapter membersAdapter;

    @BindView(R.id.lyt_score_and_rank)
    ViewGroup lytScoreAndRank;

    @BindView(R.id.txt_team_average_score)
    TextView txtTeamScore;

    @BindView(R.id.txt_team_rank)
    TextView txtTeamRank;

    private TeamsManager teamsManager;
    private Competition competition;
    /**
     * Invite last passed to checkInvite, possibly null; the remove, resend, accept and decline
     * handlers act on it and do nothing while it is null.
     */
    private TeamInvite invite;
    /**
     * Becomes true the first time the window gains focus and never resets, so the focus path
     * triggers at most one load.
     */
    private boolean shown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_team;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // Must run before the setup calls below, because setupPointsBars and the show methods read
        // competition.
        competition = currentPromotion.getCurrentCompetition();
        teamsManager = new TeamsManager();

        initList();
        setupPointsBars();
        getUserUpdates();
        getInviteClicks();

        // Window focus came first, so onWindowFocusChanged skipped loading while data was missing
        // and loading starts here instead.
        if (shown) {
            load(getTeamId());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!shown && hasFocus) {
            shown = true;

            // Data not loaded yet means onDataLoaded will start the load once it runs, since shown
            // is now true.
            if (dataLoaded) {
                load(getTeamId());
            }
        }
    }

    private void initList() {
        membersAdapter = new TeamMembersListAdapter(this);
        listMembers.setLayoutManager(new LinearLayoutManager(this));
        listMembers.setAdapter(membersAdapter);

        // This subscription is not added to subscriptions, unlike the other streams in this class.
        membersAdapter.getMemberClicks().subscribe(this::onTeamMemberClicked);
    }

    private void setupPointsBars() {
        txtActivityPointsLabel.setText(String.format(teamPointsFormatString,
                currentPromotion.getPointLabelPlural()));
        activityPointsBar.setFillColor(R.color.points_bar_fill);

        // Competitions without behaviors lose the second bar and its label entirely, so
        // showPointsBars only fills that bar when hasBehaviors is true.
        if (competition.hasBehaviors()) {
            txtBehaviorPointsLabel.setText(String.format(teamPointsFormatString,
                    competition.getBehaviorLabel()));
            behaviorPointsBar.setFillColor(R.color.teams);
        } else {
            txtBehaviorPointsLabel.setVisibility(View.GONE);
            behaviorPointsBar.setVisibility(View.GONE);
        }
    }

    private void getUserUpdates() {
        // Delivered on the main thread because onUserUpdate may reload the user and start a new
        // activity.
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUpdate, Throwable::printStackTrace));
    }

    private long getTeamId() {
        return getIntent().getLongExtra(TEAM_ID_EXTRA, -1);
    }

    /**
     * Zips the team with the user's first invite for this team whose status is not "D";
     * firstOrDefault yields null when none matches, so the pair's second element may be null.
     * Loading is shown on subscribe and hidden after either outcome.
     */
    private void load(long teamId) {
        // load team and invite
        subscriptions.add(Observable.zip(
                teamsManager.loadOne(true, teamId),
                TeamInvitesService
                        .getUserTeamInvites(currentUser.getId())
                        .subscribeOn(Schedulers.computation())
                        .flatMap(Observable::from)
                        .firstOrDefault(null,
                                invite -> invite.getTeamId() == teamId
                                        && !invite.getStatus().equals("D")),
                Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onLoad, this::onLoadFailed));
    }

    private void onLoad(Pair<Team, TeamInvite> data) {
        final Team team = data.first;
        final TeamInvite invite = data.second;

        // A member match navigates away inside checkTeamMembership, so nothing is drawn for a team
        // the user already belongs to.
        if (!checkTeamMembership(team.getTeamMembers())) {
            showTeam(team);
            showInvite(team, invite);
        }
    }

    private void onLoadFailed(Throwable exception) {
        exception.printStackTrace();
        // Indefinite length, so the message stays until dismissed because the page has no content
        // to show.
        Snackbar.make(txtTeamName, R.string.teams_load_failed, Snackbar.LENGTH_INDEFINITE).show();
    }

    private void showTeam(Team team) {
        txtTeamName.setText(team.getName());

        Picasso.with(this)
                .load(team.getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgTeam);

        showMotto(team);
        showScoreAndRank(team);
        showPointsBars(team);
        showTeamStatus(team);
        showMembers(team);
    }

    private void showInvite(Team team, TeamInvite invite) {
        // only show invitation buttons if is within enrollment period
        // and user is allowed to send or receive invitations
        if (!team.isFull(competition)
                && !currentUser.isOnTeam()
                && competition.isDuringEnrollment()) {
            inviteButtonsLayout.setVisibility(View.VISIBLE);
            checkInvite(invite);
        } else {
            // hide invite buttons otherwise
            inviteButtonsLayout.setVisibility(View.GONE);
        }
    }

    private void showMotto(Team team) {
        // show team motto if not empty
        if (!TextUtils.isEmpty(team.getMotto())) {
            txtTeamMotto.setText(String.format(mottoFormatString, team.getMotto()));
        } else {
            txtTeamMotto.setVisibility(View.GONE);
        }
    }

    private void showScoreAndRank(Team team) {
        // Shown only for official teams once enrollment is over or competition is running; an
        // official team during enrollment but not during competition keeps it hidden.
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition())) {
            // enrollment has ended, show average score and rank
            lytScoreAndRank.setVisibility(View.VISIBLE);

            txtTeamScore.setText(com.selvovia.kaa.util.TextUtils.formatTwoDecimalPlaces(team.getAvgPoints()));
            txtTeamRank.setText(com.selvovia.kaa.util.TextUtils.formatNumber(team.getRank()));
        } else {
            lytScoreAndRank.setVisibility(View.GONE);
        }
    }

    private void showPointsBars(Team team) {
        // Same condition as showScoreAndRank; when it fails the bars stay visible but greyed out
        // instead of hidden.
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition())) {
            // team is official and the enrollment period has ended
            // update the points bars and color accordingly
            activatePointsBars(true);

            activityPointsBar.setValues(
                    team.getTotalPointsPossible(), team.getTotalExerciseBehaviorPoints());

            if (competition.hasBehaviors()) {
                behaviorPointsBar.setValues(
                        team.getTotalBehaviorPointsPossible(), team.getTotalCompetitionBehaviorPoints());
            }
        } else {
            // otherwise disable points bars
            activatePointsBars(false);
        }
    }

    /**
     * Both bars and labels are toggled, including the behavior ones that setupPointsBars may
     * already have hidden.
     */
    private void activatePointsBars(boolean active) {
        activityPointsBar.setActive(active);
        behaviorPointsBar.setActive(active);

        txtActivityPointsLabel.setTextColor(active ? activeTextColor : inactiveTextColor);
        txtBehaviorPointsLabel.setTextColor(active ? activeTextColor : inactiveTextColor);
    }

    private void showTeamStatus(Team team) {
        boolean showOpenSpots = false;
        boolean showLayout = true;

        // Stays R.string.empty only when the layout is hidden, so the text set below is never
        // visible in that case.
        @StringRes int status = R.string.empty;

        // Branch order matters: a full team during enrollment reports full even if it is also
        // official, and no open spots are shown for it.
        if (team.isFull(competition) && competition.isDuringEnrollment()) {
            // team is full during the enrollment period
            status = R.string.teams_status_full;
        } else if (team.isOfficial() && competition.isDuringEnrollment()) {
            // team is official and is in the enrollment period
            status = R.string.teams_status_official;
            showOpenSpots = true;
        } else if (team.isPending()) {
            status = R.string.teams_status_pending;
            showOpenSpots = true;
        } else {
            // otherwise don't show team status
            showLayout = false;
        }

        lytTeamStatus.setVisibility(showLayout ? View.VISIBLE : View.GONE);
        txtTeamStatus.setText(status);

        // The open-spots view is only made visible here, never hidden again by this method.
        if (showOpenSpots) {
            showOpenSpots(team.openSpots(competition));
        }
    }

    private void showOpenSpots(int openSpots) {
        // openSpots is passed both to pick the plural form and as the format argument, e.g. 1
        // selects the singular phrasing with 1 filled in.
        final String spotsString = getResources().getQuantityString(
                R.plurals.teams_open_spots, openSpots, openSpots);
        txtOpenSpots.setText(spotsString);
        txtOpenSpots.setVisibility(View.VISIBLE);
    }

    private void showMembers(Team team) {
        membersAdapter.setTeamMembers(team.getTeamMembers());
    }

    private void checkInvite(TeamInvite invite) {
        this.invite = invite;

        // Any other invite type leaves the button bar in whatever layout it already had.
        if (invite == null || invite.getStatus().equals("D")) {
            // user has not sent or received an invitation or
            // a previous invitation has been declined, enable
            // sending invitations
            inviteButtonsLayout.showNoInviteLayout();
        } else if (invite.getInviteType().equals("R")) {
            // user has sent a request, enable resending the
            // request or removing it
            inviteButtonsLayout.showSentInviteLayout();
        } else if (invite.getInviteType().equals("I")) {
            // user has received an invitation, enable accepting
            // or declining the invitation
            inviteButtonsLayout.showReceivedInviteLayout();
        }
    }

    /**
     *
     * @param members   A list of the team's members.
     *
     * @return  Returns true if the user is a member of the current team,
     *          false otherwise.
     */
    private boolean checkTeamMembership(List<TeamMember> members) {
        // Returns false for an empty list. On a match the user's team id is updated before
        // navigating so MyTeamActivity sees the new team.
        for (TeamMember member : members) {
            if (member.isUser(currentUser.getId())) {
                // update current user and go to my team activity
                currentUser.updateTeamId(member.getTeamId());
                goToMyTeam();
                return true;
            }
        }

        return false;
    }

    private void onUserUpdate(int field) {
        // Reloads before checking isOnTeam so the check sees the updated user.
        reloadUser();

        if (currentUser.isOnTeam()) {
            // user is now on a team, go to my team activity
            goToMyTeam();
        }
    }

    private void onTeamMemberClicked(TeamMember member) {
        UserActivity.launchForUser(this, member.getUser());
    }

    /**
     * Shared by the create and resend flows; other screens learn of the invite through
     * TeamsChannel.
     */
    private void onRequestSent(TeamInvite teamInvite) {
        checkInvite(teamInvite);
        TeamsChannel.instance().publishInviteAdded(teamInvite);

        Snackbar.make(inviteButtonsLayout, R.string.teams_request_send_success, Snackbar.LENGTH_SHORT).show();
    }

    private void onRequestRemoved(TeamInvite teamInvite) {
        // Null switches the bar back to the no-invite layout and clears the stored invite.
        checkInvite(null);
        TeamsChannel.instance().publishInviteRemoved(teamInvite);
    }

    private void onInviteAccepted(TeamInvite teamInvite) {
        currentUser.updateTeamId(teamInvite.getTeamId());
        goToMyTeam();
    }

    private void goToMyTeam() {
        final Intent intent = new Intent(this, MyTeamActivity.class);
        // CLEAR_TASK with NEW_TASK makes MyTeamActivity the only activity in a fresh task, so back
        // does not return here; finish also closes this one.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    private void onError(Throwable exception, @StringRes int msgId) {
        exception.printStackTrace();
        Snackbar.make(inviteButtonsLayout, msgId, Snackbar.LENGTH_SHORT).show();
    }

    private void onRequestClicked(View view) {
        // A new invite of type "R" from the current user to the team in the intent.
        final TeamInvite payload = new TeamInvite(getTeamId(), currentUser.getId(), "R");

        subscriptions.add(TeamInvitesService.createTeamInvite(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onRequestSent,
                        exception -> onError(exception, R.string.teams_request_send_failed)));
    }

    private void onRemoveClicked(View view) {
        if (invite != null) {
            subscriptions.add(TeamInvitesService.deleteTeamInvite(invite.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(this::onRequestRemoved,
                            exception -> onError(exception, R.string.teams_request_delete_failed)));
        }
    }

    private void onResendClicked(View view) {
        if (invite != null) {
            subscriptions.add(TeamInvitesService.resendTeamInvite(invite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(this::onRequestSent,
                            exception -> onError(exception, R.string.teams_request_send_failed)));
        }
    }

    private void onAcceptClicked(View view) {
        if (invite != null) {
            // Status is changed on the stored invite before the update is sent.
            invite.setStatus("A");

            // There is no doAfterTerminate here: on success the activity finishes via goToMyTeam,
            // so loading is only hidden explicitly in the error branch.
            subscriptions.add(TeamInvitesService.updateTeamInvite(invite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .subscribe(this::onInviteAccepted,
                            exception -> {
                                onError(exception, R.string.teams_request_accept_failed);
                                hideLoading();
                            }));
        }
    }

    private void onDeclineClicked(View view) {
        if (invite != null) {
            // Setting "D" before updating means checkInvite shows the no-invite layout when the
            // returned invite keeps that status.
            invite.setStatus("D");

            subscriptions.add(TeamInvitesService.updateTeamInvite(invite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(this::checkInvite,
                            exception -> onError(exception, R.string.teams_request_decline_failed)));
        }
    }

    /**
     * Called from onDataLoaded, after the views are bound; every click subscription is added to
     * subscriptions.
     */
    private void getInviteClicks() {
        subscriptions.add(inviteButtonsLayout.getRequestClicks().subscribe(this::onRequestClicked));
        subscriptions.add(inviteButtonsLayout.getRemoveClicks().subscribe(this::onRemoveClicked));
        subscriptions.add(inviteButtonsLayout.getResendClicks().subscribe(this::onResendClicked));
        subscriptions.add(inviteButtonsLayout.getAcceptClicks().subscribe(this::onAcceptClicked));
        subscriptions.add(inviteButtonsLayout.getDeclineClicks().subscribe(this::onDeclineClicked));
    }
}
