package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profileable;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.channels.FriendshipsChannel;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.views.ConfirmableButton;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.util.HtmlCompatUtil;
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

public class UserActivity extends AppCompatActivity implements LoadableContainer {

	public static final String USER_ID_EXTRA = "USER_ID";
	public static final String USER_EMAIL_EXTRA = "USER_EMAIL";
	public static final String USER_NAME_EXTRA = "USER_NAME";
	public static final String USER_PHOTO_EXTRA = "USER_PHOTO";

	public static final int INVITE_TYPE_USER = 0;
	public static final int INVITE_TYPE_EMAIL = 1;
	public static final int IMAGE_SIZE = (int) Utils.dpToPx(112.0F);

	@BindView(R.id.img_user)
	ImageView imgUser;
	@BindView(R.id.txt_name)
	TextView txtName;
	@BindView(R.id.level_summary_view)
	LevelSummaryView levelSummaryView;
	@BindView(R.id.txt_team_name)
	TextView txtTeamName;
	@BindView(R.id.txt_location_name)
	TextView txtLocationName;
	@BindView(R.id.txt_score)
	TextView txtScore;
	@BindView(R.id.txt_goal)
	TextView txtGoal;
	@BindView(R.id.user_progress_bar)
	SmoothProgressBar progressBar;

	@BindView(R.id.btn_view_profile)
	View btnViewProfile;
	@BindView(R.id.lyt_friends_buttons)
	ViewGroup lytFriendsButtons;
	@BindView(R.id.lyt_not_friends_buttons)
	ViewGroup lytNotFriendsButtons;
	@BindView(R.id.lyt_pending_sent_buttons)
	ViewGroup lytPendingSentButtons;
	@BindView(R.id.lyt_pending_received_buttons)
	ViewGroup lytPendingReceivedButtons;
	@BindView(R.id.btn_send_request)
	View btnSendRequest;
	@BindView(R.id.btn_resend_invite)
	TextView btnResendRequest;
	@BindView(R.id.btn_remove_invite)
	View btnRemoveRequest;
	@BindView(R.id.btn_remove_friend)
	ConfirmableButton btnRemoveFriend;

	@BindViews({R.id.btn_view_profile, R.id.lyt_friends_buttons, R.id.lyt_not_friends_buttons, R.id .lyt_pending_sent_buttons, R.id.lyt_pending_received_buttons})
	List<View> buttonViews;

	@BindColor(R.color.text_accent)
	int colorAccent;

	@BindString(R.string.popup_team_name)
	String teamName;
	@BindString(R.string.popup_location_name)
	String locationName;
	@BindString(R.string.user_score_label)
	String score;
	@BindString(R.string.user_goal_score)
	String goal;

	private AuthenticatedUser currentUser;
	private Promotion currentPromotion;
	private FriendshipsManager friendshipsManager;
	private Profileable user;
	private long userId;
	private String email;
	private CompositeSubscription subscriptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		ButterKnife.bind(this);

		friendshipsManager = new FriendshipsManager();
		subscriptions = new CompositeSubscription();
		currentUser = UserManager.getCurrent();
		currentPromotion = PromotionManager.getCurrent();

		registerForClicks();
		show();
	}

	private void show() {
		int inviteType = getInviteType();
		if (inviteType == INVITE_TYPE_USER) {
			userId = getIntent().getLongExtra(USER_ID_EXTRA, -1);
			loadUser(userId);
		} else if (inviteType == INVITE_TYPE_EMAIL) {
			email = getIntent().getStringExtra(USER_EMAIL_EXTRA);
			showEmail(email);
		}
	}

	private int getInviteType() {
		return getIntent().hasExtra(USER_EMAIL_EXTRA) ? INVITE_TYPE_EMAIL : INVITE_TYPE_USER;
	}

	private void loadUser(long userId) {
		if (userId == currentUser.getId()) {
			onUserLoaded(currentUser);
		} else {
			subscriptions.add(
					friendshipsManager.getFriendshipStatus(userId)
							.map(Friendship::getFriendee)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(this::showLoading)
							.doAfterTerminate(this::hideLoading)
							.subscribe(this::onUserLoaded, e -> {
								e.printStackTrace();
								onUserLoaded(null);
							})
			);
		}
	}

	private void onUserLoaded(Profileable user) {
		this.user = user;
		if (user == null) {
			showNonFriend();
		} else {
			showFriend(user);
		}
	}

	private void showNonFriend() {
		txtName.setText(getIntent().getStringExtra(USER_NAME_EXTRA));
		showUserImage(getIntent().getStringExtra(USER_PHOTO_EXTRA));
		levelSummaryView.setVisibility(View.GONE);
		txtTeamName.setVisibility(View.GONE);
		txtLocationName.setVisibility(View.GONE);
		showButtonLayout(null);
	}

	private void showFriend(Profileable user) {
		txtName.setText(user.getProfile().getFullName());
		levelSummaryView.setVisibility(View.VISIBLE);
		levelSummaryView.setUserLevels(user.getLevelsList(), R.color.text_primary_light_context);
		showUserImage(user.getProfile().getImage().getFullUrl());
		showTeamName(user);
		showUserLocation(user);
		showUserPoints(user);
		showUserGoal(user);
		showButtonLayout(user.getFriendship());
	}

	private void showTeamName(Profileable user) {
		if (user.getTeamName() != null && Friendship.getStatus(getExistingFriendship()) == Friendship.STATUS_FRIENDS) {
			txtTeamName.setVisibility(View.VISIBLE);
			txtTeamName.setText(HtmlCompatUtil.fromHtml(String.format(teamName, user.getTeamName())));
		} else {
			txtTeamName.setVisibility(View.GONE);
		}
	}

	private void showUserImage(String url) {
		Picasso.with(this)
				.load(url)
				.resize(IMAGE_SIZE, IMAGE_SIZE)
				.transform(new CircleTransformation())
				.into(imgUser);
	}

	private void showUserLocation(Profileable user) {
		if (user.getLocation() != null && user.getLocation().getName() != null) {
			txtLocationName.setVisibility(View.VISIBLE);
			txtLocationName.setText(HtmlCompatUtil.fromHtml(String.format(locationName, user.getLocation().getName())));
		} else {
			txtLocationName.setVisibility(View.GONE);
		}
	}

	private void showUserPoints(Profileable user) {
		if (user.getTotalPoints() != null) {
			txtScore.setText(HtmlCompatUtil.fromHtml(String.format(score, Integer.toHexString(colorAccent).substring(2), user.getTotalPoints())));
		}
	}

	private void showUserGoal(Profileable user) {
		if (user.getProfile().getGoal() != null) {
			txtGoal.setText(HtmlCompatUtil.fromHtml(String.format(goal, user.getProfile().getGoal())));
		}
	}

	private void showEmail(String email) {
		if (email != null) {
			txtName.setText(email);
			showUserImage(Utils.fullPath("/images/users/default.png"));
			showButtonLayout(FriendshipsManager.findByEmail(email));
		}
	}

	private void goToProfile() {
		Intent intent = new Intent(this, ProfileActivity.class);
		startActivity(intent);
		finish();
	}

	private void goToMessaging() {
		Intent intent = new Intent(this, ConversationActivity.class);
		intent.putExtra("recipient_ids", new long[] {user.getId(), currentUser.getId()});
		startActivity(intent);
		finish();
	}

	private void showButtonLayout(Friendship friendship) {
		hideAllButtons();
		int status = Friendship.getStatus(friendship);
		View buttons = getButtonsForStatus(status);
		if (buttons != null) {
			buttons.setVisibility(View.VISIBLE);
		}
	}

	@Nullable
	private View getButtonsForStatus(int status) {
		return !currentPromotion.getFlags().isBuddyFeatureDisplayed() ? null : user == currentUser ? btnViewProfile : status == Friendship.STATUS_FRIENDS ? lytFriendsButtons : status == Friendship.STATUS_PENDING_SENT ? lytPendingSentButtons : status == Friendship.STATUS_PENDING_RECEIVED ? lytPendingReceivedButtons : lytNotFriendsButtons;
	}

	private void hideAllButtons() {
		ButterKnife.apply(buttonViews, ViewUtils.VISIBLE, View.GONE);
	}

	private void registerForClicks() {
		subscriptions.add(
				btnRemoveFriend.getClicks()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::deleteFriendship, Throwable::printStackTrace)
		);
	}

	private Friendship getNewFriendshipPayload() {
		return getInviteType() == INVITE_TYPE_USER ? Friendship.payloadForId(userId) : Friendship.payloadForEmail(email);
	}

	private Friendship getExistingFriendship() {
		return getInviteType() == INVITE_TYPE_USER ? user.getFriendship() : FriendshipsManager.findByEmail(email);
	}

	private void disableResending() {
		btnResendRequest.setEnabled(false);
		btnResendRequest.setText(R.string.friend_invite_already_sent);
		btnResendRequest.setBackgroundResource(R.color.bg_button_disabled_light_context);
	}

	private void sendRequest() {
		subscriptions.add(
				friendshipsManager.createFriendRequest(getNewFriendshipPayload())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(this::showLoading)
						.doAfterTerminate(this::hideLoading)
						.subscribe(f -> {
							FriendshipsChannel.instance().publishFriendshipUpdate(f);
							onUpdateSuccess();
						}, this::onUpdateFailed)
		);
	}

	private void resendRequest() {
		Friendship friendship = getExistingFriendship();
		if (friendship != null) {
			friendship.setResend(true);
			subscriptions.add(
					friendshipsManager.updateFriendRequest(friendship.getId(), friendship)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(this::showLoading)
							.doAfterTerminate(this::hideLoading)
							.doOnNext(f -> disableResending())
							.subscribe(f -> onUpdateSuccess(), this::onUpdateFailed)
			);
		}
	}

	private void updateRequest(String status) {
		Friendship friendship = getExistingFriendship();
		if (friendship != null) {
			friendship.setStatus(status);
			subscriptions.add(
					friendshipsManager.updateFriendRequest(friendship.getId(), friendship)
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(this::showLoading)
							.doAfterTerminate(this::hideLoading)
							.subscribe(f -> {
								FriendshipsChannel.instance().publishFriendshipUpdate(f);
								onUpdateSuccess();
							}, this::onUpdateFailed)
			);
		}
	}

	private void deleteFriendship(View view) {
		Friendship friendship = getExistingFriendship();
		if (friendship != null) {
			subscriptions.add(
					friendshipsManager.deleteFriendRequest(friendship.getId())
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(this::showLoading)
							.doAfterTerminate(this::hideLoading)
							.subscribe(f -> {
								FriendshipsChannel.instance().publishFriendshipRemoved(f);
								onUpdateSuccess();
							}, this::onUpdateFailed)
			);
		}
	}

	private void onUpdateSuccess() {
		btnRemoveFriend.reset();
		show();
	}

	private void onUpdateFailed(Throwable e) {
		e.printStackTrace();
		Toast.makeText(this, R.string.user_update_failed, Toast.LENGTH_SHORT).show();
		btnRemoveFriend.reset();
		show();
	}

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.progressiveStart();
	}

	@Override
	public void hideLoading() {
		progressBar.progressiveStop();
		Observable.timer(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(l -> progressBar.setVisibility(View.GONE));
	}

	@OnClick(R.id.btn_view_profile)
	public void onViewProfileClicked() {
		goToProfile();
	}

	@OnClick(R.id.btn_send_request)
	public void onSendRequestClicked() {
		sendRequest();
	}

	@OnClick(R.id.btn_resend_invite)
	public void onResendRequestClicked() {
		resendRequest();
	}

	@OnClick(R.id.btn_remove_invite)
	public void onRemoveRequestClicked(View view) {
		deleteFriendship(view);
	}

	@OnClick(R.id.btn_accept_request)
	public void onAcceptRequestClicked() {
		updateRequest("A");
	}

	@OnClick(R.id.btn_decline_request)
	public void onDeclineRequestClicked() {
		updateRequest("D");
	}

	@OnClick(R.id.btn_message)
	public void onMessageButtonClicked() {
		goToMessaging();
	}

	@OnClick(R.id.img_close)
	public void onCloseClicked() {
		finish();
	}

	@Override
	protected void onDestroy() {
		subscriptions.unsubscribe();
		super.onDestroy();
	}

	public static void launchForUser(Context context, User user) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra(USER_ID_EXTRA, user.getId());
		intent.putExtra(USER_NAME_EXTRA, user.getProfile().getFullName());
		intent.putExtra(USER_PHOTO_EXTRA, user.getProfile().getImage().getFullUrl());
		context.startActivity(intent);
	}

	public static void launchForEmail(Context context, String email) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra(USER_EMAIL_EXTRA, email);
		context.startActivity(intent);
	}
}
