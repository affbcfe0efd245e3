/*
 * A horizontal bar that holds a SelectorBarView and a search area, and switches between a browsing
 * state and a search-entry state by animating LinearLayout weights. init inflates the layout and
 * binds views and dimensions. It then builds four reusable animators and starts forwarding text
 * changes to the listener; binding must come first because padding, height and the animators read
 * the bound fields. A click on the search container calls expandSearch and the cancel button calls
 * cancelSearch; each sets searchExpanded and pushes true or false into searchActivationSubject.
 * Callers follow the query through the listener or the Rx getters, and call unsubscribe when done.
 */
package com.selvovia.kaa.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ExpandableSearchBarView extends LinearLayout {
    /**
     * Callbacks for search state and query text: searchActivated comes from expandSearch,
     * searchCancelled only from a cancel button click, and onSearchQueryUpdated from every text
     * change without filtering.
     */
    public interface SearchBarListener {
        void searchActivated();
        void searchCancelled();
        void onSearchQueryUpdated(CharSequence query);
    }

    /**
     * The selector bar's rightMargin is scaled by the animated weight divided by the matching max
     * weight, so the margin is full at the max weight and 0 at MIN_WEIGHT.
     */
    private static final float MAX_WEIGHT_SELECTOR = 0.8f; // in-state weight for the selector bar
    private static final float MAX_WEIGHT_SEARCH = 0.2f; // in-state weight for the search container
    private static final float MIN_WEIGHT = 0.0f; // out-state weight
    private static final int ANIMATION_DURATION = 250;

    @BindView(R.id.selector_bar) SelectorBarView selectorBar;
    @BindView(R.id.lyt_search_container) View lytSearchContainer;
    @BindView(R.id.btn_search) View btnSearch;
    @BindView(R.id.txt_search_query) EditText txtQuery;
    @BindView(R.id.btn_cancel_search) View btnCancelSearch;

    private Context context;
    private SearchBarListener listener = null;
    private Animator selectorCollapseAnimator;
    private Animator selectorExpandAnimator;
    private Animator searchOptionShowAnimator;
    private Animator searchOptionHideAnimator;
    /**
     * Guards onSearchButtonClicked, so a click while already expanded does nothing.
     */
    private boolean searchExpanded = false;
    /**
     * Holds the last requested state, so showSearchOption and hideSearchOption start an animator
     * only on a real change.
     */
    private boolean searchOptionVisible = true; // search button should be visible by default
    /**
     * Holds the text-change subscription made in init, and is emptied by unsubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Emits true from expandSearch and false from cancelSearch; a PublishSubject reaches only
     * observers subscribed at that moment and does not replay the current state.
     */
    private PublishSubject<Boolean> searchActivationSubject = PublishSubject.create();

    // set by butterknife at runtime
    @BindDimen(R.dimen.search_bar_height) int barHeight;
    @BindDimen(R.dimen.search_bar_padding_top)       int paddingTop;
    @BindDimen(R.dimen.search_bar_padding_bottom)    int paddingBottom;
    @BindDimen(R.dimen.search_bar_padding_left)      int paddingLeft;
    @BindDimen(R.dimen.search_bar_padding_right)     int paddingRight;
    @BindDimen(R.dimen.selector_right_margin)        int rightMargin;

    // Constructors
    // ----------------------------------------

    public ExpandableSearchBarView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Init & setup
    // ----------------------------------------

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_expandable_search_bar, this);
        // Binding must come before the lines below: barHeight, the padding values and rightMargin
        // stay 0 until ButterKnife fills them, and the animator listeners use selectorBar and
        // lytSearchContainer.
        ButterKnife.bind(this);

        // Replaces the view's layout params with full width and the bound bar height.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundResource(R.drawable.bg_tiled_dark);

        // Animators are built once and reused; starting one again restarts it from its fixed start
        // value, not from the current weight.
        initAnimators();
        subscribeToTextChanges();
    }

    private void initAnimators() {
        selectorCollapseAnimator = initExpandSearchAnimator(false);
        selectorExpandAnimator = initExpandSearchAnimator(true);
        searchOptionShowAnimator = initShowSearchOptionAnimator(true);
        searchOptionHideAnimator = initShowSearchOptionAnimator(false);
    }

    /* Public */

    public Observable<Boolean> getSearchActivationUpdates() {
        return searchActivationSubject.asObservable();
    }

    /**
     * Each call builds a new stream over txtQuery. It waits until 350 ms pass with no further
     * change, then passes only text longer than two characters: "ab" is dropped, "abc" is emitted.
     */
    public Observable<CharSequence> getQueryUpdates() {
        return RxTextView.textChanges(txtQuery)
                .debounce(350, TimeUnit.MILLISECONDS)
                .filter(chars -> chars.length() > 2);
    }

    /**
     * Forwards every text change, including the empty text set by cancelSearch, to whichever
     * listener is set when the change fires.
     */
    private void subscribeToTextChanges() {
        Subscription sub = RxTextView.textChanges(txtQuery)
                .subscribe(text -> {
                    if (listener != null)
                        listener.onSearchQueryUpdated(text);
                });

        subscriptions.add(sub);
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike getQueryUpdates, this stream is neither debounced nor filtered by length.
     */
    public Observable<CharSequence> getQueryChanges() {
        return RxTextView.textChanges(txtQuery);
    }

    // Actions
    // ----------------------------------------

    /** Get the contained SelectorBarView **/
    public SelectorBarView getSelectorBar() {
        return selectorBar;
    }

    /** Get the Search button */
    public View getSearchButton() {
        return btnSearch;
    }

    /** Get the EditText view for the query */
    public EditText getQueryEditText() {
        return txtQuery;
    }

    /** Show the search option, and decrease the SelectorBarView width */
    public void showSearchOption() {
        // If the option is already visible no animator runs, so repeated calls don't replay the
        // show animation.
        if (!searchOptionVisible)
            searchOptionShowAnimator.start();

        searchOptionVisible = true;
    }

    /** Hide the search option, and increase the SelectorBarView width */
    public void hideSearchOption() {
        if (searchOptionVisible)
            searchOptionHideAnimator.start();

        searchOptionVisible = false;
    }

    /** Collapse the selector bar and display the search box */
    public void expandSearch() {
        // collapse selector
        selectorCollapseAnimator.start();

        // hide search button, show edit text
        btnSearch.setVisibility(GONE);
        txtQuery.setVisibility(VISIBLE);
        // Focus is requested only after the field is made visible, since a GONE view cannot take
        // focus.
        txtQuery.requestFocus();
        btnCancelSearch.setVisibility(VISIBLE);

        // The listener hears about activation before searchExpanded changes and before the subject
        // emits.
        if (listener != null)
            listener.searchActivated();

        searchExpanded = true;
        searchActivationSubject.onNext(true);
    }

    /** Expand the selector bar, give it required space, hide the search box */
    public void cancelSearch() {
        // expand selector
        selectorExpandAnimator.start();

        // show search button, hide edit text
        btnSearch.setVisibility(VISIBLE);
        txtQuery.setVisibility(GONE);
        btnCancelSearch.setVisibility(GONE);
        // Clearing the text fires the text-change subscription, so the listener gets an empty
        // query; this method itself never calls searchCancelled.
        txtQuery.setText("");

        searchExpanded = false;
        searchActivationSubject.onNext(false);
    }

    // Button click listeners
    // ----------------------------------------

    @OnClick(R.id.lyt_search_container)
    public void onSearchButtonClicked() {
        // Clicks while expanded are ignored, so the collapse animation and the searchActivated
        // callback don't run twice.
        if (!searchExpanded) {
            expandSearch();
        }
    }

    /**
     * Bound to the cancel button; it cancels the search and then, unlike cancelSearch called
     * alone, notifies searchCancelled.
     */
    @OnClick(R.id.btn_cancel_search)
    public void onQueryFieldClicked() {
        cancelSearch();

        if (listener != null)
            listener.searchCancelled();
    }

    // Animations
    // ----------------------------------------

    /** Set linearlayout weight and margin of the selector bar programmatically */
    private Animator initExpandSearchAnimator(boolean expand) {
        // Expand runs the weight from 0 to 0.8 and collapse from 0.8 to 0. The margin follows as
        // value / 0.8 × rightMargin, so with a 16 px rightMargin a weight of 0.4 gives 8 px.
        ValueAnimator animator = ValueAnimator.ofFloat(expand ? MIN_WEIGHT : MAX_WEIGHT_SELECTOR,
                                                       expand ? MAX_WEIGHT_SELECTOR : MIN_WEIGHT);

        // Both values are written into the existing params, which must be
        // LinearLayout.LayoutParams for the cast, and requestLayout applies them on each frame.
        animator.addUpdateListener(theAnimator -> {
            ((LayoutParams) selectorBar.getLayoutParams()).weight = (float) theAnimator.getAnimatedValue();
            ((LayoutParams) selectorBar.getLayoutParams()).rightMargin = (int) (((float) theAnimator.getAnimatedValue() / MAX_WEIGHT_SELECTOR) * rightMargin);
            selectorBar.requestLayout();
        });

        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    private Animator initShowSearchOptionAnimator(boolean show) {
        // Show runs the search container's weight from 0 to 0.2 and hide from 0.2 to 0. The
        // selector bar's rightMargin tracks value / 0.2 × rightMargin, so a weight of 0.1 gives
        // half the margin.
        ValueAnimator weightAnimator = ValueAnimator.ofFloat(show ? MIN_WEIGHT : MAX_WEIGHT_SEARCH,
                                                             show ? MAX_WEIGHT_SEARCH : MIN_WEIGHT);

        weightAnimator.addUpdateListener(animator -> {
            ((LayoutParams) lytSearchContainer.getLayoutParams()).weight = (float) animator.getAnimatedValue();
            ((LayoutParams) selectorBar.getLayoutParams()).rightMargin = (int) (((float) animator.getAnimatedValue() / MAX_WEIGHT_SEARCH) * rightMargin);
            lytSearchContainer.requestLayout();
        });

        weightAnimator.setDuration(ANIMATION_DURATION);
        return weightAnimator;
    }

    // Clean up
    // ----------------------------------------

    public void unsubscribe() {
        // The composite stays unsubscribed afterwards, so anything added to it later is
        // unsubscribed at once. Subscriptions that callers make to the Observable getters are not
        // held here.
        subscriptions.unsubscribe();
    }
}
