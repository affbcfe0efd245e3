/*
 * Drives the friends screen. On bind it loads friendships and shows accepted ones sorted by first
 * name plus the pending requests. It also wires search text, friendship updates and removals from
 * FriendshipsChannel, and view clicks into handlers. Search text that is a valid email offers an
 * email invite instead of a user search, and other text of three or more characters runs a user
 * search whose results replace the list. Handlers use the view, so bind must come first; unbind
 * stops every subscription and drops the view.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.FriendshipsChannel;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendsPresenter implements Presenter<FriendsView> {

    private Context context;
    private FriendsView view;

    private LoadableContainer loadable;
    private SearchContainer searchable;

    /**
     * This flag is true between searchActivated and searchCancelled, and it decides how
     * onFriendshipRemoved shows a removal.
     */
    private boolean searchActive;

    private FriendshipsManager friendshipsManager;
    private UserManager userManager;
    /**
     * All Rx work is collected here so unbind can stop it in one call. clear() leaves the
     * composite usable for a later bind.
     */
    private CompositeSubscription subscriptions;
    private String currentQuery;
    private Subscription searchSubscription;

    public FriendsPresenter(Context context,
                            LoadableContainer loadable,
                            SearchContainer searchable) {
        this.context = context;
        this.loadable = loadable;
        this.searchable = searchable;

        searchActive = false;
        friendshipsManager = new FriendshipsManager();
        userManager = new UserManager();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(FriendsView view) {
        this.view = view;
        // The search chain below waits until 350 ms pass with no new text. A valid email is then
        // handled by handleEmail and goes no further. Other text hides the invite option and
        // searches only when longer than two characters: "ann" searches, "an" does not.
        loadAllFriendships();
        // Search
        subscriptions.add(searchable.getSearchQueryTextChanges()
                .debounce(350, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(query -> !handleEmail(query))
                .doOnNext(chars -> view.showEmailInviteOption(false))
                .filter(query -> query.length() > 2)
                .subscribe(this::doSearch, Throwable::printStackTrace));
        // Friendship updates from elsewhere
        subscriptions.add(FriendshipsChannel
                .instance().getFriendshipUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFriendshipUpdated, Throwable::printStackTrace));
        subscriptions.add(FriendshipsChannel
                .instance().getFriendshipRemovals()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFriendshipRemoved, Throwable::printStackTrace));
        // View interactions
        subscriptions.add(view.getUserClicks()
                .subscribe(this::onFriendshipClicked, Throwable::printStackTrace));
        subscriptions.add(view.getEmailInviteClicks()
                .subscribe(this::onEmailInviteClicked, Throwable::printStackTrace));
        subscriptions.add(view.getEmailInviteSends()
                .subscribe(this::sendEmailInvite, Throwable::printStackTrace));
    }

    @Override
    public void unbind() {
        // clear() unsubscribes everything, including a running load or search, so their callbacks
        // do not reach the view after it is set to null.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void present() {
        // NOOP
    }

    private void loadAllFriendships() {
        // The loading indicator shows on subscribe and hides after either success or error.
        subscriptions.add(friendshipsManager.loadWithStatus("all")
                .doOnSubscribe(() -> loadable.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> loadable.hideLoading())
                .subscribe(this::onFriendshipsLoadSuccess, this::onLoadError));
    }

    private void doSearch(CharSequence query) {
        // CompositeSubscription.remove also unsubscribes, so results of an older query cannot
        // arrive after a newer one starts.
        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }
        // Turning user results into a Friendship list runs on the computation scheduler, off the
        // main thread.
        searchSubscription = userManager.search(query)
                .doOnSubscribe(() -> loadable.showLoading())
                .observeOn(Schedulers.computation())
                .map(FriendshipsManager::findOrStubForUsers)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> loadable.hideLoading())
                .subscribe(this::onSearchSuccess, this::onLoadError);
        subscriptions.add(searchSubscription);
    }

    private boolean handleEmail(CharSequence query) {
        // Returns true only for a valid email, which makes the search filter drop that text.
        // currentQuery is what onEmailInviteClicked later asks the user to confirm.
        boolean handled = true;
        if (TextUtils.isValidEmail(query)) {
            currentQuery = query.toString();
            view.showEmailInviteOption(true);
        } else { // Not a valid email
            handled = false;
        }
        return handled;
    }

    private void onFriendshipsLoadSuccess(List<Friendship> friendships) {
        // The emitted list is ignored, and showList reads the lists from
        // FriendshipsManager.getWithStatus instead.
        showList();
    }

    private void onSearchSuccess(List<Friendship> friendships) {
        view.showEmptyView(friendships.isEmpty());
        showFriendships(friendships);
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showList() {
        // The total uses list sizes taken before sorting finishes, so the empty view is decided at
        // once. For example, 0 accepted and 1 "R" entry give 1, so no empty view.
        int totalCount = 0;
        totalCount += showAccepted();
        totalCount += showPending();
        view.showEmptyView(totalCount < 1);
    }

    private int showAccepted() {
        List<Friendship> accepted = FriendshipsManager.getWithStatus("A");
        // Sorting by first name runs on the computation scheduler, and the sorted list reaches the
        // view on the main thread.
        subscriptions.add(Observable.from(accepted)
                .subscribeOn(Schedulers.computation())
                .toSortedList((f1, f2) -> f1.getFirstName().compareTo(f2.getFirstName()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFriendships, Throwable::printStackTrace));
        return accepted.size();
    }

    private int showPending() {
        List<Friendship> pendingFriendships =  new ArrayList<>();
        // "P" entries come first, then "R" entries, and together they form the requests section.
        pendingFriendships.addAll(FriendshipsManager.getWithStatus("P"));
        pendingFriendships.addAll(FriendshipsManager.getWithStatus("R"));
        showRequests(pendingFriendships);
        return pendingFriendships.size();
    }

    private void showFriendships(List<Friendship> friendships) {
        // Async results may arrive after unbind has set the view to null, so null is checked
        // first.
        if (view != null) {
            view.showFriends(friendships);
        }
    }

    private void showRequests(List<Friendship> friendships) {
        if (view != null) {
            view.showRequests(friendships);
        }
    }

    private void onFriendshipUpdated(Friendship friendship) {
        view.updateFriendship(friendship);
    }

    private void onFriendshipRemoved(Friendship friendship) {
        // During a search, a removed friend stays in the results as a stub for the same user
        // instead of disappearing.
        if (searchActive) {
            view.updateFriendship(Friendship.stubForUser(friendship.getFriendee()));
        } else {
            view.removeFriendship(friendship);
        }
    }

    private void sendEmailInvite(String email) {
        // The loading indicator shows while the request runs, and success and failure each show
        // their own message.
        subscriptions.add(friendshipsManager
                .createFriendRequest(Friendship.payloadForEmail(email))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(loadable::showLoading)
                .doAfterTerminate(loadable::hideLoading)
                .subscribe(this::onEmailInviteSent, this::onEmailInviteFailed));
    }

    private void onEmailInviteSent(Friendship friendship) {
        view.showMessage(R.string.friend_email_invite_sent_confirmation);
    }

    private void onEmailInviteFailed(Throwable throwable) {
        throwable.printStackTrace();
        view.showMessage(R.string.friend_email_invite_error);
    }

    private void onFriendshipClicked(Friendship friendship) {
        // With no friendee the user screen opens by email; otherwise it opens for the user.
        if (friendship.getFriendee() == null) {
            UserActivity.launchForEmail(context, friendship.getFriendEmail());
        }  else {
            UserActivity.launchForUser(context, friendship.getFriendee());
        }
    }

    private void onEmailInviteClicked(View view) {
        // currentQuery was stored by handleEmail when the invite option was shown.
        this.view.showEmailConfirmation(currentQuery);
    }

    public void searchActivated() {
        searchActive = true;
        // Both sections get null, and the empty text switches to the search message for when
        // results come back empty.
        showFriendships(null);
        showRequests(null);
        view.setEmptyText(R.string.profile_empty_friend_search);
        view.showEmptyView(false);
    }

    public void searchCancelled() {
        searchActive = false;
        view.setEmptyText(R.string.profile_empty_friends);
        view.showEmptyView(false);
        view.showEmailInviteOption(false);
        // showList rebuilds both sections from FriendshipsManager.getWithStatus without loading
        // again.
        showList();
    }
}
