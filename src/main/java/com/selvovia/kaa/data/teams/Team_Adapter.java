/*
 * Maps Team objects to and from the `Team` SQLite table for the DBFlow library: it supplies the
 * table name, the CREATE TABLE and INSERT SQL, binds each field to ContentValues or a prepared
 * statement, and fills a Team from a cursor row. The column order is shared by the insert SQL, the
 * bind indices and Team_Table's property array, so all three must change together. A related Image
 * and User are saved while binding and fetched by id while loading.
 */
package com.selvovia.kaa.data.teams;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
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

/**
 * The holder argument is not used; only the database definition is passed to the superclass.
 */
public final class Team_Adapter extends ModelAdapter<Team> {
  public Team_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Team> getModelClass() {
    return Team.class;
  }

  @Override
  public final String getTableName() {
    return "`Team`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Team_Table.getAllColumnProperties();
  }

  /**
   * Fills ContentValues keyed by each property's cursor key. name and motto are put as explicit
   * nulls rather than left out, so a write through these values sets the columns to NULL. A
   * non-null image or leader is saved first, as a side effect of every bind, and its getId() is
   * then stored as image_id or leader_id; when either is null the column is set to NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Team model) {
    values.put(Team_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(Team_Table.name.getCursorKey(), model.getName());
    } else {values.putNull(Team_Table.name.getCursorKey());
    };
    if (model.getMotto() != null) {
      values.put(Team_Table.motto.getCursorKey(), model.getMotto());
    } else {values.putNull(Team_Table.motto.getCursorKey());
    };
    values.put(Team_Table.status.getCursorKey(), model.getStatus());
    values.put(Team_Table.memberCount.getCursorKey(), model.getMemberCount());
    values.put(Team_Table.rank.getCursorKey(), model.getRank());
    values.put(Team_Table.totalPoints.getCursorKey(), model.getTotalPoints());
    values.put(Team_Table.avgPoints.getCursorKey(), model.getAvgPoints());
    values.put(Team_Table.totalExercisePoints.getCursorKey(), model.getTotalExercisePoints());
    values.put(Team_Table.totalBehaviorPoints.getCursorKey(), model.getTotalBehaviorPoints());
    values.put(Team_Table.totalExerciseBehaviorPoints.getCursorKey(), model.getTotalExerciseBehaviorPoints());
    values.put(Team_Table.totalCompetitionBehaviorPoints.getCursorKey(), model.getTotalCompetitionBehaviorPoints());
    values.put(Team_Table.totalPointsPossible.getCursorKey(), model.getTotalPointsPossible());
    values.put(Team_Table.totalBehaviorPointsPossible.getCursorKey(), model.getTotalBehaviorPointsPossible());
    if (model.getImage() != null) {
      model.getImage().save();
      values.put(Team_Table.image_id.getCursorKey(), model.getImage().getId());
    } else {values.putNull("`image_id`");
    };
    if (model.getLeader() != null) {
      model.getLeader().save();
      values.put(Team_Table.leader_id.getCursorKey(), model.getLeader().getId());
    } else {values.putNull("`leader_id`");
    };
  }

  /**
   * Inserts and updates share one mapping, so every column, including id, is written on update
   * too.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Team model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 16 placeholders in the column order of getInsertStatementQuery, shifted by start;
   * with start 0, id goes to index 1, motto to 3, avgPoints to 8 and leader_id to 16. avgPoints is
   * the only value bound as a double, matching its REAL column. As in bindToInsertValues, a
   * non-null image or leader is saved before its id is bound.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Team model, int start) {
    statement.bindLong(start + 1, model.getId());
    if (model.getName() != null) {
      statement.bindString(start + 2 , model.getName());
    } else {statement.bindNull(start + 2 );
    };
    if (model.getMotto() != null) {
      statement.bindString(start + 3 , model.getMotto());
    } else {statement.bindNull(start + 3 );
    };
    statement.bindLong(start + 4, model.getStatus());
    statement.bindLong(start + 5, model.getMemberCount());
    statement.bindLong(start + 6, model.getRank());
    statement.bindLong(start + 7, model.getTotalPoints());
    statement.bindDouble(start + 8, model.getAvgPoints());
    statement.bindLong(start + 9, model.getTotalExercisePoints());
    statement.bindLong(start + 10, model.getTotalBehaviorPoints());
    statement.bindLong(start + 11, model.getTotalExerciseBehaviorPoints());
    statement.bindLong(start + 12, model.getTotalCompetitionBehaviorPoints());
    statement.bindLong(start + 13, model.getTotalPointsPossible());
    statement.bindLong(start + 14, model.getTotalBehaviorPointsPossible());
    if (model.getImage() != null) {
      model.getImage().save();
      statement.bindLong(start + 15, model.getImage().getId());
    } else {statement.bindNull(start + 15);
    };
    if (model.getLeader() != null) {
      model.getLeader().save();
      statement.bindLong(start + 16, model.getLeader().getId());
    } else {statement.bindNull(start + 16);
    };
  }

  /**
   * Uses offset 0, so the indices line up with a statement built from getInsertStatementQuery
   * alone.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Team model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * The 16 placeholders must match the bind indices above and the 16 properties listed in
   * Team_Table.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Team`(`id`,`name`,`motto`,`status`,`memberCount`,`rank`,`totalPoints`,`avgPoints`,`totalExercisePoints`,`totalBehaviorPoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPointsPossible`,`totalBehaviorPointsPossible`,`image_id`,`leader_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as the insert query, so compiled and plain inserts bind the same way.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Team`(`id`,`name`,`motto`,`status`,`memberCount`,`rank`,`totalPoints`,`avgPoints`,`totalExercisePoints`,`totalBehaviorPoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPointsPossible`,`totalBehaviorPointsPossible`,`image_id`,`leader_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is the primary key. image_id and leader_id reference the id column of the tables DBFlow
   * names for Image and User, with NO ACTION on update and delete, so changes to those rows are
   * not cascaded into Team.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Team`(`id` INTEGER,`name` TEXT,`motto` TEXT,`status` INTEGER,`memberCount` INTEGER,`rank` INTEGER,`totalPoints` INTEGER,`avgPoints` REAL,`totalExercisePoints` INTEGER,`totalBehaviorPoints` INTEGER,`totalExerciseBehaviorPoints` INTEGER,`totalCompetitionBehaviorPoints` INTEGER,`totalPointsPossible` INTEGER,`totalBehaviorPointsPossible` INTEGER,`image_id` INTEGER,`leader_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`leader_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Looks up each column by name, so it works with any projection. A column missing from the
   * cursor (index -1) or holding NULL yields 0 for numbers and null for strings.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Team model) {
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexname = cursor.getColumnIndex("name");
    if(indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexmotto = cursor.getColumnIndex("motto");
    if(indexmotto != -1 && !cursor.isNull(indexmotto)) {
      model.setMotto(cursor.getString(indexmotto));
    } else {
      model.setMotto(null);
    }
    int indexstatus = cursor.getColumnIndex("status");
    if(indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getInt(indexstatus));
    } else {
      model.setStatus(0);
    }
    int indexmemberCount = cursor.getColumnIndex("memberCount");
    if(indexmemberCount != -1 && !cursor.isNull(indexmemberCount)) {
      model.setMemberCount(cursor.getInt(indexmemberCount));
    } else {
      model.setMemberCount(0);
    }
    int indexrank = cursor.getColumnIndex("rank");
    if(indexrank != -1 && !cursor.isNull(indexrank)) {
      model.setRank(cursor.getInt(indexrank));
    } else {
      model.setRank(0);
    }
    int indextotalPoints = cursor.getColumnIndex("totalPoints");
    if(indextotalPoints != -1 && !cursor.isNull(indextotalPoints)) {
      model.setTotalPoints(cursor.getInt(indextotalPoints));
    } else {
      model.setTotalPoints(0);
    }
    int indexavgPoints = cursor.getColumnIndex("avgPoints");
    if(indexavgPoints != -1 && !cursor.isNull(indexavgPoints)) {
      model.setAvgPoints(cursor.getFloat(indexavgPoints));
    } else {
      model.setAvgPoints(0);
    }
    int indextotalExercisePoints = cursor.getColumnIndex("totalExercisePoints");
    if(indextotalExercisePoints != -1 && !cursor.isNull(indextotalExercisePoints)) {
      model.setTotalExercisePoints(cursor.getInt(indextotalExercisePoints));
    } else {
      model.setTotalExercisePoints(0);
    }
    int indextotalBehaviorPoints = cursor.getColumnIndex("totalBehaviorPoints");
    if(indextotalBehaviorPoints != -1 && !cursor.isNull(indextotalBehaviorPoints)) {
      model.setTotalBehaviorPoints(cursor.getInt(indextotalBehaviorPoints));
    } else {
      model.setTotalBehaviorPoints(0);
    }
    int indextotalExerciseBehaviorPoints = cursor.getColumnIndex("totalExerciseBehaviorPoints");
    if(indextotalExerciseBehaviorPoints != -1 && !cursor.isNull(indextotalExerciseBehaviorPoints)) {
      model.setTotalExerciseBehaviorPoints(cursor.getInt(indextotalExerciseBehaviorPoints));
    } else {
      model.setTotalExerciseBehaviorPoints(0);
    }
    int indextotalCompetitionBehaviorPoints = cursor.getColumnIndex("totalCompetitionBehaviorPoints");
    if(indextotalCompetitionBehaviorPoints != -1 && !cursor.isNull(indextotalCompetitionBehaviorPoints)) {
      model.setTotalCompetitionBehaviorPoints(cursor.getInt(indextotalCompetitionBehaviorPoints));
    } else {
      model.setTotalCompetitionBehaviorPoints(0);
    }
    int indextotalPointsPossible = cursor.getColumnIndex("totalPointsPossible");
    if(indextotalPointsPossible != -1 && !cursor.isNull(indextotalPointsPossible)) {
      model.setTotalPointsPossible(cursor.getInt(indextotalPointsPossible));
    } else {
      model.setTotalPointsPossible(0);
    }
    int indextotalBehaviorPointsPossible = cursor.getColumnIndex("totalBehaviorPointsPossible");
    if(indextotalBehaviorPointsPossible != -1 && !cursor.isNull(indextotalBehaviorPointsPossible)) {
      model.setTotalBehaviorPointsPossible(cursor.getInt(indextotalBehaviorPointsPossible));
    } else {
      model.setTotalBehaviorPointsPossible(0);
    }
    // Unlike the scalar columns there is no else branch, so a missing or NULL image_id leaves the
    // model's current image untouched. A present id runs a separate Select on the Image table for
    // each row loaded, and querySingle returns null when no such image exists.
    int indeximage_id = cursor.getColumnIndex("image_id");
    if(indeximage_id != -1 && !cursor.isNull(indeximage_id)) {
      model.setImage((Image) new Select().from(Image.class).where().and(Image_Table.id.eq(cursor.getInt(indeximage_id))).querySingle());
    }
    // Same pattern for the leader: one extra User query per row, and the leader stays unchanged
    // when leader_id is absent or NULL.
    int indexleader_id = cursor.getColumnIndex("leader_id");
    if(indexleader_id != -1 && !cursor.isNull(indexleader_id)) {
      model.setLeader((User) new Select().from(User.class).where().and(User_Table.id.eq(cursor.getLong(indexleader_id))).querySingle());
    }
  }

  /**
   * Counts rows matching the primary-key clause through the given wrapper; any count above zero
   * means the team is already stored.
   */
  @Override
  public final boolean exists(Team model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Team.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identity is the id column alone, so two Team objects with the same id refer to the same row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(Team model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Team_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Gives DBFlow an empty Team for loadFromCursor to fill.
   */
  @Override
  public final Team newInstance() {
    return new Team();
  }

  /**
   * Delegates to Team_Table, which throws IllegalArgumentException for names that are not Team
   * columns.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return Team_Table.getProperty(name);
  }
}
