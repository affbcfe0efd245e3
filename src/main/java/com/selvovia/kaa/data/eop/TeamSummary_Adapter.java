/*
 * Maps TeamSummary objects to the `TeamSummary` table for DBFlow. It binds score and rank, plus id
 * when known, into ContentValues or statement placeholders, and loads them back from a Cursor. It
 * also provides the table's SQL and tests whether a row exists by id. Column names and properties
 * come from TeamSummary_Table. The float score is stored in a REAL column and read back as a
 * float.
 */
package com.selvovia.kaa.data.eop;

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

public final class TeamSummary_Adapter extends ModelAdapter<TeamSummary> {
  public TeamSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TeamSummary> getModelClass() {
    return TeamSummary.class;
  }

  @Override
  public final String getTableName() {
    return "`TeamSummary`";
  }

  /**
   * Copies the database-assigned id back into the model after an insert.
   */
  @Override
  public final void updateAutoIncrement(TeamSummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(TeamSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TeamSummary_Table.getAllColumnProperties();
  }

  /**
   * Leaves out id so the database assigns it through AUTOINCREMENT.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TeamSummary model) {
    values.put(TeamSummary_Table.score.getCursorKey(), model.getScore());
    values.put(TeamSummary_Table.rank.getCursorKey(), model.getRank());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TeamSummary model) {
    values.put(TeamSummary_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * The float score is widened to double for binding. With start 0 the values fill positions 1 and
   * 2 of the insert query; with start 1 they fill positions 2 and 3 after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TeamSummary model,
      int start) {
    statement.bindDouble(start + 1, model.getScore());
    statement.bindLong(start + 2, model.getRank());
  }

  /**
   * Id takes position 1 of the compiled query, so the other columns are bound with start 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TeamSummary model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TeamSummary`(`score`,`rank`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TeamSummary`(`id`,`score`,`rank`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TeamSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`score` REAL,`rank` INTEGER);";
  }

  /**
   * A missing (index -1) or NULL column resets that field to 0, so fields absent from a query's
   * projection do not keep their earlier values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TeamSummary model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_score = cursor.getColumnIndex("score");
    if(index_score != -1 && !cursor.isNull(index_score)) {
      model.setScore(cursor.getFloat(index_score));
    } else {
      model.setScore(0f);
    }
    int index_rank = cursor.getColumnIndex("rank");
    if(index_rank != -1 && !cursor.isNull(index_rank)) {
      model.setRank(cursor.getInt(index_rank));
    } else {
      model.setRank(0);
    }
  }

  /**
   * Skips the database when the id is 0 or below, treating such a model as unsaved; otherwise it
   * counts the rows with that id.
   */
  @Override
  public final boolean exists(TeamSummary model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(TeamSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds the WHERE clause id = model id that exists uses for its count.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TeamSummary model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TeamSummary_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final TeamSummary newInstance() {
    return new TeamSummary();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TeamSummary_Table.getProperty(name);
  }
}
