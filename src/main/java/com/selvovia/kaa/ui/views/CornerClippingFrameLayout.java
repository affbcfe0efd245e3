/*
 * Clips everything the frame draws to a rounded rectangle with a fixed 2 dp corner radius. On each
 * onDraw it rounds the canvas's current clip bounds into a reusable path, clips the canvas to it
 * and lets drawing go on, so children drawn after onDraw inherit that clip.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvovia.kaa.util.Utils;

/**
 * A simple subclass of FrameLayout that applies rounded corners to the content it contains.
 */
public class CornerClippingFrameLayout extends FrameLayout {

    private static final int RADIUS_DP = 2;

    private float radius;
    private Path clipPath;
    private Rect clipRect;
    private RectF clipRectF;

    public CornerClippingFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CornerClippingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornerClippingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = Utils.dpToPx(RADIUS_DP);
        // A ViewGroup skips onDraw unless told it draws, and onDraw sets the clip.
        setWillNotDraw(false);
        // The path and rectangles are allocated once and reused every frame, so drawing allocates
        // nothing.
        clipPath = new Path();
        clipRect = new Rect();
        clipRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        clipRectF.set(clipRect);
        clipPath.addRoundRect(clipRectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Rewinding empties the path for the next frame; without it each draw would add another
        // rounded rectangle to the same path.
        clipPath.rewind();
    }
}
