/*
 * Extends NavigationView with a header built in code (64dp photo, user name, program name) and
 * with unread-count badges. init subscribes to the unread counts of MessagesChannel and
 * NotificationsChannel on the main thread. It saves each count and shows it as a text action view
 * on the matching menu item. setMenuRes clears and re-inflates the menu, hides items by the team
 * flag and by the stored promotion, and then re-applies both saved counts. Call setPromotion
 * before setMenuRes so the promotion's flags apply, and call unsubscribe to stop both
 * subscriptions.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionFlags;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.channels.NotificationsChannel;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The drawer: a header with the user's photo and name and the program's name, the menu given to
 * setMenuRes(), and unread counts beside the messages and notifications items. The counts are
 * followed from creation until unsubscribe().
 */
public class NavigationDrawerView extends NavigationView {

    /**
     * Holds both unread-count subscriptions, and unsubscribe() ends them together. An unsubscribed
     * CompositeSubscription also unsubscribes anything added to it later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private NavigationItemClickListener listener;

    private ImageView imgUser;
    private TextView txtUserName;
    private TextView txtProgramName;

    private Promotion promotion;
    /**
     * Latest counts from the channels, kept so that setMenuRes can redraw the badges after it
     * replaces the menu.
     */
    private int unreadMessages = 0;
    private int unreadNotifications = 0;

    public NavigationDrawerView(Context context) {
        super(context);
        init(context);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initHeader(context);

        // Returning true marks the item as selected even when no listener is set; clicks made
        // before setListener reach no listener.
        setNavigationItemSelectedListener(item -> {
            if (listener != null) {
                listener.onNavigationItemClicked(item);
            }
            return true;
        });

        // Counts are observed on the main thread because showCount changes menu views. Errors are
        // only printed, and an error ends that subscription.
        subscriptions.add(MessagesChannel.instance().getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    unreadMessages = count;
                    showCount(R.id.nav_messages, count);
                }, Throwable::printStackTrace));
        subscriptions.add(NotificationsChannel.instance().getUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    unreadNotifications = count;
                    showCount(R.id.nav_notifications, count);
                }, Throwable::printStackTrace));
    }

    /**
     * Padding is 16dp on all sides, and the user name gets half of it (8dp) above.
     */
    private void initHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) Utils.dpToPx(16f);
        header.setPadding(padding, padding, padding, padding);

        int imageSize = (int) Utils.dpToPx(64f);
        imgUser = new ImageView(context);
        header.addView(imgUser, new LinearLayout.LayoutParams(imageSize, imageSize));

        txtUserName = new TextView(context);
        txtUserName.setTextColor(ContextCompat.getColor(context, R.color.text_primary_light_context));
        txtUserName.setPadding(0, padding / 2, 0, 0);
        header.addView(txtUserName);

        txtProgramName = new TextView(context);
        txtProgramName.setTextColor(ContextCompat.getColor(context, R.color.text_secondary_light_context));
        header.addView(txtProgramName);

        addHeaderView(header);
    }

    /**
     * Reads the name and the image URL through user.getProfile(); the photo is passed through
     * CircleTransformation before it is shown.
     */
    public void setUser(AuthenticatedUser user) {
        txtUserName.setText(user.getProfile().getFullName());
        Picasso.with(getContext())
                .load(user.getProfile().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    /**
     * Only stores the promotion and shows the program name; item visibility changes on the next
     * setMenuRes call.
     */
    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
        txtProgramName.setText(promotion.getProgramName());
    }

    /**
     * Replaces the menu. The team item is hidden unless showTeamItem is true; the wall, leaderboard,
     * resources, messages and feedback items follow the promotion set by setPromotion().
     */
    public void setMenuRes(@MenuRes int menuRes, boolean showTeamItem) {
        getMenu().clear();
        inflateMenu(menuRes);

        MenuItem teamItem = getMenu().findItem(R.id.nav_team);
        if (teamItem != null) {
            teamItem.setVisible(showTeamItem);
        }
        if (promotion != null) {
            PromotionFlags flags = promotion.getFlags();
            showItem(R.id.nav_wall, flags.isWallEnabled());
            showItem(R.id.nav_leaderboard, promotion.showLeaderboard());
            showItem(R.id.nav_resources, flags.isResourcesEnabled());
            showItem(R.id.nav_messages, flags.isMessagingEnabled());
            showItem(R.id.nav_feedback, flags.isFeedbackEnabled());
        }

        // Re-applies the saved counts to the newly inflated items, so badges appear without
        // waiting for the next emission.
        showCount(R.id.nav_messages, unreadMessages);
        showCount(R.id.nav_notifications, unreadNotifications);
    }

    private void showItem(@IdRes int itemId, boolean visible) {
        MenuItem item = getMenu().findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    /**
     * On first use, gives the item a TextView action view in the accent colour; later calls only
     * update its text. A count of zero or less shows an empty badge: for example, 3 shows "3" and
     * 0 shows nothing. The cast expects any existing action view to be a TextView.
     */
    private void showCount(@IdRes int itemId, int count) {
        MenuItem item = getMenu().findItem(itemId);
        if (item == null) {
            return;
        }

        TextView badge = (TextView) item.getActionView();
        if (badge == null) {
            badge = new TextView(getContext());
            badge.setGravity(Gravity.CENTER_VERTICAL);
            badge.setTextColor(ContextCompat.getColor(getContext(), R.color.text_accent));
            item.setActionView(badge);
        }
        badge.setText(count > 0 ? String.valueOf(count) : "");
    }

    public interface NavigationItemClickListener {
        void onNavigationItemClicked(MenuItem item);
    }
}
