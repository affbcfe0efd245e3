/*
 * Maps CompetitionBehavior objects to and from the CompetitionBehavior SQLite table for DBFlow.
 * Writes fill either ContentValues or the ten parameters of the insert statement in the fixed
 * column order id, name, content, summary, image, sequence, start, end, startUtc, endUtc. The
 * start and end dates are turned into longs with the date converter, and reads reverse that
 * mapping row by row. Existence checks match rows on id alone, and name lookups go to
 * CompetitionBehavior_Table, whose column list must stay in step with the SQL strings and bind
 * order here.
 */
package com.selvovia.kaa.data.competitions;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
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

public final class CompetitionBehavior_Adapter extends ModelAdapter<CompetitionBehavior> {
  /**
   * Fetched from the database holder once in the constructor and shared by every read and write of
   * start and end. The cast requires the holder's converter for Date to be a DateConverter, or
   * construction throws ClassCastException.
   */
  private final DateConverter dateConverter;

  public CompetitionBehavior_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<CompetitionBehavior> getModelClass() {
    return CompetitionBehavior.class;
  }

  @Override
  public final String getTableName() {
    return "`CompetitionBehavior`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CompetitionBehavior_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CompetitionBehavior model) {
    // id, sequence, startUtc and endUtc are primitives and are always written, with 0 for unset
    // values; the nullable text columns get an explicit NULL instead.
    values.put(CompetitionBehavior_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(CompetitionBehavior_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(CompetitionBehavior_Table.name.getCursorKey());
    }
    if (model.getContent() != null) {
      values.put(CompetitionBehavior_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(CompetitionBehavior_Table.content.getCursorKey());
    }
    if (model.getSummary() != null) {
      values.put(CompetitionBehavior_Table.summary.getCursorKey(), model.getSummary());
    } else {
      values.putNull(CompetitionBehavior_Table.summary.getCursorKey());
    }
    if (model.getImage() != null) {
      values.put(CompetitionBehavior_Table.image.getCursorKey(), model.getImage());
    } else {
      values.putNull(CompetitionBehavior_Table.image.getCursorKey());
    }
    values.put(CompetitionBehavior_Table.sequence.getCursorKey(), model.getSequence());
    // The date goes through the converter only when present, so a null start is stored as SQL NULL
    // rather than handed to the converter.
    Long refstart = null;
    if (model.getStart() != null) {
      refstart = dateConverter.getDBValue(model.getStart());
    }
    if (refstart != null) {
      values.put(CompetitionBehavior_Table.start.getCursorKey(), refstart);
    } else {
      values.putNull(CompetitionBehavior_Table.start.getCursorKey());
    }
    // end follows the same null rule as start.
    Long refend = null;
    if (model.getEnd() != null) {
      refend = dateConverter.getDBValue(model.getEnd());
    }
    if (refend != null) {
      values.put(CompetitionBehavior_Table.end.getCursorKey(), refend);
    } else {
      values.putNull(CompetitionBehavior_Table.end.getCursorKey());
    }
    // startUtc and endUtc are plain long fields stored unchanged, separate from the converted
    // start and end dates.
    values.put(CompetitionBehavior_Table.startUtc.getCursorKey(), model.getStartUtc());
    values.put(CompetitionBehavior_Table.endUtc.getCursorKey(), model.getEndUtc());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CompetitionBehavior model) {
    // Insert and update share one mapping, so content values always carry all ten columns,
    // including id.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CompetitionBehavior model,
      int start) {
    // Parameters are 1-based and offset by start; with start 0, indices 1 through 10 hit the
    // placeholders of the insert query in its column order. A new column therefore needs a new
    // index here, plus a placeholder and a column name in both query strings.
    statement.bindLong(start + 1, model.getId());
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getContent() != null) {
      statement.bindString(start + 3, model.getContent());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getSummary() != null) {
      statement.bindString(start + 4, model.getSummary());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getImage() != null) {
      statement.bindString(start + 5, model.getImage());
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getSequence());
    // Converted the same way as in bindToInsertValues, so statements and content values store the
    // same number for a given date.
    Long refstart = null;
    if (model.getStart() != null) {
      refstart = dateConverter.getDBValue(model.getStart());
    }
    if (refstart != null) {
      statement.bindLong(start + 7, refstart);
    } else {
      statement.bindNull(start + 7);
    }
    Long refend = null;
    if (model.getEnd() != null) {
      refend = dateConverter.getDBValue(model.getEnd());
    }
    if (refend != null) {
      statement.bindLong(start + 8, refend);
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.getStartUtc());
    statement.bindLong(start + 10, model.getEndUtc());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CompetitionBehavior model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CompetitionBehavior`(`id`,`name`,`content`,`summary`,`image`,`sequence`,`start`,`end`,`startUtc`,`endUtc`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CompetitionBehavior`(`id`,`name`,`content`,`summary`,`image`,`sequence`,`start`,`end`,`startUtc`,`endUtc`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, so each id maps to at most one row. start and end are INTEGER columns
    // holding the converted dates, and IF NOT EXISTS makes running this again harmless.
    return "CREATE TABLE IF NOT EXISTS `CompetitionBehavior`(`id` INTEGER,`name` TEXT,`content` TEXT,`summary` TEXT,`image` TEXT,`sequence` INTEGER,`start` INTEGER,`end` INTEGER,`startUtc` INTEGER,`endUtc` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CompetitionBehavior model) {
    int indexid = cursor.getColumnIndex("id");
    // Each column falls back when it is missing from the cursor (index -1) or NULL: text and dates
    // to null, numbers to 0. This way a reused model keeps nothing from an earlier row.
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexcontent = cursor.getColumnIndex("content");
    if (indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.setContent(cursor.getString(indexcontent));
    } else {
      model.setContent(null);
    }
    int indexsummary = cursor.getColumnIndex("summary");
    if (indexsummary != -1 && !cursor.isNull(indexsummary)) {
      model.setSummary(cursor.getString(indexsummary));
    } else {
      model.setSummary(null);
    }
    int indeximage = cursor.getColumnIndex("image");
    if (indeximage != -1 && !cursor.isNull(indeximage)) {
      model.setImage(cursor.getString(indeximage));
    } else {
      model.setImage(null);
    }
    int indexsequence = cursor.getColumnIndex("sequence");
    if (indexsequence != -1 && !cursor.isNull(indexsequence)) {
      // sequence is the column Competition sorts its behaviors by.
      model.setSequence(cursor.getInt(indexsequence));
    } else {
      model.setSequence(0);
    }
    int indexstart = cursor.getColumnIndex("start");
    if (indexstart != -1 && !cursor.isNull(indexstart)) {
      // The stored long goes back through the same converter that produced it on write.
      model.setStart(dateConverter.getModelValue(cursor.getLong(indexstart)));
    } else {
      model.setStart(null);
    }
    int indexend = cursor.getColumnIndex("end");
    if (indexend != -1 && !cursor.isNull(indexend)) {
      model.setEnd(dateConverter.getModelValue(cursor.getLong(indexend)));
    } else {
      model.setEnd(null);
    }
    int indexstartUtc = cursor.getColumnIndex("startUtc");
    if (indexstartUtc != -1 && !cursor.isNull(indexstartUtc)) {
      model.setStartUtc(cursor.getLong(indexstartUtc));
    } else {
      model.setStartUtc(0);
    }
    int indexendUtc = cursor.getColumnIndex("endUtc");
    if (indexendUtc != -1 && !cursor.isNull(indexendUtc)) {
      model.setEndUtc(cursor.getLong(indexendUtc));
    } else {
      model.setEndUtc(0);
    }
  }

  @Override
  public final boolean exists(CompetitionBehavior model, DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause; any count above zero means a row with this id
    // exists.
    return new Select(Method.count()).from(CompetitionBehavior.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CompetitionBehavior model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id is matched, so a model whose id is still 0 matches a row stored with id 0, if one
    // exists.
    clause.and(CompetitionBehavior_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final CompetitionBehavior newInstance() {
    return new CompetitionBehavior();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return CompetitionBehavior_Table.getProperty(name);
  }
}
