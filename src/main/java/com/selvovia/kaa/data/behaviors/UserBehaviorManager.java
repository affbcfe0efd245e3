/*
 * DataManager for UserBehavior records: the full list is fetched from the REST client and cached
 * under "entries" for one minute, and new behaviors are posted and saved locally.
 */
package com.selvovia.kaa.data.behaviors;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class UserBehaviorManager extends DataManager<UserBehavior> {

	public UserBehaviorManager() {
		super(UserBehavior.class);
		CACHE_KEY = "entries";
		CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1);
	}

	@Override
	protected Observable<List<UserBehavior>> allFromNetwork() {
		// Each network list replaces the whole table through store(List), which clears all rows
		// first and then saves the "entries" cache row.
		return RestClient.getInstance().getUserBehaviors().map(DataResponse::getData).doOnNext(this::store);
	}

	@Override
	protected Observable<List<UserBehavior>> allFromDatabase() {
		// defer runs the query at subscription time, on the io thread DataManager requests. An
		// empty table or a cache older than one minute completes empty, so the caller falls back
		// to the network.
		return Observable.defer(() -> {
			List<UserBehavior> behaviors = getAll();
			return behaviors.size() > 0 && checkCache() ? Observable.just(behaviors) : Observable.empty();
		});
	}

	public Observable<UserBehavior> createBehavior(UserBehavior payload) {
		// The null key saves the new row without touching the cache row; a reply with no items
		// maps to null, which store ignores.
		return RestClient.getInstance().createUserBehavior(payload).map(DataResponse::getFirst).doOnNext(behavior -> store(behavior, null));
	}

	/**
	 * Reads the local table only; behaviorId is UNIQUE, so at most one row matches, and null comes
	 * back when none does.
	 */
	public static UserBehavior getByBehaviorId(long behaviorId) {
		return SQLite.select().from(UserBehavior.class)
			.where(UserBehavior_Table.behaviorId.eq(behaviorId))
			.querySingle();
	}
}
