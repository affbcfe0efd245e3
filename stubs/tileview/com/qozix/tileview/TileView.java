/*
 * Stand-in for TileView (com.qozix.tileview, not served by any Maven repository): only the members the app calls.
 * A plain view over an image of setSize() pixels, split into detail levels. It draws the visible tiles of the level
 * that fits the current scale, asking the BitmapProvider for each, places markers at coordinates within the bounds
 * given to defineBounds(), pans on drag, and reports taps on markers to the MarkerLayout's listener. Tiles are drawn
 * as soon as they are asked for, without fading in.
 */
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TileView extends ViewGroup {

    private static final String TAG = "TileView";

    private final List<DetailLevel> detailLevels = new ArrayList<>();
    private Map<String, Bitmap> tileBitmaps = new HashMap<>();
    private DetailLevel shownLevel;
    private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF tileRect = new RectF();

    private MarkerLayout markerLayout;
    private GestureDetector gestureDetector;
    private BitmapProvider bitmapProvider;

    private int baseWidth;
    private int baseHeight;
    private double boundsLeft;
    private double boundsTop;
    private double boundsRight;
    private double boundsBottom;
    private boolean boundsDefined = false;
    private float scale = 1f;
    private int viewportPadding = 0;

    public TileView(Context context) {
        super(context);
        init(context);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        markerLayout = new MarkerLayout(context);
        addView(markerLayout);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy((int) distanceX, (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return TileView.this.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Tiles are drawn whenever the view draws, panning or not.
     */
    public void setShouldRenderWhilePanning(boolean shouldRender) {
    }

    /**
     * Tiles never fade in here.
     */
    public void setTransitionsEnabled(boolean enabled) {
    }

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * Marker coordinates are given in these bounds, which span the whole image.
     */
    public void defineBounds(double left, double top, double right, double bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
        boundsDefined = true;
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        tileBitmaps.clear();
        invalidate();
    }

    /**
     * Tiles this many pixels outside the viewport are fetched too.
     */
    public void setViewportPadding(int padding) {
        viewportPadding = padding;
    }

    /**
     * Adds a level drawn at the given scale, made of tiles of the given size. data comes back as
     * Tile.getData() for the level's tiles.
     */
    public void addDetailLevel(float detailScale, Object data, int tileWidth, int tileHeight) {
        detailLevels.add(new DetailLevel(detailScale, data, tileWidth, tileHeight));
        invalidate();
    }

    public MarkerLayout getMarkerLayout() {
        return markerLayout;
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        return markerLayout.addMarker(view, (int) toPixelX(x), (int) toPixelY(y),
                anchorX != null ? anchorX : -0.5f, anchorY != null ? anchorY : -1f);
    }

    public void setScale(float scale) {
        this.scale = scale;
        markerLayout.setScale(scale);
        scrollTo(getScrollX(), getScrollY());
        requestLayout();
        invalidate();
    }

    /**
     * Sets the scale, then centres the viewport on (x, y), in pixels at that scale.
     */
    public void slideToAndCenterWithScale(int x, int y, float scale) {
        setScale(scale);
        scrollTo(x - getWidth() / 2, y - getHeight() / 2);
    }

    /**
     * Hands a tap on a marker to the MarkerLayout's listener. Returns whether a marker was hit.
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return markerLayout.processHit((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
    }

    public void destroy() {
        tileBitmaps.clear();
        detailLevels.clear();
        shownLevel = null;
        bitmapProvider = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, getScaledWidth() - getWidth());
        int maxY = Math.max(0, getScaledHeight() - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        markerLayout.measure(MeasureSpec.makeMeasureSpec(getScaledWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getScaledHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        markerLayout.layout(0, 0, getScaledWidth(), getScaledHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DetailLevel level = levelForScale();
        if (bitmapProvider == null || level == null) {
            return;
        }
        if (level != shownLevel) {
            tileBitmaps.clear();
            shownLevel = level;
        }

        // The level's pixels are drawn stretched by this much to reach the current scale.
        float stretch = scale / level.scale;
        float tileWidth = level.tileWidth * stretch;
        float tileHeight = level.tileHeight * stretch;
        int columns = (int) Math.ceil(baseWidth * level.scale / level.tileWidth);
        int rows = (int) Math.ceil(baseHeight * level.scale / level.tileHeight);

        int firstColumn = Math.max(0, (int) ((getScrollX() - viewportPadding) / tileWidth));
        int lastColumn = Math.min(columns - 1, (int) ((getScrollX() + getWidth() + viewportPadding) / tileWidth));
        int firstRow = Math.max(0, (int) ((getScrollY() - viewportPadding) / tileHeight));
        int lastRow = Math.min(rows - 1, (int) ((getScrollY() + getHeight() + viewportPadding) / tileHeight));

        // Only the tiles in view are kept, so memory stays bounded by the viewport.
        Map<String, Bitmap> shown = new HashMap<>();
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                String key = column + "-" + row;
                Bitmap bitmap = tileBitmaps.containsKey(key) ? tileBitmaps.get(key) : fetchTile(level, column, row);
                shown.put(key, bitmap);
                if (bitmap != null) {
                    tileRect.set(column * tileWidth, row * tileHeight, (column + 1) * tileWidth, (row + 1) * tileHeight);
                    canvas.drawBitmap(bitmap, null, tileRect, tilePaint);
                }
            }
        }
        tileBitmaps = shown;
    }

    private Bitmap fetchTile(DetailLevel level, int column, int row) {
        try {
            return bitmapProvider.getBitmap(new Tile(column, row, level.tileWidth, level.tileHeight, level.data), getContext());
        } catch (RuntimeException e) {
            // A tile that cannot be had stays blank, as an unreadable tile would.
            Log.w(TAG, "Tile " + column + "-" + row + " could not be drawn", e);
            return null;
        }
    }

    /**
     * The level with the smallest scale not below the current one, so tiles are shrunk rather
     * than stretched; the largest level when every level is smaller.
     */
    private DetailLevel levelForScale() {
        DetailLevel best = null;
        DetailLevel largest = null;
        for (DetailLevel level : detailLevels) {
            if (level.scale >= scale && (best == null || level.scale < best.scale)) {
                best = level;
            }
            if (largest == null || level.scale > largest.scale) {
                largest = level;
            }
        }
        return best != null ? best : largest;
    }

    private double toPixelX(double x) {
        return boundsDefined ? baseWidth * (x - boundsLeft) / (boundsRight - boundsLeft) : x;
    }

    private double toPixelY(double y) {
        return boundsDefined ? baseHeight * (y - boundsTop) / (boundsBottom - boundsTop) : y;
    }

    private int getScaledWidth() {
        return (int) (baseWidth * scale);
    }

    private int getScaledHeight() {
        return (int) (baseHeight * scale);
    }

    private static class DetailLevel {
        final float scale;
        final Object data;
        final int tileWidth;
        final int tileHeight;

        DetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
            this.scale = scale;
            this.data = data;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
        }
    }
}
