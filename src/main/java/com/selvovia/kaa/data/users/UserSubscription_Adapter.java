/*
 * Maps UserSubscription objects to and from the `UserSubscription` SQLite table through DBFlow's
 * ModelAdapter contract. Writes go through bindToInsertValues or bindToInsertStatement, reads go
 * through loadFromCursor, and a row is identified only by its id through
 * getPrimaryConditionClause. The four boolean flags are stored as 0/1 integers and read back as
 * true only when the stored value equals 1. Column descriptors come from UserSubscription_Table,
 * so the column order in the insert query, the statement bindings and getAllColumnProperties must
 * stay aligned.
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

public final class UserSubscription_Adapter extends ModelAdapter<UserSubscription> {
  public UserSubscription_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserSubscription> getModelClass() {
    return UserSubscription.class;
  }

  @Override
  public final String getTableName() {
    return "`UserSubscription`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserSubscription_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserSubscription userSubscription) {
    // id and emailDaily are stored as the ints the getters return, while each flag is flattened to
    // 1 or 0 to fit the INTEGER columns declared in getCreationQuery.
    contentValues.put(UserSubscription_Table.id.getCursorKey(), userSubscription.getId());
    contentValues.put(UserSubscription_Table.emailDaily.getCursorKey(), userSubscription.getEmailDaily());
    contentValues.put(UserSubscription_Table.emailFriendRequests.getCursorKey(), userSubscription.isEmailFriendRequests() ? 1 : 0);
    contentValues.put(UserSubscription_Table.emailTeam.getCursorKey(), userSubscription.isEmailTeam() ? 1 : 0);
    contentValues.put(UserSubscription_Table.emailWallPosts.getCursorKey(), userSubscription.isEmailWallPosts() ? 1 : 0);
    contentValues.put(UserSubscription_Table.emailUnsubscribeAll.getCursorKey(), userSubscription.isEmailUnsubscribeAll() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UserSubscription userSubscription) {
    // Update values are the same as insert values, so the id column is also written on update.
    bindToInsertValues(contentValues, userSubscription);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserSubscription userSubscription, int start) {
    // Statement parameters are 1-based and offset by start, so the same binding can fill a
    // statement whose earlier slots are already used; with start 0, id goes to slot 1 and
    // emailUnsubscribeAll to slot 6, matching the column order of the insert query.
    databaseStatement.bindLong(start + 1, userSubscription.getId());
    databaseStatement.bindLong(start + 2, userSubscription.getEmailDaily());
    databaseStatement.bindLong(start + 3, userSubscription.isEmailFriendRequests() ? 1 : 0);
    databaseStatement.bindLong(start + 4, userSubscription.isEmailTeam() ? 1 : 0);
    databaseStatement.bindLong(start + 5, userSubscription.isEmailWallPosts() ? 1 : 0);
    databaseStatement.bindLong(start + 6, userSubscription.isEmailUnsubscribeAll() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, UserSubscription userSubscription) {
    // An offset of 0 binds the six values to the first six placeholders.
    bindToInsertStatement(databaseStatement, userSubscription, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The six columns listed here must stay in the same order as the slots used in
    // bindToInsertStatement.
    return "INSERT INTO `UserSubscription`(`id`,`emailDaily`,`emailFriendRequests`,`emailTeam`,`emailWallPosts`,`emailUnsubscribeAll`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Returns the same text as getInsertStatementQuery, so both paths bind identically.
    return "INSERT INTO `UserSubscription`(`id`,`emailDaily`,`emailFriendRequests`,`emailTeam`,`emailWallPosts`,`emailUnsubscribeAll`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table; id is the only
    // primary-key column.
    return "CREATE TABLE IF NOT EXISTS `UserSubscription`(`id` INTEGER,`emailDaily` INTEGER,`emailFriendRequests` INTEGER,`emailTeam` INTEGER,`emailWallPosts` INTEGER,`emailUnsubscribeAll` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserSubscription userSubscription) {
    // getColumnIndex gives -1 when the cursor's projection lacks the column; in that case, or when
    // the value is SQL NULL, the field is reset to 0 or false rather than left as it was, so a
    // reused instance keeps no stale values.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      userSubscription.setId(cursor.getInt(index_id));
    } else {
      userSubscription.setId(0);
    }

    int index_emailDaily = cursor.getColumnIndex("emailDaily");
    if (index_emailDaily != -1 && !cursor.isNull(index_emailDaily)) {
      userSubscription.setEmailDaily(cursor.getInt(index_emailDaily));
    } else {
      userSubscription.setEmailDaily(0);
    }

    int index_emailFriendRequests = cursor.getColumnIndex("emailFriendRequests");
    if (index_emailFriendRequests != -1 && !cursor.isNull(index_emailFriendRequests)) {
      // Only a stored 1 reads as true, so a row holding 2 loads as false.
      userSubscription.setEmailFriendRequests(cursor.getInt(index_emailFriendRequests) == 1);
    } else {
      userSubscription.setEmailFriendRequests(false);
    }

    int index_emailTeam = cursor.getColumnIndex("emailTeam");
    if (index_emailTeam != -1 && !cursor.isNull(index_emailTeam)) {
      userSubscription.setEmailTeam(cursor.getInt(index_emailTeam) == 1);
    } else {
      userSubscription.setEmailTeam(false);
    }

    int index_emailWallPosts = cursor.getColumnIndex("emailWallPosts");
    if (index_emailWallPosts != -1 && !cursor.isNull(index_emailWallPosts)) {
      userSubscription.setEmailWallPosts(cursor.getInt(index_emailWallPosts) == 1);
    } else {
      userSubscription.setEmailWallPosts(false);
    }

    int index_emailUnsubscribeAll = cursor.getColumnIndex("emailUnsubscribeAll");
    if (index_emailUnsubscribeAll != -1 && !cursor.isNull(index_emailUnsubscribeAll)) {
      userSubscription.setEmailUnsubscribeAll(cursor.getInt(index_emailUnsubscribeAll) == 1);
    } else {
      userSubscription.setEmailUnsubscribeAll(false);
    }
  }

  @Override
  public final boolean exists(UserSubscription userSubscription, DatabaseWrapper databaseWrapper) {
    // Counts rows whose id matches this object's id; exists is true for a count of one or more.
    return new Select(Method.count()).from(UserSubscription.class).where(getPrimaryConditionClause(userSubscription)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserSubscription userSubscription) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id is compared, so two objects with the same id are treated as the same row regardless
    // of their flags.
    clause.and(UserSubscription_Table.id.eq(userSubscription.getId()));
    return clause;
  }

  @Override
  public final UserSubscription newInstance() {
    return new UserSubscription();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown column names raise IllegalArgumentException from the table class.
    return UserSubscription_Table.getProperty(columnName);
  }
}
