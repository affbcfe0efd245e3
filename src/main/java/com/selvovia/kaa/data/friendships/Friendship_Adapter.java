/*
 * Maps Friendship objects to and from the Friendship SQLite table for the DBFlow ORM. Writes go
 * through either ContentValues or a prepared insert statement whose seven placeholders follow the
 * column order of the insert query. In both write paths the attached friendee user is saved first
 * so its id can fill the friendee_id foreign key. Reads copy each column from a cursor, leaving
 * boxed fields null and primitive ids zero, then look up the friendee by that key. Existence
 * checks use the id column alone.
 */
package com.selvovia.kaa.data.friendships;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Friendship_Adapter extends ModelAdapter<Friendship> {

  /**
   * Creates an instance of this adapter.
   */
  public Friendship_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Friendship> getModelClass() {
    return Friendship.class;
  }

  @Override
  public final String getTableName() {
    return "`Friendship`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Friendship_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Friendship model) {

    // Unset boxed fields are written as SQL NULL; inserting NULL into this INTEGER primary key
    // makes SQLite assign a row id.
    if (model.getId() != null) {
      values.put(Friendship_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(Friendship_Table.id.getCursorKey());
    }

    if (model.getFriendeeId() != null) {
      values.put(Friendship_Table.friendeeId.getCursorKey(), model.getFriendeeId());
    } else {
      values.putNull(Friendship_Table.friendeeId.getCursorKey());
    }

    // freinderId and senderId are primitives, so they are always written, as 0 when never set.
    values.put(Friendship_Table.freinderId.getCursorKey(), model.getFreinderId());

    values.put(Friendship_Table.senderId.getCursorKey(), model.getSenderId());

    if (model.getStatus() != null) {
      values.put(Friendship_Table.status.getCursorKey(), model.getStatus());
    } else {
      values.putNull(Friendship_Table.status.getCursorKey());
    }

    if (model.getFriendEmail() != null) {
      values.put(Friendship_Table.friendEmail.getCursorKey(), model.getFriendEmail());
    } else {
      values.putNull(Friendship_Table.friendEmail.getCursorKey());
    }


    // Saving the friendee first puts its User row in place before its id is written as the foreign
    // key; resend has no column and is never stored.
    if (model.friendee != null) {
      model.friendee.save();
      values.put(Friendship_Table.friendee_id.getCursorKey(), model.friendee.getId());
    } else {
      values.putNull("`friendee_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Friendship model) {
    // Updates reuse the insert value set, so they also save the friendee.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Friendship model,
      int start) {

    // Binds in placeholder order, start+1 for id through start+7 for friendee_id, matching the
    // column list of the insert query; changing the order in one place without the other misaligns
    // the columns.
    if (model.getId() != null) {
      statement.bindLong(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getFriendeeId() != null) {
      statement.bindLong(start + 2, model.getFriendeeId());
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.getFreinderId());

    statement.bindLong(start + 4, model.getSenderId());

    if (model.getStatus() != null) {
      statement.bindString(start + 5, model.getStatus());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getFriendEmail() != null) {
      statement.bindString(start + 6, model.getFriendEmail());
    } else {
      statement.bindNull(start + 6);
    }


    // As in bindToInsertValues, the friendee is saved before its id is bound.
    if (model.friendee != null) {
      model.friendee.save();
      statement.bindLong(start + 7, model.friendee.getId());
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Friendship model) {
    // An offset of 0 binds placeholders 1 to 7.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Both insert queries are identical, and bindToInsertStatement relies on this exact column
    // order.
    return "INSERT INTO `Friendship`(`id`,`friendeeId`,`freinderId`,`senderId`,`status`,`friendEmail`,`friendee_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Friendship`(`id`,`friendeeId`,`freinderId`,`senderId`,`status`,`friendEmail`,`friendee_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key's target table name is resolved at run time from the User model; no ON
    // UPDATE or ON DELETE action carries changes from a user row to friendship rows.
    return "CREATE TABLE IF NOT EXISTS `Friendship`(`id` INTEGER,`friendeeId` INTEGER,`freinderId` INTEGER,`senderId` INTEGER,`status` TEXT,`friendEmail` TEXT,`friendee_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`friendee_id`) REFERENCES "
        + FlowManager
            .getTableName(
                com.selvovia.kaa.data.users.User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(android.database.Cursor cursor, Friendship model) {

    // Columns are looked up by unquoted name, and a column absent from the cursor (index -1) is
    // treated like NULL.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }

    int index_friendeeId = cursor.getColumnIndex("friendeeId");
    if (index_friendeeId != -1 && !cursor.isNull(index_friendeeId)) {
      model.setFriendeeId(cursor.getLong(index_friendeeId));
    } else {
      model.setFriendeeId(null);
    }

    int index_freinderId = cursor.getColumnIndex("freinderId");
    if (index_freinderId != -1 && !cursor.isNull(index_freinderId)) {
      model.setFreinderId(cursor.getLong(index_freinderId));
    } else {
      // A missing or NULL value loads as 0 because the field is a primitive long.
      model.setFreinderId((long) 0);
    }

    int index_senderId = cursor.getColumnIndex("senderId");
    if (index_senderId != -1 && !cursor.isNull(index_senderId)) {
      model.setSenderId(cursor.getLong(index_senderId));
    } else {
      model.setSenderId((long) 0);
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getString(index_status));
    } else {
      model.setStatus((String) null);
    }

    int index_friendEmail = cursor.getColumnIndex("friendEmail");
    if (index_friendEmail != -1 && !cursor.isNull(index_friendEmail)) {
      model.setFriendEmail(cursor.getString(index_friendEmail));
    } else {
      model.setFriendEmail((String) null);
    }


    // Each row with a friendee_id runs a separate User query; when the column is missing or NULL,
    // friendee keeps whatever value the model already had rather than being cleared.
    int index_friendee_id = cursor.getColumnIndex("friendee_id");
    if (index_friendee_id != -1 && !cursor.isNull(index_friendee_id)) {
      model.friendee = new Select().from(User.class)
          .where()
          .and(User_Table.id
              .eq(cursor.getLong(index_friendee_id)))
          .querySingle();
    }
  }

  @Override
  public final boolean exists(Friendship model, DatabaseWrapper wrapper) {
    // True when at least one row has the same id as the model.
    return new Select(Method.count()).from(Friendship.class).where(getPrimaryConditionClause(model))
        .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Friendship model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are identified by id alone.
    clause.and(Friendship_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Friendship newInstance() {
    return new Friendship();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates name lookup to the table class, which throws for unknown columns.
    return Friendship_Table.getProperty(columnName);
  }
}
