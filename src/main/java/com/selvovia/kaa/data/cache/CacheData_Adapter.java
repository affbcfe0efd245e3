/*
 * Maps CacheData objects to and from the CacheData SQLite table for DBFlow. Writes fill either
 * ContentValues or a prepared statement, binding key then time in the same order as the insert
 * query. Reads copy one cursor row back onto a model, and existence checks match on key alone.
 * Column objects and name lookups come from CacheData_Table, so its column list, the SQL strings
 * here and the bind order must change together.
 */
package com.selvovia.kaa.data.cache;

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

public final class CacheData_Adapter extends ModelAdapter<CacheData> {
  public CacheData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CacheData> getModelClass() {
    return CacheData.class;
  }

  @Override
  public final String getTableName() {
    return "`CacheData`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CacheData_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CacheData model) {
    // A null key is written as an explicit SQL NULL, so the key column is present in the values in
    // both cases.
    if (model.getKey() != null) {
      values.put(CacheData_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(CacheData_Table.key.getCursorKey());
    }
    // time is a primitive long and is always written, so an unset model stores 0.
    values.put(CacheData_Table.time.getCursorKey(), model.getTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CacheData model) {
    // Insert and update share one mapping, so content values always carry both columns, key
    // included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CacheData model, int start) {
    // Statement parameters are 1-based and shifted by start; with start 0 they land on the two
    // placeholders of the insert query, key first and time second.
    if (model.getKey() != null) {
      statement.bindString(start + 1, model.getKey());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getTime());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CacheData model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CacheData`(`key`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CacheData`(`key`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // key is the primary key, so a second insert with an existing key violates the constraint
    // instead of adding a row; IF NOT EXISTS makes running this again harmless.
    return "CREATE TABLE IF NOT EXISTS `CacheData`(`key` TEXT,`time` INTEGER, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CacheData model) {
    int indexkey = cursor.getColumnIndex("key");
    // A column missing from the cursor (index -1) or holding NULL resets the field, so a reused
    // model never keeps a value from an earlier row.
    if (indexkey != -1 && !cursor.isNull(indexkey)) {
      model.setKey(cursor.getString(indexkey));
    } else {
      model.setKey(null);
    }
    int indextime = cursor.getColumnIndex("time");
    if (indextime != -1 && !cursor.isNull(indextime)) {
      model.setTime(cursor.getLong(indextime));
    } else {
      // A missing or NULL time reads back as 0, the same value an unset model writes.
      model.setTime(0);
    }
  }

  @Override
  public final boolean exists(CacheData model, DatabaseWrapper wrapper) {
    // Counts the rows matching the key clause; any count above zero means the row exists, and time
    // plays no part in the match.
    return new Select(Method.count()).from(CacheData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CacheData model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CacheData_Table.key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final CacheData newInstance() {
    return new CacheData();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return CacheData_Table.getProperty(name);
  }
}
