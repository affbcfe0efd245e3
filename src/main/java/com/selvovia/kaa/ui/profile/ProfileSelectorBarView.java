/*
 * Renders the profile's horizontal selector bar: a primary selector, a secondary control frame and
 * a search container share the row by layout weight, and ValueAnimators change those weights and
 * matching right margins to open or close each part. Search mode collapses the primary selector
 * and secondary frame to zero weight, swaps the search button for the query field and cancel
 * button, and notifies the listener; cancelSearch reverses this and clears the text. Boolean flags
 * make the show and hide calls idempotent. Secondary button clicks go into a subject exposed as an
 * observable, and query edits are exposed through RxBinding.
 */
package com.selvovia.kaa.ui.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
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
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ProfileSelectorBarView extends LinearLayout {
    /**
     * The full weights of 0.45 primary, 0.35 secondary and 0.2 search add up to 1.0 when all three
     * parts are open.
     */
    private static final float MAX_WEIGHT_PRIMARY = 0.45F;
    private static final float MAX_WEIGHT_SECONDARY = 0.35F;
    private static final float MAX_WEIGHT_SEARCH = 0.2F;
    private static final float MIN_WEIGHT = 0.00F;
    /**
     * In milliseconds, as used by setDuration.
     */
    private static final int ANIMATION_DURATION = 250;

    @BindDimen(R.dimen.search_bar_height)
    int barHeight;

    @BindDimen(R.dimen.selector_right_margin)
    int rightMargin;

    @BindDimen(R.dimen.search_bar_padding_left)
    int paddingLeft;

    @BindDimen(R.dimen.search_bar_padding_top)
    int paddingTop;

    @BindDimen(R.dimen.search_bar_padding_right)
    int paddingRight;

    @BindDimen(R.dimen.search_bar_padding_bottom)
    int paddingBottom;

    @BindView(R.id.primary_selector_bar)
    SelectorBarView selectorBarPrimary;

    @BindView(R.id.secondary_selector_bar)
    SelectorBarView selectorBarSecondary;

    @BindView(R.id.frame_secondary_control)
    ViewGroup lytSecondaryControl;

    @BindView(R.id.btn_secondary)
    View btnSecondary;

    @BindView(R.id.btn_cancel_search)
    View btnCancelSearch;

    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.lyt_search_container)
    View lytSearchContainer;

    @BindView(R.id.txt_search_query)
    EditText txtQuery;

    private Context context;

    /**
     * Built once in init and reused; each start() replays the same animation from its start value.
     */
    private AnimatorSet selectorCollapseAnimator;
    private AnimatorSet selectorExpandAnimator;
    private Animator showSecondaryControlAnimator;
    private Animator hideSecondaryControlAnimator;
    private Animator showSearchOptionAnimator;
    private Animator hideSearchOptionAnimator;

    public interface SearchBarListener {
        void searchActivated();
        void searchCancelled();
    }

    /**
     * Optional; every callback checks it for null before calling it.
     */
    private SearchBarListener listener = null;
    /**
     * Guards against starting the collapse twice while search is already open.
     */
    private boolean searchActionActive = false;
    /**
     * These flags track the requested state, not the current animation frame, so they flip as soon
     * as a show or hide is asked for.
     */
    private boolean secondaryControlVisible = false;
    private boolean searchOptionVisible = false;

    /**
     * A PublishSubject delivers only the clicks that happen after a subscriber joins.
     */
    private PublishSubject<View> secondaryClicksSubject = PublishSubject.create();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ProfileSelectorBarView(Context context) {
        super(context);
        init(context);
    }

    public ProfileSelectorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflating and binding must come first, because ButterKnife.bind sets the dimensions used
        // for height and padding and the views the animators target.
        inflate(context, R.layout.lyt_profile_selector_bar, this);
        ButterKnife.bind(this);

        // The bar fills the parent's width and takes its fixed height from resources.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                barHeight
        );

        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        this.setBackgroundResource(R.drawable.bg_tiled_dark);

        // The animators are created after binding because their listeners hold the bound views.
        selectorCollapseAnimator = initSearchActionAnimators(false);
        selectorExpandAnimator = initSearchActionAnimators(true);

        showSecondaryControlAnimator = initSecondaryControlAnimator(true);
        hideSecondaryControlAnimator = initSecondaryControlAnimator(false);

        showSearchOptionAnimator = initSearchOptionAnimator(true);
        hideSearchOptionAnimator = initSearchOptionAnimator(false);
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public Observable<CharSequence> getSearchQueryTextChanges() {
        // RxBinding's textChanges emits the current text on subscription and then each edit.
        return RxTextView.textChanges(txtQuery);
    }

    @OnClick(R.id.btn_secondary)
    public void onSecondaryButtonClicked(View view) {
        secondaryClicksSubject.onNext(view);
    }

    @OnClick(R.id.btn_search)
    public void onSearchButtonClicked() {
        if (!searchActionActive) {
            // Collapsing drives the primary and secondary weights to zero, so the search
            // container's weight takes the whole row.
            selectorCollapseAnimator.start();

            btnSearch.setVisibility(View.GONE);
            txtQuery.setVisibility(View.VISIBLE);
            btnCancelSearch.setVisibility(View.VISIBLE);

            // The listener is told after the query field is visible, so it can focus that field.
            if (listener != null)
                listener.searchActivated();

            searchActionActive = true;
        }
    }

    @OnClick(R.id.txt_search_query)
    public void onQueryFieldClicked() {
        cancelSearch();
        if (listener != null)
            listener.searchCancelled();
    }

    public void cancelSearch() {
        // Unlike the search button handler, this has no guard and replays the expand animation on
        // every call.
        selectorExpandAnimator.start();

        btnSearch.setVisibility(View.VISIBLE);
        txtQuery.setVisibility(View.GONE);
        btnCancelSearch.setVisibility(View.GONE);

        // Clearing the text emits an empty query to any textChanges subscriber.
        txtQuery.setText("");

        searchActionActive = false;
    }

    public void showSecondaryControlAsSelector(boolean showAsSelector) {
        // Exactly one of the secondary selector bar and the secondary button is visible.
        selectorBarSecondary.setVisibility(showAsSelector ? View.VISIBLE : View.GONE);
        btnSecondary.setVisibility(!showAsSelector ? View.VISIBLE : View.GONE);
    }

    public void showSecondaryControl() {
        // The animator starts only on a change from hidden to shown; the flag is set either way.
        if (!secondaryControlVisible)
            showSecondaryControlAnimator.start();

        secondaryControlVisible = true;
    }

    public void hideSecondaryControl() {
        if (secondaryControlVisible)
            hideSecondaryControlAnimator.start();

        secondaryControlVisible = false;
    }

    public void showSearchOption() {
        if (!searchOptionVisible)
            showSearchOptionAnimator.start();

        searchOptionVisible = true;
    }

    public void hideSearchOption() {
        if (searchOptionVisible)
            hideSearchOptionAnimator.start();

        searchOptionVisible = false;
    }


    /**
     * Create animators to handle selector collapse/expansion when the user shows/hides query field and its button.
     *
     * @param expand specifies the animation direction
     * @return an animator object that has set of child animations to start
     */
    private AnimatorSet initSearchActionAnimators(boolean expand) {
        // Collapsing animates the primary selector from 0.45 to 0 and expanding from 0 to 0.45;
        // the secondary frame does the same with 0.35. Only the primary view keeps a right margin.
        Animator animatorPrimary = getSearchActionAnimator(selectorBarPrimary, expand ? MIN_WEIGHT : MAX_WEIGHT_PRIMARY,
                expand ? MAX_WEIGHT_PRIMARY : MIN_WEIGHT, MAX_WEIGHT_PRIMARY, true, expand);

        Animator animatorSecondary = getSearchActionAnimator(lytSecondaryControl, expand ? MIN_WEIGHT : MAX_WEIGHT_SECONDARY,
                expand ? MAX_WEIGHT_SECONDARY : MIN_WEIGHT, MAX_WEIGHT_SECONDARY, false, expand);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorPrimary, animatorSecondary);
        // setDuration on the set overrides the durations of both child animators.
        set.setDuration(ANIMATION_DURATION);

        return set;
    }

    /**
     * Create an animator to handle collapse/expansion of a selector bar/button or secondary control frame layout
     *
     * @param view The view whose weight is animated
     * @param startWeight Start weight
     * @param endWeight End weight
     * @param maxWeight Max weight
     * @param needsMargin Should the view have right margin or not?
     * @param expand Expanding or collapsing?
     * @return The animator that is to be added to the set
     */
    private Animator getSearchActionAnimator(View view, float startWeight, float endWeight, float maxWeight, boolean needsMargin, boolean expand) {
        ValueAnimator weightAnimator = ValueAnimator.ofFloat(startWeight, endWeight);

        // On each frame, the view's weight becomes the animated value and its right margin scales
        // with it. With a 16 px margin and the primary at 0.225 of 0.45, the margin is 8 px. The
        // search container's margin is scaled by the secondary maximum while expanding and forced
        // to 0 while collapsing.
        weightAnimator.addUpdateListener(animator -> {
            ((LayoutParams) view.getLayoutParams()).weight = (Float) animator.getAnimatedValue();
            ((LayoutParams) view.getLayoutParams()).rightMargin = needsMargin ? (int)((Float) animator.getAnimatedValue() / maxWeight * rightMargin) : 0;
            ((LayoutParams) lytSearchContainer.getLayoutParams()).rightMargin = expand ? (int)((Float) animator.getAnimatedValue() / MAX_WEIGHT_SECONDARY * rightMargin) : 0;
            // requestLayout is needed because changing LayoutParams fields in place does not
            // trigger a new layout.
            view.requestLayout();
        });

        return weightAnimator;
    }

    private Animator initSecondaryControlAnimator(boolean show) {
        // Showing animates the secondary frame from 0 to 0.35, and hiding does the reverse.
        ValueAnimator weightAnimator =
                ValueAnimator.ofFloat(show ? MIN_WEIGHT : MAX_WEIGHT_SECONDARY, show ? MAX_WEIGHT_SECONDARY : MIN_WEIGHT);

        // The search container's right margin follows the frame's weight, reaching the full margin
        // only when the frame is fully open; at 0.175 of 0.35 it is half.
        weightAnimator.addUpdateListener(animator -> {
            ((LayoutParams) lytSecondaryControl.getLayoutParams()).weight = (Float) animator.getAnimatedValue();
            ((LayoutParams) lytSearchContainer.getLayoutParams()).rightMargin = (int)((Float) animator.getAnimatedValue() / MAX_WEIGHT_SECONDARY * rightMargin);
            lytSecondaryControl.requestLayout();
        });

        weightAnimator.setDuration(ANIMATION_DURATION);
        return weightAnimator;
    }

    private Animator initSearchOptionAnimator(boolean show) {
        // The search container animates between 0 and 0.2, and the primary selector's right margin
        // grows with it. At weight 0.1 that margin is half of rightMargin, so the gap before
        // search appears only while search is shown.
        ValueAnimator weightAnimator =
                ValueAnimator.ofFloat(show ? MIN_WEIGHT : MAX_WEIGHT_SEARCH, show ? MAX_WEIGHT_SEARCH : MIN_WEIGHT);

        weightAnimator.addUpdateListener(animator -> {
            ((LayoutParams) lytSearchContainer.getLayoutParams()).weight = (Float) animator.getAnimatedValue();
            ((LayoutParams) selectorBarPrimary.getLayoutParams()).rightMargin  = (int)((Float) animator.getAnimatedValue() / MAX_WEIGHT_SEARCH * rightMargin);
            lytSearchContainer.requestLayout();
        });

        weightAnimator.setDuration(ANIMATION_DURATION);
        return weightAnimator;
    }

    public SelectorBarView getPrimarySelectorBar() {
        return selectorBarPrimary;
    }

    public SelectorBarView getSecondarySelectorBar() {
        return selectorBarSecondary;
    }

    public View getSearchButton() {
        return btnSearch;
    }

    public EditText getQueryEditText() {
        return txtQuery;
    }

    public Observable<View> getSecondaryClicks() {
        // asObservable hides the subject, so callers can only subscribe, not emit.
        return secondaryClicksSubject.asObservable();
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
