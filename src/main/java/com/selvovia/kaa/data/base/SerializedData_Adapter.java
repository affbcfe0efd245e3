/*
 * DBFlow model adapter that maps SerializedData objects to the SerializedData table, which has an
 * autoincrementing integer id and a nullable text column data. It gives the SQL to create the
 * table and insert rows, binds model fields to ContentValues or prepared statements, reads rows
 * back from cursors, and tells DBFlow how to find a row by id. Column names come from
 * SerializedData_Table, so both files must list the same columns.
 */
package com.selvovia.kaa.data.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SerializedData_Adapter extends ModelAdapter<SerializedData> {
	public SerializedData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<SerializedData> getModelClass() {
		return SerializedData.class;
	}

	@Override
	public final String getTableName() {
		return "`SerializedData`";
	}

	@Override
	public final void updateAutoIncrement(SerializedData model, Number id) {
		// After an insert DBFlow hands back the new row id, which is narrowed with intValue to fit
		// the model's id.
		model.setId(id.intValue());
	}

	@Override
	public final Number getAutoIncrementingId(SerializedData model) {
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return SerializedData_Table.getAllColumnProperties();
	}

	@Override
	public final void bindToInsertValues(ContentValues values, SerializedData model) {
		// Insert values leave out id so SQLite's AUTOINCREMENT assigns it; a null data is written
		// as SQL NULL.
		if (model.getData() != null) {
			values.put(SerializedData_Table.data.getCursorKey(), model.getData());
		} else {
			values.putNull(SerializedData_Table.data.getCursorKey());
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values, SerializedData model) {
		// The full binding puts id ahead of data so an update keeps the row's existing key.
		values.put(SerializedData_Table.id.getCursorKey(), model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, SerializedData model, int start) {
		if (model.getData() != null) {
			// Placeholders are 1-based: with start 0, data fills the single ? of the insert query;
			// with start 1, it fills the second ? after id.
			statement.bindString(start + 1, model.getData());
		} else {
			statement.bindNull(start + 1);
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, SerializedData model) {
		// Id takes slot 1, so data is bound with start 1, matching the two placeholders of
		// getCompiledStatementQuery.
		statement.bindLong(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `SerializedData`(`data`) VALUES (?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `SerializedData`(`id`,`data`) VALUES (?,?)";
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `SerializedData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`data` TEXT);";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, SerializedData model) {
		int columnIndex0 = cursor.getColumnIndex("id");
		// A column missing from the cursor or holding NULL falls back to 0 for id and null for
		// data, so a partial projection still yields a model.
		if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
			model.setId(cursor.getInt(columnIndex0));
		} else {
			model.setId(0);
		}
		int columnIndex1 = cursor.getColumnIndex("data");
		if (columnIndex1 != -1 && !cursor.isNull(columnIndex1)) {
			model.setData(cursor.getString(columnIndex1));
		} else {
			model.setData(null);
		}
	}

	@Override
	public final boolean exists(SerializedData model, DatabaseWrapper wrapper) {
		// An id of 0 or below counts as not stored without querying, since AUTOINCREMENT ids start
		// at 1.
		return model.getId() > 0 && new Select(Method.count()).from(SerializedData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(SerializedData model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(SerializedData_Table.id.eq(model.getId()));
		return clause;
	}

	@Override
	public final SerializedData newInstance() {
		return new SerializedData();
	}

	@Override
	public final BaseProperty getProperty(String key) {
		return SerializedData_Table.getProperty(key);
	}
}
