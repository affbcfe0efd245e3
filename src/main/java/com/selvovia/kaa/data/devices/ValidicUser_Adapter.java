/*
 * Maps ValidicUser objects to and from the ValidicUser table for DBFlow. Writes bind five columns
 * in one fixed order, either to ContentValues or to a prepared statement. Reads copy cursor
 * columns back into a model. updatedAt goes through a DateConverter fetched from the
 * DatabaseHolder when the adapter is built and is stored as an INTEGER. Null strings and dates are
 * written as SQL NULL. Missing or NULL columns are read back as 0 or null.
 */
package com.selvovia.kaa.data.devices;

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

public final class ValidicUser_Adapter extends ModelAdapter<ValidicUser> {
  /**
   * Shared by both bind paths and by loadFromCursor; the cast requires the holder to have a
   * DateConverter registered for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public ValidicUser_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ValidicUser> getModelClass() {
    return ValidicUser.class;
  }

  @Override
  public final String getTableName() {
    return "`ValidicUser`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ValidicUser_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ValidicUser model) {
    

    // id and userId are written with no null check, so these columns always receive a value.
    values.put(ValidicUser_Table.id.getCursorKey(), model.getId());

    values.put(ValidicUser_Table.userId.getCursorKey(), model.getUserId());

    if (model.getValidicId() != null) {
      values.put(ValidicUser_Table.validicId.getCursorKey(), model.getValidicId());
    } else {
      values.putNull(ValidicUser_Table.validicId.getCursorKey());
    }

    if (model.getApplication() != null) {
      values.put(ValidicUser_Table.application.getCursorKey(), model.getApplication());
    } else {
      values.putNull(ValidicUser_Table.application.getCursorKey());
    }

    // The null check comes first so the converter is never called with null; a set date is passed
    // to the converter and the Long result is stored.
    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      values.put(ValidicUser_Table.updatedAt.getCursorKey(), refupdatedAt);
    } else {
      values.putNull(ValidicUser_Table.updatedAt.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ValidicUser model) {

    // Updates bind exactly the same values as inserts, including id.
    bindToInsertValues( values,  model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ValidicUser model, int start) {

    // Parameter slots 1 to 5 follow the column order in the INSERT query; start shifts every slot,
    // so a start of 0 fills slots 1 to 5.
    statement.bindLong(1 + start, model.getId());

    statement.bindLong(2 + start, model.getUserId());

    if (model.getValidicId() != null) {
      statement.bindString(3 + start, model.getValidicId());
    } else {
      statement.bindNull( 3 + start);
    }

    if (model.getApplication() != null) {
      statement.bindString(4 + start, model.getApplication());
    } else {
      statement.bindNull( 4 + start);
    }

    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      statement.bindLong(5 + start, refupdatedAt);
    } else {
      statement.bindNull( 5 + start);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ValidicUser model) {

    // Uses an offset of 0 because the compiled statement holds only this model's five parameters.
    bindToInsertStatement(statement,model,0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // A plain INSERT with no conflict clause, so inserting an id that already exists fails the
    // primary key constraint in SQLite.
    return "INSERT INTO `ValidicUser`(`id`,`userId`,`validicId`,`application`,`updatedAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ValidicUser`(`id`,`userId`,`validicId`,`application`,`updatedAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run at every startup without error; as an INTEGER PRIMARY KEY, id
    // aliases SQLite's rowid.
    return "CREATE TABLE IF NOT EXISTS `ValidicUser`(`id` INTEGER,`userId` INTEGER,`validicId` TEXT,`application` TEXT,`updatedAt` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ValidicUser model) {

    // getColumnIndex returns -1 for a column missing from the projection, so partial queries leave
    // defaults instead of throwing.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      // A NULL or absent id reads back as 0 rather than null.
      model.setId(0L);
    }

    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0L);
    }

    int indexvalidicId = cursor.getColumnIndex("validicId");
    if (indexvalidicId != -1 && !cursor.isNull(indexvalidicId)) {
      model.setValidicId(cursor.getString(indexvalidicId));
    } else {
      model.setValidicId(null);
    }

    int indexapplication = cursor.getColumnIndex("application");
    if (indexapplication != -1 && !cursor.isNull(indexapplication)) {
      model.setApplication(cursor.getString(indexapplication));
    } else {
      model.setApplication(null);
    }

    int indexupdatedAt = cursor.getColumnIndex("updatedAt");
    if (indexupdatedAt != -1 && !cursor.isNull(indexupdatedAt)) {
      // Turns the stored long back into a Date through the same converter that wrote it.
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexupdatedAt)));
    } else {
      model.setUpdatedAt(null);
    }
  }

  @Override
  public final boolean exists(ValidicUser model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary key clause, so true means a row with this model's id is
    // already stored.
    return new Select(Method.count()).from(ValidicUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ValidicUser model) {
    // The id column alone identifies a row, so exists and any update or delete built from this
    // clause ignore userId and validicId.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ValidicUser_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ValidicUser newInstance() {
    return new ValidicUser();
  }


  @Override
  public final BaseProperty getProperty(String name) {
    return ValidicUser_Table.getProperty(name);
  }
}
