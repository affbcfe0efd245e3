/*
 * Declares one typed DBFlow property per column of the Tip table, which the adapter and
 * TipsManager use to build conditions such as Tip_Table.day.eq(day). getAllColumnProperties lists
 * them in the insert column order. getProperty maps a column name to its property, and
 * PROPERTY_CONVERTER gives a DBFlow content provider that same lookup.
 */
package com.selvovia.kaa.data.tips;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Tip_Table {
    public static final LongProperty id = new LongProperty(Tip.class, "id");

    public static final Property<String> summaryHtml = new Property<>(Tip.class, "summaryHtml");

    public static final Property<String> contentHtml = new Property<>(Tip.class, "contentHtml");

    public static final Property<String> title = new Property<>(Tip.class, "title");

    public static final IntProperty day = new IntProperty(Tip.class, "day");

    public static final Property<Date> date = new Property<>(Tip.class, "date");

    /**
     * The image foreign keys are declared as int properties, though the adapter binds them as
     * longs.
     */
    public static final IntProperty fullImage_id = new IntProperty(Tip.class, "fullImage_id");

    public static final IntProperty mobileImage_id = new IntProperty(Tip.class, "mobileImage_id");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the same column order as the adapter's INSERT query.
        return new IProperty[]{id, summaryHtml, contentHtml, title, day, date, fullImage_id, mobileImage_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "day" and "`day`" reach the
        // "`day`" case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`summaryHtml`": {
                return summaryHtml;
            }
            case "`contentHtml`": {
                return contentHtml;
            }
            case "`title`": {
                return title;
            }
            case "`day`": {
                return day;
            }
            case "`date`": {
                return date;
            }
            case "`fullImage_id`": {
                return fullImage_id;
            }
            case "`mobileImage_id`": {
                return mobileImage_id;
            }
            default:
                // An unknown name throws instead of returning null, so callers learn about a wrong
                // table's column at once.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
            new BaseContentProvider.PropertyConverter() {
                @Override
                public IProperty fromName(String columnName) {
                    // Delegates to getProperty, so an unknown column name throws here too.
                    return getProperty(columnName);
                }
            };
}
