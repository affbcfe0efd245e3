/*
 * Database row model for one point on a route, holding its auto-increment id, its sequence number,
 * the ids of its route and destination, a destination flag, a linked Coordinates record and a
 * linked SerializedData record whose data is a JSON array of control points. Point_Adapter saves
 * and loads the two linked records through foreign-key columns. getControlPointsArray turns the
 * stored JSON back into Coordinates objects.
 */
package com.selvovia.kaa.data.maps;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.selvovia.kaa.data.base.SerializedData;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Point extends BaseModel {

    /**
     * The adapter sets this key after an insert, and its exists check treats a value of 0 or less
     * as not yet stored.
     */
    private long _id_;

    private int sequence;
    private long routeId;
    private long destinationId;
    private boolean isDestination;

    private Coordinates coords;

    private SerializedData controlPoints;

    public long get_id_() {
        return _id_;
    }

    public void set_id_(long _id_) {
        this._id_ = _id_;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public boolean isDestination() {
        return isDestination;
    }

    public void setDestination(boolean destination) {
        isDestination = destination;
    }

    public Coordinates getCoords() {
        return coords;
    }

    public void setCoords(Coordinates coords) {
        this.coords = coords;
    }

    public SerializedData getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(SerializedData controlPoints) {
        this.controlPoints = controlPoints;
    }

    /**
     * Parses the JSON text of controlPoints as an array and maps each element to a Coordinates,
     * matching snake_case JSON keys to camelCase fields (a key "first_name" would fill firstName).
     * A null controlPoints throws NullPointerException, and JSON that is not an array makes
     * getAsJsonArray throw IllegalStateException.
     */
    public Coordinates[] getControlPointsArray() {
        JsonParser parser = new JsonParser();
        JsonArray pointsArray = parser.parse(controlPoints.getData()).getAsJsonArray();

        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(pointsArray, Coordinates[].class);
    }
}
