/*
 * Fills ScrollableSwipeRefreshLayout's colors field from the progress_circle_colors integer array
 * resource. Each constructor ends in the Context one, which does the read.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class ScrollableSwipeRefreshLayout_ViewBinding implements Unbinder {

    @UiThread
    public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target) {
        this(target, target.getContext());
    }

    @Deprecated
    @UiThread
    public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target, View source) {
        // Only the source view's context is used.
        this(target, source.getContext());
    }

    @UiThread
    public ScrollableSwipeRefreshLayout_ViewBinding(ScrollableSwipeRefreshLayout target, Context context) {
        target.colors = context.getResources().getIntArray(R.array.progress_circle_colors);
    }

    /**
     * Nothing to clear: the one binding is an int array read from resources, not a view reference.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
