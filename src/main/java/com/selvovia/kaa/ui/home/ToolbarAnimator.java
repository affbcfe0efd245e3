/*
 * Animates a view's layout height between zero and a toolbar height over 100 ms, requesting layout
 * on every frame.
 */
package com.selvovia.kaa.ui.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ToolbarAnimator extends ValueAnimator {
	private final int DURATION = 100;

	public ToolbarAnimator(View view, int toolbarHeight, boolean show) {
		// Showing runs from 0 up to toolbarHeight and hiding runs back down to 0; for example, a
		// height of 56 shown goes from 0 to 56.
		setIntValues(show? 0 : toolbarHeight, show? toolbarHeight : 0);
		setInterpolator(new DecelerateInterpolator());
		setDuration(DURATION);

		addUpdateListener(animation -> {
			view.getLayoutParams().height = (int) animation.getAnimatedValue();
			view.requestLayout();
		});
	}

}
