/*
 * Redraws the whole source onto a new ARGB bitmap of the same size, clipping its corners with a
 * rounded rectangle of a fixed pixel radius. The source is then recycled. The cache key includes
 * the radius, so results with different radii are cached apart.
 */
package com.selvovia.kaa.util.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Draws the image with its corners rounded by the given radius in pixels.
 */
public class RoundedCornersTransformation implements Transformation {

    /**
     * Corner radius in pixels, used for both the x and y radius of every corner.
     */
    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans the full bitmap, so only the corners lose pixels. A radius of at
        // least half the shorter side turns the short ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // Once its pixels are drawn into the result the source is no longer used, and Picasso
        // expects a transformation that returns a new bitmap to recycle its input.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, so for example radius 8 and radius 16 give different keys
        // and are never mixed up in the cache.
        return "rounded_corners(radius=" + radius + ")";
    }
}
