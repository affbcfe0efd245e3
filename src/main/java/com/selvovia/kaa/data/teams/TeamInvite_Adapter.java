/*
 * Maps TeamInvite objects to and from the SQLite `TeamInvite` table for DBFlow. It binds model
 * fields into ContentValues or a compiled insert statement, and reads rows back from a Cursor. It
 * also supplies the CREATE TABLE SQL, a primary-key condition and an existence check. Column order
 * is shared by TeamInvite_Table.getAllColumnProperties, the insert SQL and the numbered bind
 * positions, so the three must stay in step. The related User and Team are saved while binding,
 * and are re-queried when loading.
 */
package com.selvovia.kaa.data.teams;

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

public final class TeamInvite_Adapter extends ModelAdapter<TeamInvite> {
  public TeamInvite_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TeamInvite> getModelClass() {
    return TeamInvite.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the table name used in the insert and creation SQL below.
    return "`TeamInvite`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TeamInvite_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, TeamInvite model) {
    // Long columns are always written, with 0 for unset values. The String columns below use
    // putNull when null, so the stored value is SQL NULL rather than nothing.
    contentValues.put(TeamInvite_Table.id.getCursorKey(), model.getId());
    contentValues.put(TeamInvite_Table.competitionId.getCursorKey(), model.getCompetitionId());
    if (model.getInviteType() != null) {
      contentValues.put(TeamInvite_Table.inviteType.getCursorKey(), model.getInviteType());
    } else {
      contentValues.putNull(TeamInvite_Table.inviteType.getCursorKey());
    }
    contentValues.put(TeamInvite_Table.teamId.getCursorKey(), model.getTeamId());
    contentValues.put(TeamInvite_Table.userId.getCursorKey(), model.getUserId());
    if (model.getStatus() != null) {
      contentValues.put(TeamInvite_Table.status.getCursorKey(), model.getStatus());
    } else {
      contentValues.putNull(TeamInvite_Table.status.getCursorKey());
    }
    if (model.getMessage() != null) {
      contentValues.put(TeamInvite_Table.message.getCursorKey(), model.getMessage());
    } else {
      contentValues.putNull(TeamInvite_Table.message.getCursorKey());
    }
    if (model.getEmail() != null) {
      contentValues.put(TeamInvite_Table.email.getCursorKey(), model.getEmail());
    } else {
      contentValues.putNull(TeamInvite_Table.email.getCursorKey());
    }
    // Saves the related user before writing its id, so the referenced row exists when this row
    // stores user_id. This runs on every bind, so each insert or update of an invite also re-saves
    // its user.
    if (model.getUser() != null) {
      model.getUser().save();
      contentValues.put(TeamInvite_Table.user_id.getCursorKey(), model.getUser().getId());
    } else {
      contentValues.putNull("`user_id`");
    }
    if (model.getTeam() != null) {
      model.getTeam().save();
      contentValues.put(TeamInvite_Table.team_id.getCursorKey(), model.getTeam().getId());
    } else {
      contentValues.putNull("`team_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, TeamInvite model) {
    // Update values are the same as insert values, including the primary key id.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, TeamInvite model,
      int start) {
    // Bind positions are 1-based and follow the column order of the INSERT below; with start 0, id
    // binds to 1 and team_id to 10.
    sqLiteStatement.bindLong(1 + start, model.getId());
    sqLiteStatement.bindLong(2 + start, model.getCompetitionId());
    if (model.getInviteType() != null) {
      sqLiteStatement.bindString(3 + start, model.getInviteType());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    sqLiteStatement.bindLong(4 + start, model.getTeamId());
    sqLiteStatement.bindLong(5 + start, model.getUserId());
    if (model.getStatus() != null) {
      sqLiteStatement.bindString(6 + start, model.getStatus());
    } else {
      sqLiteStatement.bindNull(6 + start);
    }
    if (model.getMessage() != null) {
      sqLiteStatement.bindString(7 + start, model.getMessage());
    } else {
      sqLiteStatement.bindNull(7 + start);
    }
    if (model.getEmail() != null) {
      sqLiteStatement.bindString(8 + start, model.getEmail());
    } else {
      sqLiteStatement.bindNull(8 + start);
    }
    // As in bindToInsertValues, the user and team are saved before their ids are bound, and NULL
    // is bound when either is absent.
    if (model.getUser() != null) {
      model.getUser().save();
      sqLiteStatement.bindLong(9 + start, model.getUser().getId());
    } else {
      sqLiteStatement.bindNull(9 + start);
    }
    if (model.getTeam() != null) {
      model.getTeam().save();
      sqLiteStatement.bindLong(10 + start, model.getTeam().getId());
    } else {
      sqLiteStatement.bindNull(10 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, TeamInvite model) {
    // Offset 0 means the positions match the ten placeholders of the compiled query exactly.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Ten placeholders, one per column in getAllColumnProperties order.
    return "INSERT INTO `TeamInvite`(`id`,`competitionId`,`inviteType`,`teamId`,`userId`,`status`,`message`,`email`,`user_id`,`team_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TeamInvite`(`id`,`competitionId`,`inviteType`,`teamId`,`userId`,`status`,`message`,`email`,`user_id`,`team_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. user_id and team_id reference the User and Team tables, whose names
    // are looked up at runtime. NO ACTION means deleting a user or team does not cascade to
    // invites.
    return "CREATE TABLE IF NOT EXISTS `TeamInvite`(`id` INTEGER,`competitionId` INTEGER,`inviteType` TEXT,`teamId` INTEGER,`userId` INTEGER,`status` TEXT,`message` TEXT,`email` TEXT,`user_id` INTEGER,`team_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES "
        + FlowManager.getTableName(User.class)
        + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`team_id`) REFERENCES "
        + FlowManager.getTableName(Team.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TeamInvite model) {
    // getColumnIndex gives -1 when the column isn't in the cursor's projection. Absent or NULL
    // long columns become 0, and absent or NULL strings become null.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }

    int index_competitionId = cursor.getColumnIndex("competitionId");
    if (index_competitionId != -1 && !cursor.isNull(index_competitionId)) {
      model.setCompetitionId(cursor.getLong(index_competitionId));
    } else {
      model.setCompetitionId(0);
    }

    int index_inviteType = cursor.getColumnIndex("inviteType");
    if (index_inviteType != -1 && !cursor.isNull(index_inviteType)) {
      model.setInviteType(cursor.getString(index_inviteType));
    } else {
      model.setInviteType(null);
    }

    int index_teamId = cursor.getColumnIndex("teamId");
    if (index_teamId != -1 && !cursor.isNull(index_teamId)) {
      model.setTeamId(cursor.getLong(index_teamId));
    } else {
      model.setTeamId(0);
    }

    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }

    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getString(index_status));
    } else {
      model.setStatus(null);
    }

    int index_message = cursor.getColumnIndex("message");
    if (index_message != -1 && !cursor.isNull(index_message)) {
      model.setMessage(cursor.getString(index_message));
    } else {
      model.setMessage(null);
    }

    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.setEmail(cursor.getString(index_email));
    } else {
      model.setEmail(null);
    }

    // Each row with a user_id triggers a separate select. When the column is absent or NULL,
    // setUser isn't called, so the model keeps whatever user it already had.
    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      // querySingle yields null if no User row has this id, so the invite's user can be null even
      // when user_id is set.
      model.setUser(new Select().from(User.class).where()
          	.and(User_Table.id.eq(cursor.getLong(index_user_id))).querySingle());
    }

    int index_team_id = cursor.getColumnIndex("team_id");
    if (index_team_id != -1 && !cursor.isNull(index_team_id)) {
      model.setTeam(new Select().from(Team.class).where()
          	.and(Team_Table.id.eq(cursor.getLong(index_team_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(TeamInvite model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any count above zero means the row exists.
    return new Select(Method.count())
    .from(TeamInvite.class).where(getPrimaryConditionClause(model))
    		.count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TeamInvite model) {
    // The condition uses only id, so two invites with the same id, including 0, are treated as the
    // same row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TeamInvite_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final TeamInvite newInstance() {
    // Fresh instance that loadFromCursor fills; its user and team stay at their defaults when the
    // foreign-key columns are NULL.
    return new TeamInvite();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return TeamInvite_Table.getProperty(columnName);
  }

}
