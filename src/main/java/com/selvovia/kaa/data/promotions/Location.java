package com.selvovia.kaa.data.promotions;

/**
 * A place in the promotion's location tree.
 */
public interface Location {

    long getId();

    String getName();

    Long getParentLocationId();
}
