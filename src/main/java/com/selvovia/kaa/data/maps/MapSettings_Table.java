/*
 * Column descriptors for the MapSettings table: one static property for each persisted field,
 * twenty-eight in all. They are used to build typed query conditions, such as the
 * MapSettings_Table.id.eq lookup in Map_Adapter. getAllColumnProperties returns them in a fresh
 * array. getProperty quotes a column name and resolves it to its shared descriptor, and
 * PROPERTY_CONVERTER exposes that lookup to content providers. Column names follow the model's
 * field names, not its JSON names.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class MapSettings_Table {
    /**
     * Delegates to getProperty, so a content-provider request that names an unknown column fails
     * with IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
            return MapSettings_Table.getProperty(name);
        }
    };

    /**
     * Int key that the Map table's settings_id foreign key refers to.
     */
    public static final IntProperty id = new IntProperty(MapSettings.class, "id");

    /**
     * Primitive int fields map to IntProperty, while boxed ones such as imageDensity use
     * Property<Integer>.
     */
    public static final IntProperty imageWidth = new IntProperty(MapSettings.class, "imageWidth");

    public static final IntProperty imageHeight = new IntProperty(MapSettings.class, "imageHeight");

    public static final Property<Integer> imageDensity = new Property<Integer>(MapSettings.class, "imageDensity");

    /**
     * The flags are typed Property<Boolean> to match the model's nullable Boolean fields.
     */
    public static final Property<Boolean> resampleTiles = new Property<Boolean>(MapSettings.class, "resampleTiles");

    public static final Property<Boolean> fitVertically = new Property<Boolean>(MapSettings.class, "fitVertically");

    public static final Property<Boolean> expandLandscape = new Property<Boolean>(MapSettings.class, "expandLandscape");

    /**
     * The zoom limits and tile size are backed by primitive int fields, which hold 0 when never
     * set.
     */
    public static final IntProperty scaleZoom = new IntProperty(MapSettings.class, "scaleZoom");

    public static final IntProperty maxZoom = new IntProperty(MapSettings.class, "maxZoom");

    public static final IntProperty minZoom = new IntProperty(MapSettings.class, "minZoom");

    public static final IntProperty tileSize = new IntProperty(MapSettings.class, "tileSize");

    /**
     * The display name is one of the strings that overrideProperties replaces only with a
     * non-empty value.
     */
    public static final Property<String> displayName = new Property<String>(MapSettings.class, "displayName");

    public static final Property<Boolean> hideButtonMapIcon = new Property<Boolean>(MapSettings.class, "hideButtonMapIcon");

    /**
     * Colours and opacity are stored as the raw strings the model holds, not as parsed ints.
     */
    public static final Property<String> trailColor = new Property<String>(MapSettings.class, "trailColor");

    public static final Property<String> trailProgressColor = new Property<String>(MapSettings.class, "trailProgressColor");

    public static final Property<String> trailOpacity = new Property<String>(MapSettings.class, "trailOpacity");

    /**
     * The stroke width and the three icon sizes below are nullable Integer columns, matching the
     * boxed model fields.
     */
    public static final Property<Integer> strokeWidth = new Property<Integer>(MapSettings.class, "strokeWidth");

    public static final Property<Integer> levelIconSize = new Property<Integer>(MapSettings.class, "levelIconSize");

    public static final Property<Integer> hubIconSize = new Property<Integer>(MapSettings.class, "hubIconSize");

    public static final Property<Integer> destinationIconSize = new Property<Integer>(MapSettings.class, "destinationIconSize");

    /**
     * Mobile and generic icon paths are separate columns. The model's icon-path getters pick the
     * mobile one when it is non-empty.
     */
    public static final Property<String> destinationIconLockedMobile = new Property<String>(MapSettings.class, "destinationIconLockedMobile");

    public static final Property<String> destinationIconUnlockedMobile = new Property<String>(MapSettings.class, "destinationIconUnlockedMobile");

    public static final Property<String> destinationIconFutureMobile = new Property<String>(MapSettings.class, "destinationIconFutureMobile");

    public static final Property<String> destinationIconLocked = new Property<String>(MapSettings.class, "destinationIconLocked");

    public static final Property<String> destinationIconUnlocked = new Property<String>(MapSettings.class, "destinationIconUnlocked");

    public static final Property<String> destinationIconFuture = new Property<String>(MapSettings.class, "destinationIconFuture");

    /**
     * Stored as plain text and tested only for null when an override is applied.
     */
    public static final Property<String> selectRouteBackground = new Property<String>(MapSettings.class, "selectRouteBackground");

    /**
     * The column takes the model field's name, although the model reads this value from the JSON
     * key image_dir.
     */
    public static final Property<String> tilePathPrefix = new Property<String>(MapSettings.class, "tilePathPrefix");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in this class's declaration order. That order differs
        // from the field order in MapSettings; for example, resampleTiles comes before scaleZoom
        // here.
        return new IProperty[]{id, imageWidth, imageHeight, imageDensity, resampleTiles, fitVertically, expandLandscape, scaleZoom, maxZoom, minZoom, tileSize, displayName, hideButtonMapIcon, trailColor, trailProgressColor, trailOpacity, strokeWidth, levelIconSize, hubIconSize, destinationIconSize, destinationIconLockedMobile, destinationIconUnlockedMobile, destinationIconFutureMobile, destinationIconLocked, destinationIconUnlocked, destinationIconFuture, selectRouteBackground, tilePathPrefix};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass either displayName or `displayName`; both reach the same
        // case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // A string switch compares with equals, so matching is case-sensitive: `DisplayName`
        // reaches no case.
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`imageWidth`": {
                return imageWidth;
            }
            case "`imageHeight`": {
                return imageHeight;
            }
            case "`imageDensity`": {
                return imageDensity;
            }
            case "`resampleTiles`": {
                return resampleTiles;
            }
            case "`fitVertically`": {
                return fitVertically;
            }
            case "`expandLandscape`": {
                return expandLandscape;
            }
            case "`scaleZoom`": {
                return scaleZoom;
            }
            case "`maxZoom`": {
                return maxZoom;
            }
            case "`minZoom`": {
                return minZoom;
            }
            case "`tileSize`": {
                return tileSize;
            }
            case "`displayName`": {
                return displayName;
            }
            case "`hideButtonMapIcon`": {
                return hideButtonMapIcon;
            }
            case "`trailColor`": {
                return trailColor;
            }
            case "`trailProgressColor`": {
                return trailProgressColor;
            }
            case "`trailOpacity`": {
                return trailOpacity;
            }
            case "`strokeWidth`": {
                return strokeWidth;
            }
            case "`levelIconSize`": {
                return levelIconSize;
            }
            case "`hubIconSize`": {
                return hubIconSize;
            }
            case "`destinationIconSize`": {
                return destinationIconSize;
            }
            case "`destinationIconLockedMobile`": {
                return destinationIconLockedMobile;
            }
            case "`destinationIconUnlockedMobile`": {
                return destinationIconUnlockedMobile;
            }
            case "`destinationIconFutureMobile`": {
                return destinationIconFutureMobile;
            }
            case "`destinationIconLocked`": {
                return destinationIconLocked;
            }
            case "`destinationIconUnlocked`": {
                return destinationIconUnlocked;
            }
            case "`destinationIconFuture`": {
                return destinationIconFuture;
            }
            case "`selectRouteBackground`": {
                return selectRouteBackground;
            }
            case "`tilePathPrefix`": {
                return tilePathPrefix;
            }
            default: {
                // An unknown or misspelled name throws rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
