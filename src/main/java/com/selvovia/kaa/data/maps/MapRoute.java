package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.promotions.PromotionManager;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * A route of the map: status "current", "future" or done. Its points are rows linked by routeId;
 * routes and points also arrive nested in the promotion JSON.
 */
@Getter
@Setter
public class MapRoute extends BaseModel {
    private long id;
    private long mapId;
    private int length;
    private String name;
    private boolean isHub;
    private String status;
    private String travelType;
    MapSettings settings;
    private List<MapRoute> routes;
    private List<Point> points;

    public boolean isFuture() {
        return "future".equals(status);
    }

    /**
     * The map's settings with this route's own settings merged over them.
     */
    public MapSettings getAdjustedSettings() {
        Map map = PromotionManager.getMap(mapId);
        if (map == null || map.settings == null) {
            return settings;
        }
        if (settings != null) {
            map.settings.overrideProperties(settings);
        }
        return map.settings;
    }

    public List<Point> getPointsList() {
        return SQLite.select()
                .from(Point.class)
                .where(Point_Table.routeId.eq(id))
                .orderBy(Point_Table.sequence, true)
                .queryList();
    }
}
