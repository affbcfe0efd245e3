/*
 * Moves BehaviorRegex models, each a name and a regex string, to and from the BehaviorRegex table,
 * where name is the primary key. Values go out through ContentValues or a two-parameter INSERT and
 * come back from a Cursor. Existence checks look a row up by name.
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

public final class BehaviorRegex_Adapter extends ModelAdapter<BehaviorRegex> {
  public BehaviorRegex_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BehaviorRegex> getModelClass() {
    return BehaviorRegex.class;
  }

  @Override
  public final String getTableName() {
    return "`BehaviorRegex`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return BehaviorRegex_Table.getAllColumnProperties();
  }

  /**
   * Both fields are strings that may be null, so each gets an explicit null check and a putNull
   * instead of a direct put.
   */
  public final void bindToInsertValues(ContentValues values, BehaviorRegex model) {
    if (model.getName() != null) {
      values.put(BehaviorRegex_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(BehaviorRegex_Table.name.getCursorKey());
    }
    if (model.getRegex() != null) {
      values.put(BehaviorRegex_Table.regex.getCursorKey(), model.getRegex());
    } else {
      values.putNull(BehaviorRegex_Table.regex.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, BehaviorRegex model) {
    bindToInsertValues(values, model);
  }

  /**
   * With start 0, name binds to parameter 1 and regex to parameter 2, the order of the INSERT
   * column list.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, BehaviorRegex model, int start) {
    if (model.getName() != null) {
      statement.bindString(start + 1, model.getName());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getRegex() != null) {
      statement.bindString(start + 2, model.getRegex());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BehaviorRegex model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BehaviorRegex`(`name`,`regex`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BehaviorRegex`(`name`,`regex`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because name is the PRIMARY KEY, the name identifies a row, so two rows with the same
    // non-null name cannot both be inserted.
    return "CREATE TABLE IF NOT EXISTS `BehaviorRegex`(`name` TEXT,`regex` TEXT, PRIMARY KEY(`name`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, BehaviorRegex model) {
    // A missing column or a SQL NULL yields null for each field, so an absent regex cannot be told
    // apart from a stored NULL.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else
    model.setName(null);

    int index_regex = cursor.getColumnIndex("regex");
    if (index_regex != -1 && !cursor.isNull(index_regex)) {
      model.setRegex(cursor.getString(index_regex));
    } else
    model.setRegex(null);
  }

  @Override
  public final boolean exists(BehaviorRegex model, DatabaseWrapper databaseWrapper) {
    // Counts the rows whose name equals the model's name; a count above zero means the row exists.
    return new Select(Method.count()).from(BehaviorRegex.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(BehaviorRegex model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(BehaviorRegex_Table.name.eq(model.getName()));
    return clause;
  }

  @Override
  public final BehaviorRegex newInstance() {
    return new BehaviorRegex();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return BehaviorRegex_Table.getProperty(name);
  }
}
