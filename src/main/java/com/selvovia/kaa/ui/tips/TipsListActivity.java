/*
 * Shows the tips that the current promotion has reached so far, as either all tips or favorites,
 * and filters them by a search query. After the base activity reports loaded data, the current day
 * number is computed and tips are loaded off the main thread. Each load is cached in allTips or
 * favoriteTips, kept only if dated no later than the promotion's current date, sorted and pushed
 * into the adapter. Searches run against those cached lists. The selector, search bar and
 * search-all button change isFavorites and then reload or requery. Every subscription made here is
 * added to the inherited subscriptions collection.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.resources.ResourcesListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TipsListActivity extends DrawerActivity
    implements ExpandableSearchBarView.SearchBarListener {

  /**
   * Serves as both the launch intent extra key and the saved-state key for the favorites mode.
   */
  public static final String KEY_IS_FAVORITES = "IS_FAVORITES";

  @BindView(R.id.list_tips) RecyclerView tipsList;
  @BindView(R.id.view_empty_list) View emptyListView;
  @BindView(R.id.view_empty_search) View emptySearchView;

  /**
   * Cache of the unfiltered all-tips load; while it is empty, allTipsObservable fetches again, so
   * a load that returned no tips is repeated on the next request.
   */
  private List<Tip> allTips = new ArrayList<>();
  private List<Tip> favoriteTips = new ArrayList<>();
  private ResourcesListAdapter<Tip> tipsListAdapter;
  private SelectorFragment selectorFragment;
  private ExpandableSearchBarView searchBarView;
  private SelectorBarView selectorView;
  private TipsManager tipsManager;

  private boolean isFavorites;
  /**
   * Number of weekdays between the promotion start and today; search keeps only tips whose day is
   * strictly below it.
   */
  private int currentDayNumber;
  private Subscription tipItemClickSubscription;
  private Subscription searchSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tipsManager = new TipsManager();
    // Without the extra the screen opens on all tips.
    isFavorites = getIntent().getBooleanExtra(KEY_IS_FAVORITES, false);

    // Must run before initList, because the adapter constructor receives selectorFragment.
    initSelector();
    initList();
  }

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();
    // Both steps read the inherited currentPromotion.
    initCurrentDayNumber();
    loadTips(isFavorites);
  }

  private void initSelector() {
    ArrayList<String> selectorItems = new ArrayList<>(
        Arrays.asList(getResources().getStringArray(R.array.tips_selector_items)));
    selectorFragment = initSelectorFragment(selectorItems);
  }

  private void initList() {
    searchBarView = new ExpandableSearchBarView(this);
    searchBarView.setListener(this);
    selectorView = searchBarView.getSelectorBar();
    selectorView.setLabel(isFavorites ? R.string.tips_favorites : R.string.tips_all);

    tipsList.setLayoutManager(new LinearLayoutManager(this));
    tipsListAdapter = new ResourcesListAdapter<>(this, this, selectorFragment, searchBarView);
    tipsList.setAdapter(tipsListAdapter);
    registerForClicks();
  }

  private void initCurrentDayNumber() {
    LocalDate startDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
    currentDayNumber = DateUtil.weekdaysInRange(startDate, LocalDate.now());
  }

  private Observable<List<Tip>> allTipsObservable() {
    // Reuses the cached list when it has entries instead of loading again.
    return allTips.isEmpty() ? tipsManager.loadAll(false) : Observable.just(allTips);
  }

  private void loadTips(boolean favorites) {
    // Favorites are fetched on every call, while all tips come from the cache once it is filled.
    Observable<List<Tip>> tipsObservable = favorites ? tipsManager.getFavorites() : allTipsObservable();

    // The whole list is cached before the date filter, so later searches see future-dated tips too
    // and rely on the day-number filter instead. toSortedList emits one list, an empty one when
    // nothing passes, and showTips then shows the empty-list message.
    Subscription sub = tipsObservable
        .subscribeOn(Schedulers.computation())
        .doOnNext(tips -> saveTips(tips, favorites))
        .flatMap(Observable::from)
        .filter(tip -> !tip.getDate().after(currentPromotion.getCurrentDate()))
        .toSortedList(Tip::sortByDayDescending)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doAfterTerminate(this::hideLoading)
        .doOnNext(tips -> clearEmptyMessage())
        .subscribe(tips -> showTips(tips, false), this::onTipsLoadError);

    subscriptions.add(sub);
  }

  private void queryTips(CharSequence query) {
    // An empty query returns early and leaves the previous results on screen. Searches run only
    // over the cached lists, never over freshly loaded data. A newer query cancels the search of
    // the previous one.
    if (TextUtils.isEmpty(query)) return;

    if (searchSubscription != null) {
      subscriptions.remove(searchSubscription);
    }
    searchSubscription = Observable.from(isFavorites ? favoriteTips : allTips)
        .subscribeOn(Schedulers.computation())
        .filter(tip -> tip.getDay() < currentDayNumber)
        .filter(tip -> tip.matchesQuery(query))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tips -> showTips(tips, true), ThrowableExtension::printStackTrace);

    subscriptions.add(searchSubscription);
  }

  private void saveTips(List<Tip> tips, boolean favorites) {
    if (favorites) {
      // Replaces the reference with the emitted list rather than copying it.
      favoriteTips = tips;
    } else {
      allTips = tips;
    }
  }

  private void showTips(List<Tip> tips, boolean query) {
    tipsListAdapter.clearData();
    tipsListAdapter.setResources(tips);
    showEmptyMessage(tips, query);
  }

  private void showEmptyMessage(List<Tip> tips, boolean query) {
    if (!tips.isEmpty()) {
      clearEmptyMessage();
    } else if (query) {
      // An empty search shows the search-specific view only in favorites mode; in all-tips mode it
      // shows the same view as an empty list.
      ViewUtils.fadeViewsIn(isFavorites ? emptySearchView : emptyListView);
    } else {
      ViewUtils.fadeViewsIn(emptyListView);
    }
  }

  private void clearEmptyMessage() {
    emptyListView.setVisibility(View.GONE);
    emptySearchView.setVisibility(View.GONE);
  }

  private void onTipsLoadError(Throwable e) {
    ThrowableExtension.printStackTrace(e);
    hideLoading();
    Snackbar.make(tipsList, isFavorites ? R.string.favorited_tips_loading_failed
        : R.string.tips_loading_failed, Snackbar.LENGTH_SHORT).show();
  }

  private void goToTip(long tipId) {
    Intent intent = new Intent(this, TipDetailActivity.class);
    intent.putExtra("RESOURCE_ID", tipId);
    startActivity(intent);
  }

  private void registerForClicks() {
    // Subscribes only when there is no live click subscription, so item clicks are not handled
    // twice.
    if (tipItemClickSubscription == null || tipItemClickSubscription.isUnsubscribed()) {
      tipItemClickSubscription = tipsListAdapter.getItemClicks()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onTipClicked, ThrowableExtension::printStackTrace);
      subscriptions.add(tipItemClickSubscription);
    }
  }

  private void onTipClicked(Tip tip) {
    goToTip(tip.getId());
  }

  @OnClick(R.id.btn_search_all)
  public void onSearchAllButtonClicked() {
    Utils.hideKeyboard(this, searchBarView.getQueryEditText());
    ViewUtils.fadeViewsOut(emptySearchView);
    isFavorites = false;
    selectorView.setLabel(R.string.tips_all);
    // The query is read now, before the asynchronous load, so the search uses the text present at
    // the time of the click.
    String query = searchBarView.getQueryEditText().getText().toString();
    // All tips are loaded first when only favorites were.
    subscriptions.add(allTipsObservable()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tips -> {
          // allTips must be saved before queryTips runs, since queryTips reads it now that
          // isFavorites is false; with an empty query nothing is redrawn.
          saveTips(tips, false);
          queryTips(query);
        }, ThrowableExtension::printStackTrace));
  }

  @Override
  public void searchActivated() {
    clearEmptyMessage();
    tipsListAdapter.clearData();
    Utils.showKeyboard(this);
  }

  @Override
  public void searchCancelled() {
    clearEmptyMessage();
    // Restores the unfiltered list for whichever mode is active.
    loadTips(isFavorites);
    Utils.hideKeyboard(this, searchBarView);
  }

  @Override
  public void onSearchQueryUpdated(CharSequence query) {
    queryTips(query);
  }

  @Override
  public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence item) {
    if (item.equals(getString(R.string.tips_daily))) {
      // -1 opens the daily tip
      goToTip(Tip.DAILY_TIP_ID);
    } else if (item.equals(getString(R.string.tips_favorites))) {
      isFavorites = true;
      loadTips(true);
    } else if (item.equals(getString(R.string.tips_all))) {
      isFavorites = false;
      loadTips(false);
    }
    // Opening the daily tip leaves the list mode unchanged, so the label keeps the current mode.
    if (!item.equals(getString(R.string.tips_daily))) {
      selectorView.setLabel(item);
    }
    hideSelectorFragment(selectorFragment);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(KEY_IS_FAVORITES, isFavorites);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      isFavorites = savedInstanceState.getBoolean(KEY_IS_FAVORITES, false);
      // selectorView already exists here because onCreate built it through initList.
      selectorView.setLabel(isFavorites ? R.string.tips_favorites : R.string.tips_all);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_tips_list;
  }

  @Override
  protected int getMenuItemId() {
    return R.id.nav_tips;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_tips;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    searchBarView.unsubscribe();
  }

}
