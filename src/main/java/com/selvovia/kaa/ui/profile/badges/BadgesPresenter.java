/*
 * Loads all badges, sorts them and hands them to the bound view, showing the container's loading
 * state while the load runs. Subscriptions are collected so unbind can cancel a load in flight.
 * bind must come before present for the result to reach a view.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.content.Context;

import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.BadgesManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BadgesPresenter implements Presenter<BadgesView> {

	/*** Properties ***/

	private Context context;
	private BadgesView view;
	private LoadableContainer container;
	private CompositeSubscription subscriptions;


	/*** Constructors ***/

	public BadgesPresenter(Context context, LoadableContainer container) {
		this.context = context;
		this.container = container;
		this.subscriptions = new CompositeSubscription();
	}


	/*** Presenter methods ***/

	@Override
	public void bind(BadgesView view) {
		this.view = view;
	}

	@Override
	public void unbind() {
		// clear unsubscribes pending loads but keeps the composite usable, so present can run
		// again after a later bind.
		this.subscriptions.clear();
		this.view = null;
	}

	@Override
	public void present() {
		loadBadges();
	}


	/*** Private methods ***/

	private void loadBadges() {
		BadgesManager manager = new BadgesManager();

		subscriptions.add(manager.loadAll()
			.flatMap(Observable::from)
			.toSortedList((badgeA, badgeB) -> badgeA.getSequence() - badgeB.getSequence())
			.doOnSubscribe(() -> { container.showLoading(); })
			.observeOn(AndroidSchedulers.mainThread())
			.doAfterTerminate(() -> { container.hideLoading(); })
			.subscribe(this::onBadgesLoaded, Throwable::printStackTrace));
	}


	/*** Event callbacks ***/

	private void onBadgesLoaded(List<Badge> badges) {
		if (view != null) {
			view.showBadges(badges);
		}
	}
}
