/*
 * Base screen that wraps the ToolbarActivity layout in a navigation drawer and turns drawer item
 * clicks into launches of other screens. The parent's onCreate calls the overridden initToolbar,
 * which applies the current navigation mode to the toolbar home icon. Once the parent's data load
 * finishes, onDataLoaded fills the drawer with the loaded user and promotion. The log action
 * button needs both the options menu and loaded data, so whichever of onDataLoaded and
 * onCreateOptionsMenu runs second adds it. A drawer click starts the chosen screen after a short
 * delay and then finishes the affinity's activities.
 */
package com.selvovia.kaa.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.notifications.NotificationsManager;
import com.selvovia.kaa.ui.feedback.FeedbackActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.leaderboard.LeaderboardActivity;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.ui.messages.MessagesActivity;
import com.selvovia.kaa.ui.notifications.NotificationsActivity;
import com.selvovia.kaa.ui.prestart.PrestartActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.team.MyTeamActivity;
import com.selvovia.kaa.ui.team.NoTeamActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.views.NavigationDrawerView;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.ui.wellnessresources.ResourcesSelectorActivity;

public abstract class DrawerActivity extends ToolbarActivity implements NavigationDrawerView.NavigationItemClickListener {
    /**
     * Starts as DRAWER, which initToolbar applies. onOptionsItemSelected reads it to choose
     * between opening the drawer and going back.
     */
    private NavigationModeEnum navigationModeEnum = NavigationModeEnum.DRAWER;

    @BindView(R.id.lyt_drawer) DrawerLayout lytDrawer;
    @BindView(R.id.navigation_view) NavigationDrawerView navigationView;

    private Handler handler;
    /**
     * lytDrawer.closeDrawers() is called right after the launch is posted, so the drawer starts
     * closing before the new screen appears.
     */
    private static final int ACTIVITY_LAUNCH_DELAY = 300; //ms
    /**
     * Stays null until onCreateOptionsMenu stores the menu. onDataLoaded checks it before adding
     * the log button.
     */
    private Menu menu = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Handler used to start the next activity after a short delay
        handler = new Handler();
    }

    // Override our parent's toolbar layout
    @Override
    protected int getContentView() {
        return R.layout.activity_drawer;
    }

    /**
     * Subclasses return the drawer item id of their own screen. onNavigationItemClicked launches
     * nothing when that item is clicked.
     */
    protected abstract int getMenuItemId();

    /**
     * Runs inside ToolbarActivity.onCreate, so the icon set here replaces the back icon that
     * super.initToolbar just installed.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationMode(navigationModeEnum);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        initNavigation();
        // since we add the btn in onCreateOptions, have to check if menu exists
        // bc sometimes oDL gets called before oCO
        if(menu != null && !currentPromotion.isInPrestart()) {
            addLogButton();
        }
    }

    /**
     * Needs currentUser and currentPromotion, so it is only called from onDataLoaded. The team
     * item is shown only when a current competition exists and is active, and a promotion in
     * prestart gets the prestart menu instead of the normal one.
     */
    private void initNavigation() {
        Competition competition = currentPromotion.getCurrentCompetition();
        boolean showTeamItem = (competition != null && competition.isActive());

        navigationView.setUser(currentUser);
        navigationView.setPromotion(currentPromotion);
        navigationView.setMenuRes(currentPromotion.isInPrestart() ? R.menu.menu_nav_prestart : R.menu.menu_nav,
                showTeamItem);
        navigationView.setListener(this);

        NotificationsManager.update();
    }

    // Updates only the navigation view's user, skipping setMenuRes().
    protected void updateNavUser() {
        // Reads the user synchronously on the calling thread and refreshes only the drawer header,
        // leaving the menu as it was.
        reloadUser();
        navigationView.setUser(currentUser);
    }

    public DrawerLayout getDrawerLayout() {
        return lytDrawer;
    }

    /**
     * The runnable runs on the handler made in onCreate. overridePendingTransition(0, 0) turns off
     * the switch animation, and finishAffinity finishes this activity and those below it in the
     * task, so the new screen does not stack on top of the old one.
     */
    private void startActivityWithDelay(final Intent intent) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }, ACTIVITY_LAUNCH_DELAY);
    }

    /**
     * Inflates the action menu into the stored menu. The button opens LogActivity with a plain
     * startActivity, so unlike drawer launches this screen stays underneath.
     */
    private void addLogButton() {
        addActionButton(menu, R.string.action_button_log);
        actionButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, LogActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If data is already loaded the button is added here. Otherwise onDataLoaded adds it
        // later, once it sees the stored menu.
        this.menu = menu;
        if(dataLoaded && !currentPromotion.isInPrestart()) {
            addLogButton();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:

                // In DRAWER mode home opens the drawer from the start edge. In BACKSTACK mode it
                // goes back instead of using ToolbarActivity's default finish().
                if(navigationModeEnum == NavigationModeEnum.DRAWER) {
                    lytDrawer.openDrawer(Gravity.START);
                } else {
                    // need to call onBackPressed for those backstacked fragments
                    onBackPressed();
                }
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onNavigationItemClicked(final MenuItem item) {
        Class<?> activityClass = null;

        // A click on the current screen's item leaves activityClass null, so nothing launches, but
        // the item is still checked and the drawer still closes.
        if(item.getItemId() == getMenuItemId()) {

            // Do nothing if they click the current item
            activityClass = null;

        } else if (item.getItemId() == R.id.nav_prestart) {
            activityClass = PrestartActivity.class;

        } else if (item.getItemId() == R.id.nav_home) {
            activityClass = HomeActivity.class;

        } else if (item.getItemId() == R.id.nav_profile) {
            activityClass = ProfileActivity.class;

        } else if (item.getItemId() == R.id.nav_wall) {
            activityClass = WallActivity.class;

        } else if (item.getItemId() == R.id.nav_leaderboard) {
            activityClass = LeaderboardActivity.class;

        } else if (item.getItemId() == R.id.nav_team) {
            // Which team screen opens depends on the user's team membership at the moment of the
            // click.
            activityClass = currentUser.isOnTeam() ? MyTeamActivity.class : NoTeamActivity.class;

        } else if (item.getItemId() == R.id.nav_tips) {
            activityClass = TipDetailActivity.class;

        } else if (item.getItemId() == R.id.nav_recipes) {
            activityClass = RecipeDetailActivity.class;

        } else if (item.getItemId() == R.id.nav_resources) {
            activityClass = ResourcesSelectorActivity.class;

        } else if (item.getItemId() == R.id.nav_messages) {
            activityClass = MessagesActivity.class;

        } else if (item.getItemId() == R.id.nav_notifications) {
            activityClass = NotificationsActivity.class;

        } else if (item.getItemId() == R.id.nav_settings) {
            activityClass = SettingsActivity.class;

        } else if (item.getItemId() == R.id.nav_feedback) {
            activityClass = FeedbackActivity.class;
        }

        if(activityClass != null) {
            Intent intent = new Intent(this, activityClass);
            startActivityWithDelay(intent);
        }

        // Leave this checked to indicate which item was clicked
        item.setChecked(true);

        lytDrawer.closeDrawers();
    }

    /**
     * DRAWER shows the menu icon and opens the drawer on home; BACKSTACK shows the back icon and
     * calls onBackPressed.
     */
    public enum NavigationModeEnum {
        DRAWER, BACKSTACK
    }

    public void setNavigationMode(NavigationModeEnum navigationModeEnum) {
        // Change toolbar navigation icon based on new mode
        @DrawableRes int drawableRes = (navigationModeEnum == NavigationModeEnum.DRAWER ? R.drawable.ic_menu : R.drawable.ic_menu_back);
        // The vector is created with the compat loader and tinted with the toolbar foreground
        // color before it becomes the home indicator.
        VectorDrawableCompat menuDrawable = VectorDrawableCompat.create(getResources(), drawableRes, null);
        menuDrawable.setTint(ContextCompat.getColor(this, R.color.fg_toolbar));
        getSupportActionBar().setHomeAsUpIndicator(menuDrawable);

        // The field is stored only after the icon is set, and onOptionsItemSelected reads it on
        // the next home click.
        this.navigationModeEnum = navigationModeEnum;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawer view's own unsubscribe runs after the parent cancels its load subscription.
        navigationView.unsubscribe();
    }
}
