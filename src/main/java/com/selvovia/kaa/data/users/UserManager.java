/*
 * Loads and updates the signed-in user and looks up other users by combining REST calls with local
 * DBFlow queries. Two overrides feed the DataManager base. currentFromDatabase offers the stored
 * AuthenticatedUser while checkCache() passes, and currentFromNetwork fetches a fresh copy,
 * publishes its unread message count and stores it. refresh() starts a load and, on success,
 * announces the change on the message channel and the data-invalidation channel.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserManager extends DataManager<AuthenticatedUser> {

    public UserManager() {
        super(AuthenticatedUser.class);
        // These base-class fields key the cache and set its window to one hour, which is 3,600,000
        // ms.
        CACHE_KEY = "user";
        CACHE_TIME_MILLIS = TimeUnit.HOURS.toMillis(1L);
    }

    @Override
    protected Observable<AuthenticatedUser> currentFromDatabase() {
        AuthenticatedUser user = getCurrent();
        // Emits nothing, rather than an error, when no user row exists or checkCache() fails.
        return user != null && checkCache() ? Observable.just(user) : Observable.empty();
    }

    @Override
    protected Observable<AuthenticatedUser> currentFromNetwork() {
        return RestClient.getInstance()
                .getCurrentUser()
                .map(DataResponse::getFirst)
                .doOnNext(user -> MessagesChannel.instance().publishUnreadCount(user.getConversationSummary().getUnreadMessages()))
                .doOnNext(this::store);
    }

    public Observable<AuthenticatedUser> updateUser(AuthenticatedUser user) {
        return RestClient.getInstance()
                .updateUser(user.getId(), user)
                .map(DataResponse::getFirst)
                .doOnNext(updateUser -> updateUser.save());
    }

    public Observable<Profile> updateProfileImage(ProfileImagePayload payload) {
        return RestClient.getInstance()
                .updateProfileImage(payload.getUserId(), payload.getId(), payload)
                .map(DataResponse::getFirst)
                .doOnNext(BaseModel::save);
    }

    public Observable<List<User>> search(CharSequence query) {
        return RestClient.getInstance()
                .userSearch(query)
                .map(DataResponse::getData);
    }

    public static Observable<Response<Void>> validateEmail(String email) {
        // Goes through the unauthorized API service instead of getInstance().
        return RestClient.getUnauthorizedApiService().userValidate(new ValidationPayload(email));
    }

    public static AuthenticationData getAuthenticationData() {
        return SQLite.select().from(AuthenticationData.class).querySingle();
    }

    public static AuthenticatedUser getCurrent() {
        return SQLite.select().from(AuthenticatedUser.class).querySingle();
    }

    public static User getById(long id) {
        return SQLite.select().from(User.class).where(User_Table.id.eq(id)).querySingle();
    }

    public static List<User> getByIds(Collection<Long> ids) {
        // Runs one query per id and keeps the order of ids. A duplicate id is looked up and added
        // again.
        List<User> users = new ArrayList<>();
        for (Long id : ids) {
            users.add(getById(id));
        }
        return users;
    }

    public static void refresh() {
        new UserManager()
                .loadCurrent(true)
                .observeOn(Schedulers.io())
                .subscribe(UserManager::notifyInvalidated, Throwable::printStackTrace);
    }

    private static void notifyInvalidated(AuthenticatedUser user) {
        // Publishes the same unread count as currentFromNetwork, then signals a user update.
        MessagesChannel.instance().publishUnreadCount(user.getConversationSummary().getUnreadMessages());
        DataInvalidationChannel.instance().publishUserUpdate();
    }

}
