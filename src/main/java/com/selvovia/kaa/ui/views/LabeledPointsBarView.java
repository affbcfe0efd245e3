/*
 * Stacks a PointsBarView over a row of two labels: the value on the left and the max on the right.
 * setValues feeds the same numbers to the bar and to both labels. setActive switches the bar and
 * recolours both labels together, and init calls it with true so the labels start in the primary
 * colour.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

/**
 * A PointsBarView with the earned points under its left end and the possible points under its
 * right end. Inactive, the bar shows only its track and the labels take the disabled colour.
 */
public class LabeledPointsBarView extends LinearLayout {

    private PointsBarView pointsBar;
    private TextView txtValue;
    private TextView txtMax;

    public LabeledPointsBarView(Context context) {
        super(context);
        init(context);
    }

    public LabeledPointsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        pointsBar = new PointsBarView(context);
        // The bar fills the width at a fixed 8dp height; the float from Utils.dpToPx is truncated
        // by the cast.
        addView(pointsBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.dpToPx(8f)));

        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(HORIZONTAL);
        txtValue = new TextView(context);
        txtMax = new TextView(context);
        txtMax.setGravity(Gravity.END);
        // Both labels have zero width and weight 1, so each takes half the row; with txtMax's END
        // gravity, the max sits under the bar's right end.
        labels.addView(txtValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        labels.addView(txtMax, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setActive(true);
    }

    public void setFillColor(@ColorRes int colorId) {
        pointsBar.setFillColor(colorId);
    }

    /**
     * Max comes first in this signature, but the bar receives value, 0, max in that order. Both
     * numbers are formatted with TextUtils.formatNumber for the labels.
     */
    public void setValues(int max, int value) {
        pointsBar.setData(value, 0, max);
        txtValue.setText(TextUtils.formatNumber(value));
        txtMax.setText(TextUtils.formatNumber(max));
    }

    public void setActive(boolean active) {
        pointsBar.setActive(active);
        int color = ContextCompat.getColor(getContext(),
                active ? R.color.text_primary_dark_context : R.color.text_disabled_dark_context);
        txtValue.setTextColor(color);
        txtMax.setTextColor(color);
    }
}
