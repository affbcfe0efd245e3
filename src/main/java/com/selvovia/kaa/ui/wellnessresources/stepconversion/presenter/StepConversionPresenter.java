/*
 * Loads step-conversion content for a fragment view and records favorite changes. The work runs on
 * the io scheduler and results come back on the Android main thread. setView must be called before
 * any load, because each pipeline subscribes with the view's callbacks. Every call first passes
 * the shared CompositeSubscription through RxUtils.initSubscriptions, adds its subscription to the
 * result, and dispose hands that container to RxUtils.dispose. loadGroups yields group names,
 * loadGroupItems yields the items of one group, and loadFavorites yields the step conversions that
 * appear in the user's likes.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion.presenter;

import android.text.TextUtils;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.fragment.FragmentPresenter;
import com.selvovia.kaa.util.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepConversionPresenter implements FragmentPresenter {

    private View view;
    private CompositeSubscription subscriptions;

    public void setView(View view) {
        this.view = view;
        // Setting the view immediately asks it to apply its navigation mode, so the view must
        // already be able to handle that call.
        view.setNavigationMode();
    }

    @Override
    public void dispose() {
        RxUtils.dispose(subscriptions);
    }

    public void loadGroups(){
        // The field is replaced by whatever initSubscriptions returns, and the new subscription is
        // added to that container so dispose can reach it.
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        // Each emitted list is flattened into single items, entries with a null or empty group are
        // dropped, and the group names are deduplicated and sorted by natural String order. For
        // example, groups Walking, empty, Cycling, Walking give the list Cycling, Walking.
        Subscription subscription = CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(customContent -> !TextUtils.isEmpty(customContent.getGroup()))
                .map(CustomContent::getGroup)
                .distinct()
                .toSortedList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGroupsLoaded, view::handleError);

        subscriptions.add(subscription);
    }

    public void loadGroupItems(String group){
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        // The emptiness filter runs first, so getGroup is never null when equals is called. The
        // match is exact and case-sensitive, and the view receives an empty list when no item has
        // that group.
        Subscription subscription = CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(customContent -> !TextUtils.isEmpty(customContent.getGroup()))
                .filter(customContent -> customContent.getGroup().equals(group))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataChange, view::handleError);

        subscriptions.add(subscription);
    }

    /**
     * Builds an id-to-item lookup over the category; if two items share an id, the later one
     * replaces the earlier. This pipeline sets no scheduler of its own and runs where
     * loadFavorites subscribes it.
     */
    private Observable<HashMap<Long, CustomContent>> getMappedStepConversions() {
        return CustomContentManager.getCategory(CategoryEnum.STEP_CONVERSIONS)
                .flatMap(Observable::from)
                .collect(
                        HashMap::new,
                        (hashMap, customContent) -> hashMap.put(
                                customContent.getId(), customContent)
                );
    }

    public void loadFavorites(long userId) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);

        // zip waits for both the id map and the user's liked ids, then walks the likes in order
        // and keeps only ids present in the map, so liked content from other categories is
        // skipped. For likes 7, 3, 9 and a map holding 3 and 7, the result is item 7 followed by
        // item 3.
        Subscription subscription = Observable.zip(
                getMappedStepConversions(),
                new CustomContentManager().getLikes(userId),
                (mappedStepConversions, favoritedCustomContents) -> {
                    List<CustomContent> favoritedStepConversions = new ArrayList<>();
                    for (Long favoritedCustomContentId : favoritedCustomContents) {
                        if (mappedStepConversions.containsKey(favoritedCustomContentId)) {
                            favoritedStepConversions.add(mappedStepConversions.get(favoritedCustomContentId));
                        }
                    }
                    return favoritedStepConversions;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onFavoritesLoaded, view::handleError);

        subscriptions.add(subscription);
    }

    public void favorite(long id) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        // Only a failure is reported back to the view, so a favorites list on screen is not
        // refreshed by this call.
        Subscription subscription = new CustomContentManager()
                .favorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, view::handleError);
        subscriptions.add(subscription);
    }

    public void unfavorite(long id) {
        subscriptions = RxUtils.initSubscriptions(subscriptions);
        Subscription subscription = new CustomContentManager()
                .unfavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, view::handleError);
        subscriptions.add(subscription);
    }

    /**
     * Every callback arrives on the main thread. handleError receives failures from each load and
     * from favorite and unfavorite.
     */
    public interface View extends FragmentPresenter.View {
        void onGroupsLoaded(List<String> groups);
        void onDataChange(List<CustomContent> customContents);
        void onFavoritesLoaded(List<CustomContent> customContents);
        void handleError(Throwable e);
    }
}
