package com.selvovia.kaa.ui.team;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvitesService;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.UsersService;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.channels.TeamsChannel;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows one user as a possible team member and lets the current user invite them, or answer their
 * request, depending on the state of the invite between them.
 */
public class TeamInviteActivity extends AppCompatActivity implements LoadableContainer {

    public static final String USER_ID_EXTRA = "USER_ID";
    public static final String INVITE_ID_EXTRA = "INVITE_ID";

    /**
     * 112 dp converted to pixels once, when the class loads; used for both sides of the square
     * profile image.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(112);

    private AuthenticatedUser currentUser;
    private User invitee;
    private CompositeSubscription subscriptions;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_location_name)
    TextView txtLocationName;

    @BindView(R.id.team_invite_progress_bar)
    SmoothProgressBar progressBar;

    @BindView(R.id.btn_send_invite)
    Button btnSendInvite;
    @BindView(R.id.btn_resend_invite)
    Button btnResendInvite;
    @BindView(R.id.btn_remove_invite)
    Button btnRemoveInvite;
    @BindView((R.id.btn_accept_request))
    Button btnAcceptRequest;
    @BindView((R.id.btn_decline_request))
    Button btnDeclineRequest;

    @BindView(R.id.lyt_sent_buttons)
    ViewGroup lytInviteSent;
    @BindView(R.id.lyt_received_buttons)
    ViewGroup lytRequestReceived;

    @BindString(R.string.popup_location_name)
    String locationName;

    @BindViews({R.id.btn_send_invite, R.id.lyt_sent_buttons, R.id.lyt_received_buttons})
            List<View> buttonViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_invite);
        ButterKnife.bind(this);

        currentUser = UserManager.getCurrent();
        subscriptions = new CompositeSubscription();

        // With no USER_ID extra, this loads user id -1.
        loadUser(getInvitedUserId());
    }

    private long getInvitedUserId(){
        // -1 is returned when the extra is absent.
        return getIntent().getLongExtra(USER_ID_EXTRA, -1);
    }

    private void loadUser(long userId){
        subscriptions.add(UsersService.getUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onUserLoaded, Throwable::printStackTrace)
        );
    }

    private void onUserLoaded(User user){
        this.invitee = user;
        // The invitee field is set before the layout is chosen, because the stub branch reads
        // invitee.isOnTeam().
        showUser(invitee);
        showLayoutForInvite(TeamInvitesService.findOrStubForUser(invitee));
    }

    private void showUser(User invitee){
        txtName.setText(invitee.getProfile().getFullName());
        showUserLocation(invitee);

        Picasso.with(this)
                .load(invitee.getProfile().getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgUser);

    }

    private void showUserLocation(User invitee){
        // The location line is hidden unless both the location and its name are present.
        if (invitee.getLocation() != null
                && invitee.getLocation().getName() != null) {
            txtLocationName.setVisibility(View.VISIBLE);
            // The name is put into the locationName template, and the result is parsed as HTML.
            txtLocationName.setText(Html.fromHtml(String.format(locationName, invitee.getLocation().getName())));
        } else {
            txtLocationName.setVisibility(View.GONE);
        }
    }

    // Invite types: "R" request received, "I" invite sent, "S" stub (no invite yet)
    private void showLayoutForInvite(TeamInvite invite){
        // Order matters: accepted and declined are checked before the type, so a declined invite
        // of any type shows the send button again. Only a stub whose invitee is not on a team is
        // offered an invite. The type must be non-null unless the invite is accepted or declined.
        if (invite.isAccepted()){
            showUnavailableLayout();
        }else if (invite.isDeclined()){
            showAvailableLayout();
        }else if (invite.getInviteType().equals("R")){
            showRequestReceivedLayout(invite);
        } else if (invite.getInviteType().equals("I")){
            showInviteSentLayout(invite);
        } else if (invite.getInviteType().equals("S") && !invitee.isOnTeam()) {
            showAvailableLayout();
        }else{
            showUnavailableLayout();
        }
    }

    private void showRequestReceivedLayout(TeamInvite invite){
        // Every show method hides all button groups first, so at most one group is ever visible.
        hideAllButtons();
        lytRequestReceived.setVisibility(View.VISIBLE);

        // "A" and "D" become the invite's status before it is sent.
        btnAcceptRequest.setOnClickListener(v -> updateRequest(invite, "A"));
        btnDeclineRequest.setOnClickListener(v -> updateRequest(invite, "D"));
    }

    private void showInviteSentLayout(TeamInvite invite){
        hideAllButtons();
        lytInviteSent.setVisibility(View.VISIBLE);

        // The listeners are replaced on every call, so they always act on the invite most recently
        // shown, such as the saved copy from onInviteSent.
        btnResendInvite.setOnClickListener(v -> resendInvite(invite));
        btnRemoveInvite.setOnClickListener(v -> removeInvite(invite));
    }

    private void showAvailableLayout(){
        hideAllButtons();
        btnSendInvite.setVisibility(View.VISIBLE);
    }

    private void showUnavailableLayout(){
        hideAllButtons();
    }

    private void disableResending(){
        btnResendInvite.setEnabled(false);
        btnResendInvite.setText(R.string.friend_invite_already_sent);
        btnResendInvite.setBackgroundResource(R.color.bg_button_disabled_light_context);
    }

    private void hideAllButtons(){
        // buttonViews holds the send button and both button layouts.
        ButterKnife.apply(buttonViews, ViewUtils.VISIBLE, View.GONE);
    }

    private void sendInvite(){
        // A new invite from the current user's team to the invitee, of type "I" (sent).
        TeamInvite invite = new TeamInvite(
                currentUser.getTeamId(),
                invitee.getId(),
                "I"
        );

        subscriptions.add(TeamInvitesService.createTeamInvite(invite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onInviteSent, Throwable::printStackTrace)
        );
    }

    private void updateRequest(TeamInvite requestInvite, String status){
        if (requestInvite != null) {
            // The status is set on the shared invite object before the request starts.
            requestInvite.setStatus(status);

            subscriptions.add(TeamInvitesService.updateTeamInvite(requestInvite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(this::onRequestUpdated, Throwable::printStackTrace)
            );
        }
    }

    private void resendInvite(TeamInvite invite){
        if (invite != null){
            invite.setResend(true);

            subscriptions.add(TeamInvitesService.updateTeamInvite(invite)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(inv -> disableResending(), Throwable::printStackTrace)
            );
        }
    }

    private void removeInvite(TeamInvite invite){
        if (invite != null){
            subscriptions.add(TeamInvitesService.deleteTeamInvite(invite.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(this::onInviteRemoved, Throwable::printStackTrace)
            );
        }
    }

    private void onInviteSent(TeamInvite savedInvite) {
        TeamsChannel.instance().publishInviteAdded(savedInvite);
        showInviteSentLayout(savedInvite);
    }

    private void onRequestUpdated(TeamInvite updatedRequest){
        TeamsChannel.instance().publishInviteUpdate(updatedRequest);
        // An accepted request closes the screen. Any other result offers a fresh invite.
        if (updatedRequest.isAccepted()) {
            finish();
        } else {
            showAvailableLayout();
        }
    }

    private void onInviteResent(TeamInvite invite){
    }

    private void onInviteRemoved(TeamInvite invite){
        TeamsChannel.instance().publishInviteRemoved(invite);
        showAvailableLayout();
    }

    @OnClick(R.id.btn_send_invite)
    public void onSendClicked(){
        sendInvite();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    @Override
    public void hideLoading() {
        progressBar.progressiveStop();
        // progressiveStop lets the bar animate out, and the 500 ms delay hides it only after that.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> progressBar.setVisibility(View.GONE));
    }

    @OnClick(R.id.img_close)
    public void onCloseClicked(){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so that their callbacks don't touch views after the activity is
        // gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
