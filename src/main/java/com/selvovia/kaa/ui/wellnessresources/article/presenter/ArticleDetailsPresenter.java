/*
 * Loads one piece of custom content by its id and hands it, or the error, to the attached view.
 * The fetch runs on the IO scheduler and the result arrives on the Android main thread, and the
 * subscription is kept so that dispose can end it.
 */
package com.selvovia.kaa.ui.wellnessresources.article.presenter;

import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticleDetailsPresenter implements FragmentPresenter {

  private ArticleDetailsPresenter.View view;
  private CompositeSubscription subscriptions;

  @Override
  public void dispose() {
    RxUtils.dispose(subscriptions);
  }

  /**
   * Attaching the view also switches it into its navigation mode at once. Call this before
   * loadData, because the method references there are bound to whichever view is set when loadData
   * runs.
   */
  public void setView(ArticleDetailsPresenter.View view) {
    this.view = view;
    this.view.setNavigationMode();
  }

  public void loadData(long articleId) {
    // Subscriptions are prepared through RxUtils on each load, and this is the object that dispose
    // later passes back to RxUtils.
    subscriptions = RxUtils.initSubscriptions(subscriptions);

    Single<CustomContent> articleObservable = new CustomContentManager()
        .getById(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    subscriptions.add(articleObservable.subscribe(
        view::onArticleLoaded,
        view::handleError));
  }

  public interface View extends FragmentPresenter.View {

    void onArticleLoaded(CustomContent article);

    void handleError(Throwable throwable);

  }

}
