/*
 * Maps UserLocation objects to and from the UserLocation table for DBFlow. Writing fills either
 * ContentValues or the three placeholders of a prepared INSERT, reading fills a model from a
 * Cursor, and existence checks match on the id column alone. Column properties and name lookups
 * come from UserLocation_Table, so the column order there, the placeholder indices here and the
 * column list in the INSERT text must all agree.
 */
package com.selvovia.kaa.data.users;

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

public final class UserLocation_Adapter extends ModelAdapter<UserLocation> {
  public UserLocation_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserLocation> getModelClass() {
    return UserLocation.class;
  }

  @Override
  public final String getTableName() {
    return "`UserLocation`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserLocation_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserLocation model) {
    // The id is a primitive long and is always put. The nullable name and parentLocationId get an
    // explicit putNull, so the ContentValues always carries all three keys.
    contentValues.put(UserLocation_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      contentValues.put(UserLocation_Table.name.getCursorKey(), model.getName());
    } else {
      contentValues.putNull(UserLocation_Table.name.getCursorKey());
    }
    if (model.getParentLocationId() != null) {
      contentValues.put(UserLocation_Table.parentLocationId.getCursorKey(), model.getParentLocationId());
    } else {
      contentValues.putNull(UserLocation_Table.parentLocationId.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UserLocation model) {
    // Updates reuse the insert binding, so the id column is written on update as well.
    bindToInsertValues(contentValues,model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserLocation model,
      int start) {
    // The start value shifts every placeholder index. With start 0, id binds to placeholder 1,
    // name to 2 and parentLocationId to 3, which is the column order of the INSERT text.
    databaseStatement.bindLong(start + 1, model.getId());
    if (model.getName() != null) {
      databaseStatement.bindString(start + 2, model.getName());
    } else {
      databaseStatement.bindNull(start + 2);
    }
    if (model.getParentLocationId() != null) {
      databaseStatement.bindLong(start + 3, model.getParentLocationId());
    } else {
      databaseStatement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, UserLocation model) {
    // A plain statement has no leading placeholders, so the offset is 0.
    bindToInsertStatement(databaseStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserLocation`(`id`,`name`,`parentLocationId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same SQL text as getInsertStatementQuery, so both paths bind values through
    // bindToInsertStatement in the same order.
    return "INSERT INTO `UserLocation`(`id`,`name`,`parentLocationId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only primary key. name and parentLocationId may be NULL, and IF NOT EXISTS leaves
    // an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `UserLocation`(`id` INTEGER,`name` TEXT,`parentLocationId` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserLocation model) {
    // A column absent from the cursor (index -1) and a SQL NULL are treated alike. id falls back
    // to 0, and name and parentLocationId fall back to null, so a partial projection still sets
    // every field.
    int columnIdId = cursor.getColumnIndex("id");
    if (columnIdId != -1 && !cursor.isNull(columnIdId)) {
      model.setId(cursor.getLong(columnIdId));
    } else {
      model.setId(0);
    }
    int columnNameId = cursor.getColumnIndex("name");
    if (columnNameId != -1 && !cursor.isNull(columnNameId)) {
      model.setName(cursor.getString(columnNameId));
    } else {
      model.setName(null);
    }
    int columnParentLocationIdId = cursor.getColumnIndex("parentLocationId");
    if (columnParentLocationIdId != -1 && !cursor.isNull(columnParentLocationIdId)) {
      model.setParentLocationId(cursor.getLong(columnParentLocationIdId));
    } else {
      model.setParentLocationId(null);
    }
  }

  @Override
  public final boolean exists(UserLocation model, DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause and reports true when there is at least one.
    return new Select(Method.count()).from(UserLocation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserLocation model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row, so two models with the same id and different names count as the
    // same row.
    clause.and(UserLocation_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UserLocation newInstance() {
    return new UserLocation();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserLocation_Table.getProperty(name);
  }
}
