/*
 * Fetches the content items in the articles category and passes them, or the error, to the
 * attached view. The work runs on the IO scheduler, results are delivered on the Android main
 * thread, and the subscription is kept so that dispose can end it.
 */
package com.selvovia.kaa.ui.wellnessresources.article.presenter;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticlePresenter implements FragmentPresenter {

  private ArticlePresenter.View view;
  private CompositeSubscription subscriptions;

  @Override
  public void dispose() {
    RxUtils.dispose(subscriptions);
  }

  /**
   * Switches the view to its navigation mode on attach. Call this before loadData, since the
   * view's method references are bound when loadData subscribes.
   */
  public void setView(ArticlePresenter.View view) {
    this.view = view;
    this.view.setNavigationMode();
  }

  public void loadData() {
    subscriptions = RxUtils.initSubscriptions(subscriptions);

    new CustomContentManager();

    // Each emission goes to onDataChange on the main thread, and an error goes to handleError and
    // ends the stream.
    subscriptions.add(CustomContentManager.getCategory(CategoryEnum.ARTICLES)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            view::onDataChange,
            view::handleError));
  }

  public interface View extends FragmentPresenter.View {

    void onDataChange(List<CustomContent> customContents);

    void handleError(Throwable throwable);

  }

}
