/*
 * Maps ActivitySummary objects to and from the `ActivitySummary` SQLite table for DBFlow. Writes
 * copy model getters into ContentValues or into numbered statement slots, and reads copy cursor
 * columns back through the setters. Column metadata comes from ActivitySummary_Table, and the
 * primary-key clause built here drives the existence check. Both write paths share one layout: id
 * takes slot 1 and the insert-only columns follow it, so the full bind must offset the insert bind
 * by one to match getCompiledStatementQuery.
 */
package com.selvovia.kaa.data.eop;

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

public final class ActivitySummary_Adapter extends ModelAdapter<ActivitySummary> {
  public ActivitySummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition
      ) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ActivitySummary> getModelClass() {
    return ActivitySummary.class;
  }

  @Override
  public final String getTableName() {
    return "`ActivitySummary`";
  }

  /**
   * After an insert, the row id the database assigned is stored back on the model, narrowed to
   * long with longValue.
   */
  @Override
  public final void updateAutoIncrement(ActivitySummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ActivitySummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ActivitySummary_Table.getAllColumnProperties();
  }

  /**
   * id is left out so SQLite assigns it through AUTOINCREMENT; the columns written here match
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ActivitySummary model) {
    values.put(ActivitySummary_Table.totalExerciseSteps.getCursorKey(), model.getTotalExerciseSteps());
    values.put(ActivitySummary_Table.totalExerciseMinutes.getCursorKey(), model.getTotalExerciseMinutes());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ActivitySummary model) {
    values.put(ActivitySummary_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * start is the number of slots already used, and slots count from 1. With start 0, steps goes to
   * slot 1 and minutes to slot 2; with start 1, they go to slots 2 and 3.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ActivitySummary model,
      int start) {
    statement.bindLong(start + 1, model.getTotalExerciseSteps());
    statement.bindLong(start + 2, model.getTotalExerciseMinutes());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ActivitySummary model) {
    // id fills slot 1 of the compiled query, so the remaining columns are bound with an offset of
    // 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ActivitySummary`(`totalExerciseSteps`,`totalExerciseMinutes`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ActivitySummary`(`id`,`totalExerciseSteps`,`totalExerciseMinutes`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ActivitySummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`totalExerciseSteps` INTEGER,`totalExerciseMinutes` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ActivitySummary model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column.
    int index_id = cursor.getColumnIndex("id");
    // A missing or NULL column resets the field to 0 instead of skipping it, so a reused model
    // keeps no values from an earlier row.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_totalExerciseSteps = cursor.getColumnIndex("totalExerciseSteps");
    if (index_totalExerciseSteps != -1 && !cursor.isNull(index_totalExerciseSteps)) {
      model.setTotalExerciseSteps(cursor.getInt(index_totalExerciseSteps));
    } else {
      model.setTotalExerciseSteps(0);
    }
    int index_totalExerciseMinutes = cursor.getColumnIndex("totalExerciseMinutes");
    if (index_totalExerciseMinutes != -1 && !cursor.isNull(index_totalExerciseMinutes)) {
      model.setTotalExerciseMinutes(cursor.getInt(index_totalExerciseMinutes));
    } else {
      model.setTotalExerciseMinutes(0);
    }
  }

  @Override
  public final boolean exists(ActivitySummary model, DatabaseWrapper wrapper) {
    // The check short-circuits. An id of 0 or below, as on an unsaved model, returns false without
    // querying; otherwise it counts the rows that match the id clause.
    return model.getId() > 0 && new Select(Method.count())
    .from(ActivitySummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ActivitySummary model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ActivitySummary_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ActivitySummary newInstance() {
    return new ActivitySummary();
  }

  @Override
  public final BaseProperty getProperty(String fieldname) {
    return ActivitySummary_Table.getProperty(fieldname);
  }
}
