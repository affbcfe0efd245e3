/*
 * Loads the items of one web resource group for display. It fetches the WEB_RESOURCES category on
 * the io scheduler, splits the list into single items, keeps those whose group equals groupName,
 * sorts them by sequence and delivers one list to the view on the main thread. dispose
 * unsubscribes, and a later loadData gets a fresh subscription container.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource.presenter;

import android.text.TextUtils;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebResourceGroupPresenter implements FragmentPresenter {

    private CompositeSubscription subscriptions;
    private WebResourceGroupPresenter.View view;

    public void setView(WebResourceGroupPresenter.View view) {
        this.view = view;
        // The view's navigation mode is set as soon as it is attached.
        this.view.setNavigationMode();
    }

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public void loadData(String groupName) {
        // Reuses the container unless it is null or already unsubscribed.
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        subscriptions.add(new CustomContentManager()
                .getCategory(CategoryEnum.WEB_RESOURCES)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(customContent -> !TextUtils.isEmpty(customContent.getGroup()))
                .filter(customContent -> customContent.getGroup().equals(groupName))
                .toSortedList((cc, cc2) -> Integer.compare(cc.getSequence(), cc2.getSequence()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError));
    }

    public interface View extends FragmentPresenter.View {
        void onDataChange(List<CustomContent> data);
        void handleError(Throwable e);
    }
}
