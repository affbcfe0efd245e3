/*
 * Stand-in for TileView's BitmapProvider (com.qozix.tileview, not served by any Maven repository): only what the
 * app uses. TileView asks it for the bitmap of each tile it draws.
 */
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
