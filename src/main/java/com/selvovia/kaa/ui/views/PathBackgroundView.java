/*
 * Draws two dashed wave lines, one near the top built from a chain of cubic Bézier segments and
 * one anchored to the bottom edge. Every curve point is stored as a fraction: x of the view width
 * and y of a fixed band height, so the same shape stretches to any width. init converts the band
 * sizes from dp to pixels once and setupPoints fills parallel point lists; onDraw then walks those
 * lists index by index. The same Path object is rewound and rebuilt on each draw.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selvovia.kaa.R;

import java.util.ArrayList;
import java.util.List;

public class PathBackgroundView extends View {

    private Context context;
    private Paint paint;
    private float density;
    private Path path;

    /**
     * Fractional start points: the top wave begins at the left edge, 18% down its band; the bottom
     * wave begins 55% across, on the lower edge of its band (y = 1).
     */
    private Point startPointTop = new Point(0f, .18f);
    private Point startPointBottom = new Point(.55f, 1f);

    /**
     * The three lists of each wave are parallel: index i holds the first control point, second
     * control point and end point of segment i, so they must stay the same length (five for the
     * top wave, four for the bottom).
     */
    private List<Point> endPointsTop = new ArrayList<>();
    private List<Point> controlPoints1Top = new ArrayList<>();
    private List<Point> controlPoints2Top = new ArrayList<>();
    private List<Point> endPointsBottom = new ArrayList<>();
    private List<Point> controlPoints1Bottom = new ArrayList<>();
    private List<Point> controlPoints2Bottom = new ArrayList<>();

    /**
     * These hold dp values until init multiplies them by density, and pixels afterwards; yOffTop
     * pushes the whole top band down from the view's top edge.
     */
    private float yOffTop = 68;
    private float heightTop = 120f; // This is the actual height of the top path section
    private float heightBottom = 68f;


    public PathBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public PathBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.density = getResources().getDisplayMetrics().density;
        this.path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // 50-pixel dashes separated by 25-pixel gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{50f, 25f}, 0));
        paint.setColor(ContextCompat.getColor(context, R.color.bg_path_decoration));
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);

        // Scaling happens here once, so onDraw can use these as pixel sizes directly.
        yOffTop = yOffTop * density;
        heightTop = heightTop * density;
        heightBottom = heightBottom * density;

        setupPoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = canvas.getHeight();
        int width = canvas.getWidth();

        // rewind drops the previous frame's segments, so the path does not grow with every redraw.
        path.rewind();
        // Top y maps a fraction f to f * heightTop + yOffTop; at density 2 the start is .18 * 240
        // + 136 = 179.2 px.
        path.moveTo(startPointTop.x * width, startPointTop.y * heightTop + yOffTop);
        Point p2, control1, control2;
        for (int i = 0; i < endPointsTop.size(); i++) {
            control1 = controlPoints1Top.get(i);
            control2 = controlPoints2Top.get(i);
            p2 = endPointsTop.get(i);
            path.cubicTo(
                    control1.x * width, control1.y * heightTop + yOffTop,
                    control2.x * width, control2.y * heightTop + yOffTop,
                    p2.x * width, p2.y * heightTop + yOffTop);
        }

        // Bottom y is height - heightBottom + f * heightBottom, so f = 0 lies heightBottom above
        // the bottom edge and f = 1 lies on it; with height 1000 at density 2 the start (.55, 1)
        // lands at y 1000. The second moveTo opens a new contour, so the two waves are not joined
        // by a line.
        path.moveTo(startPointBottom.x * width, height - (heightBottom - startPointBottom.y * heightBottom));
        for (int i = 0; i < endPointsBottom.size(); i++) {
            control1 = controlPoints1Bottom.get(i);
            control2 = controlPoints2Bottom.get(i);
            p2 = endPointsBottom.get(i);
            path.cubicTo(
                    control1.x * width, height - (heightBottom - control1.y * heightBottom),
                    control2.x * width, height - (heightBottom - control2.y * heightBottom),
                    p2.x * width, height - (heightBottom - p2.y * heightBottom));
        }
        // Both waves live in one path, so a single call strokes them with the same dashed paint.
        canvas.drawPath(path, paint);
    }

    /**
     * Points are added in segment order, and onDraw relies on that order; reordering entries in
     * one list without the others reshapes the curve.
     */
    private void setupPoints() {

        // Waves Top
        endPointsTop.add(new Point(.124f, .76f));
        endPointsTop.add(new Point(.247f, .69f));
        endPointsTop.add(new Point(.534f, .8f));
        endPointsTop.add(new Point(.625f, .51f));
        endPointsTop.add(new Point(1f, 0f));

        controlPoints1Top.add(new Point(.127f, .18f));
        controlPoints1Top.add(new Point(.167f, .81f));
        controlPoints1Top.add(new Point(.442f, .85f));
        controlPoints1Top.add(new Point(.604f, .8f));
        controlPoints1Top.add(new Point(.636f, .06f));

        controlPoints2Top.add(new Point(.042f, .64f));
        controlPoints2Top.add(new Point(.187f, .54f));
        controlPoints2Top.add(new Point(.360f, .57f));
        controlPoints2Top.add(new Point(.636f, .70f));
        controlPoints2Top.add(new Point(.958f, .38f));

        // Waves Bottom
        endPointsBottom.add(new Point(.649f, .22f));
        endPointsBottom.add(new Point(.75f, .18f));
        endPointsBottom.add(new Point(.893f, .24f));
        endPointsBottom.add(new Point(1f, .27f));

        controlPoints1Bottom.add(new Point(.564f, .39f));
        controlPoints1Bottom.add(new Point(.668f, 0f));
        controlPoints1Bottom.add(new Point(.769f, .40f));
        controlPoints1Bottom.add(new Point(.914f, .13f));

        controlPoints2Bottom.add(new Point(.629f, .48f));
        controlPoints2Bottom.add(new Point(.734f, 0f));
        controlPoints2Bottom.add(new Point(.858f, .44f));
        controlPoints2Bottom.add(new Point(.949f, .14f));
    }

    /**
     * A plain mutable pair of fractions, separate from android.graphics.Point.
     */
    private class Point {
        float x;
        float y;
        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
