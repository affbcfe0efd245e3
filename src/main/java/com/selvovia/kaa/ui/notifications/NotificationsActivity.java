/*
 * Drawer screen that loads every notification, sorts them newest first and shows them in a list,
 * then marks them all seen. On a load error it shows a snackbar with a retry action. Both Rx
 * chains go into the inherited `subscriptions` collection. `onCreate` must create the manager and
 * the adapter before the first load starts, because the load callbacks use both.
 */
package com.selvovia.kaa.ui.notifications;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.notifications.NotificationsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.NotificationsChannel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationsActivity extends DrawerActivity {

    @BindView(R.id.list_notifications)
    EmptyViewRecyclerView listNotifications;

    @BindView(R.id.view_empty_list)
    View emptyView;

    private NotificationsManager notificationsManager;
    private NotificationsListAdapter notificationsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_notifications;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_notifications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationsManager = new NotificationsManager();
        // The list and adapter must exist before `loadNotifications`, since `showNotifications`
        // writes into `notificationsAdapter`.
        initList();
        loadNotifications();
    }

    private void initList() {
        notificationsAdapter = new NotificationsListAdapter(this);
        listNotifications.setLayoutManager(new LinearLayoutManager(this));
        listNotifications.setAdapter(notificationsAdapter);
    }

    private void loadNotifications() {
        // `flatMap(Observable::from)` splits each emitted list into single notifications.
        // `toSortedList` then gathers them back into one list, and the comparator puts `n2` before
        // `n1` so the order is descending by `createdAt`: items created at 5 and 9 come out as 9,
        // 5. The result is delivered on the main thread so the adapter is updated there.
        subscriptions.add(
                notificationsManager.loadAll(true)
                        .flatMap(Observable::from)
                        .toSortedList((n1, n2) -> n2.getCreatedAt().compareTo(n1.getCreatedAt()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::showNotifications, this::onLoadingError)
        );
    }

    private void showNotifications(final List<Notification> notifications) {
        notificationsAdapter.setNotifications(notifications);
        // The empty view is attached here, after a result has arrived, not in `initList`.
        listNotifications.setEmptyView(emptyView);
        checkUnseen(notifications);
    }

    private void onLoadingError(Throwable e) {
        e.printStackTrace();
        final Snackbar retrySnackbar = Snackbar.make(listNotifications,
                R.string.notifications_load_failed, Snackbar.LENGTH_INDEFINITE);
        // Each failure builds a new indefinite snackbar. Retry starts a fresh load and closes this
        // one.
        retrySnackbar.setAction(R.string.retry, v -> {
            loadNotifications();
            retrySnackbar.dismiss();
        }).show();
    }

    // Marks everything as seen once at least one unseen notification is found
    private void checkUnseen(List<Notification> notifications) {
        // This runs on the computation thread. `first()` stops at the first unseen item, so the
        // mark-all step runs at most once per list. When every item is already seen, `first()`
        // ends with an error that the second handler only prints, so nothing is marked.
        subscriptions.add(
                Observable.from(notifications)
                        .subscribeOn(Schedulers.computation())
                        .filter(notification -> !notification.isSeen())
                        .first()
                        .subscribe(n -> {
                                    NotificationsManager.markAllSeen();
                                    // The unread count is published as 0 to match the mark-all
                                    // above.
                                    NotificationsChannel.instance().publishUnreadCount(0);
                                },
                                Throwable::printStackTrace)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating items or calling super.
        return true;
    }
}
