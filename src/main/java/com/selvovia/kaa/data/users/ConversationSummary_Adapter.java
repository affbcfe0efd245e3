/*
 * Persists ConversationSummary objects in the ConversationSummary table through the DBFlow
 * ModelAdapter contract, in the same shape as AuthenticationData_Adapter. It supplies SQL strings,
 * binds fields into values or statements, loads cursor rows, and checks whether a row exists by
 * primary key. Its id is an int. unreadMessages is always written and reads back as 0 when the
 * column is missing or NULL.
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

public final class ConversationSummary_Adapter extends ModelAdapter<ConversationSummary> {
  public ConversationSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConversationSummary> getModelClass() {
    return ConversationSummary.class;
  }

  @Override
  public final String getTableName() {
    return "`ConversationSummary`";
  }

  @Override
  public final void updateAutoIncrement(ConversationSummary model, Number id) {
    // Narrows the assigned key with intValue to match the int id that this adapter reads and binds
    // everywhere else.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ConversationSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ConversationSummary_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConversationSummary model) {
    // The count is written without a null check, so every row gets a numeric value.
    values.put(ConversationSummary_Table.unreadMessages.getCursorKey(), model.getUnreadMessages());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConversationSummary model) {
    values.put(ConversationSummary_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConversationSummary model,
      int start) {
    // With start 1 from bindToStatement this is placeholder 2, after id. With 0 it is the single
    // placeholder of the id-less insert.
    statement.bindLong(start + 1, model.getUnreadMessages());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConversationSummary model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ConversationSummary`(`unreadMessages`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConversationSummary`(`id`,`unreadMessages`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ConversationSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`unreadMessages` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ConversationSummary model) {
    int indexid = cursor.getColumnIndex("id");
    // A missing or NULL id column yields 0, which exists then treats as unsaved.
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexunreadMessages = cursor.getColumnIndex("unreadMessages");
    // A NULL count reads as 0 unread messages, so a stored zero and a missing value look the same
    // to callers.
    if(indexunreadMessages != -1 && !cursor.isNull(indexunreadMessages)) {
      model.setUnreadMessages(cursor.getInt(indexunreadMessages));
    } else {
      model.setUnreadMessages(0);
    }
  }

  @Override
  public final boolean exists(ConversationSummary model, DatabaseWrapper wrapper) {
    // The id check short-circuits, so an unsaved model with id 0 never issues the COUNT query.
    return model.getId() > 0 && new Select(Method.count()).from(ConversationSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ConversationSummary model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ConversationSummary_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ConversationSummary newInstance() {
    return new ConversationSummary();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ConversationSummary_Table.getProperty(columnName);
  }
}
