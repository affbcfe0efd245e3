/*
 * Supplies lists of notifications through the DataManager base class, under the cache key
 * "notifications" with a five-minute cache window. The database source emits the stored rows only
 * when there are some and checkCache passes; otherwise it completes empty. The network source
 * fetches, unwraps and stores the result. update publishes a count of unseen notifications, and
 * markAllSeen updates local rows only after the server accepts the change.
 */
package com.selvovia.kaa.data.notifications;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.NotificationsChannel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class NotificationsManager extends DataManager<Notification> {

  public NotificationsManager() {
    super(Notification.class);
    CACHE_KEY = "notifications";
    // Five minutes, which is 300000 ms, is the cache window used by the base class.
    CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
  }

  @Override
  protected Observable<List<Notification>> allFromDatabase() {
    // Deferred so that getAll runs when a subscriber arrives, not when the Observable is created.
    return Observable.defer(() -> {
      List<Notification> notifications = getAll();
      // An empty stored list is never emitted, even within the cache window. The Observable then
      // completes without an item.
      if (notifications.size() > 0 && checkCache()) {
        return Observable.just(notifications);
      }
      return Observable.empty();
    });
  }

  @Override
  protected Observable<List<Notification>> allFromNetwork() {
    return RestClient.getInstance()
                     .getNotifications()
                     .map(DataResponse::getData)
                     .doOnNext(this::store);
  }

  public static void update() {
    // The lists are flattened into single notifications, only those not seen are kept, and they
    // are counted across everything loadAll emits. For example, five notifications with two seen
    // publish a count of 3.
    new NotificationsManager().loadAll()
                              .flatMap(notifications -> Observable.from(notifications))
                              .filter(notification -> !notification.isSeen())
                              .count()
                              .subscribe(count -> NotificationsChannel.instance().publishUnreadCount(count),
                                         Throwable::printStackTrace);
  }

  /**
   * Marks all notifications seen on the server; on success every stored notification is loaded,
   * set seen = true and saved.
   */
  public static void markAllSeen() {
    NotificationsManager manager = new NotificationsManager();
    JsonObject ids = new JsonObject();
    // Sends {"ids":"all"} as the request body.
    ids.addProperty("ids", "all");
    RestClient.getInstance().markNotificationsSeen(ids)
              .subscribe(response -> {
                if (response.isSuccessful()) {
                  for (Notification notification : manager.getAll()) {
                    notification.setSeen(true);
                    notification.save();
                  }
                }
              }, Throwable::printStackTrace);
  }
}
