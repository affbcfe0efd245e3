/*
 * Maps PromotionBehavior objects to and from the `PromotionBehavior` SQLite table through DBFlow's
 * ModelAdapter contract. On the write side, bindToInsertValues fills ContentValues and
 * bindToInsertStatement binds twelve positional parameters in the same column order as the insert
 * query. Both convert the four Date fields to Long through the shared DateConverter, and both save
 * the linked BehaviorRegex before storing only its name as a foreign key. On the read side,
 * loadFromCursor finds columns by name and resolves the regex with a separate query on
 * BehaviorRegex. Row identity is the id column alone, which getPrimaryConditionClause and exists
 * rely on.
 */
package com.selvovia.kaa.data.promotions;

import android.content.ContentValues;
import android.database.Cursor;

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

public final class PromotionBehavior_Adapter extends ModelAdapter<PromotionBehavior> {
  /**
   * Fetched once in the constructor and shared by every bind and load call; it turns each Date
   * into a Long for storage and each stored Long back into a Date.
   */
  private final DateConverter dateConverter;

  public PromotionBehavior_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires that the holder's converter registered for Date is a DateConverter; any
    // other type makes the constructor throw ClassCastException.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PromotionBehavior> getModelClass() {
    return PromotionBehavior.class;
  }

  @Override
  public final String getTableName() {
    return "`PromotionBehavior`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PromotionBehavior_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionBehavior model) {
    // id and sequence have no null branch and are written as plain numbers; loadFromCursor turns a
    // NULL or missing value in these columns back into 0.
    values.put("`id`", model.getId());
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }
    if (model.getSummary() != null) {
      values.put("`summary`", model.getSummary());
    } else {
      values.putNull("`summary`");
    }
    if (model.getContent() != null) {
      values.put("`content`", model.getContent());
    } else {
      values.putNull("`content`");
    }
    values.put("`sequence`", model.getSequence());
    if (model.getImage() != null) {
      values.put("`image`", model.getImage());
    } else {
      values.putNull("`image`");
    }
    // Each date follows the same two steps: the converter runs only on a non-null Date, and a null
    // Date leaves the Long null, so the column gets an SQL NULL rather than a number.
    Long refdateConverterStart = null;
    if (model.getStart() != null) {
      refdateConverterStart = dateConverter.getDBValue(model.getStart());
    }
    if (refdateConverterStart != null) {
      values.put("`start`", refdateConverterStart);
    } else {
      values.putNull("`start`");
    }
    Long refdateConverterEnd = null;
    if (model.getEnd() != null) {
      refdateConverterEnd = dateConverter.getDBValue(model.getEnd());
    }
    if (refdateConverterEnd != null) {
      values.put("`end`", refdateConverterEnd);
    } else {
      values.putNull("`end`");
    }
    Long refdateConverterVisibleStart = null;
    if (model.getVisibleStart() != null) {
      refdateConverterVisibleStart = dateConverter.getDBValue(model.getVisibleStart());
    }
    if (refdateConverterVisibleStart != null) {
      values.put("`visibleStart`", refdateConverterVisibleStart);
    } else {
      values.putNull("`visibleStart`");
    }
    Long refdateConverterVisibleEnd = null;
    if (model.getVisibleEnd() != null) {
      refdateConverterVisibleEnd = dateConverter.getDBValue(model.getVisibleEnd());
    }
    if (refdateConverterVisibleEnd != null) {
      values.put("`visibleEnd`", refdateConverterVisibleEnd);
    } else {
      values.putNull("`visibleEnd`");
    }
    if (model.getTypeOfPrompt() != null) {
      values.put("`typeOfPrompt`", model.getTypeOfPrompt());
    } else {
      values.putNull("`typeOfPrompt`");
    }
    // The related BehaviorRegex is saved before its name is bound, so binding values also writes
    // that row to the database; only its name lands in this table. A regex whose name is null is
    // still saved, but the foreign-key column is then NULL.
    if (model.getRegexValidation() != null) {
      model.getRegexValidation().save();
      if (model.getRegexValidation().getName() != null) {
        values.put("`regexValidation_name`", model.getRegexValidation().getName());
      } else {
        values.putNull("`regexValidation_name`");
      }
    } else {
      values.putNull("`regexValidation_name`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PromotionBehavior model) {
    // Update-style writes reuse the insert binding, so they write all twelve columns, id included,
    // and also trigger the BehaviorRegex save.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionBehavior model, int start) {
    // Each parameter index is its column position plus start, with positions 1 to 12 following the
    // column list in getInsertStatementQuery. With start 0, id binds at 1 and regexValidation_name
    // at 12. Reordering columns means changing this method and both query strings together.
    statement.bindLong(1 + start, model.getId());
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getSummary() != null) {
      statement.bindString(3 + start, model.getSummary());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getContent() != null) {
      statement.bindString(4 + start, model.getContent());
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindLong(5 + start, model.getSequence());
    if (model.getImage() != null) {
      statement.bindString(6 + start, model.getImage());
    } else {
      statement.bindNull(6 + start);
    }
    // Same null handling as in bindToInsertValues: a null Date or a null converted value both bind
    // NULL at that position.
    Long refdateConverterStart = null;
    if (model.getStart() != null) {
      refdateConverterStart = dateConverter.getDBValue(model.getStart());
    }
    if (refdateConverterStart != null) {
      statement.bindLong(7 + start, refdateConverterStart);
    } else {
      statement.bindNull(7 + start);
    }
    Long refdateConverterEnd = null;
    if (model.getEnd() != null) {
      refdateConverterEnd = dateConverter.getDBValue(model.getEnd());
    }
    if (refdateConverterEnd != null) {
      statement.bindLong(8 + start, refdateConverterEnd);
    } else {
      statement.bindNull(8 + start);
    }
    Long refdateConverterVisibleStart = null;
    if (model.getVisibleStart() != null) {
      refdateConverterVisibleStart = dateConverter.getDBValue(model.getVisibleStart());
    }
    if (refdateConverterVisibleStart != null) {
      statement.bindLong(9 + start, refdateConverterVisibleStart);
    } else {
      statement.bindNull(9 + start);
    }
    Long refdateConverterVisibleEnd = null;
    if (model.getVisibleEnd() != null) {
      refdateConverterVisibleEnd = dateConverter.getDBValue(model.getVisibleEnd());
    }
    if (refdateConverterVisibleEnd != null) {
      statement.bindLong(10 + start, refdateConverterVisibleEnd);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.getTypeOfPrompt() != null) {
      statement.bindString(11 + start, model.getTypeOfPrompt());
    } else {
      statement.bindNull(11 + start);
    }
    if (model.getRegexValidation() != null) {
      // Saving here has the same side effect as in bindToInsertValues: each statement bind writes
      // the related BehaviorRegex row first.
      model.getRegexValidation().save();
      if (model.getRegexValidation().getName() != null) {
        statement.bindString(12 + start, model.getRegexValidation().getName());
      } else {
        statement.bindNull(12 + start);
      }
    } else {
      statement.bindNull(12 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionBehavior model) {
    // A start offset of 0 puts the twelve values at parameters 1 through 12.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The twelve placeholders match the twelve columns that bindToInsertStatement fills, in the
    // same order.
    return "INSERT INTO `PromotionBehavior`(`id`,`name`,`summary`,`content`,`sequence`,`image`,`start`,`end`,`visibleStart`,`visibleEnd`,`typeOfPrompt`,`regexValidation_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both must stay in step with the binding order.
    return "INSERT INTO `PromotionBehavior`(`id`,`name`,`summary`,`content`,`sequence`,`image`,`start`,`end`,`visibleStart`,`visibleEnd`,`typeOfPrompt`,`regexValidation_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key, and regexValidation_name refers to the `name` column of the
    // BehaviorRegex table, whose name FlowManager resolves at runtime. The four date columns are
    // INTEGER because they hold the converter's Long values. With NO ACTION on update and delete,
    // changes to a referenced regex row do not cascade here.
    return "CREATE TABLE IF NOT EXISTS `PromotionBehavior`(`id` INTEGER,`name` TEXT,`summary` TEXT,`content` TEXT,`sequence` INTEGER,`image` TEXT,`start` INTEGER,`end` INTEGER,`visibleStart` INTEGER,`visibleEnd` INTEGER,`typeOfPrompt` TEXT,`regexValidation_name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`regexValidation_name`) REFERENCES " + FlowManager.getTableName(BehaviorRegex.class) + "(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PromotionBehavior model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example with a partial
    // projection. A missing or NULL column resets the field to 0 or null, so a reused model keeps
    // no stale value, except for regexValidation below.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.setSummary(cursor.getString(index_summary));
    } else {
      model.setSummary(null);
    }
    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.setContent(cursor.getString(index_content));
    } else {
      model.setContent(null);
    }
    int index_sequence = cursor.getColumnIndex("sequence");
    if (index_sequence != -1 && !cursor.isNull(index_sequence)) {
      model.setSequence(cursor.getInt(index_sequence));
    } else {
      model.setSequence(0);
    }
    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(cursor.getString(index_image));
    } else {
      model.setImage(null);
    }
    int index_start = cursor.getColumnIndex("start");
    if (index_start != -1 && !cursor.isNull(index_start)) {
      // Only non-null stored Longs go through the converter; a NULL column sets the Date to null
      // without calling it.
      model.setStart(dateConverter.getModelValue(cursor.getLong(index_start)));
    } else {
      model.setStart(null);
    }
    int index_end = cursor.getColumnIndex("end");
    if (index_end != -1 && !cursor.isNull(index_end)) {
      model.setEnd(dateConverter.getModelValue(cursor.getLong(index_end)));
    } else {
      model.setEnd(null);
    }
    int index_visibleStart = cursor.getColumnIndex("visibleStart");
    if (index_visibleStart != -1 && !cursor.isNull(index_visibleStart)) {
      model.setVisibleStart(dateConverter.getModelValue(cursor.getLong(index_visibleStart)));
    } else {
      model.setVisibleStart(null);
    }
    int index_visibleEnd = cursor.getColumnIndex("visibleEnd");
    if (index_visibleEnd != -1 && !cursor.isNull(index_visibleEnd)) {
      model.setVisibleEnd(dateConverter.getModelValue(cursor.getLong(index_visibleEnd)));
    } else {
      model.setVisibleEnd(null);
    }
    int index_typeOfPrompt = cursor.getColumnIndex("typeOfPrompt");
    if (index_typeOfPrompt != -1 && !cursor.isNull(index_typeOfPrompt)) {
      model.setTypeOfPrompt(cursor.getString(index_typeOfPrompt));
    } else {
      model.setTypeOfPrompt(null);
    }
    // Unlike the other fields there is no else branch: a missing or NULL column leaves the model's
    // current regexValidation untouched. Every row with a name runs its own query against
    // BehaviorRegex, and querySingle gives null when no row has that name.
    int index_regexValidation_name = cursor.getColumnIndex("regexValidation_name");
    if (index_regexValidation_name != -1 && !cursor.isNull(index_regexValidation_name)) {
      model.setRegexValidation(new Select().from(BehaviorRegex.class).where()
    .and(BehaviorRegex_Table.name.eq(cursor.getString(index_regexValidation_name))).querySingle());
    }
  }

  @Override
  public final boolean exists(PromotionBehavior model, DatabaseWrapper wrapper) {
    // Counts rows whose id matches the model's and reports whether there is at least one. It runs
    // on the given wrapper, so it can take part in a caller's transaction.
    return new Select(Method.count()).from(PromotionBehavior.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PromotionBehavior model) {
    // The primary key is id alone; no other field affects exists or row identity.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PromotionBehavior_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PromotionBehavior newInstance() {
    // Returns an empty model for loadFromCursor to fill; its fields hold Java defaults until then.
    return new PromotionBehavior();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for names that are not
    // one of the twelve columns.
    return PromotionBehavior_Table.getProperty(name);
  }
}
