/*
 * Converts PromotionActivity objects to and from rows of the `PromotionActivity` table through
 * DBFlow's ModelAdapter contract. Writes use the column order id then name, which must match the
 * INSERT text and PromotionActivity_Table's property array. Reads look columns up by name, and row
 * identity is the id alone.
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

public final class PromotionActivity_Adapter extends ModelAdapter<PromotionActivity> {
  /**
   * Only the database definition is passed to ModelAdapter; the holder is not kept.
   */
  public PromotionActivity_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PromotionActivity> getModelClass() {
    return PromotionActivity.class;
  }

  @Override
  public final String getTableName() {
    return "`PromotionActivity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PromotionActivity_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionActivity model) {
    // The id is always written. A null name is stored with putNull, so the column becomes SQL NULL
    // instead of being left out.
    values.put(PromotionActivity_Table.id.getCursorKey(), model.getId());
    if (model.getName() != null) {
      values.put(PromotionActivity_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(PromotionActivity_Table.name.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PromotionActivity model) {
    // Updates reuse the insert binding, so both columns are written.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionActivity model,
      int start) {
    // Position 1+start is the id and 2+start is the name, matching the (?,?) order. With start 0,
    // they bind to 1 and 2.
    statement.bindLong(1 + start, model.getId());
    if (model.getName() != null) {
      statement.bindString(2 + start, model.getName());
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionActivity model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PromotionActivity`(`id`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same SQL as the insert query, so the bind positions fit both.
    return "INSERT INTO `PromotionActivity`(`id`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The id is the INTEGER primary key, and IF NOT EXISTS lets creation run again safely.
    return "CREATE TABLE IF NOT EXISTS `PromotionActivity`(`id` INTEGER,`name` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PromotionActivity model) {
    // Looked up by name. A missing or NULL column resets the id to 0 and the name to null.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
  }

  @Override
  public final boolean exists(PromotionActivity model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's id.
    return new Select(Method.count())
    .from(PromotionActivity.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PromotionActivity model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the id identifies a row.
    clause.and(PromotionActivity_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PromotionActivity newInstance() {
    return new PromotionActivity();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown names throw IllegalArgumentException from the table lookup.
    return PromotionActivity_Table.getProperty(columnName);
  }
}
