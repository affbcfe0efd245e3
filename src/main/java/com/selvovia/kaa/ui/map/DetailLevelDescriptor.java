/*
 * Holds, for one zoom level, the solid and dashed route paths and the paint for each.
 * MapBitmapProvider reads it from a tile's data to choose the tile folder and draw the route over
 * the tile.
 */
package com.selvovia.kaa.ui.map;

import android.graphics.Paint;
import android.graphics.Path;

/*
 * Describes a detail level for a route.
 */
public class DetailLevelDescriptor {
    /**
     * Also used as the folder name when tiles are loaded from storage.
     */
    private int zoomLevel;
    private Path solidPath;
    private Path dashedPath;
    private Paint solidPaint;
    private Paint dashedPaint;

    public DetailLevelDescriptor(int zoomLevel, Path solidPath, Path dashedPath, Paint solidPaint, Paint dashedPaint) {
        this.zoomLevel = zoomLevel;
        this.solidPath = solidPath;
        this.dashedPath = dashedPath;
        this.solidPaint = solidPaint;
        this.dashedPaint = dashedPaint;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public Path getSolidPath() {
        return solidPath;
    }

    public Path getDashedPath() {
        return dashedPath;
    }

    public Paint getSolidPaint() {
        return solidPaint;
    }

    public Paint getDashedPaint() {
        return dashedPaint;
    }
}
