/*
 * Fades views in or out through ButterKnife actions, and offers setters for visibility and enabled
 * state for use with ButterKnife.apply. Each public fade method takes a single view or a list and
 * defaults to FADE_DURATION_NORMAL.
 */
package com.selvovia.kaa.util;

import android.animation.Animator;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

public class ViewUtils {

    public static final long FADE_DURATION_NORMAL = 250L;
    public static final long FADE_DURATION_LONG = 500L;

    public static final ButterKnife.Setter<View, Integer> VISIBLE =
            (view, value, index) -> view.setVisibility(value);
    public static final ButterKnife.Setter<View, Boolean> ENABLED =
            (view, value, index) -> view.setEnabled(value);

    private static ButterKnife.Action<View> fadeOutAction(final long duration) {
        // Animates alpha to 0 and only then sets GONE, so the view keeps its space during the
        // fade; the end listener is removed again because a view's animator is reused and would
        // otherwise fire it on later animations.
        return (view, index) -> view.animate()
                .alpha(0f)
                .setStartDelay(0L)
                .setDuration(duration)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                        view.animate().setListener(null);
                    }
                }).start();
    }

    private static ButterKnife.Action<View> fadeInAction(final long duration) {
        return (view, index) -> {
            // Alpha is reset to 0 first so the fade always starts from transparent, even on a view
            // that is already visible.
            view.setAlpha(0f);
            // The start is delayed by the duration, so with equal durations a fade-in begins just
            // as a fade-out started at the same moment ends; the view becomes VISIBLE only when
            // the animation actually starts, posted to the view's queue.
            view.animate()
                    .alpha(1f)
                    .setStartDelay(duration)
                    .withStartAction(() -> view.post(() -> view.setVisibility(View.VISIBLE)))
                    .setDuration(duration)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.animate().setListener(null);
                        }
                    });
        };
    }

    public static void fadeViewsOut(List<View> views) {
        fadeViewsOut(views, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsOut(List<View> views, long duration) {
        ButterKnife.apply(views, fadeOutAction(duration));
    }

    public static void fadeViewsIn(List<View> views) {
        fadeViewsIn(views, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsIn(List<View> views, long duration) {
        ButterKnife.apply(views, fadeInAction(duration));
    }

    public static void fadeViewsOut(View view) {
        fadeViewsOut(view, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsOut(View view, long duration) {
        ButterKnife.apply(view, fadeOutAction(duration));
    }

    public static void fadeViewsIn(View view) {
        fadeViewsIn(view, FADE_DURATION_NORMAL);
    }

    public static void fadeViewsIn(View view, long duration) {
        ButterKnife.apply(view, fadeInAction(duration));
    }
}
