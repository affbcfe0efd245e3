/*
 * Holds the display settings for one map as a DBFlow model that Gson can also fill: image and tile
 * sizes, zoom limits, icon sizes and paths, trail colours and layout flags. Most fields get Lombok
 * accessors. The nullable Boolean flags and the trail strings have hand-written accessors instead,
 * plus should* helpers that read a missing flag as false. Colour strings are parsed only when
 * asked for, and icon paths prefer a mobile variant when one is set. overrideProperties layers a
 * second settings object's set values over this one.
 */
package com.selvovia.kaa.data.maps;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * Persisted through DBFlow's BaseModel; MapSettings_Table maps each field here to a column of the
 * same name.
 */
public class MapSettings extends BaseModel {

    @Setter
    @Getter
    private int id;

    @Setter
    @Getter
    private int imageWidth;

    @Setter
    @Getter
    private int imageHeight;

    /**
     * Boxed, so an absent density stays null rather than becoming 0.
     */
    @Setter
    @Getter
    private Integer imageDensity;

    @Setter
    @Getter
    private int scaleZoom;

    @Setter
    @Getter
    private int maxZoom;

    @Setter
    @Getter
    private int minZoom;

    @Setter
    @Getter
    private int tileSize;

    @Setter
    @Getter
    private String displayName;

    /**
     * Whether the background of the map button should be hidden.
     */
    private Boolean hideButtonMapIcon;

    /**
     * Whether map tiles should be resampled.
     */
    private Boolean resampleTiles;

    /**
     * Whether the map should be fitted vertically.
     */
    private Boolean fitVertically;

    /**
     * Whether the map should be expanded in landscape mode.
     */
    private Boolean expandLandscape;

    /**
     * The path prefix of the map tile images.
     */
    @Setter
    @Getter
    @SerializedName("image_dir")
    private String tilePathPrefix;

    /**
     * Boxed like the three icon sizes below, so null means no value was supplied. Of these four,
     * only the icon sizes are copied by overrideProperties.
     */
    @Setter
    @Getter
    private Integer strokeWidth;

    @Setter
    @Getter
    private Integer levelIconSize;

    @Setter
    @Getter
    private Integer hubIconSize;

    @Setter
    @Getter
    private Integer destinationIconSize;

    @Setter
    @Getter
    private String selectRouteBackground;

    @Setter
    @Getter
    private String destinationIconLocked;

    @Setter
    @Getter
    private String destinationIconUnlocked;

    @Setter
    @Getter
    private String destinationIconFuture;

    @Setter
    @Getter
    private String destinationIconLockedMobile;

    @Setter
    @Getter
    private String destinationIconUnlockedMobile;

    @Setter
    @Getter
    private String destinationIconFutureMobile;

    /**
     * Colours are kept as text, with or without a leading #, and are parsed only by the *Int
     * getters.
     */
    private String trailColor;
    /**
     * Kept as text and returned unparsed; overrideProperties never copies it.
     */
    private String trailOpacity;
    private String trailProgressColor;

    /**
     * Hand-written getter. Lombok skips generating a method whose name already exists, so this one
     * is the getter that gets used.
     */
    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * This method and getHideButtonMapIcon both return the raw flag, which may be null. Use
     * shouldHideMapButtonBackground to get a plain boolean.
     */
    public Boolean isHideButtonMapIcon() {
        return hideButtonMapIcon;
    }

    public void setHideButtonMapIcon(Boolean hideButtonMapIcon) {
        this.hideButtonMapIcon = hideButtonMapIcon;
    }

    public Boolean getHideButtonMapIcon() {
        return hideButtonMapIcon;
    }

    /**
     * Null counts as false, so the background is hidden only when the flag was explicitly set to
     * true.
     */
    public boolean shouldHideMapButtonBackground() {
        return hideButtonMapIcon != null && hideButtonMapIcon;
    }

    public Boolean isResampleTiles() {
        return resampleTiles;
    }

    public void setResampleTiles(Boolean resampleTiles) {
        this.resampleTiles = resampleTiles;
    }

    public Boolean isFitVertically() {
        return fitVertically;
    }

    public void setFitVertically(Boolean fitVertically) {
        this.fitVertically = fitVertically;
    }

    public Boolean isExpandLandscape() {
        return expandLandscape;
    }

    public void setExpandLandscape(Boolean expandLandscape) {
        this.expandLandscape = expandLandscape;
    }

    /**
     * Applies the same null-as-false rule as the two methods below it.
     */
    public boolean shouldResampleTiles() {
        return resampleTiles != null ? resampleTiles : false;
    }

    public boolean shouldFitVertically() {
        return fitVertically != null ? fitVertically : false;
    }

    public boolean shouldExpandLandscape() {
        return expandLandscape != null ? expandLandscape : false;
    }

    public void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public String getTrailColor() {
        return trailColor;
    }

    /**
     * A missing # is added before parsing, so 'ff0000' and '#ff0000' both give opaque red,
     * 0xFFFF0000. An unparseable value is swallowed and yields 0, as is a null field, where
     * startsWith throws. A result of 0 is fully transparent black.
     */
    public int getTrailColorInt() {
        int trailColor = 0;
        try {
            if (!this.trailColor.startsWith("#")) {
                trailColor = Color.parseColor("#" + this.trailColor);
            } else {
                trailColor = Color.parseColor(this.trailColor);
            }
        } catch (Exception e) {

        }
        return trailColor;
    }

    public void setTrailColor(String trailColor) {
        this.trailColor = trailColor;
    }

    public String getTrailProgressColor() {
        return trailProgressColor;
    }

    /**
     * Follows the same rules as getTrailColorInt: a # is added if missing, and any failure yields
     * 0.
     */
    public int getTrailProgressColorInt() {
        int trailProgressColor = 0;
        try {
            if (!this.trailProgressColor.startsWith("#")) {
                trailProgressColor = Color.parseColor("#" + this.trailProgressColor);
            } else {
                trailProgressColor = Color.parseColor(this.trailProgressColor);
            }

        } catch (Exception e) {

        }
        return trailProgressColor;
    }

    public void setTrailProgressColor(String trailProgressColor) {
        this.trailProgressColor = trailProgressColor;
    }

    public String getTrailOpacity() {
        return trailOpacity;
    }

    public void setTrailOpacity(String trailOpacity) {
        this.trailOpacity = trailOpacity;
    }

    /**
     * The mobile path wins when it is non-empty; otherwise the generic path is used. Either result
     * is passed to Utils.fullPath. The two methods below follow the same rule.
     */
    public String getLockedIconPath() {
        return Utils.fullPath(TextUtils.isEmpty(destinationIconLockedMobile) ? destinationIconLocked : destinationIconLockedMobile);
    }

    public String getUnlockedIconPath() {
        return Utils.fullPath(TextUtils.isEmpty(destinationIconUnlockedMobile) ? destinationIconUnlocked : destinationIconUnlockedMobile);
    }

    public String getFutureIconPath() {
        return Utils.fullPath(TextUtils.isEmpty(destinationIconFutureMobile) ? destinationIconFuture : destinationIconFutureMobile);
    }

    /**
     * Overrides values of this MapSettings object with the set values of another MapSettings object.
     * @param overrides the MapSettings object to take values from
     */
    public void overrideProperties(MapSettings overrides) {
        // A null argument leaves every field unchanged.
        if(overrides != null) {
            // Boxed fields are copied only when non-null, so an override that sets one value
            // changes just that value. Ids, image sizes, zoom limits, stroke width, opacity, icon
            // paths and the tile prefix are never copied.
            if (overrides.levelIconSize != null) {
                this.levelIconSize = overrides.levelIconSize;
            }

            if (overrides.hubIconSize != null) {
                this.hubIconSize = overrides.hubIconSize;
            }

            if (overrides.destinationIconSize != null) {
                this.destinationIconSize = overrides.destinationIconSize;
            }

            // Unlike the colours and name below, this is tested only for null, so an empty string
            // does replace the current value.
            if (overrides.selectRouteBackground != null) {
                this.selectRouteBackground = overrides.selectRouteBackground;
            }

            if (overrides.hideButtonMapIcon != null) {
                this.hideButtonMapIcon = overrides.hideButtonMapIcon;
            }

            if (overrides.expandLandscape != null) {
                this.expandLandscape = overrides.expandLandscape;
            }

            if (overrides.fitVertically != null) {
                this.fitVertically = overrides.fitVertically;
            }

            if (overrides.resampleTiles != null) {
                this.resampleTiles = overrides.resampleTiles;
            }

            // TextUtils.isEmpty skips both null and empty strings, so the current colour is kept
            // in either case. The same check guards the progress colour and the display name.
            if (!TextUtils.isEmpty(overrides.trailColor)) {
                this.trailColor = overrides.trailColor;
            }

            if (!TextUtils.isEmpty(overrides.trailProgressColor)) {
                this.trailProgressColor = overrides.trailProgressColor;
            }

            if (!TextUtils.isEmpty(overrides.displayName)) {
                this.displayName = overrides.displayName;
            }
        }
    }
}
