/*
 * Converts PromotionLocation models to and from rows of a nine-column SQLite table. The table
 * stores ids, ordering values, a nullable parent link and two timestamps. The two Date fields pass
 * through a DateConverter taken from the database holder: it turns a Date into a Long on writes
 * and a Long back into a Date on reads. ContentValues binding, statement binding and cursor
 * loading all use the same column set, and existence checks key on `id` alone.
 */
package com.selvovia.kaa.data.promotions;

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

public final class PromotionLocation_Adapter extends ModelAdapter<PromotionLocation> {
  /**
   * Shared by every write and read path for `createdAt` and `updatedAt`. Because it is fetched
   * once in the constructor, later converter registrations for Date do not affect this adapter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PromotionLocation_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
    // The cast throws ClassCastException at construction if the holder's converter for Date is not
    // a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PromotionLocation> getModelClass() {
    return PromotionLocation.class;
  }

  @Override
  public final String getTableName() {
    return "`PromotionLocation`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PromotionLocation_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionLocation model) {
    // `id`, `sequence`, `depth`, `rootLocationId` and `promotionId` are written without null
    // checks. Only `name`, `parentLocationId` and the two dates can become SQL NULL.
    values.put(PromotionLocation_Table.id.getCursorKey(), model.getId());

    if (model.getName() != null) {
      values.put(PromotionLocation_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(PromotionLocation_Table.name.getCursorKey());
    }

    values.put(PromotionLocation_Table.sequence.getCursorKey(), model.getSequence());

    values.put(PromotionLocation_Table.depth.getCursorKey(), model.getDepth());

    // A null parent is stored as SQL NULL and not as 0, so a missing parent stays distinguishable
    // from a parent id of 0.
    if (model.getParentLocationId() != null) {
      values.put(PromotionLocation_Table.parentLocationId.getCursorKey(), model.getParentLocationId());
    } else {
      values.putNull(PromotionLocation_Table.parentLocationId.getCursorKey());
    }

    values.put(PromotionLocation_Table.rootLocationId.getCursorKey(), model.getRootLocationId());

    values.put(PromotionLocation_Table.promotionId.getCursorKey(), model.getPromotionId());

    // Converts a non-null date to its Long database form. A null date, or a null result from the
    // converter, is stored as SQL NULL. With DateConverter the stored value is the Date's epoch
    // milliseconds, so a date one second after the epoch is stored as 1000.
    Long refcreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    if (refcreatedAt != null) {
      values.put(PromotionLocation_Table.createdAt.getCursorKey(), refcreatedAt);
    } else {
      values.putNull(PromotionLocation_Table.createdAt.getCursorKey());
    }

    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      values.put(PromotionLocation_Table.updatedAt.getCursorKey(), refupdatedAt);
    } else {
      values.putNull(PromotionLocation_Table.updatedAt.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PromotionLocation model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionLocation model,
      int start) {
    // Parameter positions start+1 to start+9 must stay in the column order of the INSERT query
    // below: id, name, sequence, depth, parentLocationId, rootLocationId, promotionId, createdAt,
    // updatedAt.
    statement.bindLong(start + 1, model.getId());

    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }

    // `sequence` and `depth` are bound as longs but read back with getInt in loadFromCursor.
    statement.bindLong(start + 3, model.getSequence());

    statement.bindLong(start + 4, model.getDepth());

    if (model.getParentLocationId() != null) {
      statement.bindLong(start + 5, model.getParentLocationId());
    } else {
      statement.bindNull(start + 5);
    }

    statement.bindLong(start + 6, model.getRootLocationId());

    statement.bindLong(start + 7, model.getPromotionId());

    // Same null handling as bindToInsertValues: the date is converted only when present, and a
    // null result binds NULL at position start+8.
    Long refcreatedAt = model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null;
    if (refcreatedAt != null) {
      statement.bindLong(start + 8, refcreatedAt);
    } else {
      statement.bindNull(start + 8);
    }

    Long refupdatedAt = model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null;
    if (refupdatedAt != null) {
      statement.bindLong(start + 9, refupdatedAt);
    } else {
      statement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionLocation model) {
    // An offset of 0 binds the nine values to placeholders 1 through 9.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The nine placeholders correspond one-to-one to the bindings in bindToInsertStatement.
    // Because there is no conflict clause, a duplicate `id` fails on insert.
    return "INSERT INTO `PromotionLocation`(`id`,`name`,`sequence`,`depth`,`parentLocationId`,`rootLocationId`,`promotionId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PromotionLocation`(`id`,`name`,`sequence`,`depth`,`parentLocationId`,`rootLocationId`,`promotionId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Both timestamps are INTEGER columns because they hold the converter's Long form. `id` is the
    // only primary-key column.
    return "CREATE TABLE IF NOT EXISTS `PromotionLocation`(`id` INTEGER,`name` TEXT,`sequence` INTEGER,`depth` INTEGER,`parentLocationId` INTEGER,`rootLocationId` INTEGER,`promotionId` INTEGER,`createdAt` INTEGER,`updatedAt` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PromotionLocation model) {
    // For each column, a return of -1 from getColumnIndex (column not in the cursor) is treated
    // the same as SQL NULL, and the field gets a default. The defaults are 0 for `id`,
    // `rootLocationId` and `promotionId`, 0 for `sequence` and `depth`, and null for `name`,
    // `parentLocationId` and both dates.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0L);
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_sequence = cursor.getColumnIndex("sequence");
    if (index_sequence != -1 && !cursor.isNull(index_sequence)) {
      model.setSequence(cursor.getInt(index_sequence));
    } else {
      model.setSequence(0);
    }

    int index_depth = cursor.getColumnIndex("depth");
    if (index_depth != -1 && !cursor.isNull(index_depth)) {
      model.setDepth(cursor.getInt(index_depth));
    } else {
      model.setDepth(0);
    }

    int index_parentLocationId = cursor.getColumnIndex("parentLocationId");
    if (index_parentLocationId != -1 && !cursor.isNull(index_parentLocationId)) {
      model.setParentLocationId(cursor.getLong(index_parentLocationId));
    } else {
      // Unlike `rootLocationId`, the parent is reset to null rather than 0, matching how a null
      // parent was written.
      model.setParentLocationId(null);
    }

    int index_rootLocationId = cursor.getColumnIndex("rootLocationId");
    if (index_rootLocationId != -1 && !cursor.isNull(index_rootLocationId)) {
      model.setRootLocationId(cursor.getLong(index_rootLocationId));
    } else {
      model.setRootLocationId(0L);
    }

    int index_promotionId = cursor.getColumnIndex("promotionId");
    if (index_promotionId != -1 && !cursor.isNull(index_promotionId)) {
      model.setPromotionId(cursor.getLong(index_promotionId));
    } else {
      model.setPromotionId(0L);
    }

    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // Turns the stored Long back into a Date through the same converter used on writes, so a
      // stored 1000 becomes a Date one second after the epoch.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(null);
    }

    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(null);
    }
  }

  @Override
  public final boolean exists(PromotionLocation model, DatabaseWrapper wrapper) {
    // Counts rows that match the model's primary-key clause, so any count above zero means a row
    // with this `id` already exists.
    return new Select(Method.count()).from(PromotionLocation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PromotionLocation model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Row identity rests only on `id`; the other columns play no part in exists checks or in the
    // rows that updates and deletes match.
    clause.and(PromotionLocation_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PromotionLocation newInstance() {
    return new PromotionLocation();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PromotionLocation_Table.getProperty(name);
  }
}
