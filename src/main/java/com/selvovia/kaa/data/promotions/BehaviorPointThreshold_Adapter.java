/*
 * Moves BehaviorPointThreshold models to and from the BehaviorPointThreshold table. It writes
 * their six fields into ContentValues or a prepared INSERT, reads them back from a Cursor, and
 * finds a row by its id primary key. Column names come from BehaviorPointThreshold_Table, and the
 * order in which values are bound must follow the column list in the INSERT text.
 */
package com.selvovia.kaa.data.promotions;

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

public final class BehaviorPointThreshold_Adapter extends ModelAdapter<BehaviorPointThreshold> {
  public BehaviorPointThreshold_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BehaviorPointThreshold> getModelClass() {
    return BehaviorPointThreshold.class;
  }

  @Override
  public final String getTableName() {
    return "`BehaviorPointThreshold`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return BehaviorPointThreshold_Table.getAllColumnProperties();
  }

  /**
   * Keys come from each property's cursor key, so they follow the names in
   * BehaviorPointThreshold_Table. valueLabel is the only field checked for null.
   */
  public final void bindToInsertValues(ContentValues values, BehaviorPointThreshold model) {
    values.put(BehaviorPointThreshold_Table.id.getCursorKey(), model.getId());
    values.put(BehaviorPointThreshold_Table.pointableId.getCursorKey(), model.getPointableId());
    values.put(BehaviorPointThreshold_Table.min.getCursorKey(), model.getMin());
    values.put(BehaviorPointThreshold_Table.value.getCursorKey(), model.getValue());
    if (model.getValueLabel() != null) {
      values.put(BehaviorPointThreshold_Table.valueLabel.getCursorKey(), model.getValueLabel());
    } else {
      values.putNull(BehaviorPointThreshold_Table.valueLabel.getCursorKey());
    }
    values.put(BehaviorPointThreshold_Table.type.getCursorKey(), model.getType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BehaviorPointThreshold model) {
    bindToInsertValues(values, model);
  }

  /**
   * Parameter indexes are 1-based and offset by start: with start 0, id binds to 1 and type to 6,
   * matching the column order of the INSERT text. A null label is bound explicitly as SQL NULL.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, BehaviorPointThreshold model, int start) {
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getPointableId());
    statement.bindLong(start + 3, model.getMin());
    statement.bindLong(start + 4, model.getValue());
    if (model.getValueLabel() != null) {
      statement.bindString(start + 5, model.getValueLabel());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BehaviorPointThreshold model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The two query strings are identical, so any column change must be made in both and in the
    // bind methods.
    return "INSERT INTO `BehaviorPointThreshold`(`id`,`pointableId`,`min`,`value`,`valueLabel`,`type`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BehaviorPointThreshold`(`id`,`pointableId`,`min`,`value`,`valueLabel`,`type`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key column, and both exists and the primary condition look rows up by it.
    return "CREATE TABLE IF NOT EXISTS `BehaviorPointThreshold`(`id` INTEGER,`pointableId` INTEGER,`min` INTEGER,`value` INTEGER,`valueLabel` TEXT,`type` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BehaviorPointThreshold model) {
    // getColumnIndex gives -1 when the cursor lacks the column. A missing column and a SQL NULL
    // are both read as 0 here, so an absent value cannot be told apart from a stored 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else
    model.setId(0);

    int index_pointableId = cursor.getColumnIndex("pointableId");
    if (index_pointableId != -1 && !cursor.isNull(index_pointableId)) {
      model.setPointableId(cursor.getLong(index_pointableId));
    } else
    model.setPointableId(0);

    int index_min = cursor.getColumnIndex("min");
    if (index_min != -1 && !cursor.isNull(index_min)) {
      model.setMin(cursor.getInt(index_min));
    } else
    model.setMin(0);

    int index_value = cursor.getColumnIndex("value");
    if (index_value != -1 && !cursor.isNull(index_value)) {
      model.setValue(cursor.getInt(index_value));
    } else
    model.setValue(0);

    // valueLabel is the one field reset to null instead of 0.
    int index_valueLabel = cursor.getColumnIndex("valueLabel");
    if (index_valueLabel != -1 && !cursor.isNull(index_valueLabel)) {
      model.setValueLabel(cursor.getString(index_valueLabel));
    } else
    model.setValueLabel(null);

    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.setType(cursor.getInt(index_type));
    } else
    model.setType(0);
  }

  @Override
  public final boolean exists(BehaviorPointThreshold model, DatabaseWrapper databaseWrapper) {
    // Counts the rows that match by id instead of loading the row; any count above zero means the
    // row exists.
    return new Select(Method.count()).from(BehaviorPointThreshold.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BehaviorPointThreshold model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(BehaviorPointThreshold_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final BehaviorPointThreshold newInstance() {
    return new BehaviorPointThreshold();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return BehaviorPointThreshold_Table.getProperty(name);
  }
}
