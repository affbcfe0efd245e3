/*
 * Maps QuizSummary objects to the `QuizSummary` SQLite table for DBFlow's ModelAdapter. It binds
 * model fields into ContentValues or statement placeholders, reads them back from a Cursor,
 * supplies the table's SQL and checks whether a row exists by id. Column keys and properties come
 * from QuizSummary_Table, so both files must agree on column names. Statement binding follows the
 * column order of the insert queries: id first when present, then earned, total and percentage.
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

public final class QuizSummary_Adapter extends ModelAdapter<QuizSummary> {
  public QuizSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<QuizSummary> getModelClass() {
    return QuizSummary.class;
  }

  @Override
  public final String getTableName() {
    return "`QuizSummary`";
  }

  /**
   * Writes the row id assigned by the database back into the model after an insert, narrowing the
   * Number to a long.
   */
  @Override
  public final void updateAutoIncrement(QuizSummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(QuizSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return QuizSummary_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except id, so the auto-increment column is left for the database to assign;
   * a null percentage becomes an explicit NULL entry.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, QuizSummary model) {
    values.put(QuizSummary_Table.earned.getCursorKey(), model.getEarned());
    values.put(QuizSummary_Table.total.getCursorKey(), model.getTotal());
    if (model.getPercentage() != null) {
      values.put(QuizSummary_Table.percentage.getCursorKey(), model.getPercentage());
    } else {
      values.putNull(QuizSummary_Table.percentage.getCursorKey());
    }
  }

  /**
   * Adds id ahead of the insert columns, giving the full set of values for a row whose id is
   * already known.
   */
  @Override
  public final void bindToContentValues(ContentValues values, QuizSummary model) {
    values.put(QuizSummary_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Placeholders are offset by start. With start 0 they fill positions 1 to 3 of the insert query.
   * With start 1, as bindToStatement passes, they fill positions 2 to 4 after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, QuizSummary model,
      int start) {
    statement.bindLong(start + 1, model.getEarned());
    statement.bindLong(start + 2, model.getTotal());
    if (model.getPercentage() != null) {
      statement.bindString(start + 3, model.getPercentage());
    } else {
      statement.bindNull(start + 3);
    }
  }

  /**
   * Binds id to position 1 of the compiled query, then shifts the remaining three columns along by
   * one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, QuizSummary model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `QuizSummary`(`earned`,`total`,`percentage`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `QuizSummary`(`id`,`earned`,`total`,`percentage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `QuizSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`earned` INTEGER,`total` INTEGER,`percentage` TEXT);";
  }

  /**
   * A column missing from the cursor (index -1) or holding NULL resets its field to 0, or to null
   * for percentage. A query that selects only some columns therefore overwrites the other fields
   * rather than keeping their earlier values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, QuizSummary model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_earned = cursor.getColumnIndex("earned");
    if(index_earned != -1 && !cursor.isNull(index_earned)) {
      model.setEarned(cursor.getInt(index_earned));
    } else {
      model.setEarned(0);
    }
    int index_total = cursor.getColumnIndex("total");
    if(index_total != -1 && !cursor.isNull(index_total)) {
      model.setTotal(cursor.getInt(index_total));
    } else {
      model.setTotal(0);
    }
    int index_percentage = cursor.getColumnIndex("percentage");
    if(index_percentage != -1 && !cursor.isNull(index_percentage)) {
      model.setPercentage(cursor.getString(index_percentage));
    } else {
      model.setPercentage(null);
    }
  }

  /**
   * An id of 0 or below short-circuits to false without touching the database; otherwise a COUNT
   * over rows matching the id clause decides.
   */
  @Override
  public final boolean exists(QuizSummary model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(QuizSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(QuizSummary model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(QuizSummary_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final QuizSummary newInstance() {
    return new QuizSummary();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return QuizSummary_Table.getProperty(name);
  }
}
