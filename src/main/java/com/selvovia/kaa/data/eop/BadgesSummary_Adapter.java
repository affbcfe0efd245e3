/*
 * Converts BadgesSummary objects to and from rows of the `BadgesSummary` table for DBFlow. Writes
 * copy earned, total and percentage into ContentValues or statement slots, with id added ahead of
 * them for full writes. Reads set every field from the cursor and fall back to defaults for
 * missing values. The id equality clause serves existence checks, and column properties come from
 * BadgesSummary_Table. Slot layouts must stay aligned with the two INSERT strings, with id in slot
 * 1 only for the compiled form.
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

public final class BadgesSummary_Adapter extends ModelAdapter<BadgesSummary> {
  public BadgesSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition
      ) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BadgesSummary> getModelClass() {
    return BadgesSummary.class;
  }

  @Override
  public final String getTableName() {
    return "`BadgesSummary`";
  }

  @Override
  public final void updateAutoIncrement(BadgesSummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(BadgesSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return BadgesSummary_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BadgesSummary model) {
    values.put(BadgesSummary_Table.earned.getCursorKey(), model.getEarned());
    values.put(BadgesSummary_Table.total.getCursorKey(), model.getTotal());
    if (model.getPercentage() != null) {
      values.put(BadgesSummary_Table.percentage.getCursorKey(), model.getPercentage());
    } else {
      values.putNull(BadgesSummary_Table.percentage.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, BadgesSummary model) {
    values.put(BadgesSummary_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BadgesSummary model,
      int start) {
    statement.bindLong(start + 1, model.getEarned());
    statement.bindLong(start + 2, model.getTotal());
    // Null is bound with bindNull rather than passed to bindString, so percentage stores SQL NULL.
    if (model.getPercentage() != null) {
      statement.bindString(start + 3, model.getPercentage());
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BadgesSummary model) {
    // Binds id first at slot 1, then shifts the other columns by one.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BadgesSummary`(`earned`,`total`,`percentage`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BadgesSummary`(`id`,`earned`,`total`,`percentage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The creation query is idempotent through IF NOT EXISTS, and percentage is kept as TEXT.
    return "CREATE TABLE IF NOT EXISTS `BadgesSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`earned` INTEGER,`total` INTEGER,`percentage` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BadgesSummary model) {
    // getColumnIndex gives -1 for a column that is not in the cursor's projection.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_earned = cursor.getColumnIndex("earned");
    // Missing or NULL counts reset to 0 so no value survives from an earlier load into a reused
    // model.
    if (index_earned != -1 && !cursor.isNull(index_earned)) {
      model.setEarned(cursor.getInt(index_earned));
    } else {
      model.setEarned(0);
    }
    int index_total = cursor.getColumnIndex("total");
    if (index_total != -1 && !cursor.isNull(index_total)) {
      model.setTotal(cursor.getInt(index_total));
    } else {
      model.setTotal(0);
    }
    int index_percentage = cursor.getColumnIndex("percentage");
    // percentage resets to null rather than 0 when it is missing or NULL.
    if (index_percentage != -1 && !cursor.isNull(index_percentage)) {
      model.setPercentage(cursor.getString(index_percentage));
    } else {
      model.setPercentage(null);
    }
  }

  @Override
  public final boolean exists(BadgesSummary model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false at once; a positive id is checked with a COUNT over the
    // primary-key clause.
    return model.getId() > 0 && new Select(Method.count())
    .from(BadgesSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BadgesSummary model) {
    // The clause holds the single condition id = model id.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(BadgesSummary_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final BadgesSummary newInstance() {
    return new BadgesSummary();
  }

  @Override
  public final BaseProperty getProperty(String fieldname) {
    return BadgesSummary_Table.getProperty(fieldname);
  }
}
