/*
 * A location with an id, a name and an optional parent id that implements Location, and can be
 * built by copying those three values from a PromotionLocation. Equality and hashing use only the
 * id, so any Location with the same id compares equal regardless of name or parent.
 */
package com.selvovia.kaa.data.users;

import com.selvovia.kaa.data.promotions.Location;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserLocation extends BaseModel implements Location {

    private long id;

    private String name;
    /**
     * Boxed, so it may be null; fromPromotionLocation copies it unchanged.
     */
    private Long parentLocationId;

    /**
     * Copies the three values directly into the fields. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static UserLocation fromPromotionLocation(final PromotionLocation promotionLocation) {
        final UserLocation userLocation = new UserLocation();
        userLocation.id = promotionLocation.getId();
        userLocation.parentLocationId = promotionLocation.getParentLocationId();
        userLocation.name = promotionLocation.getName();
        return userLocation;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public Long getParentLocationId() {
        return parentLocationId;
    }

    public void setParentLocationId(final Long parentLocationId) {
        this.parentLocationId = parentLocationId;
    }

    @Override
    public boolean equals(final Object obj) {
        // Accepts any Location implementation, not only UserLocation, and ignores name and parent.
        // Whether the other object agrees in the reverse direction depends on its own equals.
        if (obj instanceof Location) {
            final Location location = (Location) obj;
            return location.getId() == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so ids 1 and 4294967297 share a hash. Equal ids
        // still always give equal hashes, as equals requires.
        return (int)id;
    }
}
