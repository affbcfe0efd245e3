/*
 * DBFlow ModelAdapter that moves RecipeIngredient objects between Java fields and the
 * RecipeIngredient table, using the properties in RecipeIngredient_Table. Writes bind id,
 * recipeId, item, quantity and unit in the same order as the INSERT column list, whether they go
 * through ContentValues or a prepared statement. loadFromCursor fills a model from a row. Identity
 * rests on id alone, which exists and getPrimaryConditionClause share. Recipe reads these rows by
 * recipeId when it lazily loads its ingredients.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * This is generated code. Please do not modify
 */
public final class RecipeIngredient_Adapter extends ModelAdapter<RecipeIngredient> {
  

  public RecipeIngredient_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    // The holder argument is unused; only the database definition is passed to the superclass.
    super(databaseDefinition        );
  }

  @Override
  public final Class<RecipeIngredient> getModelClass() {
    return RecipeIngredient.class;
  }

  @Override
  public final String getTableName() {
    return "`RecipeIngredient`";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
    return RecipeIngredient_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(android.content.ContentValues values, RecipeIngredient model) {
        // The id and recipeId columns are put unconditionally. Each of item, quantity and unit is
        // set to an explicit NULL when null, so every column appears in the values.
        values.put(RecipeIngredient_Table.id.getCursorKey(), model.getId());
    values.put(RecipeIngredient_Table.recipeId.getCursorKey(), model.getRecipeId());
    if (model.getItem() != null) {
      values.put(RecipeIngredient_Table.item.getCursorKey() , model.getItem());
    } else {
      values.putNull(RecipeIngredient_Table.item.getCursorKey());
    }
    if (model.getQuantity() != null) {
      values.put(RecipeIngredient_Table.quantity.getCursorKey() , model.getQuantity());
    } else {
      values.putNull(RecipeIngredient_Table.quantity.getCursorKey());
    }
    if (model.getUnit() != null) {
      values.put(RecipeIngredient_Table.unit.getCursorKey() , model.getUnit());
    } else {
      values.putNull(RecipeIngredient_Table.unit.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values, RecipeIngredient model) {
    // Updates reuse the insert mapping, so id is rewritten with the rest of the row.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RecipeIngredient model, int start) {
    // Parameters are 1-based and shifted by start. With start 0, id is ?1 and unit is ?5; with
    // start 5 they become ?6 and ?10.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getRecipeId());
    if (model.getItem() != null) {
      statement.bindString(3  + start, model.getItem());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getQuantity() != null) {
      // Quantity is bound as text, not as a number, which matches its TEXT column.
      statement.bindString(4  + start, model.getQuantity());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getUnit() != null) {
      statement.bindString(5  + start, model.getUnit());
    } else {
      statement.bindNull(5 + start);
    }
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RecipeIngredient model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the indexes bound in bindToInsertStatement.
    return "INSERT INTO `RecipeIngredient`(`id`,`recipeId`,`item`,`quantity`,`unit`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecipeIngredient`(`id`,`recipeId`,`item`,`quantity`,`unit`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key. recipeId has no constraint, and quantity and unit are stored as free
    // text.
    return "CREATE TABLE IF NOT EXISTS `RecipeIngredient`(`id` INTEGER,`recipeId` INTEGER,`item` TEXT,`quantity` TEXT,`unit` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(android.database.Cursor cursor, RecipeIngredient model) {
    // A column that is absent (index -1) or NULL leaves id and recipeId at 0 and item, quantity
    // and unit at null. For example, a cursor selecting only item gives a model with ids of 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId((long) 0);
    }
    int index_recipeId = cursor.getColumnIndex("recipeId");
    if (index_recipeId != -1 && !cursor.isNull(index_recipeId)) {
      model.setRecipeId(cursor.getLong(index_recipeId));
    } else {
      model.setRecipeId((long) 0);
    }
    int index_item = cursor.getColumnIndex("item");
    if (index_item != -1 && !cursor.isNull(index_item)) {
      model.setItem(cursor.getString(index_item));
    } else {
      model.setItem(null);
    }
    int index_quantity = cursor.getColumnIndex("quantity");
    if (index_quantity != -1 && !cursor.isNull(index_quantity)) {
      model.setQuantity(cursor.getString(index_quantity));
    } else {
      model.setQuantity(null);
    }
    int index_unit = cursor.getColumnIndex("unit");
    if (index_unit != -1 && !cursor.isNull(index_unit)) {
      model.setUnit(cursor.getString(index_unit));
    } else {
      model.setUnit(null);
    }
  }

  @Override
  public final boolean exists(RecipeIngredient model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause; any count above 0 means the ingredient is already
    // stored.
    return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(RecipeIngredient.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(RecipeIngredient model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    // Only id is compared, so an ingredient with a reused id matches the existing row whatever its
    // recipeId.
    clause.and(RecipeIngredient_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final RecipeIngredient newInstance() {
    return new RecipeIngredient();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String name) {
    // Name lookup is delegated to the table class, which throws IllegalArgumentException for
    // unknown columns.
    return RecipeIngredient_Table.getProperty(name);
  }
}
