/*
 * Maps Coordinates objects to and from the Coordinates table, whose id the database assigns
 * through AUTOINCREMENT. Inserts bind only x and y and then receive the new id through
 * updateAutoIncrement. bindToStatement and bindToContentValues add the id in front for the full
 * three-column form. Reads default missing or NULL columns to zero.
 */
package com.selvovia.kaa.data.maps;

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

public final class Coordinates_Adapter extends ModelAdapter<Coordinates> {
  public Coordinates_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Coordinates> getModelClass() {
    return Coordinates.class;
  }

  @Override
  public final String getTableName() {
    return "`Coordinates`";
  }

  /**
   * Stores the row id the database assigned after an insert; the Number is narrowed to int to
   * match the model's id.
   */
  @Override
  public final void updateAutoIncrement(Coordinates model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Coordinates model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Coordinates_Table.getAllColumnProperties();
  }

  /**
   * Leaves out id so the database picks it; bindToContentValues puts the id in first when a full
   * row is needed.
   */
  @Override
  public final void bindToInsertValues(ContentValues __contentValues, Coordinates model) {
    __contentValues.put(Coordinates_Table.x.getCursorKey(), model.getX());
    __contentValues.put(Coordinates_Table.y.getCursorKey(), model.getY());
  }

  @Override
  public final void bindToContentValues(ContentValues __contentValues, Coordinates model) {
    __contentValues.put(Coordinates_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(__contentValues, model);
  }

  /**
   * For start 0, x binds to index 1 and y to 2, matching the two placeholders of
   * getInsertStatementQuery; the first bind uses start directly because __start still equals it.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement __statement, Coordinates model, int start) {
    int __start = start;
    __statement.bindDouble(1 + start, model.getX());
    __start++;
    __statement.bindDouble(1 + __start, model.getY());
  }

  @Override
  public final void bindToStatement(DatabaseStatement __statement, Coordinates model) {
    // Takes index 1 for id and passes start 1, so x lands on 2 and y on 3, matching the three
    // placeholders of getCompiledStatementQuery.
    __statement.bindLong(1, model.getId());
    bindToInsertStatement(__statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Coordinates`(`x`,`y`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Coordinates`(`id`,`x`,`y`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Coordinates`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`x` REAL,`y` REAL);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Coordinates model) {
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexx = cursor.getColumnIndex("x");
    if (indexx != -1 && !cursor.isNull(indexx)) {
      // The REAL columns are read back with getFloat, so values come back at float precision.
      model.setX(cursor.getFloat(indexx));
    } else {
      model.setX(0);
    }
    int indexy = cursor.getColumnIndex("y");
    if (indexy != -1 && !cursor.isNull(indexy)) {
      model.setY(cursor.getFloat(indexy));
    } else {
      model.setY(0);
    }
  }

  @Override
  public final boolean exists(Coordinates model, DatabaseWrapper __wrapper) {
    // An id of 0 or less marks an unsaved model, so it reports false without running the count
    // query.
    return model.getId() > 0
    && new Select(Method.count()).from(Coordinates.class).where(getPrimaryConditionClause(model)).count(__wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Coordinates model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Coordinates_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Coordinates newInstance() {
    return new Coordinates();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Coordinates_Table.getProperty(name);
  }
}
