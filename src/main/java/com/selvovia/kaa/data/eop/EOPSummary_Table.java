/*
 * Declares one LongProperty for each of the seven EOPSummary columns; the adapter uses these to
 * build column keys and id conditions. getProperty resolves a column name to its property after
 * quoting it, so plain and backtick-quoted forms of a name both match. PROPERTY_CONVERTER exposes
 * the same lookup through DBFlow's content-provider converter interface.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class EOPSummary_Table {
    /**
     * Gives content-provider code a name-to-property mapping that behaves exactly like
     * getProperty, including throwing for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String name) {
            return EOPSummary_Table.getProperty(name);
        }
    };

    public static final LongProperty id = new LongProperty(EOPSummary.class, "id");

    /**
     * This column and the five key columns below it each hold a child row's id, not the child
     * object itself.
     */
    public static final LongProperty attractionsSummary_id = new LongProperty(EOPSummary.class, "attractionsSummary_id");

    public static final LongProperty pointsSummary_id = new LongProperty(EOPSummary.class, "pointsSummary_id");

    public static final LongProperty badgesSummary_id = new LongProperty(EOPSummary.class, "badgesSummary_id");

    public static final LongProperty activitySummary_id = new LongProperty(EOPSummary.class, "activitySummary_id");

    public static final LongProperty quizSummary_id = new LongProperty(EOPSummary.class, "quizSummary_id");

    public static final LongProperty teamSummary_id = new LongProperty(EOPSummary.class, "teamSummary_id");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in table column order with id first, the same order
        // getCompiledStatementQuery uses.
        return new IProperty[]{id, attractionsSummary_id, pointsSummary_id, badgesSummary_id, activitySummary_id, quizSummary_id, teamSummary_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Normalizing first lets "id" and "`id`" reach the same case, since each case label is in
        // quoted form.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`attractionsSummary_id`":
                return attractionsSummary_id;
            case "`pointsSummary_id`":
                return pointsSummary_id;
            case "`badgesSummary_id`":
                return badgesSummary_id;
            case "`activitySummary_id`":
                return activitySummary_id;
            case "`quizSummary_id`":
                return quizSummary_id;
            case "`teamSummary_id`":
                return teamSummary_id;
            default:
                // Any name not listed above ends here, including a valid column of some other
                // table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
