/*
 * Maps UserFlags to and from the `UserFlags` SQLite table for DBFlow. It supplies the CREATE and
 * INSERT SQL, binds model values into ContentValues or prepared statements, fills a model from a
 * Cursor, and checks existence by id. Booleans go in as 1 or 0. The insert-only variants leave out
 * id so SQLite assigns it, and updateAutoIncrement copies the new key back. The column order in
 * both INSERT strings must match the bind positions in the statement methods and the list in
 * UserFlags_Table.getAllColumnProperties.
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

public final class UserFlags_Adapter extends ModelAdapter<UserFlags> {


  public UserFlags_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserFlags> getModelClass() {
    return UserFlags.class;
  }

  @Override
  public final String getTableName() {
    return "`UserFlags`";
  }

  /**
   * Receives the key the database assigned and narrows it with intValue to fit the int field.
   */
  @Override
  public final void updateAutoIncrement(UserFlags model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserFlags model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserFlags_Table.getAllColumnProperties();
  }

  /**
   * Writes the eleven flags but not id, so an insert through these values lets AUTOINCREMENT
   * choose the key; true becomes 1 and false becomes 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserFlags model) {
    values.put(UserFlags_Table.hasSeenTutorial.getCursorKey(), (model.isHasSeenTutorial() ? 1 : 0));
    values.put(UserFlags_Table.hasSeenTeamTutorial.getCursorKey(), (model.isHasSeenTeamTutorial() ? 1 : 0));
    values.put(UserFlags_Table.hasBeenHome.getCursorKey(), (model.isHasBeenHome() ? 1 : 0));
    values.put(UserFlags_Table.hasBeenToSummary.getCursorKey(), (model.isHasBeenToSummary() ? 1 : 0));
    values.put(UserFlags_Table.hideGoalHitMessage.getCursorKey(), (model.isHideGoalHitMessage() ? 1 : 0));
    values.put(UserFlags_Table.notifyEmailTeams.getCursorKey(), (model.isNotifyEmailTeams() ? 1 : 0));
    values.put(UserFlags_Table.allowDailyEmailsMonday.getCursorKey(), (model.isAllowDailyEmailsMonday() ? 1 : 0));
    values.put(UserFlags_Table.allowDailyEmailsAllWeek.getCursorKey(), (model.isAllowDailyEmailsAllWeek() ? 1 : 0));
    values.put(UserFlags_Table.hasSeenWellnessPdf.getCursorKey(), (model.isHasSeenWellnessPdf() ? 1 : 0));
    values.put(UserFlags_Table.stayLoggedIn.getCursorKey(), (model.isStayLoggedIn() ? 1 : 0));
    values.put(UserFlags_Table.hasSetGoal.getCursorKey(), (model.isHasSetGoal() ? 1 : 0));
  }

  /**
   * Puts id first and then reuses the insert binding, which yields all twelve columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserFlags model) {
    values.put(UserFlags_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserFlags model, int start) {
    statement.bindLong(1 + start, model.isHasSeenTutorial() ? 1L : 0L);
    statement.bindLong(2 + start, model.isHasSeenTeamTutorial() ? 1L : 0L);
    statement.bindLong(3 + start, model.isHasBeenHome() ? 1L : 0L);
    statement.bindLong(4 + start, model.isHasBeenToSummary() ? 1L : 0L);
    statement.bindLong(5 + start, model.isHideGoalHitMessage() ? 1L : 0L);
    statement.bindLong(6 + start, model.isNotifyEmailTeams() ? 1L : 0L);
    statement.bindLong(7 + start, model.isAllowDailyEmailsMonday() ? 1L : 0L);
    statement.bindLong(8 + start, model.isAllowDailyEmailsAllWeek() ? 1L : 0L);
    statement.bindLong(9 + start, model.isHasSeenWellnessPdf() ? 1L : 0L);
    statement.bindLong(10 + start, model.isStayLoggedIn() ? 1L : 0L);
    statement.bindLong(11 + start, model.isHasSetGoal() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserFlags model) {
    // id must take position 1 because getCompiledStatementQuery lists it first. Passing start 1
    // then moves the flags to positions 2 through 12.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has eleven placeholders, in the same column order bindToInsertStatement uses with start 0.
    return "INSERT INTO `UserFlags`(`hasSeenTutorial`,`hasSeenTeamTutorial`,`hasBeenHome`,`hasBeenToSummary`,`hideGoalHitMessage`,`notifyEmailTeams`,`allowDailyEmailsMonday`,`allowDailyEmailsAllWeek`,`hasSeenWellnessPdf`,`stayLoggedIn`,`hasSetGoal`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has twelve placeholders with id first, matching bindToStatement.
    return "INSERT INTO `UserFlags`(`id`,`hasSeenTutorial`,`hasSeenTeamTutorial`,`hasBeenHome`,`hasBeenToSummary`,`hideGoalHitMessage`,`notifyEmailTeams`,`allowDailyEmailsMonday`,`allowDailyEmailsAllWeek`,`hasSeenWellnessPdf`,`stayLoggedIn`,`hasSetGoal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // No flag column is NOT NULL, so a stored NULL is possible; loadFromCursor turns NULL into
    // false. IF NOT EXISTS makes running this again on an existing table harmless.
    return "CREATE TABLE IF NOT EXISTS `UserFlags`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`hasSeenTutorial` INTEGER,`hasSeenTeamTutorial` INTEGER,`hasBeenHome` INTEGER,`hasBeenToSummary` INTEGER,`hideGoalHitMessage` INTEGER,`notifyEmailTeams` INTEGER,`allowDailyEmailsMonday` INTEGER,`allowDailyEmailsAllWeek` INTEGER,`hasSeenWellnessPdf` INTEGER,`stayLoggedIn` INTEGER,`hasSetGoal` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserFlags model) {
    // getColumnIndex returns -1 when the cursor lacks the column, as with a query that selects
    // only some columns. In that case each field gets its default (0 or false) instead of an
    // error.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexhasSeenTutorial = cursor.getColumnIndex("hasSeenTutorial");
    if (indexhasSeenTutorial != -1 && !cursor.isNull(indexhasSeenTutorial)) {
      // Only exactly 1 reads as true; 0, 2 or -1 all give false. The write side only ever stores 0
      // or 1.
      model.setHasSeenTutorial(cursor.getInt(indexhasSeenTutorial) == 1);
    } else {
      model.setHasSeenTutorial(false);
    }
    int indexhasSeenTeamTutorial = cursor.getColumnIndex("hasSeenTeamTutorial");
    if (indexhasSeenTeamTutorial != -1 && !cursor.isNull(indexhasSeenTeamTutorial)) {
      model.setHasSeenTeamTutorial(cursor.getInt(indexhasSeenTeamTutorial) == 1);
    } else {
      model.setHasSeenTeamTutorial(false);
    }
    int indexhasBeenHome = cursor.getColumnIndex("hasBeenHome");
    if (indexhasBeenHome != -1 && !cursor.isNull(indexhasBeenHome)) {
      model.setHasBeenHome(cursor.getInt(indexhasBeenHome) == 1);
    } else {
      model.setHasBeenHome(false);
    }
    int indexhasBeenToSummary = cursor.getColumnIndex("hasBeenToSummary");
    if (indexhasBeenToSummary != -1 && !cursor.isNull(indexhasBeenToSummary)) {
      model.setHasBeenToSummary(cursor.getInt(indexhasBeenToSummary) == 1);
    } else {
      model.setHasBeenToSummary(false);
    }
    int indexhideGoalHitMessage = cursor.getColumnIndex("hideGoalHitMessage");
    if (indexhideGoalHitMessage != -1 && !cursor.isNull(indexhideGoalHitMessage)) {
      model.setHideGoalHitMessage(cursor.getInt(indexhideGoalHitMessage) == 1);
    } else {
      model.setHideGoalHitMessage(false);
    }
    int indexnotifyEmailTeams = cursor.getColumnIndex("notifyEmailTeams");
    if (indexnotifyEmailTeams != -1 && !cursor.isNull(indexnotifyEmailTeams)) {
      model.setNotifyEmailTeams(cursor.getInt(indexnotifyEmailTeams) == 1);
    } else {
      model.setNotifyEmailTeams(false);
    }
    int indexallowDailyEmailsMonday = cursor.getColumnIndex("allowDailyEmailsMonday");
    if (indexallowDailyEmailsMonday != -1 && !cursor.isNull(indexallowDailyEmailsMonday)) {
      model.setAllowDailyEmailsMonday(cursor.getInt(indexallowDailyEmailsMonday) == 1);
    } else {
      model.setAllowDailyEmailsMonday(false);
    }
    int indexallowDailyEmailsAllWeek = cursor.getColumnIndex("allowDailyEmailsAllWeek");
    if (indexallowDailyEmailsAllWeek != -1 && !cursor.isNull(indexallowDailyEmailsAllWeek)) {
      model.setAllowDailyEmailsAllWeek(cursor.getInt(indexallowDailyEmailsAllWeek) == 1);
    } else {
      model.setAllowDailyEmailsAllWeek(false);
    }
    int indexhasSeenWellnessPdf = cursor.getColumnIndex("hasSeenWellnessPdf");
    if (indexhasSeenWellnessPdf != -1 && !cursor.isNull(indexhasSeenWellnessPdf)) {
      model.setHasSeenWellnessPdf(cursor.getInt(indexhasSeenWellnessPdf) == 1);
    } else {
      model.setHasSeenWellnessPdf(false);
    }
    int indexstayLoggedIn = cursor.getColumnIndex("stayLoggedIn");
    if (indexstayLoggedIn != -1 && !cursor.isNull(indexstayLoggedIn)) {
      model.setStayLoggedIn(cursor.getInt(indexstayLoggedIn) == 1);
    } else {
      model.setStayLoggedIn(false);
    }
    int indexhasSetGoal = cursor.getColumnIndex("hasSetGoal");
    if (indexhasSetGoal != -1 && !cursor.isNull(indexhasSetGoal)) {
      model.setHasSetGoal(cursor.getInt(indexhasSetGoal) == 1);
    } else {
      model.setHasSetGoal(false);
    }
  }

  @Override
  public final boolean exists(UserFlags model, DatabaseWrapper wrapper) {
    // Short-circuits on the id. For id 0 or less it returns false without running a query;
    // otherwise it counts rows whose id matches and reports whether the count is above zero.
    return model.getId() > 0 && new Select(Method.count())
    .from(UserFlags.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserFlags model) {
    // The primary key condition uses id alone, so two models with the same id address the same
    // row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserFlags_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UserFlags newInstance() {
    return new UserFlags();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserFlags_Table.getProperty(name);
  }

}
