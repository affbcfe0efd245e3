/*
 * Loads, caches and saves the current user's diary entries, combining a REST source with the local
 * DBFlow database. allFromNetwork fetches the user's list and hands it to store, whose list form
 * empties the entry, activity and behavior tables before saving. allFromDatabase serves stored
 * rows only while checkCache passes. createOrUpdateEntry sends one entry to the server and stores
 * the returned copy through the single-entry store, which deletes that entry's child rows and then
 * links each child to the entry id.
 */
package com.selvovia.kaa.data.entries;

import android.support.annotation.Nullable;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;

public class EntriesManager extends DataManager<Entry> {

    public EntriesManager() {
        super(Entry.class);
        this.CACHE_KEY = "entries";
        // Five minutes, that is 300000 ms, kept alongside CACHE_KEY for the base class.
        this.CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<Entry>> allFromNetwork() {
        // The user id is read when this method is called, not when the returned Observable is
        // subscribed.
        long userId = UserManager.getCurrent().getId();
        // doOnNext saves each received list before downstream subscribers get it.
        return RestClient.getInstance().getUserEntries(userId).map(DataResponse::getData).doOnNext(this::store);
    }

    @Override
    protected Observable<List<Entry>> allFromDatabase() {
        // defer delays the table read until subscription, so each subscriber sees the rows present
        // at that moment.
        return Observable.defer(() -> {
            List<Entry> entries = getAll();
            // An empty table or a failing checkCache yields an Observable that completes without
            // emitting, rather than one that emits an empty list.
            if (entries.size() > 0 && checkCache()) {
                return Observable.just(entries);
            } else {
                return Observable.empty();
            }
        });
    }

    @Override
    public void store(Entry entry, @Nullable String parentKey) {
        // Delete any related records before saving
        SQLite.delete(EntryActivity.class).where(EntryActivity_Table.entryId.eq(entry.getId())).execute();
        SQLite.delete(EntryBehavior.class).where(EntryBehavior_Table.entryId.eq(entry.getId())).execute();
        // Ensure relationship
        for (EntryBehavior behavior : entry.getEntryBehaviors()) {
            // Setting entryId on each child makes the saved rows match the entryId deletes above
            // and the lookups in Entry.getActivities and getBehaviors.
            behavior.setEntryId(entry.getId());
        }
        for (EntryActivity activity : entry.getEntryExerciseActivities()) {
            activity.setEntryId(entry.getId());
        }

        entry.recordedOn = DateUtil.stripHours(entry.recordedOn);

        super.store(entry, parentKey);
    }

    @Override
    public void store(List<Entry> entries, @Nullable String parentKey) {
        // Clear all stored entries and their related records before saving
        Delete.tables(Entry.class, EntryActivity.class, EntryBehavior.class);
        // Ensure relationships
        for (Entry entry : entries) {
            for (EntryBehavior behavior : entry.getEntryBehaviors()) {
                behavior.setEntryId(entry.getId());
            }
            for (EntryActivity activity : entry.getEntryExerciseActivities()) {
                activity.setEntryId(entry.getId());
            }
        }

        super.store(entries, parentKey);
    }

    @Override
    public Entry getOne(long id) {
        // querySingle gives null when no row has this id.
        return SQLite.select().from(dataClass).where(Entry_Table.id.eq(id)).querySingle();
    }

    public Observable<Entry> createOrUpdateEntry(Entry entry) {

        // Any positive minutes or steps marks the entry as manually recorded; an entry with
        // neither keeps its current flag.
        if (entry.hasExercise()) {
            entry.setManuallyRecorded(true);
        }

        // With no activities, minutes are forced to zero and a NullEntryActivity placeholder is
        // added to the entry's own list, so that list must accept additions.
        if (entry.getEntryExerciseActivities().isEmpty()) {
            entry.setExerciseMinutes(0);
            entry.getEntryExerciseActivities().add(new NullEntryActivity());
        }

        Observable<DataResponse<Entry>> observable;

        // Stub entries go to createEntry; all others go to updateEntry with their id.
        if (entry.isStub()) {
            observable = RestClient.getInstance().createEntry(entry);
        } else {
            observable = RestClient.getInstance().updateEntry(entry.getId(), entry);
        }

        // Only the first item of the response is kept, and it is saved through the single-entry
        // store, which also replaces its child rows.
        return observable.map(DataResponse::getFirst).doOnNext(data -> store(data, null));
    }

    public static Entry getById(long id) {
        return SQLite.select().from(Entry.class).where(Entry_Table.id.eq(id)).querySingle();
    }

    /**
     * The local date is converted with DateUtil.localToUtil and matched exactly against
     * recordedOn; with no match, a StubEntry for that date is returned instead of null.
     */
    public static Entry getByDate(LocalDate dateInLocal) {
        Date date = DateUtil.localToUtil(dateInLocal);
        Entry entry = SQLite.select().from(Entry.class).where(Entry_Table.recordedOn.eq(date)).querySingle();
        return entry == null ? new StubEntry(DateUtil.localToUtil(dateInLocal)) : entry;
    }
}
