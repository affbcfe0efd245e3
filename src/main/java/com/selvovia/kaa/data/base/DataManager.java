/*
 * Base for repositories that load one model type through RxJava from either the local DBFlow
 * database or the network, and write results back. With forceNetwork the load methods go straight
 * to the network getter. Otherwise they concatenate the database getter before the network one and
 * take the first emission, so the network is used only when the database observable completes
 * empty. Subclasses set CACHE_KEY and CACHE_TIME_MILLIS and override the getters they need.
 * checkCache judges a CacheData row's age, and store saves models plus a CacheData row for the
 * key.
 */
package com.selvovia.kaa.data.base;

import android.support.annotation.Nullable;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.cache.CacheData_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class DataManager<T extends BaseModel> {

	/**
	 * Key of the CacheData row that checkCache reads and the key-less store overloads write; when
	 * null, those overloads save models without any cache row.
	 */
	protected String CACHE_KEY;
	/**
	 * A cache row counts as fresh only while its age is strictly below this; at the default 0, a
	 * row stamped at or before now is never fresh.
	 */
	protected long CACHE_TIME_MILLIS;

	protected Class<T> dataClass;

	public DataManager(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	// region Load Data
	public Observable<T> loadCurrent(boolean forceNetwork) {
		return forceNetwork ? currentFromNetwork() : currentFromFirstAvailable();
	}

	public Observable<T> loadCurrent() {
		return loadCurrent(false);
	}

	public Observable<T> loadOne(boolean forceNetwork, long id) {
		return (forceNetwork ? oneFromNetwork(id) : oneFromFirstAvailable(id));
	}

	public Observable<T> loadOne(long id) {
		return loadOne(false, id);
	}

	public Observable<List<T>> loadAll(boolean forceNetwork) {
		return forceNetwork ? allFromNetwork() : allFromFirstAvailable();
	}

	public Observable<List<T>> loadAll() {
		return loadAll(false);
	}
	// endregion

	private Observable<T> currentFromFirstAvailable() {
		// concat subscribes to the network source only after the database one completes, and
		// first() fails with NoSuchElementException if both complete empty; subscribeOn(io) keeps
		// the database query off the caller's thread.
		return Observable.concat(currentFromDatabase(), currentFromNetwork()).subscribeOn(Schedulers.io()).first();
	}

	private Observable<T> oneFromFirstAvailable(long id) {
		return Observable.concat(oneFromDatabase(id), oneFromNetwork(id)).subscribeOn(Schedulers.io()).first();
	}

	private Observable<List<T>> allFromFirstAvailable() {
		return Observable.concat(allFromDatabase(), allFromNetwork()).subscribeOn(Schedulers.io()).first();
	}

	// region Data Getters
	protected Observable<T> currentFromNetwork() {
		// Default for getters a subclass does not override; the getter runs while the observable
		// is being built, so the matching load method throws at once.
		throw new UnsupportedOperationException();
	}

	protected Observable<T> currentFromDatabase() {
		throw new UnsupportedOperationException();
	}

	protected Observable<T> oneFromNetwork(long id) {
		throw new UnsupportedOperationException();
	}

	protected Observable<T> oneFromDatabase(long id) {
		throw new UnsupportedOperationException();
	}

	protected Observable<List<T>> allFromNetwork() {
		throw new UnsupportedOperationException();
	}

	protected Observable<List<T>> allFromDatabase() {
		throw new UnsupportedOperationException();
	}

	// endregion

	// region Cache Helpers
	protected boolean checkCache() {
		return checkCache(CACHE_KEY);
	}

	protected boolean checkCache(String key) {
		CacheData cacheData = getCacheData(key);
		// For example, with a 60000 ms limit a row stamped 59000 ms ago passes and one stamped
		// 60000 ms ago does not.
		return cacheData != null && (System.currentTimeMillis() - cacheData.getTime()) < CACHE_TIME_MILLIS;
	}

	private CacheData getCacheData(String key) {
		return SQLite.select().from(CacheData.class).where(CacheData_Table.key.eq(key)).querySingle();
	}

	public void store(T data) {
		store(data, CACHE_KEY);
	}

	public void store(T data, @Nullable String cacheKey) {
		// Null data returns early and leaves the cache row untouched; a null cacheKey saves the
		// model without marking anything cached.
		if (data == null) return;
		data.save();
		if (cacheKey != null) {
			new CacheData(cacheKey).save();
		}
	}

	public void store(List<T> data) {
		store(data, CACHE_KEY);
	}

	public void store(List<T> data, String cacheKey) {
		store(data, cacheKey, true);
	}

	public void store(List<T> data, boolean clearData) {
		store(data, CACHE_KEY, clearData);
	}

	public void store(List<T> data, @Nullable String cacheKey, boolean clearData) {
		// Clearing first leaves the table holding only this list, so rows absent from a new result
		// disappear; the clear runs outside the transaction below.
		if (clearData) {
			clearAll();
		}
		// The cast picks ProcessModel as the target of the method reference, so each model's save
		// runs inside one KAADatabase transaction.
		ProcessModelTransaction<T> transaction = new ProcessModelTransaction.Builder<>(
				(ProcessModelTransaction.ProcessModel<T>) BaseModel::save).addAll(data).build();
		FlowManager.getDatabase(KAADatabase.class).executeTransaction(transaction);
		if (cacheKey != null) {
			new CacheData(cacheKey).save();
		}
	}
	// endregion

	// region Database operations
	public void clearAll() {
		Delete.table(dataClass);
	}

	public void dropCache(DatabaseWrapper database) {
		// Deletes only this manager's CACHE_KEY row, so checkCache reports stale until the next
		// store writes that key.
		SQLite.delete(CacheData.class).where(CacheData_Table.key.eq(CACHE_KEY)).execute(database);
	}

	public T getOne(long id) {
		throw new UnsupportedOperationException();
	}

	public T getFirst() {
		// No ordering is applied; an empty table gives null.
		return SQLite.select().from(dataClass).querySingle();
	}

	public List<T> getAll() {
		return SQLite.select().from(dataClass).queryList();
	}
	// endregion

}
