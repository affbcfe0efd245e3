/*
 * Hosts the map: a MapTileView built in initMap, plus a centred loading label. initMap turns map
 * settings into the tile view's size and bounds, detail levels carrying pre-scaled solid and
 * dashed route paths, and a marker size. It stores zoomScaleFactor and densityScaleFactor, which
 * placeMarker and panToDestination later apply to raw image coordinates. Marker taps are published
 * as destination ids, and map taps come from the tile view. clearMarkers, placeMarker,
 * panToDestination and getMapClicks all use the tile view, so initMap must run first.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.subjects.PublishSubject;

@SuppressWarnings("WeakerAccess")
public class MapView extends FrameLayout
{
    private static final float DASH_LENGTH = 10f;
    private static final float DEFAULT_ZOOM = 0.5f;
    private static final float MARKER_SCALE = .55f;

    private MapTileView tileView;
    private TextView loadingText;
    private Context context;
    private int width;
    private int height;
    private int markerSize;
    private int markerPadding;
    /**
     * 2 raised to (scaleZoom − minZoom), the ratio between the largest and smallest detail level.
     */
    private float zoomScaleFactor;
    /**
     * Density multiplier used when tiles are resampled, otherwise 1.
     */
    private float densityScaleFactor;

    private final PublishSubject<Long> markerClickSubject = PublishSubject.create();

    public MapView(Context context)
    {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        initLoadingIndicator();
    }

    public void initMap(long mapId, MapSettings mapSettings, Path solidPath, Path dashedPath)
    {
        this.width = mapSettings.getImageWidth();
        this.height = mapSettings.getImageHeight();

        // Example: minZoom 14 and scaleZoom 16 give scaleLevels 2 and zoomScaleFactor 4.
        int scaleLevels = mapSettings.getScaleZoom() - mapSettings.getMinZoom();
        boolean canZoom = mapSettings.getMaxZoom() != mapSettings.getMinZoom();
        zoomScaleFactor = (float) Math.pow(2, scaleLevels);
        densityScaleFactor = mapSettings.shouldResampleTiles() ? Utils.getDensityScale(mapSettings.getImageDensity(), mapSettings.getTileSize()) : 1;

        // A repeat call destroys the previous tile view before building a new one.
        if(tileView != null)
        {
            tileView.destroy();
        }
        tileView = new MapTileView(context);
        tileView.setSize(
                (int)Math.floor(this.width * densityScaleFactor),
                (int)Math.floor(this.height * densityScaleFactor)
        );
        tileView.defineBounds(
                0.0,
                0.0,
                this.width / zoomScaleFactor * densityScaleFactor,
                this.height / zoomScaleFactor * densityScaleFactor
        );

        tileView.setBitmapProvider(new MapBitmapProvider(
                context,
                mapId,
                mapSettings.getImageDensity(),
                mapSettings.shouldResampleTiles()
        ));
        // Tile size grows with density and is rounded up. The same value serves as the viewport
        // padding and as every detail level's tile size.
        int tileSize = (int)Math.ceil(mapSettings.getTileSize() * densityScaleFactor);
        tileView.setViewportPadding(tileSize);

        float markerSizeFloat = mapSettings.getDestinationIconSize() * densityScaleFactor;

        // Example: icon size 40, density 1, zoomScaleFactor 4, zooming allowed: 0.55 × 160 = 88
        // pixels.
        markerSize = (int)((canZoom ? MARKER_SCALE : 1) * (zoomScaleFactor * markerSizeFloat));
        markerPadding = 0;

        handleTouchEvents(tileView);

        float scale = 1;
        // One detail level per zoom step, from scaleZoom downward. Step i has scale 1/2^i, and its
        // paths are scaled by that scale × zoomScaleFactor × density. With factor 4 and density 1,
        // steps 0, 1 and 2 get scales 1, 0.5 and 0.25 and path scales 4, 2 and 1.
        for(int i = 0; i <= scaleLevels; i++)
        {
            scale = 1 / (float) Math.pow(2, i);
            float pathScale = scale * zoomScaleFactor * densityScaleFactor;

            Path scaledSolidPath = scalePath(solidPath, pathScale);
            Path scaledDashedPath = scalePath(dashedPath, pathScale);
            int pathWidth = 2;

            Paint solidPaint = getPathPaint(pathScale, pathWidth, mapSettings.getTrailProgressColorInt(), false);
            Paint dashedPaint = getPathPaint(pathScale, pathWidth, mapSettings.getTrailColorInt(), true);

            DetailLevelDescriptor pathDetailLevel = new DetailLevelDescriptor(
                    mapSettings.getScaleZoom() - i,
                    scaledSolidPath,
                    scaledDashedPath,
                    solidPaint,
                    dashedPaint
            );

            tileView.addDetailLevel(scale, pathDetailLevel, tileSize, tileSize);
        }

        // The tag set in placeMarker is the destination id. Flagging the tile view lets
        // MapTileView treat this tap as a marker tap rather than a map click.
        tileView.getMarkerLayout().setMarkerTapListener((view, x, y) ->
        {
            tileView.setMarkerTapped();
            markerClickSubject.onNext((Long)view.getTag());
        });

        // scale holds the last loop value, the smallest level, so the map opens zoomed fully out;
        // with scaleLevels 0 it is 1.
        tileView.setScale(scale);

        // This also detaches anything added earlier; the loading text is added back on top. Other
        // views that must stay on the map have to be added after initMap.
        removeAllViews();
        addView(tileView, 0);
        addView(loadingText);
    }

    public void panToDestination(int x, int y)
    {
        // Converts image coordinates to pixels at DEFAULT_ZOOM. Example: x 100 with factors 4 and
        // 1 becomes 100 × 4 × 1 × 0.5 = 200.
        tileView.slideToAndCenterWithScale(
                (int)(x * zoomScaleFactor * densityScaleFactor * DEFAULT_ZOOM),
                (int)(y * zoomScaleFactor * densityScaleFactor * DEFAULT_ZOOM),
                DEFAULT_ZOOM
        );
    }

    public void clearMarkers()
    {
        tileView.getMarkerLayout().removeAllViews();
    }

    public void placeMarker(float x, float y, Long destinationId, String imagePath)
    {
        x *= densityScaleFactor;
        y *= densityScaleFactor;

        ImageView imageView = new ImageView(context);
        imageView.setTag(destinationId);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
        imageView.setPadding(markerPadding, markerPadding, markerPadding, markerPadding);
        // The −0.5 anchors shift the view by half its width and height, so it is centred on the
        // point.
        tileView.addMarker(imageView, x, y, -.5f, -.5f);

        // Picasso loads the icon asynchronously into the marker after it is placed.
        Picasso.with(context)
                .load(imagePath)
                .into(imageView);
    }

    private Path scalePath(Path path, float scale)
    {
        Path scaledPath = new Path();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        path.transform(matrix, scaledPath);
        return scaledPath;
    }

    private Paint getPathPaint(float scale, int strokePixels, int color, boolean dash)
    {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Stroke width and dash length scale with the path, so each detail level keeps the same
        // proportions. Dash and gap are equal.
        paint.setStrokeWidth(strokePixels * scale);
        if(dash)
        {
            float scaledDashLength = DASH_LENGTH * scale;
            paint.setPathEffect(new DashPathEffect(new float[]{scaledDashLength, scaledDashLength}, 0));
        }
        return paint;
    }

    public Observable<Long> getMarkerClicks()
    {
        return markerClickSubject.asObservable();
    }

    public Observable<MotionEvent> getMapClicks()
    {
        return tileView.getMapClicks();
    }

    private void handleTouchEvents(View view)
    {
        view.setOnTouchListener((v, event) ->
        {
            // Stops parent views from intercepting the gesture until the finger lifts. Returning
            // false leaves the event to the tile view's own handling.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch(event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_UP:
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
            return false;
        });
    }

    private void initLoadingIndicator()
    {
        loadingText = new TextView(context);
        loadingText.setText("Loading...");
        // Hidden until showLoading is called.
        loadingText.setVisibility(GONE);

        LayoutParams lParms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(loadingText, lParms);
    }

    public void showLoading()
    {
        loadingText.setVisibility(VISIBLE);
    }

    public void hideLoading()
    {
        loadingText.setVisibility(GONE);
    }
}
