/*
 * A presenter for the team photos view that only records the view on bind. It opens no
 * subscriptions, so unbind clears an empty composite and leaves the view reference set.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;

import com.selvovia.kaa.ui.base.interfaces.Presenter;

import rx.subscriptions.CompositeSubscription;

public class TeamPhotosPresenter implements Presenter<TeamPhotosView> {
    private TeamPhotosView view;
    private CompositeSubscription subscriptions;
    private Context context;

    public TeamPhotosPresenter(Context context) {
        this.context = context;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bind(TeamPhotosView view) {
        this.view = view;
    }

    @Override
    public void unbind() {
        subscriptions.clear();
    }

    @Override
    public void present() {
        // Nothing to do by default.
    }
}
