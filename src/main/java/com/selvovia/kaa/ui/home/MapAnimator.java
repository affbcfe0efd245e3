/*
 * Animates a MapView's layout height between a collapsed and an expanded size over 250 ms with
 * deceleration, requesting layout on every frame.
 */
package com.selvovia.kaa.ui.home;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.selvovia.kaa.ui.map.MapView;

public class MapAnimator extends ValueAnimator {
	private final int DURATION = 250;

	public MapAnimator(final MapView mapView, int minHeight, int maxHeight, boolean expand) {
		// Expanding runs from min to max and collapsing from max to min; the map must already have
		// layout params.
		setIntValues(expand ? minHeight : maxHeight, expand ? maxHeight : minHeight);
		setInterpolator(new DecelerateInterpolator());
		setDuration(DURATION);

		addUpdateListener(animation -> {
			mapView.getLayoutParams().height = (int) animation.getAnimatedValue();
			mapView.requestLayout();
		});
	}
}
