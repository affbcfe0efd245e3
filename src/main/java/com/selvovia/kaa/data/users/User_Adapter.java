/*
 * Maps User objects to and from the `User` table, including three foreign-key columns pointing at
 * SerializedData (levels), UserLocation (location) and Profile (profile). Binding a User for a
 * write first saves each non-null related object and then stores that object's id. Loading a User
 * runs a separate query for each non-null foreign key to fetch the related row. As a result,
 * binding writes to other tables as a side effect, and loading one User can cost up to three extra
 * queries. Nullable fields that are null are written as SQL NULL.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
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

public final class User_Adapter extends ModelAdapter<User> {
  public User_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return User_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, User user) {
    // id is written directly, while email, teamName, teamId and totalPoints can be null; each null
    // becomes putNull, so the key is still present and an update clears the column.
    contentValues.put(User_Table.id.getCursorKey(), user.getId());
    if (user.getEmail() != null) {
      contentValues.put(User_Table.email.getCursorKey(), user.getEmail());
    } else {
      contentValues.putNull(User_Table.email.getCursorKey());
    }
    if (user.getTeamName() != null) {
      contentValues.put(User_Table.teamName.getCursorKey(), user.getTeamName());
    } else {
      contentValues.putNull(User_Table.teamName.getCursorKey());
    }
    if (user.getTeamId() != null) {
      contentValues.put(User_Table.teamId.getCursorKey(), user.getTeamId());
    } else {
      contentValues.putNull(User_Table.teamId.getCursorKey());
    }
    if (user.getTotalPoints() != null) {
      contentValues.put(User_Table.totalPoints.getCursorKey(), user.getTotalPoints());
    } else {
      contentValues.putNull(User_Table.totalPoints.getCursorKey());
    }
    // The flag is stored as 1 or 0.
    contentValues.put(User_Table.isWallExpert.getCursorKey(), user.isWallExpert() ? 1 : 0);
    // The related object is saved before its id is read, so the row that levels_id refers to is
    // written before the User row that points at it.
    if (user.getLevels() != null) {
      int value = 0;
      user.getLevels().save();
      {
        // Relationship, not primary key and not null
        value = user.getLevels().getId();
      }
      contentValues.put(User_Table.levels_id.getCursorKey(), value);
    } else {
      // A missing relation stores NULL in the foreign-key column.
      contentValues.putNull("`levels_id`");
    }
    if (user.getLocation() != null) {
      long value = 0L;
      user.getLocation().save();
      {
        // Relationship, not primary key and not null
        value = user.getLocation().getId();
      }
      contentValues.put(User_Table.location_id.getCursorKey(), value);
    } else {
      contentValues.putNull("`location_id`");
    }
    // Profile is reached through the public field rather than a getter, and it follows the same
    // save-then-store-id steps as the other two relations.
    if (user.profile != null) {
      long value = 0L;
      user.profile.save();
      {
        // Relationship, not primary key and not null
        value = user.profile.getId();
      }
      contentValues.put(User_Table.profile_id.getCursorKey(), value);
    } else {
      contentValues.putNull("`profile_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, User user) {
    bindToInsertValues(contentValues, user);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, User user, int start) {
    // With start 0, the slots are id 1, email 2, teamName 3, teamId 4, totalPoints 5, isWallExpert
    // 6, levels_id 7, location_id 8 and profile_id 9, matching the insert query's column order.
    databaseStatement.bindLong(start + 1, user.getId());
    if (user.getEmail() != null) {
      databaseStatement.bindString(start + 2, user.getEmail());
    } else {
      databaseStatement.bindNull(start + 2);
    }
    if (user.getTeamName() != null) {
      databaseStatement.bindString(start + 3, user.getTeamName());
    } else {
      databaseStatement.bindNull(start + 3);
    }
    if (user.getTeamId() != null) {
      databaseStatement.bindLong(start + 4, user.getTeamId());
    } else {
      databaseStatement.bindNull(start + 4);
    }
    if (user.getTotalPoints() != null) {
      databaseStatement.bindLong(start + 5, user.getTotalPoints());
    } else {
      databaseStatement.bindNull(start + 5);
    }
    databaseStatement.bindLong(start + 6, user.isWallExpert() ? 1 : 0);
    // As in bindToInsertValues, binding saves each related object, so preparing the statement
    // writes to other tables even if the User insert itself later fails.
    if (user.getLevels() != null) {
      int value = 0;
      user.getLevels().save();
      {
        // Relationship, not primary key and not null
        value = user.getLevels().getId();
      }
      databaseStatement.bindLong(start + 7, value);
    } else {
      databaseStatement.bindNull(start + 7);
    }
    if (user.getLocation() != null) {
      long value = 0L;
      user.getLocation().save();
      {
        // Relationship, not primary key and not null
        value = user.getLocation().getId();
      }
      databaseStatement.bindLong(start + 8, value);
    } else {
      databaseStatement.bindNull(start + 8);
    }
    if (user.profile != null) {
      long value = 0L;
      user.profile.save();
      {
        // Relationship, not primary key and not null
        value = user.profile.getId();
      }
      databaseStatement.bindLong(start + 9, value);
    } else {
      databaseStatement.bindNull(start + 9);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, User user) {
    // An offset of 0 binds the nine values to the first nine placeholders.
    bindToInsertStatement(databaseStatement, user, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // These nine columns must stay in the same order as the slots in bindToInsertStatement.
    return "INSERT INTO `User`(`id`,`email`,`teamName`,`teamId`,`totalPoints`,`isWallExpert`,`levels_id`,`location_id`,`profile_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`email`,`teamName`,`teamId`,`totalPoints`,`isWallExpert`,`levels_id`,`location_id`,`profile_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names come from FlowManager when the query is built; NO ACTION means
    // changes to a referenced row are not cascaded to User rows.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER,`email` TEXT,`teamName` TEXT,`teamId` INTEGER,`totalPoints` INTEGER,`isWallExpert` INTEGER,`levels_id` INTEGER,`location_id` INTEGER,`profile_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`levels_id`) REFERENCES "
        + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`location_id`) REFERENCES "
        + FlowManager.getTableName(UserLocation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profile_id`) REFERENCES "
        + FlowManager.getTableName(Profile.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User user) {
    // A missing or NULL id reads as 0, nullable columns read as null, and isWallExpert reads as
    // true only for a stored 1.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      user.setId(cursor.getLong(index_id));
    } else {
      user.setId(0);
    }

    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      user.setEmail(cursor.getString(index_email));
    } else {
      user.setEmail(null);
    }

    int index_teamName = cursor.getColumnIndex("teamName");
    if (index_teamName != -1 && !cursor.isNull(index_teamName)) {
      user.setTeamName(cursor.getString(index_teamName));
    } else {
      user.setTeamName(null);
    }

    int index_teamId = cursor.getColumnIndex("teamId");
    if (index_teamId != -1 && !cursor.isNull(index_teamId)) {
      user.setTeamId(cursor.getLong(index_teamId));
    } else {
      user.setTeamId(null);
    }

    int index_totalPoints = cursor.getColumnIndex("totalPoints");
    if (index_totalPoints != -1 && !cursor.isNull(index_totalPoints)) {
      // totalPoints is read with getInt, while teamId is read with getLong, matching the Integer
      // and Long fields they fill.
      user.setTotalPoints(cursor.getInt(index_totalPoints));
    } else {
      user.setTotalPoints(null);
    }

    int index_isWallExpert = cursor.getColumnIndex("isWallExpert");
    if (index_isWallExpert != -1 && !cursor.isNull(index_isWallExpert)) {
      user.setWallExpert(cursor.getInt(index_isWallExpert) == 1);
    } else {
      user.setWallExpert(false);
    }

    // When levels_id is missing or NULL, setLevels is not called, so the instance keeps whatever
    // levels it already held, unlike the scalar fields, which are reset.
    int index_levels_id = cursor.getColumnIndex("levels_id");
    if (index_levels_id != -1 && !cursor.isNull(index_levels_id)) {
      // Relationship, not primary key and not null
      SerializedData object = new Select().from(SerializedData.class).where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_levels_id))).querySingle();
      // querySingle yields null when no SerializedData row has that id, so a dangling key leaves
      // levels null.
      user.setLevels(object);
    }

    int index_location_id = cursor.getColumnIndex("location_id");
    if (index_location_id != -1 && !cursor.isNull(index_location_id)) {
      // Relationship, not primary key and not null
      UserLocation object = new Select().from(UserLocation.class).where()
          .and(UserLocation_Table.id.eq(cursor.getLong(index_location_id))).querySingle();
      // Each related object costs its own query; loading a list of N users can run up to 3N extra
      // selects.
      user.setLocation(object);
    }

    int index_profile_id = cursor.getColumnIndex("profile_id");
    if (index_profile_id != -1 && !cursor.isNull(index_profile_id)) {
      // Relationship, not primary key and not null
      Profile object = new Select().from(Profile.class).where()
          .and(Profile_Table.id.eq(cursor.getLong(index_profile_id))).querySingle();
      // Assigned straight to the public field, mirroring how it is read when binding.
      user.profile = object;
    }
  }

  @Override
  public final boolean exists(User user, DatabaseWrapper databaseWrapper) {
    // Counts rows with this user's id; a count of one or more means the row exists.
    return new Select(Method.count()).from(User.class).where(getPrimaryConditionClause(user)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(User user) {
    ConditionGroup clause = ConditionGroup.clause();
    // Identity rests on id alone; the foreign keys play no part in matching a row.
    clause.and(User_Table.id.eq(user.getId()));
    return clause;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown names raise IllegalArgumentException from User_Table.
    return User_Table.getProperty(columnName);
  }
}
