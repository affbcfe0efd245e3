/*
 * A swipe-to-refresh container that decides whether a pull may start a refresh by asking a
 * separately registered ScrollView, not its direct child. It also positions the spinner relative
 * to the toolbar height and takes the spinner colors from a resource array.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class ScrollableSwipeRefreshLayout extends SwipeRefreshLayout {

    @BindArray(R.array.progress_circle_colors)
    int[] colors;

    private ScrollView scrollView = null;

    public ScrollableSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // bind must come before setColorSchemeColors, because it is what fills colors from the
        // resource array.
        ButterKnife.bind(this);

        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        // The spinner starts hidden one toolbar height above the top and comes to rest one toolbar
        // height below it.
        setProgressViewOffset(false, -toolbarHeight, toolbarHeight);
        setColorSchemeColors(colors);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * -1 asks whether the ScrollView can still scroll toward its top; while it can, the pull
     * scrolls the content instead of refreshing. If no scroll view is set, a refresh is always
     * allowed.
     */
    @Override
    public boolean canChildScrollUp() {
        return scrollView != null && scrollView.canScrollVertically(-1);
    }
}
