/*
 * Two-step confirm button: a first tap on the positive button widens the negative frame and
 * switches the positive side to its confirm text, text color and background, and only a tap while
 * in that state emits the tapped view on the clicks Observable. Tapping the negative button, or
 * calling reset, goes back to the neutral state. Texts and colors come from XML attributes with
 * bound fallback colors, and two AnimatorSets built once at construction animate the negative
 * frame's weight and the positive frame's background together.
 */
package com.selvovia.kaa.ui.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ConfirmableButton extends LinearLayout {

    private static final float MAX_WEIGHT = 0.25f;
    private static final int ANIMATION_DURATION = 150;

    private Context context;

    @BindView(R.id.frame_btn_positive)
    ViewGroup framePositive;

    @BindView(R.id.frame_btn_negative)
    ViewGroup frameNegative;

    @BindColor(R.color.text_secondary_light_context)
    int defaultTextColor;

    @BindColor(R.color.bg_primary_light_context)
    int defaultBackgroundColor;

    @BindView(R.id.btn_positive)
    TextView btnPositive;

    @BindView(R.id.btn_negative)
    TextView btnNegative;

    private String neutralText, positiveText, negativeText;
    private int neutralTextColor, positiveTextColor, negativeTextColor;
    private int neutralBackgroundColor, positiveBackgroundColor, negativeBackgroundColor;

    /**
     * True between reveal and hide; decides whether a positive tap confirms or only reveals.
     */
    private boolean isActivated = false;

    private AnimatorSet revealAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    PublishSubject<View> clickSubject = PublishSubject.create();

    public ConfirmableButton(Context context) {
        super(context);
        init(context, null);
    }

    public ConfirmableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.lyt_confirmable_button, this);
        // Order matters: binding fills the default colors that initStyleables falls back on, and
        // the color animators copy the background colors when they are built, so they are created
        // last.
        ButterKnife.bind(this);
        initStyleables(attrs);
        applyStyleables();
        initAnimatorSets();
    }

    private void reveal(boolean animated) {
        isActivated = true;
        // setDuration returns the set itself; a duration of 0 moves straight to the end values,
        // which is how reset skips the animation.
        revealAnimatorSet.setDuration(animated ? ANIMATION_DURATION : 0).start();
        btnPositive.setText(positiveText);
        btnPositive.setTextColor(positiveTextColor);
    }

    private void hide(boolean animated) {
        isActivated = false;
        hideAnimatorSet.setDuration(animated ? ANIMATION_DURATION : 0).start();
        btnPositive.setText(neutralText);
        btnPositive.setTextColor(neutralTextColor);
    }

    private void initAnimatorSets() {
        revealAnimatorSet = new AnimatorSet();
        hideAnimatorSet = new AnimatorSet();
        revealAnimatorSet.playTogether(getWeightAnimator(true), getColorAnimator(true));
        hideAnimatorSet.playTogether(getWeightAnimator(false), getColorAnimator(false));
    }

    private ValueAnimator getWeightAnimator(boolean reveal) {
        // Reveal runs the weight from 0 to 0.25 and hide from 0.25 back to 0; each frame writes
        // into the existing LayoutParams and calls requestLayout, since changing the params object
        // alone does not re-measure.
        ValueAnimator animator = ValueAnimator.ofFloat(reveal ? 0 : MAX_WEIGHT, reveal ? MAX_WEIGHT : 0);
        animator.addUpdateListener(animation -> {
            ((LinearLayout.LayoutParams)frameNegative.getLayoutParams()).weight = (float)animation.getAnimatedValue();
            frameNegative.requestLayout();
        });
        return animator;
    }

    private ValueAnimator getColorAnimator(boolean reveal) {
        ValueAnimator animator = new ValueAnimator();
        // ArgbEvaluator blends each color channel instead of interpolating the packed int, which
        // would pass through unrelated colors.
        animator.setIntValues(reveal ? neutralBackgroundColor : positiveBackgroundColor, reveal ? positiveBackgroundColor : neutralBackgroundColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(animation-> framePositive.setBackgroundColor((Integer)animation.getAnimatedValue()));
        return animator;
    }

    @OnClick(R.id.btn_positive)
    public void onPositiveButtonClicked(View view) {
        if (isActivated) {
            onConfirmedClick(view);
        } else {
            reveal(true);
        }
    }

    @OnClick(R.id.btn_negative)
    public void onNegativeButtonClicked() {
        hide(true);
    }

    private void onConfirmedClick(View view) {
        clickSubject.onNext(view);
    }

    /**
     * PublishSubject does not replay, so a subscriber only sees confirmations made after it
     * subscribes.
     */
    public Observable<View> getClicks() {
        return clickSubject.asObservable();
    }

    public void reset() {
        hide(false);
    }

    private void applyStyleables() {
        btnPositive.setText(neutralText);
        btnNegative.setText(negativeText);
        btnPositive.setTextColor(neutralTextColor);
        btnNegative.setTextColor(negativeTextColor);
        framePositive.setBackgroundColor(neutralBackgroundColor);
        frameNegative.setBackgroundColor(negativeBackgroundColor);
        setBackgroundColor(negativeBackgroundColor);
    }

    private void initStyleables(AttributeSet attrs) {
        // Initialize styleables from XML attributes
        TypedArray styleables = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ConfirmableButton, 0, 0);
        try {
            // Attributes are read by index in the ConfirmableButton styleable array; an unset text
            // comes back null and an unset color takes the bound default.
            neutralText = styleables.getString(4);
            positiveText = styleables.getString(7);
            negativeText = styleables.getString(1);
            neutralTextColor = styleables.getColor(5, defaultTextColor);
            positiveTextColor = styleables.getColor(8, defaultTextColor);
            negativeTextColor = styleables.getColor(2, defaultTextColor);
            neutralBackgroundColor = styleables.getColor(3, defaultBackgroundColor);
            positiveBackgroundColor = styleables.getColor(6, defaultBackgroundColor);
            negativeBackgroundColor = styleables.getColor(0, defaultBackgroundColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The TypedArray goes back to its pool even if reading fails, and must not be used
            // afterward.
            styleables.recycle();
        }
    }
}
