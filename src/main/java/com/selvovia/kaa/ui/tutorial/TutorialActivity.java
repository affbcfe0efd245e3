/*
 * Shows the how-it-works content as swipeable pages with a dot indicator, a selector bar of page
 * titles and a next button. After the base data load, the pager is set up, the category content is
 * fetched, the "features" entry is dropped, the rest is sorted by sequence, and each item becomes
 * one TutorialPageView. The user is also marked as having seen the tutorial. pageTitles holds the
 * plain-text titles in page order, so a selector choice maps straight to a pager position.
 */
package com.selvovia.kaa.ui.tutorial;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.base.EmptyAction;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.TextUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TutorialActivity extends ToolbarActivity
    implements ViewPager.OnPageChangeListener {

  @BindView(R.id.tutorial_view_pager) ViewPager pager;
  @BindView(R.id.view_pager_indicator) CirclePageIndicator pageIndicator;
  @BindView(R.id.selector_bar) SelectorBarView selectorBar;
  @BindView(R.id.btn_next) Button nextButton;

  private PersistentViewPagerAdapter pagerAdapter;
  private SelectorFragment selectorFragment;
  /**
   * Filled in the same order as the pager's pages, so each title's index is its page position.
   */
  private ArrayList<String> pageTitles = new ArrayList<>();

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();
    // Must precede loadContent, since showData adds pages to pagerAdapter.
    setupPager();
    loadContent();
    updateUserFlags();
  }

  private void setupPager() {
    pagerAdapter = new TutorialPageAdapter();
    pager.setAdapter(pagerAdapter);
    pageIndicator.setViewPager(pager);
    pageIndicator.setOnPageChangeListener(this);
  }

  private void loadContent() {
    Subscription sub = CustomContentManager.getCategory(CategoryEnum.HOW_IT_WORKS)
        .doOnSubscribe(this::showLoading)
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate(this::hideLoading)
        .subscribe(this::sortContent, this::onLoadError);
    subscriptions.add(sub);
  }

  private void onLoadError(Throwable e) {
    ThrowableExtension.printStackTrace(e);
  }

  private void sortContent(List<CustomContent> content) {
    // A second subscription does the filtering and sorting on the computation scheduler and hands
    // the result back to the main thread.
    Subscription sub = Observable.from(content)
        .subscribeOn(Schedulers.computation())
        .filter(cc -> !cc.getKey().equals("features"))
        .toSortedList(CustomContent::sortBySequenceAscending)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showData, ThrowableExtension::printStackTrace);
    subscriptions.add(sub);
  }

  private void showData(List<CustomContent> allContent) {
    pageTitles.clear();
    for (CustomContent content : allContent) {
      // Each page view loads its content as soon as setContent is called.
      pagerAdapter.addView(new TutorialPageView(this).setContent(content));
      pageTitles.add(TextUtils.formatHtml(content.getTitleHtml()).toString());
    }
    pagerAdapter.notifyDataSetChanged();
    selectorBar.setLabel(pagerAdapter.getPageTitle(0));
    // The selector is created only after the titles exist, so it lists one entry per page.
    selectorFragment = initSelectorFragment(pageTitles);
  }

  private void updateUserFlags() {
    // The flag is set locally before the update call, and a failed update is only logged.
    if (!currentUser.getFlags().hasSeenTutorial()) {
      currentUser.getFlags().setHasSeenTutorial(true);
      Subscription sub = new UserManager().updateUser(currentUser)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new EmptyAction(), ThrowableExtension::printStackTrace);
      subscriptions.add(sub);
    }
  }

  @OnClick(R.id.btn_next)
  public void onNextButtonClicked() {
    // On the last page nothing happens; with 4 pages and the current item at 3, position 4 is not
    // below 4.
    int newPosition = pager.getCurrentItem() + 1;
    if (newPosition < pagerAdapter.getCount()) {
      pager.setCurrentItem(newPosition, true);
    }
  }

  @OnClick(R.id.selector_bar)
  public void onSelectorBarClicked() {
    showSelectorFragment(selectorFragment);
  }

  @Override
  public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence item) {
    // Relies on pageTitles holding the same text the selector shows, in pager order.
    int position = pageTitles.indexOf(item);
    pager.setCurrentItem(position, true);
    hideSelectorFragment(selectorFragment);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // no-op
  }

  @Override
  public void onPageSelected(int position) {
    selectorBar.setLabel(pagerAdapter.getPageTitle(position));
    // The next button is disabled only on the last page; with 4 pages that is position 3.
    nextButton.setEnabled(position != (pagerAdapter.getCount() - 1));
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // no-op
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_tutorial;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_tutorial;
  }
}
