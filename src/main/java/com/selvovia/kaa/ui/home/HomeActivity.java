/*
 * Runs the home screen: a route map in a collapsible panel at the top, with a scrollable column
 * below holding a progress or end-of-program summary, an evaluation or competition banner, and
 * team, recipe, tip and wall tiles. onDataLoaded starts loading destinations and entries in
 * parallel and fills the summary, tiles and banner straight away. When both loads finish, showMap
 * builds the MapPresenter and sizes the collapsed map. resizeMap owns isMapExpanded, which
 * onResume and checkForBannerStatus read. initAnimators must run again whenever mapMinHeight or
 * the display height changes, because each MapAnimator is built with the heights as they were at
 * that moment.
 */
package com.selvovia.kaa.ui.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.eop.EOPService;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.channels.MapChannel;
import com.selvovia.kaa.ui.channels.UserChannel;
import com.selvovia.kaa.ui.evaluations.EvaluationActivity;
import com.selvovia.kaa.ui.map.MapPresenter;
import com.selvovia.kaa.ui.map.MapView;
import com.selvovia.kaa.ui.map.RouteSelectActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.team.MyTeamActivity;
import com.selvovia.kaa.ui.team.NoTeamActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.views.LockableScrollView;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.util.ActivityUtils;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity for displaying home page with map.
 */
public class HomeActivity extends DrawerActivity {

    /**
     * These values select what a tap on the shared banner opens: the evaluation screen or the team
     * screen.
     */
    private static final int BANNER_TYPE_EVALUATION = 0;
    private static final int BANNER_TYPE_COMPETITION = 1;

    /**
     * Stays null until destinations and entries have both loaded, and is replaced when a route is
     * picked, so callers outside showMap check it for null.
     */
    private MapPresenter mapPresenter;

    private DestinationsManager destinationsManager;
    private EntriesManager entriesManager;

    /**
     * Rebuilt by initAnimators each time; both sets capture the map heights in effect when they
     * were built.
     */
    private AnimatorSet expandAnimatorSet;
    private AnimatorSet collapseAnimatorSet;

    /**
     * Only resizeMap sets this; onResume uses it to re-enter fullscreen, and checkForBannerStatus
     * uses it to keep the banner hidden over an expanded map.
     */
    private boolean isMapExpanded = false;
    /**
     * True when the evaluation or the competition banner applies; it stays set while the map is
     * expanded so that collapsing can bring the banner back.
     */
    private boolean showEvalBanner = false;

    private int bannerType = BANNER_TYPE_EVALUATION;

    /**
     * Zero until showMap computes it; mapMaxHeight is the full display height taken in
     * initAnimators.
     */
    private int mapMinHeight;
    private int mapMaxHeight;
    @BindDimen(R.dimen.toolbar_height) int toolbarHeight;
    @BindDimen(R.dimen.default_map_collapsed_height) int defaultMapMinHeight;
    @BindDimen(R.dimen.logo_padding) int logoPadding;

    @BindView(R.id.map_view) MapView mapView;
    @BindView(R.id.map_touch_interceptor) View mapTouchInterceptor;
    @BindView(R.id.btn_expand_map) View btnExpand;
    @BindView(R.id.btn_collapse_map) View btnCollapse;
    @BindView(R.id.btn_hub_select) View btnHub;
    @BindView(R.id.lyt_eval_banner) ViewGroup lytEvalBanner;
    @BindView(R.id.txt_eval_prompt) TextView txtEvalPrompt;
    @BindView(R.id.img_eval_icon) ImageView imgEvalIcon;

    @BindView(R.id.scroll_view_home) LockableScrollView scrollView;
    @BindView(R.id.latest_visit_view) HomeSummaryView homeSummaryView;
    @BindView(R.id.scroll_view_eop) HorizontalScrollView eopScrollView;
    @BindView(R.id.eop_view) EOPView eopView;

    @BindView(R.id.team_tile) TeamTile teamTile;
    @BindView(R.id.recipe_tile) FeaturedRecipeTile recipeTile;
    @BindView(R.id.tip_tile) FeaturedTipTile tipTile;
    @BindView(R.id.wall_tile) WallTile wallTile;

    @Override
    protected int getMenuItemId() {
        return R.id.nav_home;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleId() {
        return R.string.empty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here mapMinHeight is still 0, so these first animators collapse to zero height until
        // showMap rebuilds them.
        initAnimators();
        destinationsManager = new DestinationsManager();
        entriesManager = new EntriesManager();
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // The loads run asynchronously, so show() runs before the map exists; the map appears
        // later through onDestinationsLoadSuccess.
        loadEntriesAndDestinations();
        registerForUserUpdates();
        registerForEntryUpdates();
        show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is refreshed only when logoutIfNeeded returns false.
        if (!logoutIfNeeded()) {
            if (mapPresenter != null) {
                mapPresenter.onResume();
            }
            // Fullscreen is applied again on every resume while the map is expanded.
            if (isMapExpanded) {
                ActivityUtils.enterFullscreen(this);
            }
            // show() reads currentUser and currentPromotion, so it waits for data; the first call
            // comes from onDataLoaded.
            if (this.dataLoaded) {
                show();
            }
        }
    }

    private void show() {
        showSummary();
        showTeamTile();
        showWallTile();
        tipTile.showTip(currentPromotion);
        recipeTile.showRecipe();
        checkForBannerStatus();
    }

    private void showMap() {
        MapRoute route = currentPromotion.getCurrentRoute();
        MapSettings settings = route.getAdjustedSettings();
        Destination mostRecent = DestinationsManager.getLatest();
        Long latestDestinationId = (mostRecent != null) ? mostRecent.getId() : null;
        // latestDestinationId is null when there is no latest destination.
        mapPresenter = new MapPresenter(this, mapView, route.getId(), latestDestinationId);
        // Set min map height, or use default.
        if (settings.shouldFitVertically()) {
            float minHeight = settings.getImageHeight();
            if (settings.shouldResampleTiles()) {
                minHeight *= Utils.getDensityScale(settings.getImageDensity(), settings.getTileSize());
            }
            mapMinHeight = (int) minHeight;
        } else {
            mapMinHeight = defaultMapMinHeight;
        }
        btnHub.setVisibility(currentPromotion.isHubPromotion() ? View.VISIBLE : View.GONE);
        // The animators are rebuilt now that mapMinHeight is known, so the collapse animation ends
        // at the real collapsed height.
        initAnimators();
        mapView.getLayoutParams().height = mapMinHeight;
        // The interceptor is given the map's height so it covers the whole collapsed map.
        mapTouchInterceptor.getLayoutParams().height = mapMinHeight;
        mapView.requestLayout();
        mapTouchInterceptor.requestLayout();
        subscriptions.add(MapChannel.instance().getRouteSelections()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRouteSelected, Throwable::printStackTrace));
    }

    private void loadEntriesAndDestinations() {
        // zip emits only after both loads have emitted, and the combiner throws away both results.
        // If either load fails, the error is only printed, and neither the map nor the
        // last-visited destination is shown.
        subscriptions.add(Observable.zip(destinationsManager.loadAll(), entriesManager.loadAll(), (a, b) -> Observable.empty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDestinationsLoadSuccess, Throwable::printStackTrace));
    }

    private void onDestinationsLoadSuccess(Observable empty) {
        showMap();
        showLastVisited();
    }

    private void showLastVisited() {
        Destination lastVisited = DestinationsManager.getLastVisited();
        homeSummaryView.setDestination(lastVisited);
    }

    /**
     * The old presenter is unsubscribed before it is replaced. The new one is built without a
     * latest destination id.
     */
    private void onRouteSelected(MapRoute route) {
        mapPresenter.unsubscribe();
        mapPresenter = new MapPresenter(this, mapView, route.getId());
        // This matters only in landscape, where the new route decides whether the collapse button
        // shows.
        updateCollapseButton();
    }

    private void showSummary() {
        if (currentUser.isShowEop()) {
            showEop();
        } else {
            showProgressSummary();
        }
    }

    private void showTeamTile() {
        // The tile shows only during an active competition, and then only if the user is on a team
        // or enrollment is still open.
        if (currentPromotion.hasActiveCompetition() && (currentUser.isOnTeam() || currentPromotion.getCurrentCompetition().isDuringEnrollment())) {
            teamTile.setVisibility(View.VISIBLE);
            teamTile.loadTeam(currentUser.getTeamId());
        } else {
            teamTile.setVisibility(View.GONE);
        }
    }

    private void showWallTile() {
        if (currentPromotion.getFlags().isWallEnabled()) {
            wallTile.setVisibility(View.VISIBLE);
            wallTile.loadPosts(currentPromotion.getId());
        } else {
            wallTile.setVisibility(View.GONE);
        }
    }

    private void showEop() {
        homeSummaryView.setVisibility(View.GONE);
        eopScrollView.setVisibility(View.VISIBLE);
        // The return value is not used here; summaries are drawn by onEopUpdate from UserChannel's
        // EOP updates.
        EOPService.getEopSummary(currentUser.getId());
    }

    private void showProgressSummary() {
        eopScrollView.setVisibility(View.GONE);
        homeSummaryView.setVisibility(View.VISIBLE);
        setLevelStats();
        setGoalData();
    }

    private void setLevelStats() {
        homeSummaryView.setLevelStats(currentUser.getLevelsList());
    }

    private void setGoalData() {
        // With no stats, nothing is updated and the view keeps its previous goal data.
        if (currentUser.getStats() != null) {
            int currentPoints = currentUser.getStats().getTotalPoints();
            int pointsPossible = currentUser.getStats().getTotalPointsPossible();
            int pointGoal;
            // The goal is stored as text. "500" gives 500, while "abc", a null goal or a null
            // profile all end in the catch and give 0.
            try {
                pointGoal = Integer.parseInt(currentUser.getProfile().getGoal());
            } catch (Exception e) {
                pointGoal = 0;
            }
            homeSummaryView.setGoalData(currentPoints, pointGoal, pointsPossible);
        }
    }

    /**
     * The evaluation banner takes priority over the competition banner. When one applies but the
     * map is expanded, it stays hidden until resizeMap collapses the map.
     */
    private void checkForBannerStatus() {
        if (currentUser.hasOutstandingEvaluation()) {
            showEvalBanner = true;
            bannerType = BANNER_TYPE_EVALUATION;
            setupEvaluationBanner();
        } else if (shouldShowCompetitionBehaviorBanner()) {
            showEvalBanner = true;
            bannerType = BANNER_TYPE_COMPETITION;
            setupCompetitionBanner(currentPromotion.getActiveBehavior());
        } else {
            showEvalBanner = false;
            lytEvalBanner.setVisibility(View.GONE);
        }
        if (showEvalBanner) {
            lytEvalBanner.setVisibility(!isMapExpanded ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shouldShowCompetitionBehaviorBanner() {
        boolean show = false;
        // Requires a promotion and a user who is on a team, plus an active behavior that is not
        // yet completed.
        if (currentPromotion != null && currentUser != null && currentUser.isOnTeam()) {
            CompetitionBehavior behavior = currentPromotion.getActiveBehavior();
            if(behavior != null && !behavior.isCompleted()) {
                show = true;
            }
        }
        return show;
    }

    private void setupEvaluationBanner() {
        // The prompt is custom HTML content, looked up by the EVALUATION category and the key
        // "message".
        CustomContent prompt = CustomContentManager.getContent(CategoryEnum.EVALUATION, "message");
        txtEvalPrompt.setText(TextUtils.formatHtml(prompt.getContentHtml()));
        imgEvalIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thumb_orange));
    }

    private void setupCompetitionBanner(CompetitionBehavior behavior) {
        String behaviorTitle = behavior.getName();
        String competitionTitle = PromotionManager.getCurrent().getCurrentCompetition().getBehaviorFeatureLabel();
        SpannableString bannerText = new SpannableString(behaviorTitle + " " + competitionTitle);
        // Only the behavior name is bold. With the name "Walk", characters 0 to 4 are bold and the
        // space and the competition label stay plain.
        bannerText.setSpan(new StyleSpan(Typeface.BOLD), 0, behaviorTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtEvalPrompt.setText(bannerText);
        imgEvalIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thrive_alert));
    }

    /**
     * The argument is ignored. The user is reloaded first, so that the banner and summary are
     * redrawn from fresh data; the tiles are not refreshed here.
     */
    private void onUserUpdate(int x) {
        reloadUser();
        checkForBannerStatus();
        showSummary();
    }

    private void onEopUpdate(EOPSummary eopSummary) {
        // Summaries that arrive while the user is not in EOP mode are dropped.
        if (currentUser.isShowEop()) {
            eopView.showEopSummary(eopSummary);
        }
    }

    /**
     * Any change to entries or destinations reloads the map pins (once a presenter exists) and the
     * last-visited view.
     */
    private void onEntryUpdate(int x) {
        if (mapPresenter != null) {
            mapPresenter.reload();
        }
        showLastVisited();
    }

    private void registerForUserUpdates() {
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUpdate, Throwable::printStackTrace));
        subscriptions.add(UserChannel.instance().getEopUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEopUpdate, Throwable::printStackTrace));
    }

    private void registerForEntryUpdates() {
        // Merging lets both invalidation streams drive the same handler through one subscription.
        subscriptions.add(Observable.merge(
                DataInvalidationChannel.instance().registerForEntryUpdates(),
                DataInvalidationChannel.instance().registerForDestinationUpdates())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEntryUpdate, Throwable::printStackTrace));
    }

    /**
     * On M and above, getRealMetrics gives the full physical display height, including system
     * bars; older versions fall back to getMetrics.
     */
    private void initAnimators() {
        // Setup map height animators.
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        mapMaxHeight = metrics.heightPixels;
        Animator expandMapLayout = new MapAnimator(mapView, mapMinHeight, mapMaxHeight, true);
        Animator collapseMapLayout = new MapAnimator(mapView, mapMinHeight, mapMaxHeight, false);
        Animator showActionBar = new ToolbarAnimator(getToolbar(), toolbarHeight, true);
        Animator hideActionBar = new ToolbarAnimator(getToolbar(), toolbarHeight, false);
        expandAnimatorSet = new AnimatorSet();
        collapseAnimatorSet = new AnimatorSet();
        // The two sequences mirror each other: expand hides the toolbar and then grows the map,
        // and collapse shrinks the map and then shows the toolbar.
        expandAnimatorSet.playSequentially(hideActionBar, expandMapLayout);
        collapseAnimatorSet.playSequentially(collapseMapLayout, showActionBar);
    }

    /**
     * Without animation, the heights are set directly: an expanded map takes mapMaxHeight and the
     * toolbar gets 0, while a collapsed map takes mapMinHeight and the toolbar gets its normal
     * height.
     */
    private void resizeMap(boolean expand, boolean animate, boolean hideCollapseButton, boolean isExpandable) {
        if (animate) {
            animateResize(expand);
        } else {
            int mapHeight = expand ? mapMaxHeight : mapMinHeight;
            int toolbarHeight = expand ? 0 : this.toolbarHeight;
            mapView.getLayoutParams().height = mapHeight;
            getToolbar().getLayoutParams().height = toolbarHeight;
            mapView.requestLayout();
            getToolbar().requestLayout();
        }
        if (mapPresenter != null) {
            mapPresenter.hideDestinationView();
        }
        // The scroll goes back to the top so the map is in view, and it is locked while expanded.
        scrollView.scrollTo(0, 0);
        // The interceptor is clickable only while collapsed, so it takes touches over the small
        // map; once expanded, touches reach the map.
        mapTouchInterceptor.setClickable(!expand);
        btnExpand.setVisibility(expand ? View.GONE : View.VISIBLE);
        btnCollapse.setVisibility(expand && !hideCollapseButton ? View.VISIBLE : View.GONE);
        // The banner shows only when the map is collapsed and a banner applies.
        lytEvalBanner.setVisibility(expand || !showEvalBanner ? View.GONE : View.VISIBLE);
        scrollView.setLocked(expand);
        isMapExpanded = expand;
        if (expand) {
            ActivityUtils.enterFullscreen(this);
        } else {
            ActivityUtils.exitFullscreen(this);
        }
    }

    public void animateResize(boolean expand) {
        // Animate map resize

        Animator expander = expand ? expandAnimatorSet : collapseAnimatorSet;

        // This plays whichever prebuilt set matches the direction, so it depends on initAnimators
        // having run with current heights.
        expander.start();
    }

    private void updateActivityOrientation() {
        // When the presenter asks for landscape expansion, the current configuration orientation
        // is requested; otherwise the orientation is left unspecified.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (mapPresenter.shouldExpandLandscape()) {
            orientation = getResources().getConfiguration().orientation;
        }
        setRequestedOrientation(orientation);
    }

    private void updateCollapseButton() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait the button is left as resizeMap set it.
        if (!isPortrait) {
            boolean isExpandable = mapPresenter.shouldExpandLandscape();
            btnCollapse.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the display height, so the animators are rebuilt before any resize.
        initAnimators();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape always expands the map without animation. The collapse button is hidden
            // when there is no presenter or the route does not expand in landscape. Portrait
            // always collapses.
            boolean hideCollapseButton = mapPresenter == null || !mapPresenter.shouldExpandLandscape();
            resizeMap(true, false, hideCollapseButton, false);
            if (Utils.kitkatOrHigher()) {
                ActivityUtils.enterFullscreen(this);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeMap(false, false, false, false);
        }
    }

    @OnClick(R.id.btn_expand_map)
    public void onExpandMapClicked() {
        // The tap expands with animation and keeps the collapse button visible.
        resizeMap(true, true, false,
                mapPresenter != null && mapPresenter.shouldExpandLandscape());
    }

    @OnClick(R.id.btn_collapse_map)
    public void onCollapseMapClicked() {
        resizeMap(false, true, false, false);
    }

    @OnClick(R.id.btn_hub_select)
    public void onHubSelectClicked() {
        RouteSelectActivity.launch(this);
    }

    @OnClick(R.id.lyt_eval_banner)
    public void onEvalClicked() {
        // The bannerType set by checkForBannerStatus decides the target: evaluations, or the team
        // screen for the competition banner.
        if (bannerType == BANNER_TYPE_EVALUATION) {
            Intent intent = new Intent(this, EvaluationActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MyTeamActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.team_tile)
    public void onTeamTileClicked() {
        Intent intent;
        // Users on a team go to their team screen; everyone else goes to the no-team screen.
        if (currentUser.isOnTeam()) {
            intent = new Intent(this, MyTeamActivity.class);
        } else {
            intent = new Intent(this, NoTeamActivity.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.tip_tile)
    public void onTipTileClicked() {
        Intent intent = new Intent(this, TipDetailActivity.class);
        // The tip and recipe detail screens get the same true extra under this key.
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @OnClick(R.id.recipe_tile)
    public void onRecipeTileClicked() {
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        startActivity(intent);
    }

    @OnClick(R.id.wall_tile)
    public void onWallTileClicked() {
        Intent intent = new Intent(this, WallActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The text title is hidden and replaced by a logo centered horizontally in the toolbar,
        // padded above and below by logoPadding.
        getTitleTextView().setVisibility(View.GONE);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.img_logo_small);
        logo.setPadding(0, logoPadding, 0, logoPadding);
        logo.setAdjustViewBounds(true);
        logo.setLayoutParams(new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL));
        getToolbar().addView(logo);
    }

    @Override
    protected void onDestroy() {
        // The presenter, team tile and wall tile subscriptions are released before the base class
        // tears down.
        if (mapPresenter != null) {
            mapPresenter.unsubscribe();
        }
        teamTile.unsubscribe();
        wallTile.unsubscribe();
        super.onDestroy();
    }
}
