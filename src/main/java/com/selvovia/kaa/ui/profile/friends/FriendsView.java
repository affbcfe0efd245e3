/*
 * Shows a profile's friends and pending friend requests in a RecyclerView, switches between the
 * list, an empty-state message and an email-invite button with fades, and asks for confirmation
 * before an email invite goes out. User actions leave the view as RxJava observables:
 * invite-button clicks, confirmed invite addresses, and user clicks passed through from
 * FriendsListAdapter. A FriendsPresenter must be handed in through setPresenter before the view is
 * attached to a window, because attaching calls presenter.bind(this) and detaching calls
 * presenter.unbind().
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FriendsView extends PresentableView {

    private FriendsPresenter presenter;
    private FriendsListAdapter friendsAdapter;
    @BindViews({ R.id.list_friends, R.id.view_empty_list }) List<View> friendsListViews;
    @BindView(R.id.list_friends) RecyclerView friendsList;
    @BindView(R.id.view_empty_list) TextView emptyView;
    @BindView(R.id.btn_email_invite) Button btnEmailInvite;

    private Context context;
    /**
     * A PublishSubject passes on only events that happen while someone is subscribed, so clicks
     * made before the presenter subscribes are lost.
     */
    private PublishSubject<View> emailInviteClicksSubject = PublishSubject.create();
    /**
     * Receives an address only when the confirmation dialog's positive button is pressed.
     */
    private PublishSubject<String> sendEmailInviteSubject = PublishSubject.create();
    /**
     * Formatted in showEmailConfirmation with the email address first and the current program name
     * second.
     */
    @BindString(R.string.friend_email_invite_prompt) String emailInvitePrompt;

    // Constructors

    public FriendsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors run the same init; the AttributeSet form is the one used when the view is
     * inflated from XML.
     */
    public FriendsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Initialization

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before ButterKnife.bind, which looks up every
        // bound view by id among its children.
        inflate(context, R.layout.lyt_profile_friends, this);
        ButterKnife.bind(this);

        friendsAdapter = new FriendsListAdapter(context);
        // Keeps the RecyclerView out of nested scrolling with any scrolling parent.
        friendsList.setNestedScrollingEnabled(false);
        friendsList.setLayoutManager(new LinearLayoutManager(context));
        friendsList.setAdapter(friendsAdapter);
    }

    // Rendering

    public void showFriends(List<Friendship> friendships) {
        friendsAdapter.setFriendships(friendships);
    }

    public void showRequests(List<Friendship> requests) {
        friendsAdapter.setRequests(requests);
    }

    public void setEmptyText(@StringRes int textResId) {
        emptyView.setText(textResId);
    }

    public void showEmptyView(boolean show) {
        // With show true the list fades out and the empty view fades in; with false the two swap
        // back.
        ViewUtils.fadeViewsOut(show ? friendsList : emptyView);
        ViewUtils.fadeViewsIn(show ? emptyView : friendsList);
    }

    public void showEmailInviteOption(boolean show) {
        // With show true the empty view fades out, the invite button fades in and the list is
        // hidden at once; with false only the button fades out, the empty view stays as it was,
        // and the list becomes visible with no fade.
        ViewUtils.fadeViewsOut(show ? emptyView : btnEmailInvite);
        if (show) ViewUtils.fadeViewsIn(btnEmailInvite);
        friendsList.setVisibility(show ? GONE : VISIBLE);
    }

    public void showEmailConfirmation(String email) {
        // The message is the prompt filled with the email and program name, rendered as HTML;
        // cancel only dismisses, while confirm pushes the email to getEmailInviteSends
        // subscribers.
        new AlertDialog.Builder(context)
            .setMessage(TextUtils.formatHtml(String.format(emailInvitePrompt, email, PromotionManager.getCurrent().getProgramName())))
            .setPositiveButton(R.string.friend_email_invite_confirm, (dialog, which) -> sendEmailInviteSubject.onNext(email))
            .setNegativeButton(R.string.friend_email_invite_cancel, null)
            .show();
    }

    // Observables

    public Observable<String> getEmailInviteSends() { return sendEmailInviteSubject.asObservable(); }

    @OnClick(R.id.btn_email_invite)
    public void onEmailInviteButtonClicked(View view) {
        // The clicked view itself is what getEmailInviteClicks subscribers receive.
        emailInviteClicksSubject.onNext(view);
    }
    public Observable<View> getEmailInviteClicks() { return emailInviteClicksSubject.asObservable(); }

    // Presentation

    @Override
    public void setPresenter(Presenter presenter) {
        // Any presenter that is not a FriendsPresenter makes this cast throw ClassCastException.
        this.presenter = (FriendsPresenter) presenter;
    }

    // Data management

    public Observable<Friendship> getUserClicks() {
        return friendsAdapter.getUserClicks();
    }

    public void updateFriendship(Friendship friendship) {
        friendsAdapter.updateFriendship(friendship);
    }

    public void removeFriendship(Friendship friendship) {
        friendsAdapter.removeFriendship(friendship);
    }

    // Lifecycle

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding follows every attach and unbinding every detach, so a view that is detached and
        // re-attached binds the same presenter again.
        presenter.bind(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }
}
