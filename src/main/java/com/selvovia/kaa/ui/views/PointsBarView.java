/*
 * Draws a horizontal bar as three stacked rounded rectangles: a full-width empty track, a goal
 * segment and a score segment, each sized by its value over max. setData and the single-value
 * updaters store numbers and invalidate. onDraw rebuilds the rectangles from the current canvas
 * size on every pass, and when the bar is inactive only the empty track is drawn.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;

public class PointsBarView extends View {

    private Context context;

    private float cornerRadius;
    /**
     * All three default to 0, so until setData runs max is 0 (see onDraw for that case).
     */
    private Integer score = 0;
    private Integer goal = 0;
    private Integer max = 0;

    private final RectF scoreRect = new RectF();
    private final RectF goalRect = new RectF();
    private final RectF maxRect = new RectF();

    private final Paint scorePaint = new Paint();
    private final Paint goalPaint = new Paint();
    private final Paint barPaint = new Paint();

    private boolean active = true;

    public PointsBarView(Context context) {
        super(context);
        init(context);
    }

    public PointsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.cornerRadius = Utils.dpToPx(2f);
        scorePaint.setColor(ContextCompat.getColor(context, R.color.points_bar_fill));
        goalPaint.setColor(ContextCompat.getColor(context, R.color.points_bar_goal));
        barPaint.setColor(ContextCompat.getColor(context, R.color.points_bar_empty));

        scorePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        goalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        scorePaint.setAntiAlias(true);
        goalPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
    }

    /**
     * The color changes at once, but with no invalidate here it shows only on the next redraw.
     */
    public void setFillColor(@ColorRes int colorId) {
        scorePaint.setColor(ContextCompat.getColor(context, colorId));
    }

    public void setEmptyColor(@ColorRes int colorId) {
        barPaint.setColor(ContextCompat.getColor(context, colorId));
    }

    public void setData(int score, int goal, int max) {
        this.score = score;
        this.goal = goal;
        this.max = max;
        invalidate();
    }

    public void updateScore(int score) {
        this.score = score;
        invalidate();
    }

    public void updateGoal(int goal) {
        this.goal = goal;
        invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Width is width * value / max, truncated toward zero: width 300, score 45, max 100 gives
        // 135. With max 0, a positive value gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE, while 0 / 0 gives NaN, which becomes 0.
        int scoreWidth = active ? (int) (width * ((float) score / max)) : 0;
        int goalWidth = active ? (int) (width * ((float) goal / max)) : 0;

        // min clamps values above max to the full width: a score of 150 out of 100 on 300 px gives
        // 450, which is drawn as 300.
        scoreRect.set(0, 0, Math.min(width, scoreWidth), height);
        goalRect.set(0, 0, Math.min(width, goalWidth), height);
        maxRect.set(0, 0, width, height);

        // Draw them in order from background to foreground
        canvas.drawRoundRect(maxRect, cornerRadius, cornerRadius, barPaint);
        // Goal is drawn before score, so the score covers the goal segment wherever the two
        // overlap, and a score past the goal hides it entirely.
        canvas.drawRoundRect(goalRect, cornerRadius, cornerRadius, goalPaint);
        canvas.drawRoundRect(scoreRect, cornerRadius, cornerRadius, scorePaint);
    }
}
