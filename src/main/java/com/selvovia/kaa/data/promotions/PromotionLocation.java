package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * A location of the promotion; top-level ones have depth 0 and no parent. Equal to any Location
 * with its id, as UserLocation is.
 */
@Getter
@Setter
public class PromotionLocation extends BaseModel implements Location {
    private long id;
    private String name;
    private int sequence;
    private int depth;
    private Long parentLocationId;
    private long rootLocationId;
    private long promotionId;
    private Date createdAt;
    private Date updatedAt;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Location && ((Location) obj).getId() == id;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
