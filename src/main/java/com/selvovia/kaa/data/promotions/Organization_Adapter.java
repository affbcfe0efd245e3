/*
 * Converts Organization objects to and from rows of the `Organization` table through DBFlow's
 * ModelAdapter contract. Writes place id, name, password regular expression string and password
 * help message in one fixed column order, which must stay the same across the ContentValues
 * binding, the statement binding, the INSERT text and Organization_Table's property array. Reads
 * go through loadFromCursor, which looks columns up by name. Existence checks and row matching use
 * only the id, through getPrimaryConditionClause.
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

public final class Organization_Adapter extends ModelAdapter<Organization> {
  /**
   * The holder argument is not stored; only the database definition is passed to ModelAdapter.
   */
  public Organization_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Organization> getModelClass() {
    return Organization.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it reads the same way as the table name inside the SQL strings below.
    return "`Organization`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Organization_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Organization model) {
    // The id is a primitive long, so it is always written. Each null string gets an explicit
    // putNull, so its key is still present and the column is set to SQL NULL rather than left out.
    values.put(Organization_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(Organization_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(Organization_Table.name.getCursorKey());
    }
    if (model.getPasswordRegularExpressionString() != null) {
      values.put(Organization_Table.passwordRegularExpressionString.getCursorKey(), model.getPasswordRegularExpressionString());
    } else {
      values.putNull(Organization_Table.passwordRegularExpressionString.getCursorKey());
    }
    if (model.getPasswordHelpMessage() != null) {
      values.put(Organization_Table.passwordHelpMessage.getCursorKey(), model.getPasswordHelpMessage());
    } else {
      values.putNull(Organization_Table.passwordHelpMessage.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Organization model) {
    // Updates reuse the insert binding, so an update writes all four columns, the id included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Organization model,
      int start) {
    // Positions 1 to 4, shifted by start, line up with the four ? marks in id, name, regex, help
    // order. With start 0, the id goes to 1 and the help message to 4. Changing this order without
    // changing the query text would put values into the wrong columns.
    statement.bindLong(1 + start, model.getId());
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getPasswordRegularExpressionString() != null) {
      statement.bindString(3 + start, model.getPasswordRegularExpressionString());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getPasswordHelpMessage() != null) {
      statement.bindString(4 + start, model.getPasswordHelpMessage());
    } else {
      statement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Organization model) {
    // A start of 0 binds the single-row statement from position 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Organization`(`id`,`name`,`passwordRegularExpressionString`,`passwordHelpMessage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Uses the same SQL as the insert query, so one set of bind positions serves both.
    return "INSERT INTO `Organization`(`id`,`name`,`passwordRegularExpressionString`,`passwordHelpMessage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The id is the INTEGER primary key. IF NOT EXISTS lets this run again on a database that
    // already has the table.
    return "CREATE TABLE IF NOT EXISTS `Organization`(`id` INTEGER,`name` TEXT,`passwordRegularExpressionString` TEXT,`passwordHelpMessage` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Organization model) {
    // Each column is found by name, so the column order in the cursor does not matter. If a column
    // is missing (-1) or NULL, the field is reset: the id to 0 and the strings to null.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_passwordRegularExpressionString = cursor.getColumnIndex("passwordRegularExpressionString");
    if(index_passwordRegularExpressionString != -1 && !cursor.isNull(index_passwordRegularExpressionString)) {
      model.setPasswordRegularExpressionString(cursor.getString(index_passwordRegularExpressionString));
    } else {
      model.setPasswordRegularExpressionString(null);
    }
    int index_passwordHelpMessage = cursor.getColumnIndex("passwordHelpMessage");
    if(index_passwordHelpMessage != -1 && !cursor.isNull(index_passwordHelpMessage)) {
      model.setPasswordHelpMessage(cursor.getString(index_passwordHelpMessage));
    } else {
      model.setPasswordHelpMessage(null);
    }
  }

  @Override
  public final boolean exists(Organization model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id and returns true for one or more. For id 7 this
    // runs SELECT COUNT(*) FROM Organization WHERE id = 7.
    return new Select(Method.count())
    .from(Organization.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Organization model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the id identifies a row, so two objects with the same id but different names refer to
    // the same row.
    clause.and(Organization_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Organization newInstance() {
    // Supplies the empty object that loadFromCursor then fills.
    return new Organization();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown column names throw IllegalArgumentException from the table lookup.
    return Organization_Table.getProperty(columnName);
  }
}
