/*
 * Drives the attractions screen. On bind it subscribes to the view's row and log clicks and to
 * DestinationsChannel updates. present loads destinations and entries together, sorts the
 * destinations by day and hands them to the view. Row clicks open AttractionActivity with the
 * destination id, and log clicks open LogActivity with the getTime value of the destination's
 * date. After each successful load it re-subscribes to DataInvalidationChannel, so an invalidation
 * triggers a fresh load. Its subscriptions are kept in one CompositeSubscription, which unbind
 * clears.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.DestinationsChannel;
import com.selvovia.kaa.ui.logging.LogActivity;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AttractionsPresenter implements Presenter<AttractionsView> {


    //region Fields
    private Context context;
    private LoadableContainer loadable;
    /**
     * Holds the presenter's subscriptions. clear in unbind unsubscribes them all but, unlike
     * unsubscribe, leaves the composite usable for the next bind.
     */
    private CompositeSubscription subscriptions;
    private EntriesManager entriesManager;
    private DestinationsManager destinationsManager;
    private AttractionsView view;
    /**
     * Kept apart so that each reload can remove the previous invalidation subscription before
     * adding a new one.
     */
    private Subscription entryUpdates;
    //endregion

    //region Constructor
    public AttractionsPresenter(Context c, LoadableContainer loadable) {
        this.context = c;
        this.loadable = loadable;
        this.entriesManager = new EntriesManager();
        this.destinationsManager = new DestinationsManager();
        this.subscriptions = new CompositeSubscription();
    }
    //endregion

    //region Presenter Methods
    @Override
    public void bind(AttractionsView v) {
        this.view = v;
        // observeOn moves the handlers to the main thread, where they start activities.
        this.subscriptions.add(v.getDestinationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationClick));
        this.subscriptions.add(v.getLogClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogClick));

        this.subscriptions.add(DestinationsChannel.instance().getDestinationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationUpdated, ThrowableExtension::printStackTrace));
    }

    @Override
    public void unbind() {
        this.subscriptions.clear();
        this.view = null;
    }

    @Override
    public void present() {
        this.loadEntriesAndDestinations();
    }
    //endregion

    //region Private
    private void loadEntriesAndDestinations() {

        // zip waits for one item from each manager and keeps only the destinations, so the entries
        // load is awaited but its result is dropped.
        this.subscriptions.add(Observable.zip(
                destinationsManager.loadAll(),
                entriesManager.loadAll(),
                (destinations, entries) -> destinations)

                .flatMap(Observable::from)
                .toSortedList((d1, d2) -> d2.getDay() - d1.getDay())
                .doOnSubscribe(() -> loadable.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> loadable.hideLoading())
                .subscribe(this::onDestinationsLoadSuccess, ThrowableExtension::printStackTrace));
    }

    private void onDestinationsLoadSuccess(List<Destination> destinations) {
        // The view may have been unbound during the load, in which case the result is dropped.
        // Re-registration for invalidations happens either way.
        if (this.view != null)
            this.view.showDestinations(destinations);
        this.registerForEntryUpdates();
    }

    private void onDestinationClick(Destination destination) {
        Intent intent = new Intent(this.context, AttractionActivity.class);
        intent.putExtra("DESTINATION_ID", destination.getId());
        this.context.startActivity(intent);
    }

    private void onLogClick(Destination destination) {
        Intent intent = new Intent(this.context, LogActivity.class);
        intent.putExtra("LOG_DATE", destination.getDate().getTime());
        this.context.startActivity(intent);
    }

    private void onDestinationUpdated(Destination destination) {
        this.view.updateDestination(destination);
    }

    private void registerForEntryUpdates() {
        // remove also unsubscribes the old subscription, so repeated loads do not stack
        // invalidation listeners that would each call present again.
        if (this.entryUpdates != null)
            this.subscriptions.remove(this.entryUpdates);
        this.entryUpdates = DataInvalidationChannel.instance().registerForDestinationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> {
                    // Every invalidation event reloads the whole list; the emitted value itself is
                    // ignored.
                    this.present();
                }, ThrowableExtension::printStackTrace);
        this.subscriptions.add(this.entryUpdates);
    }
    //endregion
}
