/*
 * Base screen that sets up a toolbar, puts the subclass layout inside a content frame, and loads
 * the current user and promotion off the main thread before calling onDataLoaded. onCreate sets
 * the container from getContentView, inflates getLayoutId into it, binds views, runs initToolbar
 * and then subscribes to loadData, whose result is delivered on the main thread. The load
 * subscription is kept in subscriptions and cancelled in onDestroy. It also hosts selector
 * fragments, a toolbar progress bar, an optional text action button, and a check for disabled
 * promotions.
 */
package com.selvovia.kaa.ui.base;

import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.util.SelectorUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class ToolbarActivity extends AppCompatActivity implements LoadableContainer, SelectorFragmentContainer {
    private static final String TAG = "ToolbarActivity";
    /**
     * Created in onCreate before initToolbar runs, and unsubscribed in onDestroy.
     */
    protected CompositeSubscription subscriptions;
    /**
     * Becomes true only in the onDataLoaded callback. Subclasses use it to tell whether the user
     * and promotion are already set.
     */
    protected boolean dataLoaded = false;
    /**
     * Both stay null until loadData's zip function runs on the io thread.
     */
    protected AuthenticatedUser currentUser;
    protected Promotion currentPromotion;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView txtTitle;

    @BindView(R.id.action_progress_bar) SmoothProgressBar progressBar;
    /**
     * Null until addActionButton runs, and replaced on each later call.
     */
    protected Button actionButton;

    /**
     * A subclass container must still contain lyt_content_frame and the toolbar views bound below.
     */
    @LayoutRes
    protected int getContentView() {
        return R.layout.activity_toolbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        FrameLayout lytContentFrame = (FrameLayout) findViewById(R.id.lyt_content_frame);
        View.inflate(this, getLayoutId(), lytContentFrame);
        // Binding happens after the inflate so that views from the subclass layout can be found.
        ButterKnife.bind(this);

        subscriptions = new CompositeSubscription();
        initToolbar();

        // subscribeOn makes the deferred getCurrent calls run on the io scheduler, and observeOn
        // brings the callback to the main thread. An error is only printed, so onDataLoaded never
        // runs and dataLoaded stays false.
        subscriptions.add(
            loadData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {
                    onDataLoaded(savedInstanceState);
                }, Throwable::printStackTrace)
        );
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @StringRes
    protected abstract int getTitleId();

    public Observable<Object> loadData() {
        // zip waits for one value from each source and emits one item. The item is null, so only
        // its arrival matters, and the fields are assigned inside the combiner.
        return Observable.zip(
            Observable.defer(() -> Observable.just(UserManager.getCurrent())),
            Observable.defer(() -> Observable.just(PromotionManager.getCurrent())),
            (user, promotion) -> {
                currentUser = user;
                currentPromotion = promotion;
                return null;
            }
        );
    }

    /**
     * The saved state captured in onCreate arrives here. The default ignores it and just calls the
     * no-argument form.
     */
    protected void onDataLoaded(@Nullable Bundle savedInstanceState) {
        onDataLoaded();
    }

    protected void onDataLoaded() {
        dataLoaded = true;
    }

    public void reloadUser() {
        // Reads the user synchronously on the calling thread, unlike the initial load.
        currentUser = UserManager.getCurrent();
    }

    /**
     * The default shows a tinted back icon and hides the built-in title, using txtTitle with
     * getTitleId instead.
     */
    protected void initToolbar() {
        setSupportActionBar(toolbar);

        VectorDrawableCompat menuDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_menu_back, null);
        menuDrawable.setTint(ContextCompat.getColor(this, R.color.fg_toolbar));

        getSupportActionBar().setHomeAsUpIndicator(menuDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle.setText(getTitleId());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleTextView() {
        return txtTitle;
    }

    public SmoothProgressBar getProgressBar() {
        return progressBar;
    }

    public Promotion getCurrentPromotion() {
        return currentPromotion;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    @Override
    public void hideLoading() {
        // The bar stays visible for 500 ms after progressiveStop and is then set to GONE.
        progressBar.progressiveStop();

        // Delay for 500ms so the hide animation has enough time to finish before being hidden
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                        progressBar.setVisibility(View.GONE);
                    }
                );
    }

    public SelectorFragment initSelectorFragment(@ArrayRes int stringArrayId) {
        return SelectorUtil.initSelectorFragment(this, stringArrayId);
    }

    public SelectorFragment initSelectorFragment(ArrayList<String> items) {
        return SelectorUtil.initSelectorFragment(items);
    }

    @Override
    public void showSelectorFragment(SelectorFragment fragment) {
        SelectorUtil.showSelectorFragment(fragment, getSupportFragmentManager());
    }

    @Override
    public void hideSelectorFragment(SelectorFragment fragment) {
        SelectorUtil.hideSelectorFragment(fragment);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // The default only logs the click; screens that use a selector override this.
        Log.d(TAG, String.format("Selector item click detected on item: %s. " +
                "Have you forgot to override onSelectorItemSelected", item.toString()));
    }

    protected void addActionButton(Menu menu, @StringRes int text) {
        // Inflates menu_action into the given menu and takes the Button from that item's action
        // view.
        getMenuInflater().inflate(R.menu.menu_action, menu);
        // action button responsible for action text (eg, logging, profile editing)
        FrameLayout frameLayout = (FrameLayout) menu.findItem(R.id.action_button)
                .getActionView();
        actionButton = (Button) frameLayout.findViewById(R.id.btn_action);
        actionButton.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // By default home closes this screen; DrawerActivity overrides this behaviour.
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels a load still pending, so onDataLoaded is not called after destroy.
        subscriptions.unsubscribe();
    }

    public AuthenticatedUser getCurrentUser() {
        return currentUser;
    }

    /* Returns boolean indicating if we redirected to logout
     * bc of disabled promotion
     */
    public boolean logoutIfNeeded() {
        boolean loggedOut = false;
        // Reads the promotion fresh instead of using currentPromotion, so it works before loadData
        // finishes. It returns true as soon as the non-cancelable dialog is shown, before the user
        // taps OK, which is what triggers logout.
        Promotion promotion = PromotionManager.getCurrent();

        if(promotion != null && promotion.isPromotionDisabled()) {

            AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.disabled)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    SessionManager.logout(getApplicationContext(), this);
                }).create();
            dialog.show();

            loggedOut = true;
        }

        return loggedOut;
    }
}
