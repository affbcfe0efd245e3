/*
 * Holds the DBFlow column properties for the Image table and resolves a column name to its
 * property. Image_Adapter uses it, and content-provider lookups reach it through
 * PROPERTY_CONVERTER.
 */
package com.selvovia.kaa.data.images;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Image_Table {
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return Image_Table.getProperty(columnName);
        }
    };
    public final static IntProperty id = new IntProperty(Image.class, "id");
    public final static Property<String> url = new Property<String>(Image.class, "url");


    public final static IProperty[] getAllColumnProperties() {
        // Returns a fresh array on each call, in table column order: id, then url.
        return new IProperty[]{id, url};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are wrapped in backticks first when needed, so both id and `id` resolve to the id
        // property. Any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`url`":
                return url;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
