/*
 * Produces the group names of web resources in display order. Items without a group are dropped,
 * the rest are sorted by sequence, mapped to their group and deduplicated, and one list goes to
 * the view on the main thread. Because distinct keeps the first occurrence, each group is placed
 * by its lowest sequence. For items (A,5), (B,2) and (A,1), the order after sorting is A, B, A,
 * and the result is A, B.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource.presenter;

import android.content.Context;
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

public class WebResourcesPresenter implements FragmentPresenter {

    private final Context context;
    private CompositeSubscription subscriptions;
    private WebResourcesPresenter.View view;

    public WebResourcesPresenter(Context context) {
        this.context = context;
    }

    public void setView(WebResourcesPresenter.View view) {
        this.view = view;
        // Attaching a view sets its navigation mode at once.
        this.view.setNavigationMode();
    }

    public void loadData() {
        // A new container is used only if the old one is null or disposed.
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        subscriptions.add(new CustomContentManager()
                .getCategory(CategoryEnum.WEB_RESOURCES)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(customContent -> !TextUtils.isEmpty(customContent.getGroup()))
                .sorted((cc, cc2) -> Integer.compare(cc.getSequence(), cc2.getSequence()))
                .map(CustomContent::getGroup)
                .distinct()
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError));
    }

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public interface View extends FragmentPresenter.View {
        void onDataChange(List<String> webResourceGroupList);
        void handleError(Throwable e);
    }

}
