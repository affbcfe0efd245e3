/*
 * Maps UserLike objects to and from the UserLike SQLite table for DBFlow. Writes go through
 * bindToInsertValues or bindToInsertStatement, which share one column order (id, likeableId,
 * likeableType, userId, user_id) and save any attached User first so its id can be stored. Reads
 * go through loadFromCursor, which fills defaults for missing columns and fetches the User with a
 * second query. exists and getPrimaryConditionClause locate a row by id alone.
 */
package com.selvovia.kaa.data.likes;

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

public final class UserLike_Adapter extends ModelAdapter<UserLike> {
  public UserLike_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserLike> getModelClass() {
    return UserLike.class;
  }

  @Override
  public final String getTableName() {
    return "`UserLike`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserLike_Table.getAllColumnProperties();
  }

  /**
   * Used for both insert and update, since bindToContentValues delegates here; id is included
   * because the table has no auto-increment key.
   */
  @Override
  public final void bindToInsertValues(ContentValues __contentValues, UserLike model) {
    __contentValues.put(UserLike_Table.id.getCursorKey(), model.getId());
    __contentValues.put(UserLike_Table.likeableId.getCursorKey(), model.getLikeableId());
    if (model.getLikeableType() != null) {
      __contentValues.put(UserLike_Table.likeableType.getCursorKey(), model.getLikeableType());
    } else {
      __contentValues.putNull(UserLike_Table.likeableType.getCursorKey());
    }

    __contentValues.put(UserLike_Table.userId.getCursorKey(), model.getUserId());
    {
      // Saving the linked User here means saving a like also writes its user, so user_id points at
      // a stored row; a null user stores NULL instead.
      if (model.getUser() != null) {
        model.getUser().save();
        __contentValues.put(UserLike_Table.user_id.getCursorKey(), model.getUser().getId());
      } else {
        __contentValues.putNull(UserLike_Table.user_id.getCursorKey());
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues __contentValues, UserLike model) {
    bindToInsertValues(__contentValues, model);
  }

  /**
   * Statement indexes are 1-based and offset by start: with start 0, id binds to 1, likeableId to
   * 2, likeableType to 3, userId to 4 and user_id to 5, matching the placeholder order of the
   * insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement __statement, UserLike model, int start) {
    int __start = start;
    __statement.bindLong(1 + start, model.getId());
    __start++;
    __statement.bindLong(1 + __start, model.getLikeableId());
    __start++;
    if (model.getLikeableType() != null) {
      __statement.bindString(1 + __start, model.getLikeableType());
    } else {
      __statement.bindNull(1 + __start);
    }
    __start++;
    __statement.bindLong(1 + __start, model.getUserId());
    __start++;
    if (model.getUser() != null) {
      model.getUser().save();
      __statement.bindLong(1 + __start, model.getUser().getId());
    } else {
      __statement.bindNull(1 + __start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement __statement, UserLike model) {
    bindToInsertStatement(__statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserLike`(`id`,`likeableId`,`likeableType`,`userId`,`user_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserLike`(`id`,`likeableId`,`likeableType`,`userId`,`user_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is taken from FlowManager at run time rather than written into the
    // string.
    return "CREATE TABLE IF NOT EXISTS `UserLike`(`id` INTEGER,`likeableId` INTEGER,`likeableType` TEXT,`userId` INTEGER,`user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserLike model) {
    // A column absent from the cursor (index -1) or holding NULL falls back to 0 or null, so
    // partial projections still load.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexlikeableId = cursor.getColumnIndex("likeableId");
    if (indexlikeableId != -1 && !cursor.isNull(indexlikeableId)) {
      model.setLikeableId(cursor.getLong(indexlikeableId));
    } else {
      model.setLikeableId(0);
    }
    int indexlikeableType = cursor.getColumnIndex("likeableType");
    if (indexlikeableType != -1 && !cursor.isNull(indexlikeableType)) {
      model.setLikeableType(cursor.getString(indexlikeableType));
    } else {
      model.setLikeableType(null);
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0);
    }
    // When user_id is missing or NULL the model's user is left as it was, not cleared; otherwise
    // each loaded row costs one extra query against the User table.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUser((User) new Select().from(User.class).where().and(User_Table.id.eq(cursor.getLong(indexuser_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(UserLike model, DatabaseWrapper __wrapper) {
    // There is no id > 0 guard, so a model with id 0 still runs a count query and is reported as
    // existing if a row with id 0 is stored.
    return new Select(Method.count()).from(UserLike.class).where(getPrimaryConditionClause(model)).count(__wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserLike model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserLike_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UserLike newInstance() {
    return new UserLike();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserLike_Table.getProperty(name);
  }
}
