/*
 * Supplies map tiles to TileView. Each request decodes a PNG stored under the app files directory
 * at mapId/zoomLevel/column-row-tile.png. It then copies that image onto a new bitmap and draws
 * the route's solid and dashed paths over it. The zoom level, paths and paints come from the
 * DetailLevelDescriptor attached as the tile's data.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.selvovia.kaa.util.Utils;
import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;

import java.util.Locale;

public class MapBitmapProvider implements BitmapProvider {
    private String rootStoragePath;
    private long mapId;
    private Context context;
    private BitmapFactory.Options decodeOptions;

    public MapBitmapProvider(Context context, long mapId, int sourceDensity, boolean resize) {
        rootStoragePath = context.getFilesDir().getAbsolutePath();
        this.mapId = mapId;

        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses half the memory of ARGB_8888 but keeps no alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDensity = sourceDensity;
        // With resize, BitmapFactory scales from the source density to the device's, e.g. 160 to
        // 320 doubles each tile side. Otherwise both densities match and no scaling happens.
        decodeOptions.inTargetDensity = resize ? Utils.getDensity() : sourceDensity;
    }

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        return overlayPath(tile, getTileBitmap(tile, context));
    }

    private Bitmap overlayPath(Tile tile, Bitmap tileBitmap) {
        // decodeFile yields null when the tile file is missing or can't be decoded, and that null
        // is passed on unchanged.
        if (tileBitmap == null) {
            return null;
        }
        DetailLevelDescriptor detailLevel = (DetailLevelDescriptor) tile.getData();
        Path path = new Path();
        Path dashedPath = new Path();
        // The route paths are in whole-map coordinates. Offsetting by minus the tile's left and
        // top makes them tile-local, e.g. x 600 on a tile starting at 512 becomes 88. Writing into
        // new paths leaves the shared descriptor paths untouched.
        detailLevel.getSolidPath().offset(-tile.getLeft(), -tile.getTop(), path);
        detailLevel.getDashedPath().offset(-tile.getLeft(), -tile.getTop(), dashedPath);
        Bitmap bitmap = Bitmap.createBitmap(tileBitmap.getWidth(), tileBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // The identity matrix draws the tile at the origin, unscaled, before the paths go on top.
        canvas.drawBitmap(tileBitmap, new Matrix(), null);
        canvas.drawPath(path, detailLevel.getSolidPaint());
        canvas.drawPath(dashedPath, detailLevel.getDashedPaint());
        return bitmap;
    }

    private Bitmap getTileBitmap(Tile tile, Context context) {
        DetailLevelDescriptor detailLevel = (DetailLevelDescriptor) tile.getData();
        // Column 3, row 5 gives "3-5-tile.png"; Locale.US keeps the digits ASCII on every device
        // locale.
        String fileName = String.format(Locale.US, "%1$d-%2$d-tile.png", tile.getColumn(), tile.getRow());
        return decodeFromFile(detailLevel.getZoomLevel(), fileName);
    }

    private Bitmap decodeFromFile(int zoomLevel, String fileName) {
        // E.g. mapId 7 at zoom level 2 reads from the folder "<files dir>/7/2".
        String path = String.format(Locale.US, "%1$s/%2$d/%3$d", rootStoragePath, mapId, zoomLevel);
        return BitmapFactory.decodeFile(path + "/" + fileName, decodeOptions);
    }
}
