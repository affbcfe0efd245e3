/*
 * Keeps the current promotion and its related rows in the local database and answers static
 * queries over them. currentFromNetwork fetches the promotion through RestClient, stores it and
 * then publishes an update on DataInvalidationChannel. currentFromDatabase returns the stored copy
 * only while checkCache passes. store clears the related tables before saving levels, activities,
 * behaviors, typed point thresholds, locations, routes and finally the promotion itself.
 * refreshPromotionIfNeeded forces a network load when nothing is stored or the stored currentDate
 * is not today.
 */
package com.selvovia.kaa.data.promotions;

import android.support.annotation.Nullable;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapRoute_Table;
import com.selvovia.kaa.data.maps.Map_Table;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PromotionManager extends DataManager<Promotion>
  {
  /**
   * Sets the inherited cache key and a lifetime of TimeUnit.HOURS.toMillis(1), which is 3,600,000
   * ms.
   */
  public PromotionManager()
    {
    super(Promotion.class);
    CACHE_KEY = "promotions";
    CACHE_TIME_MILLIS = TimeUnit.HOURS.toMillis(1);
    }

  @Override
  protected Observable<Promotion> currentFromNetwork()
    {
    // Only the first item of the response is kept. Because store runs in the earlier doOnNext, the
    // database already holds the new rows by the time the invalidation event is published.
    return RestClient.getInstance().getCurrentPromotion()
                     .map(DataResponse::getFirst)
                     .doOnNext(this::store)
                     .doOnNext(user -> DataInvalidationChannel.instance().publishPromotionUpdate());
    }

  @Override
  protected Observable<Promotion> currentFromDatabase()
    {
    // Emits the stored promotion only if one exists and checkCache() passes; in every other case
    // the Observable completes without emitting.
    Promotion promotion = getFirst();

    if (promotion != null && checkCache())
      {
      return Observable.just(promotion);
      }
    else
      {
      return Observable.empty();
      }
    }

  @Override
  public void store(Promotion promotion)
    {
    // This must run first: it empties the tables the loops below write into, so running it later
    // would delete the rows just saved.
    clearRelatedData(promotion);

    for (PromotionLevel level : promotion.getLevels())
      {
      level.save();
      }

    for (PromotionActivity activity : promotion.getExerciseActivities())
      {
      activity.save();
      }

    for (PromotionBehavior behavior : promotion.getBehaviors())
      {
      behavior.save();
      }

    // threshold types: 0 = behaviors, 1 = minutes, 2 = steps
    for (BehaviorPointThreshold pointThreshold : promotion.getBehaviorsPointThresholds())
      {
      // All three threshold lists go into the same table, and this type is what
      // getBehaviorPointsString and getActivityPointsString filter on to tell them apart.
      pointThreshold.setType(0);
      pointThreshold.save();
      }

    for (BehaviorPointThreshold pointThreshold : promotion.getMinutesPointThresholds())
      {
      pointThreshold.setType(1);
      pointThreshold.save();
      }

    for (BehaviorPointThreshold pointThreshold : promotion.getStepsPointThresholds())
      {
      pointThreshold.setType(2);
      pointThreshold.save();
      }

    // Earlier locations for this promotion id were deleted in clearRelatedData, so this loop
    // leaves only the incoming set for that promotion.
    for (PromotionLocation location : promotion.getLocations())
      {
      location.save();
      }

    storeRoutes(promotion);

    super.store(promotion);
    }

  /**
   * The hub route's own row is not saved here; only its points are saved, each tagged with the
   * hub's id. Each child route is saved before its points, and its points are tagged with that
   * child's id. A null child list or a null child point list is skipped.
   */
  private void storeRoutes(Promotion promotion)
    {
    MapRoute hubRoute = promotion.getTopRoute();
    List<MapRoute> childRoutes = hubRoute.getRoutes();

    for (Point hubPoint : hubRoute.getPoints())
      {
      hubPoint.setRouteId(hubRoute.getId());
      hubPoint.save();
      }

    if (childRoutes != null)
      {
      for (MapRoute childRoute : childRoutes)
        {
        childRoute.save();

        if (childRoute.getPoints() != null)
          {
          for (Point childPoint : childRoute.getPoints())
            {
            childPoint.setRouteId(childRoute.getId());
            childPoint.save();
            }
          }
        }
      }
    }

  /**
   * Deletes every row of the listed tables no matter which promotion owns them, including the
   * competition and map tables. PromotionLocation rows are removed only where promotionId matches
   * the incoming promotion.
   */
  private void clearRelatedData(Promotion promotion)
    {
    Delete.tables(Promotion.class,
                  PromotionLevel.class,
                  PromotionActivity.class,
                  PromotionBehavior.class,
                  BehaviorPointThreshold.class,
                  Competition.class,
                  CompetitionBehavior.class,
                  Map.class,
                  MapRoute.class,
                  Point.class);

    SQLite.delete(PromotionLocation.class)
          .where(PromotionLocation_Table.promotionId.eq(promotion.getId()))
          .execute();
    }

  /**
   * querySingle returns the first row or null when the table is empty. Since store wipes the
   * Promotion table first, that first row is the last promotion stored.
   */
  public static Promotion getCurrent()
    {
    return SQLite.select().from(Promotion.class).querySingle();
    }

  public static Map getMap(long id)
    {
    return SQLite.select().from(Map.class).where(Map_Table.id.eq(id)).querySingle();
    }

  public static MapRoute getRoute(long id)
    {
    return SQLite.select().from(MapRoute.class).where(MapRoute_Table.id.eq(id)).querySingle();
    }

  /**
   * The hub route is the MapRoute row whose status is "current".
   */
  public static MapRoute getCurrentHubRoute()
    {
    return SQLite.select().from(MapRoute.class).where(MapRoute_Table.status.eq("current")).querySingle();
    }

  /**
   * Returns every route except the hub. This equals the hub's children only because store clears
   * MapRoute before saving a single promotion's routes.
   */
  public static List<MapRoute> getChildRoutes(long hubRouteId)
    {
    return SQLite.select().from(MapRoute.class).where(MapRoute_Table.id.notEq(hubRouteId)).queryList();
    }

  /**
   * The code argument is matched against the level's name column.
   */
  public static PromotionLevel getLevel(String code)
    {
    return SQLite.select().from(PromotionLevel.class).where(PromotionLevel_Table.name.eq(code)).querySingle();
    }

  public static PromotionActivity getActivity(long id)
    {
    return SQLite.select().from(PromotionActivity.class).where(PromotionActivity_Table.id.eq(id)).querySingle();
    }

  public static PromotionActivity getActivityByName(String name)
    {
    return SQLite.select().from(PromotionActivity.class).where(PromotionActivity_Table.name.eq(name)).querySingle();
    }

  public static PromotionBehavior getBehavior(long id)
    {
    return SQLite.select().from(PromotionBehavior.class).where(PromotionBehavior_Table.id.eq(id)).querySingle();
    }

  public static List<PromotionActivity> getAllActivities()
    {
    return
        SQLite.select()
              .from(PromotionActivity.class)
              .orderBy(PromotionActivity_Table.name, true)
              .queryList();
    }

  public static List<PromotionBehavior> getAllBehaviors()
    {
    return
        SQLite.select()
              .from(PromotionBehavior.class)
              .orderBy(PromotionBehavior_Table.sequence, true)
              .queryList();
    }

  /**
   * Matches on pointableId alone, without filtering by type, and returns the first matching row.
   */
  public static BehaviorPointThreshold getPointThreshold(long behaviorId)
    {
    return SQLite.select().from(BehaviorPointThreshold.class)
                 .where(BehaviorPointThreshold_Table.pointableId.eq(behaviorId))
                 .querySingle();
    }

  public static PromotionLocation getPromotionLocation(long id)
    {
    return SQLite.select().from(PromotionLocation.class)
                 .where(PromotionLocation_Table.id.eq(id)).querySingle();
    }

  public static List<PromotionLocation> getTopLevelLocations()
    {
    return SQLite.select().from(PromotionLocation.class)
                 .where(PromotionLocation_Table.depth.eq(0))
                 .orderBy(PromotionLocation_Table.sequence, true).queryList();
    }

  /**
   * A null id returns the depth-0 list. Otherwise it returns the direct children of that id,
   * ordered by ascending sequence.
   */
  public static List<PromotionLocation> getChildLocations(@Nullable Long parentLocationId)
    {
    if (parentLocationId == null)
      {
      return getTopLevelLocations();
      }

    return SQLite.select()
                 .from(PromotionLocation.class)
                 .where(PromotionLocation_Table.parentLocationId.eq(parentLocationId))
                 .orderBy(PromotionLocation_Table.sequence, true).queryList();
    }

  public static List<PromotionLocation> getChildLocations(@Nullable PromotionLocation parentLocation)
    {
    if (parentLocation == null)
      {
      return getTopLevelLocations();
      }

    return SQLite.select()
                 .from(PromotionLocation.class)
                 .where(PromotionLocation_Table.parentLocationId.eq(parentLocation.getId()))
                 .orderBy(PromotionLocation_Table.sequence, true).queryList();
    }

  /**
   * Moves up at most one level. For example, location 5 with parent 2 returns location 2, while
   * location 2 with no parent returns itself.
   */
  public static PromotionLocation getParentLocation(Location location)
    {
    PromotionLocation promoLocation = getPromotionLocation(location.getId());
    if (promoLocation.getParentLocationId() != null)
      {
      promoLocation = getPromotionLocation(promoLocation.getParentLocationId());
      }

    return promoLocation;
    }

  /**
   * True when at least one location has a parentLocationId greater than 0, meaning the hierarchy
   * is more than one level deep.
   */
  public static boolean hasChildLocations()
    {
    return SQLite.select().from(PromotionLocation.class)
                 .where(PromotionLocation_Table.parentLocationId.greaterThan(0L))
                 .hasData();
    }

  public static long getLocationCount()
    {
    return SQLite.select().from(PromotionLocation.class).count();
    }

  /**
   * Only the first type-0 threshold's value is used. A value of 1 gives "1 point each", a value of
   * 3 gives "3 points each", and no rows give "".
   */
  public static String getBehaviorPointsString()
    {
    String pointsStr = "";

    List<BehaviorPointThreshold> pointThresholds = SQLite.select()
                                                         .from(BehaviorPointThreshold.class)
                                                         .where(BehaviorPointThreshold_Table.type.eq(0))
                                                         .queryList();
    if (!pointThresholds.isEmpty())
      {
      int points = pointThresholds.get(0).getValue();
      pointsStr = (points == 1) ? "1 point each"
                                : String.format(Locale.getDefault(), "%d points each", points);
      }

    return pointsStr;
    }

  public static String getActivityPointsString()
    {
    String pointsStr = "";

    List<BehaviorPointThreshold> minutesThresholds =
        SQLite
            .select()
            .from(BehaviorPointThreshold.class)
            .where(BehaviorPointThreshold_Table.type.eq(1))
            .queryList();

    List<BehaviorPointThreshold> stepsThresholds =
        SQLite
            .select()
            .from(BehaviorPointThreshold.class)
            .where(BehaviorPointThreshold_Table.type.eq(2))
            .queryList();

    // The set merges minute and step values, dropping zeros and duplicates. For example, minutes
    // {5, 0, 10} and steps {10, 20} give {5, 10, 20}, which sorts to "5-20 points". A single value
    // of 1 gives "1 point", a single 3 gives "3 points", and an empty set leaves "".
    Set<Integer> thresholds = new HashSet<>();

    for (BehaviorPointThreshold threshold : minutesThresholds)
      {
      if (threshold.getValue() != 0)
        {
        thresholds.add(threshold.getValue());
        }
      }

    for (BehaviorPointThreshold threshold : stepsThresholds)
      {
      if (threshold.getValue() != 0)
        {
        thresholds.add(threshold.getValue());
        }
      }

    if (!thresholds.isEmpty())
      {
      List<Integer> pointsList = new ArrayList<>(thresholds);
      Collections.sort(pointsList);

      if (pointsList.size() == 1)
        {
        int points = pointsList.get(0);
        pointsStr = (points == 1) ? "1 point" :
                    String.format(Locale.getDefault(), "%d points", points);
        }
      else
        {
        pointsStr = String.format(Locale.getDefault(), "%d-%d points",
                                  pointsList.get(0),
                                  pointsList.get(pointsList.size() - 1));
        }
      }

    return pointsStr;
    }

  /**
   * Calls loadCurrent(true) when nothing is stored or DateUtil.isSameDay reports that the stored
   * currentDate is a different day from now. Otherwise it emits the stored promotion without
   * consulting checkCache.
   */
  public Observable<Promotion> refreshPromotionIfNeeded()
    {
    Promotion localPromotion = PromotionManager.getCurrent();

    if (localPromotion == null)
      {
      return loadCurrent(true);
      }
    else if (!DateUtil.isSameDay(localPromotion.getCurrentDate(), Calendar.getInstance().getTime()))
      {
      return loadCurrent(true);
      }
    else
      {
      return Observable.just(localPromotion);
      }
    }

  }
