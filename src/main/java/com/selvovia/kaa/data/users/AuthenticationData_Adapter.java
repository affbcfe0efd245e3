/*
 * Maps AuthenticationData objects to and from the AuthenticationData SQLite table for the DBFlow
 * ModelAdapter base class. It supplies the table's SQL text, binds model fields into ContentValues
 * or prepared statements, reads cursor rows back into a model, and checks by primary key whether a
 * row exists. The insert variants leave out id so SQLite assigns it, and updateAutoIncrement then
 * writes the new key into the model. The full variants carry the model's own id as well. Column
 * objects come from AuthenticationData_Table.
 */
package com.selvovia.kaa.data.users;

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

public final class AuthenticationData_Adapter extends ModelAdapter<AuthenticationData> {
  public AuthenticationData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AuthenticationData> getModelClass() {
    return AuthenticationData.class;
  }

  @Override
  public final String getTableName() {
    return "`AuthenticationData`";
  }

  @Override
  public final void updateAutoIncrement(AuthenticationData model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AuthenticationData model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AuthenticationData_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AuthenticationData model) {
    if (model.getAuthBasicHeader() != null) {
      values.put(AuthenticationData_Table.authBasicHeader.getCursorKey(), model.getAuthBasicHeader());
    } else {
      values.putNull(AuthenticationData_Table.authBasicHeader.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, AuthenticationData model) {
    values.put(AuthenticationData_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AuthenticationData model,
      int start) {
    // start is the number of placeholders already used before this column. With 0 the header binds
    // to placeholder 1 of the id-less insert. bindToStatement passes 1, so it lands on placeholder
    // 2, after id.
    if (model.getAuthBasicHeader() != null) {
      statement.bindString(start + 1, model.getAuthBasicHeader());
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AuthenticationData model) {
    // Binds id to the first placeholder of getCompiledStatementQuery, then offsets the header by 1
    // to match that query's (?,?) order.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AuthenticationData`(`authBasicHeader`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AuthenticationData`(`id`,`authBasicHeader`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets creation run again on an existing database without error. AUTOINCREMENT
    // keeps SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `AuthenticationData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`authBasicHeader` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AuthenticationData model) {
    // getColumnIndex returns -1 when the cursor lacks the column. A partial projection or a NULL
    // value therefore leaves id at 0 and the header at null instead of failing.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexauthBasicHeader = cursor.getColumnIndex("authBasicHeader");
    if(indexauthBasicHeader != -1 && !cursor.isNull(indexauthBasicHeader)) {
      model.setAuthBasicHeader(cursor.getString(indexauthBasicHeader));
    } else {
      model.setAuthBasicHeader(null);
    }
  }

  @Override
  public final boolean exists(AuthenticationData model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a model that was never saved, so the count query is skipped.
    // Otherwise the row counts as present when a COUNT over the id clause is above zero.
    return model.getId() > 0 && new Select(Method.count()).from(AuthenticationData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AuthenticationData model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AuthenticationData_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AuthenticationData newInstance() {
    return new AuthenticationData();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AuthenticationData_Table.getProperty(columnName);
  }
}
