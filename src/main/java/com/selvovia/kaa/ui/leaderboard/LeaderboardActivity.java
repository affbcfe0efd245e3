/*
 * Drawer screen showing the current promotion's leaderboard as individual, friends or team, with
 * these type labels taken from string resources. Setup waits until the base class reports data
 * loaded: then the default type, list, selector bar and first load are set up, and each later
 * resume reloads the current type. Each load runs on the IO scheduler, caches its items for search
 * and highlights the entry tied to the current user. Search filters that cache locally after a
 * debounced query of at least three characters.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.leaderboard.LeaderboardService;
import com.selvovia.kaa.data.leaderboard.Leaderboardable;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaderboardActivity extends DrawerActivity implements ExpandableSearchBarView.SearchBarListener {
    /**
     * Types are identified by these localized labels; the selector's chosen text becomes type and
     * is compared with them by equals, so text matching none of them loads nothing.
     */
    @BindString(R.string.leaderboard_individual) String TYPE_INDIVIDUAL;
    @BindString(R.string.leaderboard_friends) String TYPE_FRIENDS;
    @BindString(R.string.leaderboard_team) String TYPE_TEAM;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.list_leaderboard) EmptyViewRecyclerView leaderboardList;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.txt_leaderboard_points_label) TextView txtPointsLabel;
    @BindArray(R.array.leaderboard_selector_items) String[] typesArray;
    private LeaderboardListAdapter adapter;
    private SelectorFragment selectorFragment;
    private String type;
    /**
     * The last successfully loaded list is the search source and is restored when search is
     * cancelled; it starts empty, so a search before any load finds nothing.
     */
    private List<? extends Leaderboardable> currentItems = new ArrayList<>();
    /**
     * The search in flight, tracked so that a new query can drop it from subscriptions.
     */
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_leaderboard;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_leaderboard;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        setDefaultType();
        initList();
        initSelectorBar();
        loadLeaderboardForType(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the dataLoaded flag is set, type is still null and the list isn't built, so resume
        // must skip the reload or type.equals would throw.
        if (dataLoaded) {
            loadLeaderboardForType(type);
        }
    }

    private void setDefaultType() {
        // Individual is the default when the promotion shows it; otherwise friends is used, even
        // when the buddy feature is hidden and friends is missing from the selector.
        type = currentPromotion.getFlags().isShowIndividualLeaderboard() ? TYPE_INDIVIDUAL : TYPE_FRIENDS;
    }

    private void initList() {
        txtPointsLabel.setText(PromotionManager.getCurrent().getPointLabelPlural());
        adapter = new LeaderboardListAdapter(this);
        leaderboardList.setFocusable(false);
        leaderboardList.setNestedScrollingEnabled(false);
        leaderboardList.setLayoutManager(new LinearLayoutManager(this));
        leaderboardList.setAdapter(adapter);
        adapter.setCurrentType(type);
        getItemClicks();
    }

    private void initSelectorBar() {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList throws on
        // remove.
        ArrayList<String> typesList = new ArrayList<>(Arrays.asList(typesArray));

        // Each disabled feature removes its label; with all three turned off, the selector gets an
        // empty list.
        if (!currentPromotion.getFlags().isShowIndividualLeaderboard()) {
            typesList.remove(TYPE_INDIVIDUAL);
        }

        if (!currentPromotion.getFlags().isBuddyFeatureDisplayed()) {
            typesList.remove(TYPE_FRIENDS);
        }

        if (!currentPromotion.hasActiveCompetition()) {
            typesList.remove(TYPE_TEAM);
        }

        adapter.setTypesArray(typesList);
        adapter.setSearchListener(this);
        selectorFragment = initSelectorFragment(typesList);
        getSelectorClicks();
        getQueryChanges();
    }

    private void showSpotlight(Leaderboardable foundItem) {
        adapter.showSpotlight(foundItem);
    }

    private void loadLeaderboardForType(String type) {
         if (type.equals(TYPE_INDIVIDUAL)) {
             loadIndividualLeaderboard();
         } else if (type.equals(TYPE_TEAM)) {
             loadTeamsLeaderboard();
         } else if (type.equals(TYPE_FRIENDS)) {
             loadFriendsLeaderboard();
         }
    }

    private void loadIndividualLeaderboard() {
        loadLeaderboard(LeaderboardService.loadIndividualLeaderboard(currentPromotion.getId()));
    }

    private void loadFriendsLeaderboard() {
        loadLeaderboard(LeaderboardService.loadFriendsLeaderboard(currentPromotion.getId(), currentUser.getId()));
    }

    private void loadTeamsLeaderboard() {
        loadLeaderboard(LeaderboardService.loadTeamsLeaderboard(currentPromotion.getCurrentCompetition().getId()));
    }

    private void loadLeaderboard(Observable<? extends List<? extends Leaderboardable>> fromObservable) {
        // Items are cached while still on the IO thread, before the switch to main. Both
        // doAfterTerminate steps run after success or failure, so loading is hidden and the empty
        // view is attached only once the load ends. The spotlight search runs before the adapter
        // receives the items.
        subscriptions.add(fromObservable.subscribeOn(Schedulers.io())
            .doOnSubscribe(this::showLoading)
            .doOnNext(items -> currentItems = items)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(this::hideLoading)
            .doAfterTerminate(() -> leaderboardList.setEmptyView(emptyView))
            .doOnNext(this::findSpotlight)
            .subscribe(this::showItems, this::onLoadFailed));
    }

    private void showItems(List<? extends Leaderboardable> items) {
        adapter.setItems(items);
    }

    private void showSearchItems(List<? extends Leaderboardable> items) {
        adapter.setSearchItems(items);
    }

    private void findSpotlight(List<? extends Leaderboardable> items) {
        // Takes the first item associated with the current user, or null when there is none, and
        // passes it to showSpotlight either way.
        subscriptions.add(Observable.from(items)
            .firstOrDefault(null, item -> item.isAssociatedWithUser(currentUser))
            .subscribe(this::showSpotlight, Throwable::printStackTrace));
    }

    private void onLoadFailed(Throwable throwable) {
        Snackbar.make(leaderboardList, R.string.leaderboard_load_failed, Snackbar.LENGTH_SHORT).show();
        throwable.printStackTrace();
        // A failed load empties the list but leaves currentItems as the previous result, since
        // that cache is written only in onNext.
        showItems(Collections.<Leaderboardable>emptyList());
    }

    private void onItemClicked(Leaderboardable item) {
        startActivity(item.getIntent(this));
    }

    private void onSelectorClicked(Void ignored) {
        showSelectorFragment(selectorFragment);
    }

    private void getItemClicks() {
        subscriptions.add(adapter.getItemClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onItemClicked, Throwable::printStackTrace));
    }

    private void getSelectorClicks() {
        subscriptions.add(adapter.getSelectorClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSelectorClicked, Throwable::printStackTrace));
    }

    private void getQueryChanges() {
        // A query fires only after typing pauses for 100 ms and only when it has three or more
        // characters; shorter queries leave the previous results on screen.
        subscriptions.add(adapter.getQueryChanges()
            .debounce(100, TimeUnit.MILLISECONDS)
            .filter(query -> query.length() > 2)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::queryItems)
            .doOnError(Throwable::printStackTrace)
            .subscribe());
    }

    /**
     * Filters the cached list on the computation scheduler; nothing is reloaded. A newer query
     * cancels the search of the previous one.
     */
    private void queryItems(CharSequence query) {
        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }
        // Filters the contents of currentItems at query time, keeping their order; no match yields
        // an empty list.
        searchSubscription = Observable.from(currentItems)
            .subscribeOn(Schedulers.computation())
            .filter(item -> item.matchesQuery(query))
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showSearchItems, Throwable::printStackTrace);
        subscriptions.add(searchSubscription);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence selectedItem) {
        hideSelectorFragment(fragment);
        // The chosen label becomes type, and both the adapter and the loader match it against the
        // three type strings.
        type = selectedItem.toString();
        adapter.setCurrentType(type);
        loadLeaderboardForType(type);
    }

    @Override
    public void searchActivated() {
        adapter.searchStarted();
        Utils.showKeyboard(this);
        // The list stays empty during search until a long enough query returns matches;
        // currentItems is untouched, so cancelling shows it again.
        showItems(Collections.<Leaderboardable>emptyList());
    }

    @Override
    public void searchCancelled() {
        adapter.searchEnded();
        Utils.hideKeyboard(this, adapter.getSearchBarView());
        showItems(currentItems);
    }

    @Override
    public void onSearchQueryUpdated(CharSequence query) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initToolbar() {
        super.initToolbar();
        // On Lollipop and higher, an animator for the empty state set matches every state and
        // holds the app bar elevation at 0.
        if (Utils.lollipopOrHigher()) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(new int[] {}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0));
            appBarLayout.setStateListAnimator(stateListAnimator);
        }
    }

}
