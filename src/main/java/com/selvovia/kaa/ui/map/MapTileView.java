/*
 * Extends the TileView library view so that single taps not claimed by a marker are published as
 * map clicks. The flag is cleared before each tap and checked after the superclass handles it, so
 * setMarkerTapped must be called during that handling for the tap to be kept out of the map-click
 * stream.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qozix.tileview.TileView;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MapTileView extends TileView
{
    private boolean markerTapped = false;

    private final PublishSubject<MotionEvent> mapClickSubject = PublishSubject.create();

    public MapTileView(Context context)
    {
        super(context);
        init();
    }

    public MapTileView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setShouldRenderWhilePanning(true);
        setTransitionsEnabled(false);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        markerTapped = false;
        super.onSingleTapConfirmed(event);
        if(!markerTapped)
        {
            mapClickSubject.onNext(event);
        }
        // Always reports the tap as consumed.
        return true;
    }

    public Observable<MotionEvent> getMapClicks()
    {
        return mapClickSubject.asObservable();
    }

    public void setMarkerTapped()
    {
        this.markerTapped = true;
    }
}
