/*
 * DBFlow model adapter between UserBehavior objects and the UserBehavior table. The id comes from
 * the model and is always written, and behaviorId is UNIQUE ON CONFLICT REPLACE, so saving a row
 * whose behaviorId already exists removes the older row. Booleans are stored as 0 or 1, and dates
 * as longs through the DateConverter taken from the DatabaseHolder in the constructor. Column
 * names come from UserBehavior_Table.
 */
package com.selvovia.kaa.data.behaviors;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class UserBehavior_Adapter extends ModelAdapter<UserBehavior> {
	private final DateConverter dateConverter;

	public UserBehavior_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// Fetched once from the holder's converters for Date; if another converter type were
		// registered there, this cast would throw.
		dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
	}

	@Override
	public final Class<UserBehavior> getModelClass() {
		return UserBehavior.class;
	}

	@Override
	public final String getTableName() {
		return "`UserBehavior`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return UserBehavior_Table.getAllColumnProperties();
	}

	@Override
	public final void bindToInsertValues(ContentValues values, UserBehavior model) {
		// Id is bound on insert as well, because this table has no autoincrement and keeps
		// whatever id the model carries.
		values.put(UserBehavior_Table.id.getCursorKey(), model.getId());
		values.put(UserBehavior_Table.behaviorId.getCursorKey(), model.getBehaviorId());
		values.put(UserBehavior_Table.userId.getCursorKey(), model.getUserId());
		values.put(UserBehavior_Table.points.getCursorKey(), model.getPoints());
		if (model.getValue() != null) {
			values.put(UserBehavior_Table.value.getCursorKey(), model.getValue());
		} else {
			values.putNull(UserBehavior_Table.value.getCursorKey());
		}
		// isRecorded is written as 1 or 0, and loadFromCursor reads only exactly 1 back as true.
		values.put(UserBehavior_Table.isRecorded.getCursorKey(), model.isRecorded() ? 1 : 0);
		// A null date skips the converter and is stored as SQL NULL; otherwise the DateConverter
		// turns it into a long.
		Long refdateConverterrecordedOn = model.getRecordedOn() != null ? dateConverter.getDBValue(model.getRecordedOn()) : null;
		if (refdateConverterrecordedOn != null) {
			values.put(UserBehavior_Table.recordedOn.getCursorKey(), refdateConverterrecordedOn);
		} else {
			values.putNull(UserBehavior_Table.recordedOn.getCursorKey());
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values, UserBehavior model) {
		// Insert and update share the same full column set, id included.
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, UserBehavior model, int start) {
		// Slots start+1 through start+7 follow the insert query's column order; bindToStatement
		// passes start 0, so id is placeholder 1 and recordedOn is placeholder 7.
		statement.bindLong(start + 1, model.getId());
		statement.bindLong(start + 2, model.getBehaviorId());
		statement.bindLong(start + 3, model.getUserId());
		statement.bindLong(start + 4, model.getPoints());
		if (model.getValue() != null) {
			statement.bindString(start + 5, model.getValue());
		} else {
			statement.bindNull(start + 5);
		}
		statement.bindLong(start + 6, model.isRecorded() ? 1L : 0L);
		Long refdateConverterrecordedOn = model.getRecordedOn() != null ? dateConverter.getDBValue(model.getRecordedOn()) : null;
		if (refdateConverterrecordedOn != null) {
			statement.bindLong(start + 7, refdateConverterrecordedOn);
		} else {
			statement.bindNull(start + 7);
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, UserBehavior model) {
		bindToInsertStatement(statement, model, 0);
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `UserBehavior`(`id`,`behaviorId`,`userId`,`points`,`value`,`isRecorded`,`recordedOn`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `UserBehavior`(`id`,`behaviorId`,`userId`,`points`,`value`,`isRecorded`,`recordedOn`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// id is a primary key without autoincrement. The REPLACE rule on behaviorId means that
		// inserting a known behaviorId with a different id deletes the earlier row instead of
		// failing.
		return "CREATE TABLE IF NOT EXISTS `UserBehavior`(`id` INTEGER,`behaviorId` INTEGER UNIQUE ON CONFLICT REPLACE,`userId` INTEGER,`points` INTEGER,`value` TEXT,`isRecorded` INTEGER,`recordedOn` INTEGER, PRIMARY KEY(`id`));";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, UserBehavior model) {
		// A column missing from the cursor or holding NULL gets a default: 0 for the numbers, null
		// for value and recordedOn, and false for isRecorded.
		int columnIndex0 = cursor.getColumnIndex("id");
		if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
			model.setId(cursor.getLong(columnIndex0));
		} else {
			model.setId(0);
		}
		int columnIndex1 = cursor.getColumnIndex("behaviorId");
		if (columnIndex1 != -1 && !cursor.isNull(columnIndex1)) {
			model.setBehaviorId(cursor.getLong(columnIndex1));
		} else {
			model.setBehaviorId(0);
		}
		int columnIndex2 = cursor.getColumnIndex("userId");
		if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
			model.setUserId(cursor.getLong(columnIndex2));
		} else {
			model.setUserId(0);
		}
		int columnIndex3 = cursor.getColumnIndex("points");
		if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
			model.setPoints(cursor.getInt(columnIndex3));
		} else {
			model.setPoints(0);
		}
		int columnIndex4 = cursor.getColumnIndex("value");
		if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
			model.setValue(cursor.getString(columnIndex4));
		} else {
			model.setValue(null);
		}
		int columnIndex5 = cursor.getColumnIndex("isRecorded");
		if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
			// Any stored value other than 1 reads as false.
			model.setRecorded(cursor.getInt(columnIndex5) == 1);
		} else {
			model.setRecorded(false);
		}
		int columnIndex6 = cursor.getColumnIndex("recordedOn");
		if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
			model.setRecordedOn(dateConverter.getModelValue(cursor.getLong(columnIndex6)));
		} else {
			model.setRecordedOn(null);
		}
	}

	@Override
	public final boolean exists(UserBehavior model, DatabaseWrapper wrapper) {
		// Matches on id alone with no positive-id shortcut, so a model with id 0 exists whenever a
		// row with id 0 does.
		return new Select(Method.count()).from(UserBehavior.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(UserBehavior model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(UserBehavior_Table.id.eq(model.getId()));
		return clause;
	}

	@Override
	public final UserBehavior newInstance() {
		return new UserBehavior();
	}

	@Override
	public final BaseProperty getProperty(String key) {
		return UserBehavior_Table.getProperty(key);
	}
}
