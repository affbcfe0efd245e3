/*
 * Converts PromotionLevel models to and from rows of a three-column SQLite table: `id`, `name` and
 * `image`. Writes go through ContentValues or positional statement binding, and both follow the
 * column order id, name, image. Reads come from a Cursor and replace every field of an existing
 * model instance. The table's property definitions come from PromotionLevel_Table, and existence
 * checks and primary conditions use only `id`.
 */
package com.selvovia.kaa.data.promotions;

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

public final class PromotionLevel_Adapter extends ModelAdapter<PromotionLevel> {
  public PromotionLevel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
  }

  @Override
  public final Class<PromotionLevel> getModelClass() {
    return PromotionLevel.class;
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted name matches the quoting used in the SQL strings returned below.
    return "`PromotionLevel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PromotionLevel_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionLevel model) {
    // `id` is written without a null check, while `name` and `image` get an explicit SQL NULL when
    // absent, so every column key is always present in the values.
    values.put(PromotionLevel_Table.id.getCursorKey(), model.getId());

    if (model.getName() != null) {
      values.put(PromotionLevel_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(PromotionLevel_Table.name.getCursorKey());
    }

    if (model.getImage() != null) {
      values.put(PromotionLevel_Table.image.getCursorKey(), model.getImage());
    } else {
      values.putNull(PromotionLevel_Table.image.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PromotionLevel model) {
    // Update values are identical to insert values, so an update also rewrites `id` with the
    // model's current value.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionLevel model,
      int start) {
    // Parameter positions are offset by `start`, so these three values can follow other bound
    // parameters. Positions start+1 to start+3 must stay in the column order of the INSERT query
    // below.
    statement.bindLong(start + 1, model.getId());

    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getImage() != null) {
      statement.bindString(start + 3, model.getImage());
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionLevel model) {
    // An offset of 0 binds `id`, `name` and `image` to placeholders 1, 2 and 3.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholder order here must match bindToInsertStatement. Inserting a model whose id already
    // exists violates the primary key, because the statement has no conflict clause.
    return "INSERT INTO `PromotionLevel`(`id`,`name`,`image`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PromotionLevel`(`id`,`name`,`image`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. `id` is the only primary-key column.
    return "CREATE TABLE IF NOT EXISTS `PromotionLevel`(`id` INTEGER,`name` TEXT,`image` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PromotionLevel model) {
    // getColumnIndex returns -1 when the column is not in the cursor's projection. In that case,
    // or when the value is SQL NULL, `id` becomes 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0L);
    }

    // A missing or NULL `name` or `image` sets the field to null, so values from an earlier row
    // never survive in a reused model.
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(cursor.getString(index_image));
    } else {
      model.setImage(null);
    }
  }

  @Override
  public final boolean exists(PromotionLevel model, DatabaseWrapper wrapper) {
    // Counts rows that match the model's primary-key clause, so any count above zero means a row
    // with this `id` is already stored.
    return new Select(Method.count())
    .from(PromotionLevel.class)
    .where(getPrimaryConditionClause(model))
    .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PromotionLevel model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses only `id`, so two models with the same id but different names count as
    // the same row.
    clause.and(PromotionLevel_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PromotionLevel newInstance() {
    return new PromotionLevel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PromotionLevel_Table.getProperty(name);
  }
}
