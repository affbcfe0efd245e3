/*
 * Drives the map screen for one promotion route. It looks up the route, loads destinations,
 * entries and map tiles off the main thread, builds two Android Paths from the route's points, and
 * hands them with the map settings to MapView. When loading ends on the main thread, initMap
 * places destination markers, adds a bottom popup, and wires marker, map and popup clicks plus
 * destination-invalidation events into one CompositeSubscription. buildPaths must fill solidPath
 * and dashedPath before initMap reads them. If the route is not found, nothing is created or
 * loaded. Owners call onResume to close the popup and unsubscribe to drop the subscriptions held
 * here.
 */
package com.selvovia.kaa.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.Coordinates;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.data.maps.Point_Table;
import com.selvovia.kaa.data.maps.TileService;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("WeakerAccess")
public class MapPresenter
{
    private Activity context;
    private MapView mapView;
    private MapSettings mapSettings;
    private MapRoute route;
    /**
     * Destination to pan to once the first load finishes; null skips the pan.
     */
    private Long defaultDestinationId;
    private DestinationPopupView destinationView;
    /**
     * Segments leading to destinations already reached, drawn with the trail progress colour by
     * MapView.
     */
    private Path solidPath;
    /**
     * Segments leading to future or unknown destinations, drawn dashed in the trail colour.
     */
    private Path dashedPath;
    private TileService tileService;
    private DestinationsManager destinationsManager;
    private EntriesManager entriesManager;
    private CompositeSubscription subscriptions;

    public MapPresenter(Activity context, MapView mapView, long routeId)
    {
        // Same as the four-argument constructor, with no destination to pan to.
        this(context, mapView, routeId, null);
    }

    public MapPresenter(Activity context, MapView mapView, long routeId, Long defaultDestinationId)
    {
        this.context = context;
        this.mapView = mapView;
        // A null route leaves the managers, tile service and subscriptions unset and skips load.
        this.route = PromotionManager.getRoute(routeId);
        if(this.route != null)
        {
            this.mapSettings = this.route.getAdjustedSettings();
            this.defaultDestinationId = defaultDestinationId;

            destinationsManager = new DestinationsManager();
            entriesManager = new EntriesManager();
            tileService = new TileService(context);
            subscriptions = new CompositeSubscription();

            // Loading starts at once and calls mapView.showLoading, so mapView must already be
            // usable here.
            load();
        }
    }

    //region Lifecycle

    private void initMap(List<Point> points)
    {
        // mapView.initMap must come first: it creates the tile view and removes the frame's child
        // views. The popup, the marker and map click streams, and the pan all depend on what it
        // sets up.
        mapView.initMap(route.getMapId(), mapSettings, solidPath, dashedPath);
        placeMarkers(points);
        addDestinationView();
        getMarkerClicks();
        getMapClicks();
        // This needs the popup created by addDestinationView just above, so the two calls cannot
        // swap.
        getDestinationClicks();
        registerForDestinationUpdates();
        panToDestination(defaultDestinationId);
    }

    public void onResume()
    {
        // Closes a popup that was left open, such as one still showing after the user returns from
        // AttractionActivity.
        hideDestinationView();
    }

    //endregion

    //region Pathing

    public void panToDestination(Long destinationId)
    {
        if(destinationId != null)
        {
            // Runs the database query on the calling thread. If no point is tied to the
            // destination, nothing happens.
            Point point = SQLite.select()
                    .from(Point.class)
                    .where(Point_Table.destinationId.eq(destinationId))
                    .querySingle();

            if(mapView != null && point != null)
            {
                // Slides the map 300 ms later on the main thread. Coordinates are truncated to
                // ints, and MapView scales them to pixels.
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(timeout -> mapView.panToDestination(
                                (int) point.getCoords().getX(),
                                (int) point.getCoords().getY()
                        ));
            }
        }
    }

    private void buildPaths(List<Point> route)
    {
        // Example: points A, B (not a destination) and C (a destination dated tomorrow). Segments
        // A–B and B–C both look ahead to C, so both go on dashedPath, which begins with a moveTo
        // at A. Segments after the last destination point have no destination ahead and go on
        // neither path.
        solidPath = new Path();
        dashedPath = new Path();

        boolean foundFirstFuturePoint = false;
        // The current promotion's date decides which destinations count as future.
        LocalDate currentDate = DateUtil.utilToLocal(PromotionManager.getCurrent().getCurrentDate());

        // Expects at least one point. On an empty list this throws inside the doOnNext in load,
        // and onLoadFailed receives the error.
        Coordinates firstCoords = route.get(0).getCoords();
        solidPath.moveTo(firstCoords.getX(), firstCoords.getY());

        for (int i = 0; i < route.size() - 1; i++)
        {
            Point startingPoint = route.get(i);
            Point endPoint = route.get(i + 1);
            // a segment is solid or dashed depending on the next destination along the route
            for(int j = i + 1; j < route.size(); j++)
            {
                Point possibleEndPoint = route.get(j);
                if (possibleEndPoint.isDestination())
                {
                    Destination destination = destinationsManager.getOne(possibleEndPoint.getDestinationId());
                    // A destination that cannot be found is treated as future.
                    if(destination == null || destination.isAfter(currentDate))
                    {
                        // dashedPath gets only this one moveTo. Later dashed segments continue
                        // from its last end point.
                        if (!foundFirstFuturePoint)
                        {
                            foundFirstFuturePoint = true;
                            dashedPath.moveTo(startingPoint.getCoords().getX(), startingPoint.getCoords().getY());
                        }
                        addToPath(startingPoint, endPoint, dashedPath);
                    }
                    else
                    {
                        addToPath(startingPoint, endPoint, solidPath);
                    }
                    // Only the nearest destination ahead decides the segment.
                    break;
                }
            }
        }
    }

    private void addToPath(Point pointOne, Point pointTwo, Path path)
    {
        try
        {
            // Uses the first two control points stored on pointOne as the Bézier handles toward
            // pointTwo. With fewer than two, the segment is skipped and the path's current
            // position stays where it was.
            Coordinates[] controlPoints = pointOne.getControlPointsArray();
            float[] controlPointOne = {controlPoints[0].getX(), controlPoints[0].getY()};
            float[] controlPointTwo = {controlPoints[1].getX(), controlPoints[1].getY()};
            float[] endPointCoords = {pointTwo.getCoords().getX(), pointTwo.getCoords().getY()};

            path.cubicTo(
                    controlPointOne[0], controlPointOne[1],
                    controlPointTwo[0], controlPointTwo[1],
                    endPointCoords[0], endPointCoords[1]
            );
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    //endregion

    //region Markers

    private void placeMarkers(List<Point> route)
    {
        // Clearing first lets reload call this again without stacking duplicate markers.
        mapView.clearMarkers();
        for(int i = 0; i < route.size(); i++)
        {
            Point point = route.get(i);
            if(point.isDestination())
            {
                // A destination that cannot be found still gets a marker, with the future icon and
                // a null id.
                placeMarker(point, destinationsManager.getOne(point.getDestinationId()));
            }
        }
    }

    private void placeMarker(Point point, Destination destination)
    {
        float x = point.getCoords().getX();
        float y = point.getCoords().getY();
        String imagePath = imagePathForDestination(destination);
        // A null id reaches onMarkerClicked as null, which ignores it, so that marker opens no
        // popup.
        Long destId = destination != null ? destination.getId() : null;

        mapView.placeMarker(x, y, destId, imagePath);
    }

    private String imagePathForDestination(Destination destination)
    {
        String imagePath;
        // No destination gives the future icon. No entry, or an unrecorded one, gives the locked
        // icon. Otherwise the earned level's image is used, unless the level is missing or named
        // "empty", which falls back to the unlocked icon.
        if(destination == null)
        {
            imagePath = mapSettings.getFutureIconPath();
        }
        else
        {
            Entry entry = entriesManager.getOne(destination.getEntryId());
            if(entry == null || !entry.isRecorded())
            {
                imagePath = mapSettings.getLockedIconPath();
            }
            else
            {
                PromotionLevel earned = PromotionManager.getLevel(entry.getLevelEarned());
                imagePath = earned == null || earned.getName().equals("empty") ? mapSettings.getUnlockedIconPath() : earned.getFullImageUrl();
            }
        }

        return imagePath;
    }

    //endregion

    //region Destination Listeners

    private void addDestinationView()
    {
        // Must be added after mapView.initMap, because that call removes all child views. Full
        // width with bottom gravity pins the popup to the map's lower edge.
        destinationView = new DestinationPopupView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mapView.addView(destinationView, layoutParams);
    }

    public void hideDestinationView()
    {
        // The null check covers calls made before the first load has finished.
        if(destinationView != null)
        {
            destinationView.hide();
        }
    }

    private void onMarkerClicked(Long destinationId)
    {
        if(destinationId != null)
        {
            // The popup is filled from the manager's current data on each tap.
            Destination destination = destinationsManager.getOne(destinationId);
            destinationView.setDestination(destination);
            destinationView.show();
        }
    }

    private void onMapClicked(MotionEvent event)
    {
        hideDestinationView();
    }

    private void onDestinationClicked(Long destinationId)
    {
        Intent intent = new Intent(context, AttractionActivity.class);
        // The id travels as a Long extra under the DESTINATION_ID key.
        intent.putExtra("DESTINATION_ID", destinationId);
        context.startActivity(intent);
    }

    //endregion

    //region Rx/Data Loading

    private void getMarkerClicks()
    {
        // Errors are only printed, and an error ends that stream, so no later clicks would arrive
        // on it.
        subscriptions.add(
                mapView.getMarkerClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMarkerClicked, Throwable::printStackTrace)
        );
    }

    private void getMapClicks()
    {
        subscriptions.add(
                mapView.getMapClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMapClicked, Throwable::printStackTrace)
        );
    }

    private void getDestinationClicks()
    {
        subscriptions.add(
                destinationView.getClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDestinationClicked, Throwable::printStackTrace)
        );
    }

    private void load()
    {
        // buildPaths sits before observeOn, so it runs on the computation thread and finishes
        // before onLoadSuccess reads the paths on the main thread. doOnSubscribe runs on the
        // thread that calls load. doAfterTerminate hides the loading text on the main thread after
        // either success or failure.
        subscriptions.add(getLoadingObservable()
                .subscribeOn(Schedulers.computation())
                .doOnNext(this::buildPaths)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mapView.showLoading())
                .doAfterTerminate(() -> mapView.hideLoading())
                .subscribe(this::onLoadSuccess, this::onLoadFailed)
        );
    }

    public void reload()
    {
        // Only the markers are redrawn; the paths keep the colouring from the first load. The
        // loading work, as in load(), runs on the computation scheduler.
        subscriptions.add(getLoadingObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReloadSuccess, this::onLoadFailed)
        );
    }

    private Observable<List<Point>> getLoadingObservable()
    {
        // zip waits for one item from each source and then emits route.getPointsList(). The three
        // loaded values are ignored: only their arrival before the list is read matters. defer
        // makes loadAllTiles run at subscription time, on the subscribing scheduler, rather than
        // when the observable is built.
        return Observable.zip(
                destinationsManager.loadAll(),
                entriesManager.loadAll(),
                Observable.defer(() -> Observable.just(tileService.loadAllTiles(route.getMapId()))),
                (destinations, entries, success) -> route.getPointsList()
        );
    }

    private void onLoadSuccess(List<Point> orderInPaths)
    {
        // Runs on the main thread after buildPaths has filled both paths.
        initMap(orderInPaths);
    }

    private void onReloadSuccess(List<Point> orderInPaths)
    {
        // Reuses the existing tile view and paths, and only swaps the marker icons.
        placeMarkers(orderInPaths);
    }

    private void onLoadFailed(Throwable throwable)
    {
        // Failures are only printed; the map stays uninitialised after a failed first load.
        throwable.printStackTrace();
    }

    private void registerForDestinationUpdates()
    {
        // Each invalidation calls reload, which adds another subscription to the same composite.
        subscriptions.add(DataInvalidationChannel.instance()
                .registerForDestinationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invalidation -> reload(), Throwable::printStackTrace)
        );
    }
    //endregion

    public void unsubscribe()
    {
        // Once unsubscribed, the composite unsubscribes anything added later straight away, so
        // later reload calls deliver nothing.
        this.subscriptions.unsubscribe();
    }

    public boolean shouldExpandLandscape()
    {
        return this.mapSettings.shouldExpandLandscape();
    }

}
