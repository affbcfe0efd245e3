/*
 * Maps Notification objects to and from the `Notification` SQLite table for DBFlow. It binds model
 * fields into ContentValues or into positional statement parameters, supplies the create and
 * insert SQL, reads a cursor row back into a model, and identifies a row by its id alone. Dates go
 * through the DateConverter taken from the database holder and are stored as integers, and flags
 * are stored as 1 or 0. The related user is saved before its id is bound, and when a row is loaded
 * the user is fetched again by id. The bind positions, the insert column list and
 * Notification_Table.getAllColumnProperties all follow the same column order.
 */
package com.selvovia.kaa.data.notifications;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Notification_Adapter extends ModelAdapter<Notification> {
  /**
   * Registered converter for java.util.Date, used in both directions: Date to Long when binding,
   * and Long to Date when loading.
   */
  private final DateConverter dateConverter;

  public Notification_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition_Notification0) {
    super(databaseDefinition_Notification0);
    // Looked up once at construction, so every bind and load reuses the same converter instance.
    dateConverter = (DateConverter)databaseHolder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Notification> getModelClass() {
    return Notification.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name can be placed directly into SQL text.
    return "`Notification`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Notification_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Notification model) {
    // The id is always written, with no null check, so an unset id is stored as whatever getId
    // returns.
    values.put(Notification_Table.id.getCursorKey(), model.getId());
    // Each string column follows the same pattern: a null field is written as an explicit NULL.
    if (model.getKey() != null) {
      values.put(Notification_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(Notification_Table.key.getCursorKey());
    }
    if (model.getLink() != null) {
      values.put(Notification_Table.link.getCursorKey(), model.getLink());
    } else {
      values.putNull(Notification_Table.link.getCursorKey());
    }
    if (model.getMessage() != null) {
      values.put(Notification_Table.message.getCursorKey(), model.getMessage());
    } else {
      values.putNull(Notification_Table.message.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(Notification_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(Notification_Table.title.getCursorKey());
    }
    // Flags are stored as integers 1 or 0. loadFromCursor treats only an exact 1 as true.
    values.put(Notification_Table.read.getCursorKey(), model.isRead() ? 1 : 0);
    values.put(Notification_Table.seen.getCursorKey(), model.isSeen() ? 1 : 0);
    values.put(Notification_Table.hidden.getCursorKey(), model.isHidden() ? 1 : 0);
    // createdAt is converted to its Long database value. Both the model value and the converted
    // value are checked, so either one being null stores NULL.
    Long refcreatedAt = null;
    if (model.getCreatedAt() != null) {
      refcreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    if (refcreatedAt != null) {
      values.put(Notification_Table.createdAt.getCursorKey(), refcreatedAt);
    } else {
      values.putNull(Notification_Table.createdAt.getCursorKey());
    }

    // The user is saved first so that its row exists, with its current id, before that id is
    // stored as the foreign key. Every bind therefore also writes the user. A null user stores
    // NULL in user_id.
    if (model.user != null) {
      model.user.save();
      values.put(Notification_Table.user_id.getCursorKey(), model.user.getId());
    } else {
      values.putNull("`user_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Notification model) {
    // Updates reuse the insert binding, so every column, including id, is written again.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Notification model,
      int start) {
    // Statement parameters are 1-based and shifted by start. With start 0, id binds at position 1
    // and user_id at position 10, matching the ten placeholders of the insert query.
    statement.bindLong(start + 1, model.getId());
    if (model.getKey() != null) {
      statement.bindString(start + 2, model.getKey());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getLink() != null) {
      statement.bindString(start + 3, model.getLink());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getMessage() != null) {
      statement.bindString(start + 4, model.getMessage());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 5, model.getTitle());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.isRead() ? 1 : 0);
    statement.bindLong(start + 7, model.isSeen() ? 1 : 0);
    statement.bindLong(start + 8, model.isHidden() ? 1 : 0);
    // Same two-step null handling as in bindToInsertValues: either a null Date or a null converted
    // value binds NULL at position start + 9.
    Long refcreatedAt = null;
    if (model.getCreatedAt() != null) {
      refcreatedAt = dateConverter.getDBValue(model.getCreatedAt());
    }
    if (refcreatedAt != null) {
      statement.bindLong(start + 9, refcreatedAt);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.user != null) {
      // As with ContentValues, binding a statement saves the user before its id is bound at
      // position start + 10.
      model.user.save();
      statement.bindLong(start + 10, model.user.getId());
    } else {
      statement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Notification model) {
    // Start 0 makes the positions line up exactly with the placeholders of
    // getInsertStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the positions used in bindToInsertStatement.
    return "INSERT INTO `Notification`(`id`,`key`,`link`,`message`,`title`,`read`,`seen`,`hidden`,`createdAt`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Notification`(`id`,`key`,`link`,`message`,`title`,`read`,`seen`,`hidden`,`createdAt`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. user_id references the id column of the User table, whose name is
    // resolved through FlowManager when this string is built. Updates and deletes of a user do not
    // cascade.
    return "CREATE TABLE IF NOT EXISTS `Notification`(`id` INTEGER,`key` TEXT,`link` TEXT,`message` TEXT,`title` TEXT,`read` INTEGER,`seen` INTEGER,`hidden` INTEGER,`createdAt` INTEGER,`user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES "
        + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Notification model) {
    // Each column is looked up by name. A column that is absent (index -1) or NULL gives a default
    // instead: 0 for id, null for strings and the date, and false for flags.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0L);
    }
    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.setKey(cursor.getString(index_key));
    } else {
      model.setKey(null);
    }
    int index_link = cursor.getColumnIndex("link");
    if (index_link != -1 && !cursor.isNull(index_link)) {
      model.setLink(cursor.getString(index_link));
    } else {
      model.setLink(null);
    }
    int index_message = cursor.getColumnIndex("message");
    if (index_message != -1 && !cursor.isNull(index_message)) {
      model.setMessage(cursor.getString(index_message));
    } else {
      model.setMessage(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_read = cursor.getColumnIndex("read");
    if (index_read != -1 && !cursor.isNull(index_read)) {
      // Any value other than 1 loads as false. For example, a stored 2 becomes false.
      model.setRead(cursor.getInt(index_read) == 1);
    } else {
      model.setRead(false);
    }
    int index_seen = cursor.getColumnIndex("seen");
    if (index_seen != -1 && !cursor.isNull(index_seen)) {
      model.setSeen(cursor.getInt(index_seen) == 1);
    } else {
      model.setSeen(false);
    }
    int index_hidden = cursor.getColumnIndex("hidden");
    if (index_hidden != -1 && !cursor.isNull(index_hidden)) {
      model.setHidden(cursor.getInt(index_hidden) == 1);
    } else {
      model.setHidden(false);
    }
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      // The long is boxed so it can be passed to the converter, which turns the epoch value back
      // into a Date.
      model.setCreatedAt(dateConverter.getModelValue((Long) cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(null);
    }
    // The user comes from a separate single-row query for each loaded notification. querySingle
    // yields null if no user has that id. If user_id is absent or NULL, model.user is left as it
    // was rather than being reset.
    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.user = new Select()
      .from(User.class)
      .where(User_Table.id.eq(cursor.getLong(index_user_id))).querySingle();
    }
  }

  @Override
  public final boolean exists(Notification model, DatabaseWrapper databaseWrapper_Notification0) {
    // Counts the rows matching the primary-key clause. Any count above zero means the notification
    // already exists.
    return new Select(Method.count()).from(Notification.class).where(getPrimaryConditionClause(model)).count(databaseWrapper_Notification0) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Notification model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The id alone identifies a row, so save and exists checks ignore every other column.
    clause.and(Notification_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Notification newInstance() {
    return new Notification();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table's name lookup, which throws IllegalArgumentException for an unknown
    // column.
    return Notification_Table.getProperty(name);
  }
}
