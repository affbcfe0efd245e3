package com.selvovia.kaa.ui.base.interfaces;

import rx.Observable;

/**
 * Gives fragments access to the search functionality of the hosting activity.
 */
public interface SearchContainer {

    /**
     * @return The text changes to the primary SearchView text field.
     */
    Observable<CharSequence> getSearchQueryTextChanges();
}
