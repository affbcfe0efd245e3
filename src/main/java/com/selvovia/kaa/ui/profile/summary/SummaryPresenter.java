/*
 * Drives the profile summary: loads log entries, hands them to a SummaryView, and opens the log
 * screen when a row is tapped. bind stores the view and sets its headers, and present starts
 * loadEntries. That method wraps entriesManager.loadAll in the container's loading state.
 * onEntriesLoaded then builds an Entry for each date in the promotion's current loggable range,
 * fills its behavior values in sequence order, sorts the list newest first and delivers it. All
 * subscriptions share one CompositeSubscription, which loadEntries and unbind clear, so each
 * reload drops the previous round's click and update subscriptions before adding new ones.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior_Table;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SummaryPresenter implements Presenter<SummaryView>
{
    private Context context;
    private EntriesManager entriesManager;
    private LoadableContainer container;
    private CompositeSubscription subscriptions;
    private Promotion promotion;
    private List<PromotionBehavior> promotionBehaviors;
    private SummaryView view;

    public SummaryPresenter(Context context, LoadableContainer container)
    {
        this.context = context;
        this.container = container;
        this.entriesManager = new EntriesManager();
        this.subscriptions = new CompositeSubscription();
        this.promotion = PromotionManager.getCurrent();
        // This synchronous query runs on the constructing thread, ordered by ascending sequence.
        // That order sets both the header icons and every entry's value list, which keeps the
        // columns aligned.
        promotionBehaviors = SQLite.select()
                                   .from(PromotionBehavior.class)
                                   .orderBy(PromotionBehavior_Table.sequence, true)
                                   .queryList();
    }

    @Override
    public void bind(SummaryView view)
    {
        this.view = view;
        view.setLevelHeaderText(promotion.getPointLabelPlural());
        view.setupColumnHeaders(promotionBehaviors);
    }

    @Override
    public void unbind()
    {
        // clear unsubscribes everything but leaves the composite usable, so a later bind followed
        // by present can add new subscriptions again.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void present()
    {
        loadEntries();
    }

    public void showQuickStats()
    {
        Intent intent = new Intent(context, StatsActivity.class);
        context.startActivity(intent);
    }

    private void loadEntries()
    {
        // Clearing first cancels any load still in flight, plus the earlier row-click and update
        // subscriptions, so an update-triggered reload does not stack duplicate handlers.
        subscriptions.clear();
        subscriptions.add(entriesManager.loadAll()
                                        .doOnSubscribe(() -> container.showLoading())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doAfterTerminate(() -> container.hideLoading())
                                        .subscribe(this::onEntriesLoaded, Throwable::printStackTrace));
    }

    private void onEntriesLoaded(List<Entry> entries)
    {
        // Each date becomes an Entry through getByDate on the computation scheduler, after a 250
        // ms delay. The comparator puts e2 before e1, so recordedOn dates 1, 2 and 3 come out as
        // 3, 2, 1.
        subscriptions.add(Observable.from(DateUtil.getCurrentLoggableDateRange(promotion))
                                    .subscribeOn(Schedulers.computation())
                                    .delay(250, TimeUnit.MILLISECONDS)
                                    .map(EntriesManager::getByDate)
                                    .doOnNext(this::prepEntryBehaviorValues)
                                    .toSortedList((e1, e2) -> e2.getRecordedOn()
                                                                .compareTo(e1.getRecordedOn()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onEntriesReady, Throwable::printStackTrace));

    }

    /**
     * Builds one (isCheckbox, value) pair per promotion behavior, in sequence order. The value
     * defaults to 0 when the entry has no behavior with that id, and the first match wins. For
     * example, with checkbox A and counter B and an entry holding only B=5, the result is
     * [(true,0), (false,5)].
     */
    private void prepEntryBehaviorValues(Entry entry)
    {
        List<Pair<Boolean, Integer>> behaviorValues = new ArrayList<>();
        for (PromotionBehavior promotionBehavior : promotionBehaviors)
        {
            Pair<Boolean, Integer> behavior = new Pair<>(promotionBehavior.isCheckbox(), 0);
            for (EntryBehavior entryBehavior : entry.getBehaviors())
            {
                if (entryBehavior.getBehaviorId() == promotionBehavior.getId())
                {
                    behavior = new Pair<>(promotionBehavior.isCheckbox(), entryBehavior.getValue());
                    break;
                }
            }
            behaviorValues.add(behavior);
        }

        entry.setOrderedBehaviorValues(behaviorValues);
    }

    private void onEntriesReady(List<Entry> entries)
    {
        // The view may have been unbound while the work ran in the background. In that case the
        // results are dropped and no click or update subscriptions are made.
        if (view != null)
        {
            view.showEntries(entries);
            registerForEntryUpdates();
            // The click stream comes from the adapter's subject. Each reload clears this
            // subscription before the next delivery adds it again.
            subscriptions.add(view.getRowClicks()
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(this::onRowClicked, Throwable::printStackTrace));
        }
    }

    private void onRowClicked(Date date)
    {
        Intent intent = new Intent(context, LogActivity.class);
        // The date is passed as epoch milliseconds under the extra key LOG_DATE.
        intent.putExtra("LOG_DATE", date.getTime());
        context.startActivity(intent);
    }

    private void registerForEntryUpdates()
    {
        // Any entry invalidation triggers a full reload. That reload clears this subscription and
        // registers it again once the new entries reach the view.
        subscriptions.add(DataInvalidationChannel.instance()
                                                 .registerForEntryUpdates()
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(value -> loadEntries(), Throwable::printStackTrace));
    }
}
