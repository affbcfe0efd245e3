/*
 * Column property constants for the UserBehavior table, typed by each field: longs for the ids,
 * int for points, and generic properties for value, isRecorded and recordedOn. The adapter uses
 * them for cursor keys and its primary-key clause, and queries such as getByBehaviorId use them
 * for conditions. getProperty quotes a name before matching, so plain and backticked names both
 * resolve, and any other name throws IllegalArgumentException. PROPERTY_CONVERTER exposes the same
 * lookup to BaseContentProvider.
 */
package com.selvovia.kaa.data.behaviors;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class UserBehavior_Table {
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String columnName) {
			return UserBehavior_Table.getProperty(columnName);
		}
	};

	public static final LongProperty id = new LongProperty(UserBehavior.class, "id");
	public static final LongProperty behaviorId = new LongProperty(UserBehavior.class, "behaviorId");
	public static final LongProperty userId = new LongProperty(UserBehavior.class, "userId");
	public static final IntProperty points = new IntProperty(UserBehavior.class, "points");
	public static final Property<String> value = new Property<>(UserBehavior.class, "value");
	/**
	 * Typed Boolean and Date for building queries, though the adapter stores both as INTEGER: 0 or
	 * 1 for the flag, and a long from the DateConverter for the date.
	 */
	public static final Property<Boolean> isRecorded = new Property<>(UserBehavior.class, "isRecorded");
	public static final Property<Date> recordedOn = new Property<>(UserBehavior.class, "recordedOn");

	public static final IProperty[] getAllColumnProperties() {
		// Same order as the adapter's insert columns and the creation query, with id first.
		return new IProperty[]{id, behaviorId, userId, points, value, isRecorded, recordedOn};
	}

	public static BaseProperty getProperty(String columnName) {
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`behaviorId`":
				return behaviorId;
			case "`userId`":
				return userId;
			case "`points`":
				return points;
			case "`value`":
				return value;
			case "`isRecorded`":
				return isRecorded;
			case "`recordedOn`":
				return recordedOn;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
