/*
 * Holds a typed property for each column of the `UserStats` table. The adapter uses these to get
 * cursor keys and to build conditions such as userId equality. getAllColumnProperties lists the
 * columns in the same order as the insert query, and getProperty maps a column name back to its
 * property. PROPERTY_CONVERTER makes that same name lookup available to DBFlow's content provider
 * support.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class UserStats_Table  {
	/**
	 * Forwards to getProperty, so an unknown name throws IllegalArgumentException here as well.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String propertyName) {
			return UserStats_Table.getProperty(propertyName);
		}
	};

	/**
	 * A long property, matching the primary key that the adapter binds with bindLong.
	 */
	public static final LongProperty userId = new LongProperty(UserStats.class, "userId");

	public static final IntProperty totalExercisePoints = new IntProperty(UserStats.class, "totalExercisePoints");

	public static final IntProperty totalBehaviorPoints = new IntProperty(UserStats.class, "totalBehaviorPoints");

	public static final IntProperty totalPoints = new IntProperty(UserStats.class, "totalPoints");

	public static final IntProperty totalExerciseSteps = new IntProperty(UserStats.class, "totalExerciseSteps");

	public static final IntProperty totalExerciseMinutes = new IntProperty(UserStats.class, "totalExerciseMinutes");

	/**
	 * Float properties match the REAL columns, which loadFromCursor reads with getFloat.
	 */
	public static final FloatProperty averageExerciseMinutes = new FloatProperty(UserStats.class, "averageExerciseMinutes");

	public static final FloatProperty averageExerciseSteps = new FloatProperty(UserStats.class, "averageExerciseSteps");

	public static final IntProperty totalPointsPossible = new IntProperty(UserStats.class, "totalPointsPossible");

	public static final IntProperty totalDaysLogged = new IntProperty(UserStats.class, "totalDaysLogged");

	public static final IntProperty totalBadges = new IntProperty(UserStats.class, "totalBadges");

	public static final IntProperty totalQuizzesCorrect = new IntProperty(UserStats.class, "totalQuizzesCorrect");

	public static final IntProperty totalQuizzesTaken = new IntProperty(UserStats.class, "totalQuizzesTaken");

	public static final FloatProperty teamScore = new FloatProperty(UserStats.class, "teamScore");

	public static final IntProperty teamRank = new IntProperty(UserStats.class, "teamRank");

	/**
	 * Holds the id of the linked SerializedData row, or NULL when no behaviors object is attached.
	 */
	public static final IntProperty behaviors_id = new IntProperty(UserStats.class, "behaviors_id");

	/**
	 * A new array is built on each call, in insert-query order from userId to behaviors_id.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{userId,totalExercisePoints,totalBehaviorPoints,totalPoints,totalExerciseSteps,totalExerciseMinutes,averageExerciseMinutes,averageExerciseSteps,totalPointsPossible,totalDaysLogged,totalBadges,totalQuizzesCorrect,totalQuizzesTaken,teamScore,teamRank,behaviors_id};
	}

	/**
	 * The name is matched in its quoted form, so the cases carry backticks; a name is compared
	 * only after quoteIfNeeded has been applied to it.
	 */
	public static BaseProperty getProperty(String columnName) {
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`userId`": {
				return userId;
			}
			case "`totalExercisePoints`": {
				return totalExercisePoints;
			}
			case "`totalBehaviorPoints`": {
				return totalBehaviorPoints;
			}
			case "`totalPoints`": {
				return totalPoints;
			}
			case "`totalExerciseSteps`": {
				return totalExerciseSteps;
			}
			case "`totalExerciseMinutes`": {
				return totalExerciseMinutes;
			}
			case "`averageExerciseMinutes`": {
				return averageExerciseMinutes;
			}
			case "`averageExerciseSteps`": {
				return averageExerciseSteps;
			}
			case "`totalPointsPossible`": {
				return totalPointsPossible;
			}
			case "`totalDaysLogged`": {
				return totalDaysLogged;
			}
			case "`totalBadges`": {
				return totalBadges;
			}
			case "`totalQuizzesCorrect`": {
				return totalQuizzesCorrect;
			}
			case "`totalQuizzesTaken`": {
				return totalQuizzesTaken;
			}
			case "`teamScore`": {
				return teamScore;
			}
			case "`teamRank`": {
				return teamRank;
			}
			case "`behaviors_id`": {
				return behaviors_id;
			}
			// Any name outside the sixteen columns ends here and throws instead of returning null.
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}
}
