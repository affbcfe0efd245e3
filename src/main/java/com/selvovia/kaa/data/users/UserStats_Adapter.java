/*
 * Converts UserStats objects to and from rows of the `UserStats` table for DBFlow. Two write paths
 * fill the same sixteen columns: named ContentValues, and positional statement binding that
 * follows the column order of the insert query. loadFromCursor reads a row back column by column
 * and fetches the linked SerializedData row by its id. exists and getPrimaryConditionClause find a
 * row by userId alone. Both write paths save any attached behaviors object before reading its id,
 * so that the foreign key refers to the stored row.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Column names and typed properties come from UserStats_Table, so the queries built here and the
 * table's property handles must list the same columns.
 */
public final class UserStats_Adapter extends
		ModelAdapter<UserStats> {
	/**
	 * The holder argument is not used; only the database definition is passed to the superclass.
	 */
	public UserStats_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<UserStats> getModelClass() {
		return UserStats.class;
	}

	/**
	 * The name is wrapped in backticks to match the quoted identifiers used in the SQL strings
	 * below.
	 */
	@Override
	public final String getTableName() {
		return "`UserStats`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return UserStats_Table.getAllColumnProperties();
	}

	/**
	 * Each value is stored under its property's cursor key, so a caller can read any column back
	 * by the same key.
	 */
	@Override
	public final void bindToInsertValues(ContentValues values, UserStats model) {
		values.put(UserStats_Table.userId.getCursorKey(), model.getUserId());
		values.put(UserStats_Table.totalExercisePoints.getCursorKey(), model.getTotalExercisePoints());
		values.put(UserStats_Table.totalBehaviorPoints.getCursorKey(), model.getTotalBehaviorPoints());
		values.put(UserStats_Table.totalPoints.getCursorKey(), model.getTotalPoints());
		values.put(UserStats_Table.totalExerciseSteps.getCursorKey(), model.getTotalExerciseSteps());
		values.put(UserStats_Table.totalExerciseMinutes.getCursorKey(), model.getTotalExerciseMinutes());
		values.put(UserStats_Table.averageExerciseMinutes.getCursorKey(), model.getAverageExerciseMinutes());
		values.put(UserStats_Table.averageExerciseSteps.getCursorKey(), model.getAverageExerciseSteps());
		values.put(UserStats_Table.totalPointsPossible.getCursorKey(), model.getTotalPointsPossible());
		values.put(UserStats_Table.totalDaysLogged.getCursorKey(), model.getTotalDaysLogged());
		values.put(UserStats_Table.totalBadges.getCursorKey(), model.getTotalBadges());
		values.put(UserStats_Table.totalQuizzesCorrect.getCursorKey(), model.getTotalQuizzesCorrect());
		values.put(UserStats_Table.totalQuizzesTaken.getCursorKey(), model.getTotalQuizzesTaken());
		values.put(UserStats_Table.teamScore.getCursorKey(), model.getTeamScore());
		values.put(UserStats_Table.teamRank.getCursorKey(), model.getTeamRank());
		// Saving behaviors before its id is read means the referenced SerializedData row is
		// written in the same call as this row's values.
		if (model.getBehaviors() != null) {
			model.getBehaviors().save();
			values.put(UserStats_Table.behaviors_id.getCursorKey(), model.getBehaviors().getId());
		} else {
			// When no behaviors object is attached, the column is set to SQL NULL, so
			// loadFromCursor will skip the lookup for it.
			values.putNull("`behaviors_id`");
		}
	}

	/**
	 * Updates write the same full set of columns as inserts, including userId.
	 */
	@Override
	public final void bindToContentValues(ContentValues values, UserStats model) {
		bindToInsertValues(values, model);
	}

	/**
	 * Slot numbers are start plus the column's 1-based position in the insert query: with start 0,
	 * userId binds to 1 and behaviors_id to 16. The two averages and teamScore are bound as
	 * doubles to match their REAL columns, and every other number is bound as a long.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, UserStats model, int start) {
		statement.bindLong(start + 1, model.getUserId());
		statement.bindLong(start + 2, model.getTotalExercisePoints());
		statement.bindLong(start + 3, model.getTotalBehaviorPoints());
		statement.bindLong(start + 4, model.getTotalPoints());
		statement.bindLong(start + 5, model.getTotalExerciseSteps());
		statement.bindLong(start + 6, model.getTotalExerciseMinutes());
		statement.bindDouble(start + 7, model.getAverageExerciseMinutes());
		statement.bindDouble(start + 8, model.getAverageExerciseSteps());
		statement.bindLong(start + 9, model.getTotalPointsPossible());
		statement.bindLong(start + 10, model.getTotalDaysLogged());
		statement.bindLong(start + 11, model.getTotalBadges());
		statement.bindLong(start + 12, model.getTotalQuizzesCorrect());
		statement.bindLong(start + 13, model.getTotalQuizzesTaken());
		statement.bindDouble(start + 14, model.getTeamScore());
		statement.bindLong(start + 15, model.getTeamRank());
		// Like bindToInsertValues, this saves behaviors before binding its id, so the row it
		// points to is stored first.
		if (model.getBehaviors() != null) {
			model.getBehaviors().save();
			statement.bindLong(start + 16, model.getBehaviors().getId());
		} else {
			statement.bindNull(start + 16);
		}
	}

	/**
	 * A start of 0 makes the placeholders 1 to 16 line up with the column list in
	 * getCompiledStatementQuery.
	 */
	@Override
	public final void bindToStatement(DatabaseStatement statement, UserStats model) {
		bindToInsertStatement(statement, model, 0);
	}

	/**
	 * There are sixteen placeholders, one for each column bound by bindToInsertStatement; adding a
	 * column means changing both the query and the bind offsets.
	 */
	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `UserStats`(`userId`,`totalExercisePoints`,`totalBehaviorPoints`,`totalPoints`,`totalExerciseSteps`,`totalExerciseMinutes`,`averageExerciseMinutes`,`averageExerciseSteps`,`totalPointsPossible`,`totalDaysLogged`,`totalBadges`,`totalQuizzesCorrect`,`totalQuizzesTaken`,`teamScore`,`teamRank`,`behaviors_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `UserStats`(`userId`,`totalExercisePoints`,`totalBehaviorPoints`,`totalPoints`,`totalExerciseSteps`,`totalExerciseMinutes`,`averageExerciseMinutes`,`averageExerciseSteps`,`totalPointsPossible`,`totalDaysLogged`,`totalBadges`,`totalQuizzesCorrect`,`totalQuizzesTaken`,`teamScore`,`teamRank`,`behaviors_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * userId is the primary key, and behaviors_id is a foreign key to the id column of the
	 * SerializedData table, set to take no action on update or delete.
	 */
	@Override
	public final String getCreationQuery() {
		java.lang.StringBuilder queryBuilder = new java.lang.StringBuilder();
		queryBuilder.append("CREATE TABLE IF NOT EXISTS `UserStats`(`userId` INTEGER,`totalExercisePoints` INTEGER,`totalBehaviorPoints` INTEGER,`totalPoints` INTEGER,`totalExerciseSteps` INTEGER,`totalExerciseMinutes` INTEGER,`averageExerciseMinutes` REAL,`averageExerciseSteps` REAL,`totalPointsPossible` INTEGER,`totalDaysLogged` INTEGER,`totalBadges` INTEGER,`totalQuizzesCorrect` INTEGER,`totalQuizzesTaken` INTEGER,`teamScore` REAL,`teamRank` INTEGER,`behaviors_id` INTEGER, PRIMARY KEY(`userId`), FOREIGN KEY(`behaviors_id`) REFERENCES ");
		// The referenced table name is looked up at run time, so this query follows whatever name
		// is registered for SerializedData.
		queryBuilder.append(FlowManager.getTableName(SerializedData.class));
		queryBuilder.append("(`id`) ON UPDATE NO ACTION ON DELETE ");
		queryBuilder.append("NO ACTION");
		queryBuilder.append(");");
		return queryBuilder.toString();
	}

	/**
	 * Each column is found by name; a missing column (index -1) or a NULL value sets the field to
	 * 0. For example, a cursor holding only userId 7 gives userId 7 and zeros everywhere else.
	 */
	@Override
	public final void loadFromCursor(Cursor cursor, UserStats model) {
		int index_userId = cursor.getColumnIndex("userId");
		if(index_userId != -1 && !cursor.isNull(index_userId)) {
			model.setUserId(cursor.getLong(index_userId));
		} else {
			model.setUserId(0);
		}
		int index_totalExercisePoints = cursor.getColumnIndex("totalExercisePoints");
		if(index_totalExercisePoints != -1 && !cursor.isNull(index_totalExercisePoints)) {
			model.setTotalExercisePoints(cursor.getInt(index_totalExercisePoints));
		} else {
			model.setTotalExercisePoints(0);
		}
		int index_totalBehaviorPoints = cursor.getColumnIndex("totalBehaviorPoints");
		if(index_totalBehaviorPoints != -1 && !cursor.isNull(index_totalBehaviorPoints)) {
			model.setTotalBehaviorPoints(cursor.getInt(index_totalBehaviorPoints));
		} else {
			model.setTotalBehaviorPoints(0);
		}
		int index_totalPoints = cursor.getColumnIndex("totalPoints");
		if(index_totalPoints != -1 && !cursor.isNull(index_totalPoints)) {
			model.setTotalPoints(cursor.getInt(index_totalPoints));
		} else {
			model.setTotalPoints(0);
		}
		int index_totalExerciseSteps = cursor.getColumnIndex("totalExerciseSteps");
		if(index_totalExerciseSteps != -1 && !cursor.isNull(index_totalExerciseSteps)) {
			model.setTotalExerciseSteps(cursor.getInt(index_totalExerciseSteps));
		} else {
			model.setTotalExerciseSteps(0);
		}
		int index_totalExerciseMinutes = cursor.getColumnIndex("totalExerciseMinutes");
		if(index_totalExerciseMinutes != -1 && !cursor.isNull(index_totalExerciseMinutes)) {
			model.setTotalExerciseMinutes(cursor.getInt(index_totalExerciseMinutes));
		} else {
			model.setTotalExerciseMinutes(0);
		}
		int index_averageExerciseMinutes = cursor.getColumnIndex("averageExerciseMinutes");
		if(index_averageExerciseMinutes != -1 && !cursor.isNull(index_averageExerciseMinutes)) {
			model.setAverageExerciseMinutes(cursor.getFloat(index_averageExerciseMinutes));
		} else {
			model.setAverageExerciseMinutes(0);
		}
		int index_averageExerciseSteps = cursor.getColumnIndex("averageExerciseSteps");
		if(index_averageExerciseSteps != -1 && !cursor.isNull(index_averageExerciseSteps)) {
			model.setAverageExerciseSteps(cursor.getFloat(index_averageExerciseSteps));
		} else {
			model.setAverageExerciseSteps(0);
		}
		int index_totalPointsPossible = cursor.getColumnIndex("totalPointsPossible");
		if(index_totalPointsPossible != -1 && !cursor.isNull(index_totalPointsPossible)) {
			model.setTotalPointsPossible(cursor.getInt(index_totalPointsPossible));
		} else {
			model.setTotalPointsPossible(0);
		}
		int index_totalDaysLogged = cursor.getColumnIndex("totalDaysLogged");
		if(index_totalDaysLogged != -1 && !cursor.isNull(index_totalDaysLogged)) {
			model.setTotalDaysLogged(cursor.getInt(index_totalDaysLogged));
		} else {
			model.setTotalDaysLogged(0);
		}
		int index_totalBadges = cursor.getColumnIndex("totalBadges");
		if(index_totalBadges != -1 && !cursor.isNull(index_totalBadges)) {
			model.setTotalBadges(cursor.getInt(index_totalBadges));
		} else {
			model.setTotalBadges(0);
		}
		int index_totalQuizzesCorrect = cursor.getColumnIndex("totalQuizzesCorrect");
		if(index_totalQuizzesCorrect != -1 && !cursor.isNull(index_totalQuizzesCorrect)) {
			model.setTotalQuizzesCorrect(cursor.getInt(index_totalQuizzesCorrect));
		} else {
			model.setTotalQuizzesCorrect(0);
		}
		int index_totalQuizzesTaken = cursor.getColumnIndex("totalQuizzesTaken");
		if(index_totalQuizzesTaken != -1 && !cursor.isNull(index_totalQuizzesTaken)) {
			model.setTotalQuizzesTaken(cursor.getInt(index_totalQuizzesTaken));
		} else {
			model.setTotalQuizzesTaken(0);
		}
		int index_teamScore = cursor.getColumnIndex("teamScore");
		if(index_teamScore != -1 && !cursor.isNull(index_teamScore)) {
			model.setTeamScore(cursor.getFloat(index_teamScore));
		} else {
			model.setTeamScore(0);
		}
		int index_teamRank = cursor.getColumnIndex("teamRank");
		if(index_teamRank != -1 && !cursor.isNull(index_teamRank)) {
			model.setTeamRank(cursor.getInt(index_teamRank));
		} else {
			model.setTeamRank(0);
		}
		// behaviors is only assigned when a non-null id is present; otherwise the model keeps
		// whatever behaviors value it already had.
		int index_behaviors_id = cursor.getColumnIndex("behaviors_id");
		if(index_behaviors_id != -1 && !cursor.isNull(index_behaviors_id)) {
			// Load the referenced behaviors row by its foreign key
			model.setBehaviors((SerializedData)new Select().from(SerializedData.class).where()
			.and(SerializedData_Table.id.eq(cursor.getInt(index_behaviors_id)))
			.querySingle());
		}
	}

	/**
	 * Counts rows whose userId matches the model; any count above zero counts as existing.
	 */
	@Override
	public final boolean exists(UserStats model, DatabaseWrapper wrapper) {
		return new Select(Method.count()).from(UserStats.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	/**
	 * userId alone identifies a row, so both the existence check and updates match on it.
	 */
	@Override
	public final ConditionGroup getPrimaryConditionClause(UserStats model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(UserStats_Table.userId.eq(model.getUserId()));
		return clause;
	}

	@Override
	public final UserStats newInstance() {
		return new UserStats();
	}

	/**
	 * Delegates to UserStats_Table.getProperty, which throws IllegalArgumentException for a name
	 * that is not one of the sixteen columns.
	 */
	@Override
	public final BaseProperty getProperty(String columnName) {
		return UserStats_Table.getProperty(columnName);
	}

}
