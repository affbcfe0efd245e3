/*
 * Builds a horizontal row in which each UserLevel adds two children: a 24dp icon that Picasso
 * loads from the matching PromotionLevel's image URL, then a TextView with the formatted count.
 * Every setUserLevels overload ends in the one taking a colour resource, which clears and rebuilds
 * the row. The boolean overload then sets the alpha of the whole view.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A row of the levels a user has earned: each level's icon followed by the number of times it was
 * earned. Inactive (setUserLevels with false), the row is dimmed.
 */
public class LevelSummaryView extends LinearLayout {

    /**
     * Alpha for the whole row when setUserLevels is called with active false; 1 is used otherwise.
     */
    private static final float INACTIVE_ALPHA = 0.4f;

    public LevelSummaryView(Context context) {
        super(context);
        init();
    }

    public LevelSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setUserLevels(List<UserLevel> levels) {
        // Uses the primary light-context colour for the count text.
        setUserLevels(levels, R.color.text_primary_light_context);
    }

    public void setUserLevels(List<UserLevel> levels, boolean active) {
        setUserLevels(levels);
        // Alpha is applied after the rebuild and covers the view and all its children, so icons
        // and counts dim together.
        setAlpha(active ? 1f : INACTIVE_ALPHA);
    }

    public void setUserLevels(List<UserLevel> levels, @ColorRes int textColor) {
        // Old children are removed before the null check, so passing null leaves the row empty.
        removeAllViews();
        if (levels == null) {
            return;
        }

        int iconSize = (int) Utils.dpToPx(24f);
        int spacing = (int) Utils.dpToPx(8f);
        int color = ContextCompat.getColor(getContext(), textColor);

        for (UserLevel level : levels) {
            ImageView icon = new ImageView(getContext());
            addView(icon, new LayoutParams(iconSize, iconSize));
            PromotionLevel promotionLevel = PromotionManager.getLevel(level.getCode());
            // An unknown level gives a null path, for which Picasso starts no request.
            Picasso.with(getContext())
                    .load(promotionLevel == null ? null : promotionLevel.getFullImageUrl())
                    .into(icon);

            TextView count = new TextView(getContext());
            count.setTextColor(color);
            count.setText(TextUtils.formatNumber(level.getCount()));
            // Each count gets 4dp (spacing / 2) on its left, which separates it from its icon. It
            // gets 8dp on its right, which separates it from the next level's icon.
            count.setPadding(spacing / 2, 0, spacing, 0);
            addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
