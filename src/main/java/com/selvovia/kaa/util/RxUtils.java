/*
 * Helpers for RxJava 1. One builds an observable that emits true on each global layout of a view.
 * The others create or dispose a CompositeSubscription. Presenters call initSubscriptions before
 * adding work and dispose when pausing, so a load after disposal gets a fresh container.
 */
package com.selvovia.kaa.util;

import android.view.View;
import android.view.ViewTreeObserver;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class RxUtils {

    public static Observable<Boolean> fromOnLayout(View view) {
        // The observable never completes. It emits on every layout until unsubscribed.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed only at the first layout after unsubscribing,
                    // because the check runs inside the callback.
                    if (subscriber.isUnsubscribed()) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        subscriber.onNext(true);
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        });
    }

    public static CompositeSubscription initSubscriptions(CompositeSubscription subscription) {
        // A CompositeSubscription that has been unsubscribed at once unsubscribes anything added
        // later, so a new one is needed.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
        }

        return subscription;
    }

    public static void dispose(CompositeSubscription subscriptions) {
        // Null and already-disposed containers are ignored, so calling this twice is harmless.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
