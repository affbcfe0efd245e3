/*
 * Declares one typed property per TeamMember column, used to build queries and to look columns up
 * by name. The eight properties follow the insert column order, with the ids and user_id as longs
 * and the point totals as ints. Name lookups go through one switch shared by getProperty and the
 * content-provider converter.
 */
package com.selvovia.kaa.data.teams;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class TeamMember_Table {

    /**
     * Converts provider column names by delegating to getProperty, so it throws the same exception
     * for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return TeamMember_Table.getProperty(columnName);
        }
    };

    public static final LongProperty id = new LongProperty(TeamMember.class, "id");
    public static final LongProperty teamId = new LongProperty(TeamMember.class, "teamId");
    public static final IntProperty totalExercisePoints = new IntProperty(TeamMember.class, "totalExercisePoints");
    public static final IntProperty totalExerciseBehaviorPoints = new IntProperty(TeamMember.class, "totalExerciseBehaviorPoints");
    public static final IntProperty totalCompetitionBehaviorPoints = new IntProperty(TeamMember.class, "totalCompetitionBehaviorPoints");
    public static final IntProperty totalPoints = new IntProperty(TeamMember.class, "totalPoints");
    public static final IntProperty totalPromotionBehaviorPoints = new IntProperty(TeamMember.class, "totalPromotionBehaviorPoints");
    public static final LongProperty user_id = new LongProperty(TeamMember.class, "user_id");

    /**
     * Builds a new array on each call, ordered id through user_id as in the adapter's insert
     * query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
                id, teamId, totalExercisePoints, totalExerciseBehaviorPoints, totalCompetitionBehaviorPoints, totalPoints, totalPromotionBehaviorPoints, user_id
        };
    }

    public static BaseProperty getProperty(String columnName) {
        // Passing the name through quoteIfNeeded lets a bare name such as id match the
        // backtick-quoted case labels.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`teamId`":
                return teamId;
            case "`totalExercisePoints`":
                return totalExercisePoints;
            case "`totalExerciseBehaviorPoints`":
                return totalExerciseBehaviorPoints;
            case "`totalCompetitionBehaviorPoints`":
                return totalCompetitionBehaviorPoints;
            case "`totalPoints`":
                return totalPoints;
            case "`totalPromotionBehaviorPoints`":
                return totalPromotionBehaviorPoints;
            case "`user_id`":
                return user_id;
            // Any name that is not a TeamMember column, for example a column of User, ends here
            // and throws.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
