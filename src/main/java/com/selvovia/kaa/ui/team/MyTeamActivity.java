/*
 * Shows the user's team screen and lets a team leader edit the team. The header holds the name,
 * motto, image, points bars, score, rank and status. Below it, a selector swaps in child views for
 * teammates, behaviors, walkthrough and all teams, each backed by a presenter. After base data
 * loads, onDataLoaded builds the presenters and selector and loads the team; each loaded team is
 * pushed into a BehaviorSubject that the teammates presenter, the chat button and the search
 * option all read. Team-update and accepted-invite events from TeamsChannel reload the team, and
 * edit-mode state survives recreation through the instance-state bundle.
 */
package com.selvovia.kaa.ui.team;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.team.all.AllTeamsPresenter;
import com.selvovia.kaa.ui.team.all.AllTeamsView;
import com.selvovia.kaa.ui.team.behaviors.BehaviorPresenter;
import com.selvovia.kaa.ui.team.behaviors.BehaviorView;
import com.selvovia.kaa.ui.team.teammates.TeammatesPresenter;
import com.selvovia.kaa.ui.team.teammates.TeammatesView;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughPresenter;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughView;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class MyTeamActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {

    /**
     * Edge length in pixels that both the header image and the edit-mode image are resized to
     * before being cropped to a circle.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(120);
    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState; both
     * sides must use the same keys.
     */
    private static final String EDIT_MODE_KEY = "edit_mode";
    private static final String NAME_KEY = "team_name";
    private static final String MOTTO_KEY = "team_motto";
    private static final String IMAGE_URL_KEY = "image_url";

    @BindString(R.string.team_all_teams) String SELECTOR_ALL_TEAMS;
    @BindString(R.string.team_behaviors) String SELECTOR_BEHAVIORS;
    @BindString(R.string.team_teammates) String SELECTOR_TEAMMATES;
    @BindString(R.string.team_how_it_works) String SELECTOR_WALKTHROUGH;
    /**
     * Raw selector labels. initSelector copies them and drops entries, so the remaining order must
     * match the order of presenters built in initChildViewPresenters.
     */
    @BindArray(R.array.my_team_selector_items) String[] selectorItemsArray;

    @BindString(R.string.quotes_format) String mottoFormatString;
    @BindString(R.string.teams_points_format) String teamPointsFormatString;
    @BindColor(R.color.text_primary_dark_context) int activeTextColor;
    @BindColor(R.color.text_disabled_dark_context) int inactiveTextColor;

    @BindView(R.id.selector_bar_view) TeamsSelectorBarView selectorBarView;
    @BindView(R.id.lyt_child_frame) ViewGroup childViewFrame;
    @BindView(R.id.lyt_team_header) View lytTeamHeader;
    @BindView(R.id.img_team) ImageView imgTeam;
    @BindView(R.id.img_edit_team_image) ImageView imgEditImage;
    @BindView(R.id.txt_team_name) TextView txtTeamName;
    @BindView(R.id.txt_team_motto) TextView txtTeamMotto;
    @BindView(R.id.img_team_settings) ImageView imgEditSettings;
    @BindView(R.id.lyt_edit_team) View lytEditTeam;
    @BindView(R.id.img_save_settings) ImageView imgSaveSettings;
    @BindView(R.id.txt_edit_team_name) EditText txtEditName;
    @BindView(R.id.txt_edit_team_motto) EditText txtEditMotto;
    @BindView(R.id.lyt_points_bars) ViewGroup lytPointsBars;
    @BindView(R.id.activity_points_bar) LabeledPointsBarView activityPointsBar;
    @BindView(R.id.txt_activity_points) TextView txtActivityPointsLabel;
    @BindView(R.id.behavior_points_bar) LabeledPointsBarView behaviorPointsBar;
    @BindView(R.id.txt_behavior_points) TextView txtBehaviorPointsLabel;
    @BindView(R.id.lyt_enrollment_closed) ViewGroup lytEnrollmentClosed;
    @BindView(R.id.lyt_my_team) ViewGroup lytMyTeam;
    @BindView(R.id.btn_clear_name) ImageView imgClearName;
    @BindView(R.id.btn_clear_motto) ImageView imgClearMotto;
    @BindView(R.id.lyt_team_status) ViewGroup lytTeamStatus;
    @BindView(R.id.txt_team_status) TextView txtTeamStatus;
    @BindView(R.id.txt_team_open_spots) TextView txtOpenSpots;
    @BindView(R.id.img_question) ImageView imgQuestion;
    @BindView(R.id.lyt_score_and_rank) ViewGroup lytScoreAndRank;
    @BindView(R.id.txt_team_average_score) TextView txtTeamScore;
    @BindView(R.id.txt_team_rank) TextView txtTeamRank;

    /**
     * Parallel to selectorItems: setChildView finds a label's presenter at that label's index in
     * selectorItems.
     */
    private List<Presenter> presenters;
    private ArrayList<String> selectorItems;
    private TeamsManager teamsManager;
    private ImageUploader imageUploader;

    /**
     * While true, showTeam leaves the edit fields alone, so a reload does not overwrite text the
     * leader is typing.
     */
    private boolean isEditMode = false;
    /**
     * Content key shown by the question icon. It is set by showTeamStatus and keeps the last value
     * assigned.
     */
    private String infoKey = null;
    /**
     * Image whose URL updateTeam sends. It comes from the loaded team, a finished upload or the
     * restored bundle.
     */
    private Image editImage = new Image(null);
    /**
     * Holds the latest loaded team and replays it to late subscribers, so a take(1) subscriber
     * gets the current team or waits for the first one.
     */
    private BehaviorSubject<Team> teamSubject = BehaviorSubject.create();
    private Competition competition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getProgressBar().setSmoothProgressDrawableColor(ContextCompat.getColor(this, R.color.teams));
        imageUploader = new ImageUploader(this, this, true);
        teamsManager = new TeamsManager();
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_team;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_team;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    /**
     * The step order matters here. initSelector relabels SELECTOR_BEHAVIORS before
     * getDefaultSelection can return it, and setChildView needs both presenters and selectorItems
     * to exist. loadTeam can run before its result arrives because subscribers of teamSubject wait
     * for the first emission.
     */
    @Override
    protected void onDataLoaded() {
        competition = currentPromotion.getCurrentCompetition();
        super.onDataLoaded();
        initChildViewPresenters();
        initSelector();
        setupPointsBars();
        getChatClicks();

        loadTeam(currentUser.getTeamId());
        setChildView(getDefaultSelection());
        listenForTeamUpdates();
        listenForInviteChanges();
    }

    /**
     * Opens on the behaviors tab when at least one competition behavior is active, otherwise on
     * teammates. Because initSelector has already run, this returns the custom behavior label if
     * one was set.
     */
    private String getDefaultSelection() {
        for (CompetitionBehavior behavior : competition.getCompetitionBehaviors()) {
            if (behavior.isActive()) {
                return SELECTOR_BEHAVIORS;
            }
        }

        return SELECTOR_TEAMMATES;
    }

    /**
     * The presenters are added under the same conditions that initSelector uses to drop selector
     * labels, so the two lists stay aligned. For example, with no behaviors and enrollment over,
     * both lists hold teammates and walkthrough in that order.
     */
    private void initChildViewPresenters() {
        presenters = new ArrayList<>();
        presenters.add(new TeammatesPresenter(this,
                teamSubject.asObservable(),
                selectorBarView.getSearchActivationUpdates(),
                selectorBarView.getQueryUpdates()));

        if (competition.hasBehaviors()) {
            presenters.add(new BehaviorPresenter(this, currentPromotion.getCurrentCompetition().getCompetitionBehaviors()));
        }

        presenters.add(new TeamsWalkthroughPresenter(this));

        if (competition.isDuringEnrollment() && !competition.isDuringCompetition()) {
            presenters.add(new AllTeamsPresenter(this));
        }
    }

    private void initSelector() {
        selectorItems = new ArrayList<>(Arrays.asList(selectorItemsArray));
        setupBehaviorsSelectorItem();
        // The all-teams tab appears only while enrollment is open and the competition has not
        // started; in every other case its label is dropped.
        if (!competition.isDuringEnrollment() || competition.isDuringCompetition()) {
            selectorItems.remove(SELECTOR_ALL_TEAMS);
        }

        SelectorFragment selectorFragment = initSelectorFragment(selectorItems);
        selectorBarView.getSelectorBar().setOnClickListener(view -> showSelectorFragment(selectorFragment));
    }

    private void setupBehaviorsSelectorItem() {
        if (competition.hasBehaviors()) {
            String behaviorLabel = currentPromotion.getCurrentCompetition().getBehaviorFeatureLabel();
            if (!TextUtils.isEmpty(behaviorLabel)) {
                // Replaces the label in place so its index, and therefore its presenter, stays the
                // same. Updating the field too keeps later equals checks in setChildView and
                // getChildContentView working.
                selectorItems.set(selectorItems.indexOf(SELECTOR_BEHAVIORS), behaviorLabel);
                SELECTOR_BEHAVIORS = behaviorLabel;
            }
        } else {
            selectorItems.remove(SELECTOR_BEHAVIORS);
        }
    }

    private void setupPointsBars() {
        // Labels the activity bar with the promotion's plural point name. The behavior bar uses
        // the competition's behavior label, and both are passed through the same format string.
        txtActivityPointsLabel.setText(String.format(teamPointsFormatString, currentPromotion.getPointLabelPlural()));
        activityPointsBar.setFillColor(R.color.points_bar_fill);
        if (competition.hasBehaviors()) {
            txtBehaviorPointsLabel.setText(String.format(teamPointsFormatString, competition.getBehaviorLabel()));
            behaviorPointsBar.setFillColor(R.color.teams);
        } else {
            txtBehaviorPointsLabel.setVisibility(View.GONE);
            behaviorPointsBar.setVisibility(View.GONE);
        }
    }

    private void loadTeam(long id) {
        // The emission reaches teamSubject before observeOn moves work to the main thread. Subject
        // subscribers therefore run on the loading thread, while showTeam and the error handler
        // run on the main thread. The loading indicator covers the whole request.
        subscriptions.add(teamsManager.loadOne(true, id)
                .doOnNext(teamSubject::onNext)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::showTeam, this::onTeamLoadFailed));
    }

    private void onTeamLoadFailed(Throwable e) {
        ThrowableExtension.printStackTrace(e);
        // The indefinite snackbar stays on screen, because a failed load leaves the header without
        // data.
        Snackbar.make(getWindow().getDecorView(), R.string.teams_team_load_failed, Snackbar.LENGTH_INDEFINITE).show();
    }

    private void showTeam(Team team) {
        // Stops when checkEnrollment reports that the team is unavailable. In that case the
        // enrollment-closed layout is shown instead of the team layout.
        if (checkEnrollment(team)) return;

        txtTeamName.setText(team.getName());
        showImage(imgTeam, team.getImage().getFullUrl());
        showMotto(team);
        showEditOption(team);
        showPointsBars(team);
        showScoreAndRank(team);
        showTeamStatus(team);
        // Edit fields are reset from the server copy only outside edit mode, so a leader's unsaved
        // changes are kept.
        if (!isEditMode) {
            setEditFieldDefaults(team);
        }
    }

    private void setEditFieldDefaults(Team team) {
        showEditImage(team.getImage());
        txtEditName.setText(team.getName());
        txtEditMotto.setText(team.getMotto());
    }

    /**
     * Picasso shows the gray team placeholder until the image loads, then resizes it to IMAGE_SIZE
     * and crops it to a circle.
     */
    private void showImage(ImageView target, String url) {
        Picasso.with(this)
                .load(url)
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .placeholder(R.drawable.img_team_gray)
                .into(target);
    }

    private void showMotto(Team team) {
        // A non-empty motto is wrapped by the quote format; an empty or null motto clears the text
        // rather than showing empty quotes.
        if (!TextUtils.isEmpty(team.getMotto())) {
            txtTeamMotto.setText(String.format(mottoFormatString, team.getMotto()));
        } else {
            txtTeamMotto.setText("");
        }
    }

    private void showScoreAndRank(Team team) {
        // Score and rank appear only for an official team once enrollment is over or the
        // competition is running. For example, an official team during enrollment before the
        // competition starts sees this layout hidden.
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition())) {
            lytScoreAndRank.setVisibility(View.VISIBLE);
            txtTeamScore.setText(com.selvovia.kaa.util.TextUtils.formatTwoDecimalPlaces(team.getAvgPoints()));
            txtTeamRank.setText(com.selvovia.kaa.util.TextUtils.formatNumber(team.getRank()));
        } else {
            lytScoreAndRank.setVisibility(View.GONE);
        }
    }

    private void showPointsBars(Team team) {
        // Uses the same gate as showScoreAndRank. When it fails, the bars stay visible but are
        // drawn inactive with gray labels, and no values are set.
        if (team.isOfficial() && (!competition.isDuringEnrollment() || competition.isDuringCompetition())) {
            activatePointsBars(true);
            activityPointsBar.setValues(team.getTotalPointsPossible(), team.getTotalExerciseBehaviorPoints());
            if (competition.hasBehaviors()) {
                // The behavior bar is filled only when behaviors exist, because setupPointsBars
                // hid it otherwise.
                behaviorPointsBar.setValues(team.getTotalBehaviorPointsPossible(), team.getTotalCompetitionBehaviorPoints());
            }
        } else {
            activatePointsBars(false);
        }
    }

    private void activatePointsBars(boolean active) {
        activityPointsBar.setActive(active);
        behaviorPointsBar.setActive(active);
        txtActivityPointsLabel.setTextColor(active ? activeTextColor : inactiveTextColor);
        txtBehaviorPointsLabel.setTextColor(active ? activeTextColor : inactiveTextColor);
    }

    /**
     * Picks one status from an ordered chain of checks. First, a full team during enrollment
     * before the competition shows "full". Next, a team that is not full but is official during
     * enrollment shows "official" with its open spots. Next, a pending team shows "pending" with
     * its open spots. In every other case the status layout is hidden.
     */
    private void showTeamStatus(Team team) {
        int statusMessage = R.string.empty;
        int status = View.VISIBLE;
        if (team.isFull(competition) && competition.isDuringEnrollment() && !competition.isDuringCompetition()) {
            statusMessage = R.string.teams_status_full;
        } else if (!team.isFull(competition) && team.isOfficial() && competition.isDuringEnrollment()) {
            statusMessage = R.string.teams_status_official;
            int openSpots = team.openSpots(competition);
            showOpenSpots(openSpots);
            if (team.isUserLeader(currentUser.getId())) {
                imgQuestion.setVisibility(View.VISIBLE);
                // For a leader of an official team that is not full, the question icon explains
                // how to fill the remaining spots.
                infoKey = "team_leader_not_full_message";
            }
        } else if (team.isPending()) {
            statusMessage = R.string.teams_status_pending;
            int openSpots = team.openSpots(competition);
            showOpenSpots(openSpots);
            imgQuestion.setVisibility(View.VISIBLE);
            // A pending team always gets the question icon, with the message chosen by whether the
            // current user is the leader.
            infoKey = team.isUserLeader(currentUser.getId()) ? "team_invites_message" : "team_member_pending_message";
        } else {
            status = View.GONE;
        }

        lytTeamStatus.setVisibility(status);
        txtTeamStatus.setText(statusMessage);
    }

    private void showOpenSpots(int openSpots) {
        // Uses a plural resource so the count picks the right grammatical form, and passes the
        // count again as the format argument.
        txtOpenSpots.setText(getResources().getQuantityString(R.plurals.teams_open_spots, openSpots, openSpots));
        txtOpenSpots.setVisibility(View.VISIBLE);
    }

    private void showEditOption(Team team) {
        // Only shows the icon and never hides it, so it stays visible once a leader has been seen.
        if (team.isUserLeader(currentUser.getId())) {
            imgEditSettings.setVisibility(View.VISIBLE);
        }
    }

    private void showEditImage(Image image) {
        // Stores the image as well as showing it, so the next save sends this image's URL.
        editImage = image;
        showImage(imgEditImage, image.getFullUrl());
    }

    private void updateTeam() {
        // Trims the name and motto before sending them; the image URL comes from editImage.
        String name = txtEditName.getText().toString().trim();
        String motto = txtEditMotto.getText().toString().trim();
        TeamPayload payload = new TeamPayload(name, motto, editImage.getUrl());
        subscriptions.add(teamsManager.updateTeam(currentUser.getTeamId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onTeamUpdated, this::onTeamUpdateFailed));
    }

    private void onTeamUpdated(Team team) {
        Snackbar.make(lytEditTeam, R.string.teams_update_succes, Snackbar.LENGTH_SHORT).show();
        txtTeamName.setText(team.getName());
        showMotto(team);
        showImage(imgTeam, team.getImage().getFullUrl());
        hideEditMode();
    }

    /**
     * Edit mode stays open on failure so the leader can retry without retyping.
     */
    private void onTeamUpdateFailed(Throwable throwable) {
        Snackbar.make(lytEditTeam, R.string.teams_update_failure, Snackbar.LENGTH_LONG).show();
    }

    private void showEditMode(boolean animated) {
        isEditMode = true;
        // While the competition is running, the name field takes focus with the cursor at the end
        // and the keyboard is shown. Otherwise both fields are disabled and their clear buttons
        // hidden, so the panel only shows the values.
        if (competition.isDuringCompetition()) {
            txtEditName.setSelection(txtEditName.getText().length());
            txtEditName.requestFocus();
            Utils.showKeyboard(this, txtEditName);
        } else {
            txtEditName.setEnabled(false);
            txtEditMotto.setEnabled(false);
            imgClearName.setVisibility(View.INVISIBLE);
            imgClearMotto.setVisibility(View.INVISIBLE);

        }

        lytEditTeam.setVisibility(View.VISIBLE);
        // The circular reveal needs Lollipop or higher; on older devices the panel simply becomes
        // visible. Restoring from the bundle passes false, so no reveal is played then.
        if (animated && Utils.lollipopOrHigher()) {
            Animator anim = getEditModeAnimator(true);
            anim.start();
        }
        getTitleTextView().setText(R.string.title_team_edit);
    }

    private void hideEditMode() {
        isEditMode = false;
        if (Utils.lollipopOrHigher()) {
            Animator anim = getEditModeAnimator(false);
            // The panel must stay visible while the reveal shrinks, so it is made invisible only
            // when the animation ends.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lytEditTeam.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        } else {
            lytEditTeam.setVisibility(View.INVISIBLE);
        }

        getTitleTextView().setText(R.string.title_team);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Animator getEditModeAnimator(boolean show) {
        // The reveal starts 16dp in from the top-right corner of the panel. The radius is measured
        // from that point to the far bottom-left corner, so the circle covers the whole panel. For
        // example, at a width of 360 and height of 200 with a 48-pixel margin, the center is (312,
        // 48) and the radius is hypot(312, 152), about 347, which is the distance to (0, 200).
        int margin = (int) Utils.dpToPx(16);
        int xCenter = lytEditTeam.getWidth() - margin;
        int yCenter = lytEditTeam.getHeight() - margin;
        float radius = (float) Math.hypot(xCenter, yCenter);
        float startRadius = show ? 0 : radius;
        float endRadius = show ? radius : 0;

        return ViewAnimationUtils.createCircularReveal(lytEditTeam, xCenter, margin, startRadius, endRadius);
    }

    /**
     * Returns true, after fading in the enrollment-closed layout, when enrollment has closed and
     * the team never became official. Otherwise it fades in the team layout and returns false.
     */
    private boolean checkEnrollment(Team team) {
        boolean teamUnavailable;
        if (competition.hasEnrollmentClosed() && !team.isOfficial()) {
            teamUnavailable = true;
            ViewUtils.fadeViewsIn(lytEnrollmentClosed);
        } else {
            teamUnavailable = false;
            ViewUtils.fadeViewsIn(lytMyTeam);
        }
        return teamUnavailable;
    }

    /**
     * Search is offered only to the leader, only while enrollment is open and only when the team
     * still has room.
     */
    private boolean shouldShowSearchOption(Team team) {
        return team.isUserLeader(currentUser.getId()) &&
                !competition.hasEnrollmentClosed() &&
                !team.isFull(competition);
    }

    private void showSearchOption(boolean shouldShow) {
        if (shouldShow) {
            selectorBarView.showSearchOption();
        } else {
            selectorBarView.hideBothOptions();
        }
    }

    private void getChatClicks() {
        // take(1) binds the chat button to the first team that arrives, so later reloads do not
        // change which team's members the chat targets.
        subscriptions.add(teamSubject.asObservable().take(1).subscribe(team ->
                        subscriptions.add(selectorBarView.getChatClicks()
                                .subscribe(v -> onChatClicked(team), Throwable::printStackTrace)),
                Throwable::printStackTrace));
    }

    private void onChatClicked(Team team) {
        Intent intent = new Intent(this, ConversationActivity.class);
        // Passes every current team member id as a recipient and marks the conversation as a team
        // chat.
        intent.putExtra("recipient_ids", Utils.longSetToArray(team.getTeamMemberIds()));
        intent.putExtra("team_extra", true);
        startActivity(intent);
    }

    private void listenForTeamUpdates() {
        // Every team update on the shared channel triggers a full reload, whatever value it
        // carries.
        subscriptions.add(TeamsChannel.instance().getTeamUpdates().subscribe(value -> onTeamUpdated(), Throwable::printStackTrace));
    }

    private void onTeamUpdated() {
        loadTeam(currentUser.getTeamId());
    }

    private void listenForInviteChanges() {
        subscriptions.add(TeamsChannel.instance().getInviteUpdates()
                .subscribe(this::onInviteChanged, ThrowableExtension::printStackTrace));
    }

    private void onInviteChanged(TeamInvite teamInvite) {
        // Only accepted invites change the membership, so only they trigger a reload.
        if (teamInvite.isAccepted()) {
            loadTeam(currentUser.getTeamId());
        }
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        setChildView(item);
        hideSelectorFragment(fragment);
    }

    private void setChildView(CharSequence item) {
        selectorBarView.getSelectorBar().setLabel(item);

        // Clears the frame, then builds the view for the label and attaches the presenter at the
        // label's index in selectorItems before calling present.
        childViewFrame.removeAllViews();
        PresentableView view = getChildContentView(item);
        Presenter presenter = presenters.get(selectorItems.indexOf(item));
        view.setPresenter(presenter);
        childViewFrame.addView(view);
        presenter.present();
        if (item.equals(SELECTOR_TEAMMATES)) {
            // Waits for the first team, or replays the current one, then decides on the main
            // thread whether the search option is shown. Any other tab hides both bar options.
            teamSubject.take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::shouldShowSearchOption)
                    .doOnNext(this::showSearchOption)
                    .subscribe();
        } else {
            selectorBarView.hideBothOptions();
        }
    }

    private PresentableView getChildContentView(CharSequence item) {
        // Matches the label against each selector string; any unmatched label falls back to the
        // teammates view.
        return item.equals(SELECTOR_TEAMMATES) ? new TeammatesView(this) :
                item.equals(SELECTOR_BEHAVIORS) ? new BehaviorView(this) :
                        item.equals(SELECTOR_WALKTHROUGH) ? new TeamsWalkthroughView(this) :
                                item.equals(SELECTOR_ALL_TEAMS) ? new AllTeamsView(this) :
                                        new TeammatesView(this);
    }

    @OnClick(R.id.btn_clear_name)
    public void onClearNameClicked() {
        txtEditName.setText(R.string.empty);
        txtEditName.requestFocus();
    }

    @OnClick(R.id.btn_clear_motto)
    public void onClearMottoClicked() {
        txtEditMotto.setText(R.string.empty);
        txtEditMotto.requestFocus();
    }

    @OnClick(R.id.img_team_settings)
    public void onEditSettingsClicked() {
        showEditMode(true);
    }

    @OnClick(R.id.img_save_settings)
    public void onSaveSettingsClicked() {
        Utils.hideKeyboard(this, txtEditName);
        // Hides the keyboard before sending the update; edit mode closes only after the update
        // succeeds.
        updateTeam();
    }

    @OnClick(2131296501)
    public void onDiscardButtonClicked() {
        Utils.hideKeyboard(this, txtEditName);
        // Discarding closes the panel without resetting the fields. The next showTeam outside edit
        // mode restores the server values.
        hideEditMode();
    }

    @OnClick(2131296355)
    public void onPhotoButtonClicked() {
        // The pick result comes back through onActivityResult, which hands it to the uploader.
        imageUploader.startPickImageActivity();
    }

    @OnClick(R.id.img_question)
    public void onQuestionIconClicked() {
        // Does nothing when no status branch has set a key. Otherwise it loads that competition
        // content, strips paragraph tags and shows the HTML in a plain dialog.
        if (!TextUtils.isEmpty(infoKey)) {
            String message = com.selvovia.kaa.util.TextUtils.stripParagraphs(CustomContentManager.getContent(CategoryEnum.COMPETITION, infoKey).getContentHtml());
            new AlertDialog.Builder(this).setMessage(HtmlCompatUtil.fromHtml(message)).show();
        }
    }

    @Override
    public void onUploadStarted() {
        // Upload progress drives the same loading indicator that team loads use.
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        // A successful upload changes only the edit-mode image; the header image changes after the
        // team update succeeds.
        showEditImage(image);
    }

    @Override
    public void onUploadFailure(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the edit flag and the current field text and image URL, so a half-finished edit
        // survives recreation.
        outState.putBoolean(EDIT_MODE_KEY, isEditMode);
        outState.putString(NAME_KEY, txtEditName.getText().toString());
        outState.putString(MOTTO_KEY, txtEditMotto.getText().toString());
        outState.putString(IMAGE_URL_KEY, editImage.getUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        txtEditName.setText(savedInstanceState.getString(NAME_KEY, ""));
        txtEditMotto.setText(savedInstanceState.getString(MOTTO_KEY, ""));
        // A missing URL gives an Image with a null URL, the same as the field's initial value.
        showEditImage(new Image(savedInstanceState.getString(IMAGE_URL_KEY, null)));
        // Edit mode is restored without animation. Once isEditMode is true, showTeam keeps the
        // restored values instead of the server copy.
        if (savedInstanceState.getBoolean(EDIT_MODE_KEY)) {
            showEditMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image-pick results are handled only by the uploader, which then reports through the
        // upload callbacks.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
