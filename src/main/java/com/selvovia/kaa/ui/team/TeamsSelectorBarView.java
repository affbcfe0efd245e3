/*
 * A horizontal bar that holds a selector, a chat button, and either a search area or an upload
 * button. Tapping search animates the layout weights so the search area takes the whole bar, and
 * cancelling animates them back. init() inflates the layout, binds views and dimensions, applies
 * size, padding and background, and builds both animator sets once; expandSearch() and
 * cancelSearch() reuse those sets. Chat clicks, search activation and debounced query text reach
 * callers only as RxJava observables. Events from the subjects are not replayed, so anything sent
 * before a caller subscribes is lost.
 */
package com.selvovia.kaa.ui.team;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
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
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeamsSelectorBarView extends LinearLayout {

    private static final float WEIGHT_CHAT = 0.25f;
    private static final float WEIGHT_SEARCH = 0.25f;
    private static final float WEIGHT_SELECTOR = 0.5f;
    private static final float WEIGHT_UPLOAD = 0.25f;

    private static final float MAX_WEIGHT = 1;
    private static final float MIN_WEIGHT = 0;

    /**
     * 8dp converted to pixels once, when the class is initialised; the spacers animate between
     * this width and zero.
     */
    private static final int SPACER_WIDTH = (int) Utils.dpToPx(8);
    private static final int SPACER_NONE = 0;

    private static final int ANIMATION_DURATION = 250;

    private Context context;
    private boolean uploadButtonVisible = false;
    private boolean chatButtonVisible = false;
    /**
     * True while the search field is expanded; it stops a second tap on search from restarting the
     * expand animation.
     */
    private boolean searchActionActive = false;
    private boolean searchOptionVisible = false;

    /**
     * Injected by ButterKnife.bind() in init(); this stays 0 until that call.
     */
    @BindDimen(R.dimen.search_bar_height)
    int barHeight;

    @BindDimen(R.dimen.search_bar_padding_left)
    int paddingLeft;

    @BindDimen(R.dimen.search_bar_padding_top)
    int paddingTop;

    @BindDimen(R.dimen.search_bar_padding_right)
    int paddingRight;

    @BindDimen(R.dimen.search_bar_padding_bottom)
    int paddingBottom;

    @BindDimen(R.dimen.selector_right_margin)
    int rightMargin;

    @BindView(R.id.txt_search_query)
    EditText txtQuery;

    @BindView(R.id.selector_bar)
    SelectorBarView selectorBar;

    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.btn_chat)
    View btnChat;

    @BindView(R.id.lyt_search_container)
    View lytSearchContainer;

    @BindView(R.id.btn_upload)
    View btnUpload;

    @BindView(R.id.btn_cancel_search)
    View btnCancelSearch;

    @BindView(R.id.spacer_left)
    View spacerLeft;

    @BindView(R.id.spacer_right)
    View spacerRight;

    private AnimatorSet expandSearchAnimatorSet;
    private AnimatorSet collapseSearchAnimatorSet;

    /**
     * PublishSubject passes an event only to observers subscribed at that moment.
     */
    private PublishSubject<View> uploadClicksSubject = PublishSubject.create();
    private PublishSubject<View> chatClicksSubject = PublishSubject.create();
    private PublishSubject<Boolean> searchActivationSubject = PublishSubject.create();

    public TeamsSelectorBarView(Context context) {
        super(context);
        init(context);
    }

    public TeamsSelectorBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this bar. The bind
        // on the next line must come after it so the ids can be found.
        inflate(context, R.layout.lyt_teams_selector_bar, this);
        ButterKnife.bind(this);

        // barHeight is read here, so this line has to follow ButterKnife.bind().
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundResource(R.drawable.bg_tiled_dark);

        initAnimators();
    }

    public SelectorBarView getSelectorBar(){
        return selectorBar;
    }

    /**
     * asObservable() hides the subject, so callers can listen but cannot emit.
     */
    public Observable<Boolean> getSearchActivationUpdates(){
        return searchActivationSubject.asObservable();
    }

    /**
     * Each call builds a new chain on the field's text. Text is emitted after 350 ms without
     * typing, and only if it has more than two characters: "ab" is dropped and "abc" passes. The
     * time-based debounce delivers on RxJava's computation scheduler, not the main thread.
     */
    public Observable<CharSequence> getQueryUpdates(){
        return RxTextView.textChanges(txtQuery)
                .debounce(350, TimeUnit.MILLISECONDS)
                .filter(chars -> chars.length() > 2);
    }

    public Observable<View> getChatClicks() {
        return chatClicksSubject.asObservable();
    }

    @OnClick(R.id.btn_search)
    public void onSearchButtonClicked() {
        if (!searchActionActive) {
            expandSearch();
        }
    }

    private void expandSearch() {
        // The animator set is built once in init(), so every expand replays the same weight and
        // width changes.
        expandSearchAnimatorSet.start();
        btnSearch.setVisibility(GONE);
        txtQuery.setVisibility(VISIBLE);
        txtQuery.requestFocus();
        btnCancelSearch.setVisibility(VISIBLE);
        searchActionActive = true;

        // Subscribers learn that search is open from this event, because the text stream emits
        // nothing until the query is longer than two characters.
        searchActivationSubject.onNext(true);
    }

    @OnClick(R.id.btn_cancel_search)
    public void onCancelSearchClicked() {
        cancelSearch();
    }

    /**
     * Public so callers can collapse the search themselves. It does not check searchActionActive,
     * so calling it while collapsed still plays the collapse animation and emits false.
     */
    public void cancelSearch(){
        collapseSearchAnimatorSet.start();
        btnSearch.setVisibility(VISIBLE);
        txtQuery.setVisibility(GONE);
        btnCancelSearch.setVisibility(GONE);
        // Clearing the field raises a text change, but the length filter in getQueryUpdates drops
        // the empty string.
        txtQuery.setText("");
        searchActionActive = false;

        searchActivationSubject.onNext(false);
    }

    public void showSearchOption() {
        btnUpload.setVisibility(GONE);
        lytSearchContainer.setVisibility(VISIBLE);
        spacerRight.setVisibility(VISIBLE);
    }

    public void showPhotoUploadOption() {
        lytSearchContainer.setVisibility(GONE);
        btnUpload.setVisibility(VISIBLE);
        spacerRight.setVisibility(VISIBLE);
    }

    /**
     * Hiding spacerRight as well removes the gap that either option would otherwise leave.
     */
    public void hideBothOptions(){
        lytSearchContainer.setVisibility(GONE);
        btnUpload.setVisibility(GONE);
        spacerRight.setVisibility(GONE);
    }

    @OnClick(R.id.btn_chat)
    public void onChatButtonClicked(View v){
        chatClicksSubject.onNext(v);
    }

    private void initAnimators(){
        expandSearchAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);
        collapseSearchAnimatorSet = new AnimatorSet().setDuration(ANIMATION_DURATION);

        // All five animators share one fraction f, so the weights stay summed to 1. Search is
        // 0.25+0.75f, the selector is 0.5−0.5f and chat is 0.25−0.25f. At f=0.5 that gives
        // 0.625+0.25+0.125.
        expandSearchAnimatorSet.playTogether(
                getWeightAnimator(lytSearchContainer, WEIGHT_SEARCH, MAX_WEIGHT),
                getWeightAnimator(selectorBar, WEIGHT_SELECTOR, MIN_WEIGHT),
                getWeightAnimator(btnChat, WEIGHT_CHAT, MIN_WEIGHT),
                getWidthAnimator(spacerLeft, SPACER_WIDTH, SPACER_NONE),
                getWidthAnimator(spacerRight, SPACER_WIDTH, SPACER_NONE));

        // This set runs the same values in reverse, so a collapse restores exactly the layout that
        // existed before the expand.
        collapseSearchAnimatorSet.playTogether(
                getWeightAnimator(lytSearchContainer, MAX_WEIGHT, WEIGHT_SEARCH),
                getWeightAnimator(selectorBar, MIN_WEIGHT, WEIGHT_SELECTOR),
                getWeightAnimator(btnChat, MIN_WEIGHT, WEIGHT_CHAT),
                getWidthAnimator(spacerLeft, SPACER_NONE, SPACER_WIDTH),
                getWidthAnimator(spacerRight, SPACER_NONE, SPACER_WIDTH));
    }

    private ValueAnimator getWeightAnimator(View targetView, float startWeight, float targetWeight){
        ValueAnimator animator = ValueAnimator.ofFloat(startWeight, targetWeight);
        // The cast needs targetView to carry LinearLayout.LayoutParams, or it throws
        // ClassCastException. requestLayout() is needed because changing the weight alone does not
        // trigger a new measure.
        animator.addUpdateListener(anim -> {
            ((LayoutParams)targetView.getLayoutParams()).weight = (float) anim.getAnimatedValue();
            targetView.requestLayout();
        });
        return animator;
    }

    private ValueAnimator getWidthAnimator(View targetView, int startWidth, int targetWidth){
        ValueAnimator animator = ValueAnimator.ofInt(startWidth, targetWidth);
        // Width is in pixels and replaces whatever the view's layout width was before;
        // requestLayout() makes the new width take effect.
        animator.addUpdateListener(anim -> {
            ((LayoutParams)targetView.getLayoutParams()).width = (int) anim.getAnimatedValue();
            targetView.requestLayout();
        });
        return animator;
    }
}
