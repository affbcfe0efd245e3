/*
 * Maps Badge objects to and from the `Badge` SQLite table for DBFlow. The bind methods write the
 * fourteen columns into ContentValues or into positional statement parameters, and loadFromCursor
 * reads them back into a Badge. The creation query defines the schema, with `id` as the primary
 * key, and exists and getPrimaryConditionClause find a row by that id. Column keys and property
 * lookups come from Badge_Table. The order of the positional bindings must match the column list
 * in the insert query.
 */
package com.selvovia.kaa.data.badges;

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

public final class Badge_Adapter extends ModelAdapter<Badge> {
  public Badge_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Badge> getModelClass() {
    return Badge.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted, the same quoting the SQL strings below use.
    return "`Badge`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Badge_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Badge model) {
    // Numeric columns are put directly. Each text column gets an explicit null when its getter
    // returns null, so every one of the fourteen keys is present in the ContentValues.
    values.put(Badge_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(Badge_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(Badge_Table.name.getCursorKey());
    }

    if (model.getAlt() != null) {
      values.put(Badge_Table.alt.getCursorKey(), model.getAlt());
    } else {
      values.putNull(Badge_Table.alt.getCursorKey());
    }

    if (model.getCategory() != null) {
      values.put(Badge_Table.category.getCursorKey(), model.getCategory());
    } else {
      values.putNull(Badge_Table.category.getCursorKey());
    }

    if (model.getDescription() != null) {
      values.put(Badge_Table.description.getCursorKey(), model.getDescription());
    } else {
      values.putNull(Badge_Table.description.getCursorKey());
    }

    if (model.getEarnedOn() != null) {
      values.put(Badge_Table.earnedOn.getCursorKey(), model.getEarnedOn());
    } else {
      values.putNull(Badge_Table.earnedOn.getCursorKey());
    }

    values.put(Badge_Table.goal.getCursorKey(), model.getGoal());
    values.put(Badge_Table.goal2.getCursorKey(), model.getGoal2());
    // The INTEGER column stores 1 or 0, and loadFromCursor turns only 1 back into true.
    values.put(Badge_Table.hidden.getCursorKey(), model.isHidden() ? 1 : 0);
    if (model.getImage() != null) {
      values.put(Badge_Table.image.getCursorKey(), model.getImage());
    } else {
      values.putNull(Badge_Table.image.getCursorKey());
    }

    values.put(Badge_Table.minimumProgramLength.getCursorKey(), model.getMinimumProgramLength());
    if (model.getPopupText() != null) {
      values.put(Badge_Table.popupText.getCursorKey(), model.getPopupText());
    } else {
      values.putNull(Badge_Table.popupText.getCursorKey());
    }

    values.put(Badge_Table.promotionId.getCursorKey(), model.getPromotionId());
    values.put(Badge_Table.sequence.getCursorKey(), model.getSequence());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Badge model) {
    // Updates reuse the insert mapping, so `id` is part of the update values as well.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Badge model, int start) {
    // Parameter indexes are 1-based and offset by start, and position N must match the Nth column
    // of getInsertStatementQuery. For example, with start 0, `name` binds to index 2, the second
    // `?`. Reordering one side without the other would put values into the wrong columns.
    statement.bindLong(start + 1, model.getId());
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getAlt() != null) {
      statement.bindString(start + 3, model.getAlt());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getCategory() != null) {
      statement.bindString(start + 4, model.getCategory());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getDescription() != null) {
      statement.bindString(start + 5, model.getDescription());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getEarnedOn() != null) {
      statement.bindString(start + 6, model.getEarnedOn());
    } else {
      statement.bindNull(start + 6);
    }
    statement.bindLong(start + 7, model.getGoal());
    statement.bindLong(start + 8, model.getGoal2());
    statement.bindLong(start + 9, model.isHidden() ? 1L : 0L);
    if (model.getImage() != null) {
      statement.bindString(start + 10, model.getImage());
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.getMinimumProgramLength());
    if (model.getPopupText() != null) {
      statement.bindString(start + 12, model.getPopupText());
    } else {
      statement.bindNull(start + 12);
    }
    statement.bindLong(start + 13, model.getPromotionId());
    statement.bindLong(start + 14, model.getSequence());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Badge model) {
    // With an offset of 0 the values fill placeholders 1 to 14 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Badge`(`id`,`name`,`alt`,`category`,`description`,`earnedOn`,`goal`,`goal2`,`hidden`,`image`,`minimumProgramLength`,`popupText`,`promotionId`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is identical to the plain insert query, so both insert paths rely on the same binding
    // order.
    return "INSERT INTO `Badge`(`id`,`name`,`alt`,`category`,`description`,`earnedOn`,`goal`,`goal2`,`hidden`,`image`,`minimumProgramLength`,`popupText`,`promotionId`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the only primary key, and every other column accepts NULL. IF NOT EXISTS leaves an
    // already existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `Badge`(`id` INTEGER,`name` TEXT,`alt` TEXT,`category` TEXT,`description` TEXT,`earnedOn` TEXT,`goal` INTEGER,`goal2` INTEGER,`hidden` INTEGER,`image` TEXT,`minimumProgramLength` INTEGER,`popupText` TEXT,`promotionId` INTEGER,`sequence` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Badge model) {
    // Each column is looked up by name. When a column is absent from the cursor (-1) or holds SQL
    // NULL, the field gets a default: 0 for numbers, null for text and false for hidden. A cursor
    // with only some columns therefore still loads, but it resets the fields it lacks.
    int indexid = cursor.getColumnIndex("id");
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

    int indexalt = cursor.getColumnIndex("alt");
    if (indexalt != -1 && !cursor.isNull(indexalt)) {
      model.setAlt(cursor.getString(indexalt));
    } else {
      model.setAlt(null);
    }

    int indexcategory = cursor.getColumnIndex("category");
    if (indexcategory != -1 && !cursor.isNull(indexcategory)) {
      model.setCategory(cursor.getString(indexcategory));
    } else {
      model.setCategory(null);
    }

    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.setDescription(cursor.getString(indexdescription));
    } else {
      model.setDescription(null);
    }

    int indexearnedOn = cursor.getColumnIndex("earnedOn");
    if (indexearnedOn != -1 && !cursor.isNull(indexearnedOn)) {
      model.setEarnedOn(cursor.getString(indexearnedOn));
    } else {
      model.setEarnedOn(null);
    }

    int indexgoal = cursor.getColumnIndex("goal");
    if (indexgoal != -1 && !cursor.isNull(indexgoal)) {
      model.setGoal(cursor.getInt(indexgoal));
    } else {
      model.setGoal(0);
    }

    int indexgoal2 = cursor.getColumnIndex("goal2");
    if (indexgoal2 != -1 && !cursor.isNull(indexgoal2)) {
      model.setGoal2(cursor.getInt(indexgoal2));
    } else {
      model.setGoal2(0);
    }

    int indexhidden = cursor.getColumnIndex("hidden");
    if (indexhidden != -1 && !cursor.isNull(indexhidden)) {
      // Only the value 1 counts as true, so a stored 2 would load as false.
      model.setHidden(cursor.getInt(indexhidden) == 1);
    } else {
      model.setHidden(false);
    }

    int indeximage = cursor.getColumnIndex("image");
    if (indeximage != -1 && !cursor.isNull(indeximage)) {
      model.setImage(cursor.getString(indeximage));
    } else {
      model.setImage(null);
    }

    int indexminimumProgramLength = cursor.getColumnIndex("minimumProgramLength");
    if (indexminimumProgramLength != -1 && !cursor.isNull(indexminimumProgramLength)) {
      model.setMinimumProgramLength(cursor.getInt(indexminimumProgramLength));
    } else {
      model.setMinimumProgramLength(0);
    }

    int indexpopupText = cursor.getColumnIndex("popupText");
    if (indexpopupText != -1 && !cursor.isNull(indexpopupText)) {
      model.setPopupText(cursor.getString(indexpopupText));
    } else {
      model.setPopupText(null);
    }

    int indexpromotionId = cursor.getColumnIndex("promotionId");
    if (indexpromotionId != -1 && !cursor.isNull(indexpromotionId)) {
      model.setPromotionId(cursor.getLong(indexpromotionId));
    } else {
      model.setPromotionId(0);
    }

    int indexsequence = cursor.getColumnIndex("sequence");
    if (indexsequence != -1 && !cursor.isNull(indexsequence)) {
      model.setSequence(cursor.getInt(indexsequence));
    } else {
      model.setSequence(0);
    }
  }

  @Override
  public final boolean exists(Badge model, DatabaseWrapper wrapper) {
    // Counts the rows whose `id` equals the model's id and reports true when there is at least
    // one.
    return new Select(Method.count()).from(Badge.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Badge model) {
    // The primary key is `id` alone, so this single equality identifies the row that exists checks
    // for.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Badge_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Badge newInstance() {
    return new Badge();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to Badge_Table, which throws IllegalArgumentException for a name that is not one
    // of the fourteen columns.
    return Badge_Table.getProperty(name);
  }
}
