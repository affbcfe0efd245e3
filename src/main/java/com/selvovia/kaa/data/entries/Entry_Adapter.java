/*
 * Maps Entry objects to and from rows of the Entry table for DBFlow. Writes go either into
 * ContentValues or into a prepared insert statement, both in the column order of
 * getInsertStatementQuery; reads come from a Cursor in loadFromCursor. The save, insert, update
 * and delete overrides act on the objects returned by getActivities and getBehaviors before
 * handling the Entry row itself, and the DatabaseWrapper overloads pass the same wrapper to each
 * child. Row identity is the id column alone, used by getPrimaryConditionClause and exists.
 */
package com.selvovia.kaa.data.entries;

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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Entry_Adapter extends ModelAdapter<Entry> {
  /**
   * Converts recordedOn between Date and the long kept in its INTEGER column; both write paths and
   * loadFromCursor use it.
   */
  private final DateConverter dateConverter;

  public Entry_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_Database) {
    super(databaseDefinition_Database);
    // Comes from the holder's type converter registered for Date; the cast throws
    // ClassCastException at construction if that converter is of another type.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Entry> getModelClass() {
    return Entry.class;
  }

  @Override
  public final String getTableName() {
    return "`Entry`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Entry_Table.getAllColumnProperties();
  }

  /**
   * Fills values under each column's cursor key with the same rules as bindToInsertStatement, so
   * both write paths store the same row. Booleans become 1 or 0, and nullable fields get an
   * explicit putNull rather than being left out.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Entry model) {
    values.put(Entry_Table.id.getCursorKey(), model.getId());
    // The converter runs only when a date is present; a null recordedOn is stored as NULL.
    Long recordedOn_dateLong = null;
    if (model.recordedOn != null) {
      recordedOn_dateLong = dateConverter.getDBValue(model.recordedOn);
    }
    if (recordedOn_dateLong != null) {
      values.put(Entry_Table.recordedOn.getCursorKey(), recordedOn_dateLong);
    } else {
      values.putNull(Entry_Table.recordedOn.getCursorKey());
    }
    values.put(Entry_Table.isRecorded.getCursorKey(), model.isRecorded ? 1 : 0);
    values.put(Entry_Table.manuallyRecorded.getCursorKey(), model.isManuallyRecorded() ? 1 : 0);
    values.put(Entry_Table.exerciseMinutes.getCursorKey(), model.exerciseMinutes);
    values.put(Entry_Table.exerciseSteps.getCursorKey(), model.exerciseSteps);
    values.put(Entry_Table.exercisePoints.getCursorKey(), model.exercisePoints);
    values.put(Entry_Table.behaviorPoints.getCursorKey(), model.behaviorPoints);
    if (model.totalPoints != null) {
      values.put(Entry_Table.totalPoints.getCursorKey(), model.totalPoints);
    } else {
      values.putNull(Entry_Table.totalPoints.getCursorKey());
    }

    values.put(Entry_Table.goalSteps.getCursorKey(), model.getGoalSteps());
    values.put(Entry_Table.goalMinutes.getCursorKey(), model.getGoalMinutes());
    if (model.getNotes() != null) {
      values.put(Entry_Table.notes.getCursorKey(), model.getNotes());
    } else {
      values.putNull(Entry_Table.notes.getCursorKey());
    }
    // A null levelEarned is written as the string "empty", here and in bindToInsertStatement;
    // loadFromCursor turns only a NULL column back into null, so an Entry saved with null
    // levelEarned reloads holding "empty".
    if (model.levelEarned != null) {
      values.put(Entry_Table.levelEarned.getCursorKey(), model.levelEarned);
    } else {
      values.put(Entry_Table.levelEarned.getCursorKey(),"empty");
    }
  }

  /**
   * Content values for any write use exactly the insert mapping, including the id column.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Entry model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the thirteen placeholders of the insert query: position n + start holds the nth column
   * listed there, so with start 0 id goes to 1, notes to 12 and levelEarned to 13, and with start
   * 2 id goes to 3. Reordering these binds without changing the query text would put values into
   * the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Entry model,
      int start) {
    // The id is bound as given, so the row gets whatever key getId() returns.
    statement.bindLong(1 + start, model.getId());
    Long recordedOn_dateLong = null;
    if (model.recordedOn != null) {
      recordedOn_dateLong = dateConverter.getDBValue(model.recordedOn);
    }
    if (recordedOn_dateLong != null) {
      statement.bindLong(2 + start, recordedOn_dateLong);
    } else {
      statement.bindNull(2 + start);
    }
    // True is bound as 1 and false as 0, which is what loadFromCursor tests for.
    statement.bindLong(3 + start, model.isRecorded ? 1 : 0);
    statement.bindLong(4 + start, model.isManuallyRecorded() ? 1 : 0);
    statement.bindLong(5 + start, model.exerciseMinutes);
    statement.bindLong(6 + start, model.exerciseSteps);
    statement.bindLong(7 + start, model.exercisePoints);
    statement.bindLong(8 + start, model.behaviorPoints);
    if (model.totalPoints != null) {
      statement.bindLong(9 + start, model.totalPoints);
    } else {
      statement.bindNull(9 + start);
    }

    statement.bindLong(10 + start, model.getGoalSteps());
    statement.bindLong(11 + start, model.getGoalMinutes());
    if (model.getNotes() != null) {
      statement.bindString(12 + start, model.getNotes());
    } else {
      statement.bindNull(12 + start);
    }
    if (model.levelEarned != null) {
      statement.bindString(13 + start, model.levelEarned);
    } else {
      statement.bindString(13 + start,"empty");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Entry model) {
    // Binding here always starts at placeholder 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Both query methods return the same text; its column list fixes the order that
    // bindToInsertStatement must follow.
    return "INSERT INTO `Entry`(`id`,`recordedOn`,`isRecorded`,`manuallyRecorded`,`exerciseMinutes`,`exerciseSteps`,`exercisePoints`,`behaviorPoints`,`totalPoints`,`goalSteps`,`goalMinutes`,`notes`,`levelEarned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Entry`(`id`,`recordedOn`,`isRecorded`,`manuallyRecorded`,`exerciseMinutes`,`exerciseSteps`,`exercisePoints`,`behaviorPoints`,`totalPoints`,`goalSteps`,`goalMinutes`,`notes`,`levelEarned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every numeric and boolean field, recordedOn included, is an INTEGER column; only notes and
    // levelEarned are TEXT, and id alone is the primary key.
    return "CREATE TABLE IF NOT EXISTS `Entry`(`id` INTEGER,`recordedOn` INTEGER,`isRecorded` INTEGER,`manuallyRecorded` INTEGER,`exerciseMinutes` INTEGER,`exerciseSteps` INTEGER,`exercisePoints` INTEGER,`behaviorPoints` INTEGER,`totalPoints` INTEGER,`goalSteps` INTEGER,`goalMinutes` INTEGER,`notes` TEXT,`levelEarned` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Each column is looked up by its bare name; when the cursor lacks it (index -1) or holds NULL,
   * the field gets a default instead: 0 for id and the counts, false for the flags, null for
   * recordedOn, totalPoints, notes and levelEarned.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Entry model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_recordedOn = cursor.getColumnIndex("recordedOn");
    if (index_recordedOn != -1 && !cursor.isNull(index_recordedOn)) {
      model.recordedOn = dateConverter.getModelValue(cursor.getLong(index_recordedOn));
    } else {
      model.recordedOn = null;
    }
    int index_isRecorded = cursor.getColumnIndex("isRecorded");
    if (index_isRecorded != -1 && !cursor.isNull(index_isRecorded)) {
      // Only a stored 1 reads as true; 0, 2 or any other value reads as false.
      model.isRecorded = cursor.getInt(index_isRecorded) == 1;
    } else {
      model.isRecorded = false;
    }
    int index_manuallyRecorded = cursor.getColumnIndex("manuallyRecorded");
    if (index_manuallyRecorded != -1 && !cursor.isNull(index_manuallyRecorded)) {
      model.setManuallyRecorded(cursor.getInt(index_manuallyRecorded) == 1);
    } else {
      model.setManuallyRecorded(false);
    }
    int index_exerciseMinutes = cursor.getColumnIndex("exerciseMinutes");
    if (index_exerciseMinutes != -1 && !cursor.isNull(index_exerciseMinutes)) {
      model.exerciseMinutes = cursor.getInt(index_exerciseMinutes);
    } else {
      model.exerciseMinutes = 0;
    }
    int index_exerciseSteps = cursor.getColumnIndex("exerciseSteps");
    if (index_exerciseSteps != -1 && !cursor.isNull(index_exerciseSteps)) {
      model.exerciseSteps = cursor.getInt(index_exerciseSteps);
    } else {
      model.exerciseSteps = 0;
    }
    int index_exercisePoints = cursor.getColumnIndex("exercisePoints");
    if (index_exercisePoints != -1 && !cursor.isNull(index_exercisePoints)) {
      model.exercisePoints = cursor.getInt(index_exercisePoints);
    } else {
      model.exercisePoints = 0;
    }
    int index_behaviorPoints = cursor.getColumnIndex("behaviorPoints");
    if (index_behaviorPoints != -1 && !cursor.isNull(index_behaviorPoints)) {
      model.behaviorPoints = cursor.getInt(index_behaviorPoints);
    } else {
      model.behaviorPoints = 0;
    }
    // Unlike the other point counts, totalPoints keeps NULL as null rather than 0, so a missing
    // total stays distinct from a zero total.
    int index_totalPoints = cursor.getColumnIndex("totalPoints");
    if (index_totalPoints != -1 && !cursor.isNull(index_totalPoints)) {
      model.totalPoints = cursor.getInt(index_totalPoints);
    } else {
      model.totalPoints = null;
    }
    int index_goalSteps = cursor.getColumnIndex("goalSteps");
    if (index_goalSteps != -1 && !cursor.isNull(index_goalSteps)) {
      model.setGoalSteps(cursor.getInt(index_goalSteps));
    } else {
      model.setGoalSteps(0);
    }
    int index_goalMinutes = cursor.getColumnIndex("goalMinutes");
    if (index_goalMinutes != -1 && !cursor.isNull(index_goalMinutes)) {
      model.setGoalMinutes(cursor.getInt(index_goalMinutes));
    } else {
      model.setGoalMinutes(0);
    }
    int index_notes = cursor.getColumnIndex("notes");
    if (index_notes != -1 && !cursor.isNull(index_notes)) {
      model.setNotes(cursor.getString(index_notes));
    } else {
      model.setNotes(null);
    }
    int index_levelEarned = cursor.getColumnIndex("levelEarned");
    if (index_levelEarned != -1 && !cursor.isNull(index_levelEarned)) {
      model.levelEarned = cursor.getString(index_levelEarned);
    } else {
      model.levelEarned = null;
    }
    // Both getters run after every column, id included, has been set; their return values are
    // discarded.
    model.getActivities();
    model.getBehaviors();
  }

  @Override
  public final boolean exists(Entry model, DatabaseWrapper wrapper) {
    // Runs a COUNT query limited to this model's id and reports whether at least one row matched.
    return new Select(Method.count()).from(Entry.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Entry model) {
    // Matches on id only; no other column plays a part in finding the row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Entry_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Deletes each activity, then each behavior, then the Entry row; a null list skips its group.
   * The fields entryExerciseActivities and entryBehaviors are set to null after their loops.
   */
  @Override
  public final void delete(Entry model) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.delete();
      }
    }
    model.entryExerciseActivities = null;
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.delete();
      }
    }
    model.entryBehaviors = null;
    // The Entry row goes last, after every child delete has returned.
    super.delete(model);
  }

  @Override
  public final void delete(Entry model, DatabaseWrapper wrapper) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.delete(wrapper);
      }
    }
    model.entryExerciseActivities = null;
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.delete(wrapper);
      }
    }
    model.entryBehaviors = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(Entry model) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.save();
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(Entry model) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.insert();
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(Entry model) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.update();
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(Entry model, DatabaseWrapper wrapper) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.save(wrapper);
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Entry model, DatabaseWrapper wrapper) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.insert(wrapper);
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Entry model, DatabaseWrapper wrapper) {
    if (model.getActivities() != null) {
      for (BaseModel item : model.getActivities()) {
        item.update(wrapper);
      }
    }
    if (model.getBehaviors() != null) {
      for (BaseModel item : model.getBehaviors()) {
        item.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Entry newInstance() {
    return new Entry();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return Entry_Table.getProperty(columnName);
  }
}
