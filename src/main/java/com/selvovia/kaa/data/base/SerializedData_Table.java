/*
 * Column property constants for the SerializedData table, used by the adapter and by DBFlow
 * queries. getProperty quotes the name before matching, so "id" and "`id`" both resolve, and any
 * other name throws IllegalArgumentException. PROPERTY_CONVERTER exposes the same lookup to
 * BaseContentProvider.
 */
package com.selvovia.kaa.data.base;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SerializedData_Table {
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String columnName) {
			return SerializedData_Table.getProperty(columnName);
		}
	};

	public static final IntProperty id = new IntProperty(SerializedData.class, "id");
	public static final Property<String> data = new Property<>(SerializedData.class, "data");

	public static final IProperty[] getAllColumnProperties() {
		// Order follows the table's columns: id, then data.
		return new IProperty[]{id, data};
	}

	public static BaseProperty getProperty(String columnName) {
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`data`":
				return data;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
