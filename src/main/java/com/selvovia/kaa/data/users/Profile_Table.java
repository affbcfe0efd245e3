/*
 * Declares one typed DBFlow property per column of the Profile table, which the adapter and
 * queries use to name columns and to build conditions such as id.eq(...). getAllColumnProperties
 * lists them in table order. getProperty maps a column name back to its property, and
 * PROPERTY_CONVERTER exposes that lookup to DBFlow's content-provider code.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Profile_Table {

    /**
     * Lets content-provider code turn a column name into a property; it defers to getProperty, so
     * an unknown name throws IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public
        IProperty fromName(String name) {
            return Profile_Table.getProperty(name);
        }
    };

    /**
     * id and userId use LongProperty, the count columns use IntProperty, and the text columns use
     * Property<String>, so conditions built from them take matching value types.
     */
    public static final LongProperty id = new LongProperty(Profile.class, "id");

    public static final LongProperty userId = new LongProperty(Profile.class, "userId");

    public static final Property<String> firstName = new Property<String>(Profile.class, "firstName");

    public static final Property<String> lastName = new Property<String>(Profile.class, "lastName");

    public static final Property<String> goal = new Property<String>(Profile.class, "goal");

    public static final IntProperty activityPerDay = new IntProperty(Profile.class, "activityPerDay");

    public static final IntProperty activityPerWeek = new IntProperty(Profile.class, "activityPerWeek");

    public static final IntProperty behaviorPerDay = new IntProperty(Profile.class, "behaviorPerDay");

    public static final IntProperty behaviorPerWeek = new IntProperty(Profile.class, "behaviorPerWeek");

    public static final IntProperty goalMinutes = new IntProperty(Profile.class, "goalMinutes");

    public static final IntProperty goalSteps = new IntProperty(Profile.class, "goalSteps");

    public static final Property<String> defaultLoggingType = new Property<String>(Profile.class, "defaultLoggingType");

    public static final Property<String> line1 = new Property<String>(Profile.class, "line1");

    public static final Property<String> line2 = new Property<String>(Profile.class, "line2");

    public static final Property<String> city = new Property<String>(Profile.class, "city");

    public static final Property<String> stateProvince = new Property<String>(Profile.class, "stateProvince");

    public static final Property<String> postalCode = new Property<String>(Profile.class, "postalCode");

    /**
     * Typed as Date, while the column stores the Long produced by the adapter's Date converter.
     */
    public static final Property<Date> backlogDate = new Property<Date>(Profile.class, "backlogDate");

    /**
     * Holds the id of the linked Image row; as an IntProperty, conditions on it take int values.
     */
    public static final IntProperty image_id = new IntProperty(Profile.class, "image_id");

    /**
     * Builds a new array on each call, in the same order as the adapter's insert query, so
     * changing the returned array does not affect later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, userId, firstName, lastName, goal, activityPerDay, activityPerWeek, behaviorPerDay, behaviorPerWeek, goalMinutes, goalSteps, defaultLoggingType, line1, line2, city, stateProvince, postalCode, backlogDate, image_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backquotes, so both city and `city` reach the same
        // case; the switch is case-sensitive, so City falls to the default and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`userId`":
                return userId;
            case "`firstName`":
                return firstName;
            case "`lastName`":
                return lastName;
            case "`goal`":
                return goal;
            case "`activityPerDay`":
                return activityPerDay;
            case "`activityPerWeek`":
                return activityPerWeek;
            case "`behaviorPerDay`":
                return behaviorPerDay;
            case "`behaviorPerWeek`":
                return behaviorPerWeek;
            case "`goalMinutes`":
                return goalMinutes;
            case "`goalSteps`":
                return goalSteps;
            case "`defaultLoggingType`":
                return defaultLoggingType;
            case "`line1`":
                return line1;
            case "`line2`":
                return line2;
            case "`city`":
                return city;
            case "`stateProvince`":
                return stateProvince;
            case "`postalCode`":
                return postalCode;
            case "`backlogDate`":
                return backlogDate;
            case "`image_id`":
                return image_id;
            default:
                // Any name outside the nineteen columns, including one from another table, ends
                // here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
