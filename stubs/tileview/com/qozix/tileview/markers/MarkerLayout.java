/*
 * Stand-in for TileView's MarkerLayout (com.qozix.tileview, not served by any Maven repository): only what the app
 * uses, plus what TileView needs of it. Lays each marker out at its point times the current scale, shifted by its
 * anchor (a fraction of the marker's own size), and reports taps on markers to the MarkerTapListener.
 */
package com.qozix.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MarkerLayout extends ViewGroup {

    private MarkerTapListener markerTapListener;
    private float scale = 1f;

    public MarkerLayout(Context context) {
        super(context);
    }

    public void setMarkerTapListener(MarkerTapListener markerTapListener) {
        this.markerTapListener = markerTapListener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    /**
     * Adds a marker whose anchor point sits at (x, y), in pixels at scale 1.
     */
    public View addMarker(View view, int x, int y, float anchorX, float anchorY) {
        ViewGroup.LayoutParams given = view.getLayoutParams();
        int width = given != null ? given.width : LayoutParams.WRAP_CONTENT;
        int height = given != null ? given.height : LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(width, height, x, y, anchorX, anchorY));
        return view;
    }

    /**
     * Tells the listener about the topmost visible marker under (x, y), in this layout's
     * coordinates. Returns whether one was hit.
     */
    public boolean processHit(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                if (markerTapListener != null) {
                    markerTapListener.onMarkerTap(child, x, y);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = (int) (params.x * scale + params.anchorX * width);
            int top = (int) (params.y * scale + params.anchorY * height);
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        child.measure(childSpec(params.width), childSpec(params.height));
    }

    private static int childSpec(int size) {
        return size >= 0
                ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    public interface MarkerTapListener {
        void onMarkerTap(View view, int x, int y);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        final int x;
        final int y;
        final float anchorX;
        final float anchorY;

        LayoutParams(int width, int height, int x, int y, float anchorX, float anchorY) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
