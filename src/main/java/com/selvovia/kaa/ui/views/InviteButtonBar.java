/*
 * A two-button bar for team invite states. It animates between a layout with a single full-width
 * right button and one with two half-width buttons separated by an 8 dp spacer. Each show method
 * calls transitionTo to animate frame weights, spacer width and background colours together. It
 * then sets the labels and swaps the click listeners, so each tap goes to the subject for that
 * action. Every animator reads its start value from the current views, so a transition starts from
 * whatever is on screen, even mid-animation.
 */
package com.selvovia.kaa.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class InviteButtonBar extends LinearLayout {
    /**
     * With the weight sum fixed at 1.0 in init, these values give a hidden left button, two equal
     * halves, or a full-width right button.
     */
    private static final float MIN_WEIGHT = 0; // hidden button
    private static final float HALF_WEIGHT = 0.5f; // a state with left and right button
    private static final float MAX_WEIGHT = 1.0f; // state with only a right button
    private static final int DURATION_NORMAL = 300;
    private static final int DURATION_NONE = 0;
    /**
     * Converted to pixels once, when the class is initialised.
     */
    private static final int MIN_MARGIN = (int) Utils.dpToPx(0); // 0dp spacer
    private static final int MAX_MARGIN = (int) Utils.dpToPx(8); // 8dp spacer

    @BindView(R.id.frame_left)  View frameLeft;
    @BindView(R.id.bg_left)     View bgLeft;
    @BindView(R.id.spacer)      View spacer;
    @BindView(R.id.bg_right)    View bgRight;
    @BindView(R.id.frame_right) View frameRight;
    @BindView(R.id.btn_left)    TextView btnLeft;
    @BindView(R.id.btn_right)   TextView btnRight;

    // set by Butterknife at runtime
    @BindColor(R.color.bg_button_teams)         int colorPrimary;
    @BindColor(R.color.bg_widget_dark_context)  int colorSecondary;
    @BindString(R.string.teams_btn_request)         String requestString;
    @BindString(R.string.teams_btn_remove_request)  String removeRequestString;
    @BindString(R.string.teams_btn_resend_request)  String resendRequestString;
    @BindString(R.string.teams_btn_accept_invite)   String acceptString;
    @BindString(R.string.teams_btn_decline_invite)  String declineString;

    private Context context;

    /**
     * One subject per action; the show methods decide which button feeds which subject, and a
     * PublishSubject reaches only current subscribers.
     */
    private PublishSubject<View> requestClicksSubject = PublishSubject.create();
    private PublishSubject<View> removeClicksSubject = PublishSubject.create();
    private PublishSubject<View> resendClicksSubject = PublishSubject.create();
    private PublishSubject<View> acceptClicksSubject = PublishSubject.create();
    private PublishSubject<View> declineClicksSubject = PublishSubject.create();

    // Constructors
    // ----------------------------------------

    public InviteButtonBar(Context context) {
        super(context);
        init(context);
    }

    public InviteButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // A weight sum of 1.0 makes the frame weights read as fractions of the bar's width.
        setWeightSum(1.0f);

        inflate(context, R.layout.lyt_invite_button_bar, this);
        ButterKnife.bind(this);
    }

    // Layout stuff
    // ----------------------------------------

    public void showNoInviteLayout() {
        // The left frame shrinks to 0, the right frame fills the bar and the spacer closes; the
        // left background turns secondary and the right primary.
        transitionTo(MIN_WEIGHT, MAX_WEIGHT,
                MIN_MARGIN,
                colorSecondary, colorPrimary,
                DURATION_NORMAL);

        btnRight.setText(requestString);
        btnRight.setOnClickListener(view -> requestClicksSubject.onNext(view));
        // The hidden left button loses its listener, so an earlier remove or accept action cannot
        // fire from it.
        btnLeft.setOnClickListener(null);
    }

    public void showSentInviteLayout() {
        // Two halves with an 8 dp spacer: remove on the left in the secondary colour, resend on
        // the right in the primary colour.
        transitionTo(HALF_WEIGHT, HALF_WEIGHT,
                MAX_MARGIN,
                colorSecondary, colorPrimary,
                DURATION_NORMAL);

        btnLeft.setText(removeRequestString);
        btnRight.setText(resendRequestString);
        btnLeft.setOnClickListener(view -> removeClicksSubject.onNext(view));
        btnRight.setOnClickListener(view -> resendClicksSubject.onNext(view));
    }

    public void showReceivedInviteLayout() {
        // Same geometry as the sent state with the colours swapped, so accept on the left gets the
        // primary colour.
        transitionTo(HALF_WEIGHT, HALF_WEIGHT,
                MAX_MARGIN,
                colorPrimary, colorSecondary,
                DURATION_NORMAL);

        btnLeft.setText(acceptString);
        btnRight.setText(declineString);
        btnLeft.setOnClickListener(view -> acceptClicksSubject.onNext(view));
        btnRight.setOnClickListener(view -> declineClicksSubject.onNext(view));
    }

    private void transitionTo(float leftWeight, float rightWeight,
                              int spacerWidth,
                              int leftColor, int rightColor,
                              int duration) {

        // Each animator captures its start value now, from the current layout params or
        // background.
        Animator leftWeightAnimator = getWeightAnimator(frameLeft, leftWeight);
        Animator rightWeightAnimator = getWeightAnimator(frameRight, rightWeight);
        Animator spacerAnimator = getSpacerAnimator(spacerWidth);
        Animator leftColorAnimator = getColorAnimator(bgLeft, leftColor);
        Animator rightColorAnimator = getColorAnimator(bgRight, rightColor);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftWeightAnimator, rightWeightAnimator,
                spacerAnimator,
                leftColorAnimator, rightColorAnimator);

        // The set's duration applies to every child animator; DURATION_NORMAL is 300 ms.
        animatorSet.setDuration(duration)
                   .start();
    }

    private ValueAnimator getWeightAnimator(View targetView, float targetWeight) {
        // The cast needs LinearLayout.LayoutParams on the frame; going from 0 to 0.5, for example,
        // moves the left frame from hidden to half the bar.
        float startWeight = ((LayoutParams) targetView.getLayoutParams()).weight;
        ValueAnimator animator = ValueAnimator.ofFloat(startWeight, targetWeight);

        animator.addUpdateListener(anim -> {
            ((LayoutParams) targetView.getLayoutParams()).weight = (float) anim.getAnimatedValue();
            targetView.requestLayout();
        });

        return animator;
    }

    private ValueAnimator getSpacerAnimator(int endWidth) {
        // Animates the spacer's layout width in pixels, for example from 0 to MAX_MARGIN when
        // going from one button to two.
        int startWidth = ((LayoutParams) spacer.getLayoutParams()).width;
        ValueAnimator animator = ValueAnimator.ofInt(startWidth, endWidth);

        animator.addUpdateListener(anim -> {
            ((LayoutParams) spacer.getLayoutParams()).width = (int) anim.getAnimatedValue();
            spacer.requestLayout();
        });

        return animator;
    }

    private ValueAnimator getColorAnimator(View targetView, int targetColor) {
        // The background must be a ColorDrawable or this cast throws. setBackgroundColor in the
        // listener keeps the background a ColorDrawable, so later transitions can read it again.
        int startColor = ((ColorDrawable) targetView.getBackground()).getColor();
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(startColor, targetColor);
        // ArgbEvaluator blends each colour channel separately, so the fade passes through
        // in-between shades instead of stepping through raw integer values.
        animator.setEvaluator(new ArgbEvaluator());

        animator.addUpdateListener(anim -> targetView.setBackgroundColor((int) anim.getAnimatedValue()));
        return animator;
    }

    // Observables
    // ----------------------------------------

    public Observable<View> getRequestClicks() {
        // Emits the clicked view each time the right button is tapped in the no-invite layout.
        return requestClicksSubject.asObservable();
    }

    public Observable<View> getRemoveClicks() {
        return removeClicksSubject.asObservable();
    }

    public Observable<View> getResendClicks() {
        return resendClicksSubject.asObservable();
    }

    public Observable<View> getAcceptClicks() {
        return acceptClicksSubject.asObservable();
    }

    public Observable<View> getDeclineClicks() {
        return declineClicksSubject.asObservable();
    }
}
