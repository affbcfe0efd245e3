/*
 * DBFlow ModelAdapter that maps RecipeCategory objects to and from the RecipeCategory table, using
 * the properties in RecipeCategory_Table. Writes go through bindToInsertValues or
 * bindToInsertStatement, and both bind id, recipeId, category and categoryType in the order of the
 * INSERT column list. Reads go through loadFromCursor. A row is identified by id alone, and
 * getPrimaryConditionClause and exists share that rule.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * This is generated code. Please do not modify
 */
public final class RecipeCategory_Adapter extends ModelAdapter<RecipeCategory> {
  

  public RecipeCategory_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    // The holder argument is unused; only the database definition is passed to the superclass.
    super(databaseDefinition        );
  }

  @Override
  public final Class<RecipeCategory> getModelClass() {
    return RecipeCategory.class;
  }

  @Override
  public final String getTableName() {
    return "`RecipeCategory`";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
    return RecipeCategory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(android.content.ContentValues values, RecipeCategory model) {
        // The two id columns are put unconditionally. Each string column is set to an explicit
        // NULL when the model's value is null, so every column is always present in the values.
        values.put(RecipeCategory_Table.id.getCursorKey(), model.getId());
    values.put(RecipeCategory_Table.recipeId.getCursorKey(), model.getRecipeId());
    if (model.getCategory() != null) {
      values.put(RecipeCategory_Table.category.getCursorKey() , model.getCategory());
    } else {
      values.putNull(RecipeCategory_Table.category.getCursorKey());
    }
    if (model.getCategoryType() != null) {
      values.put(RecipeCategory_Table.categoryType.getCursorKey() , model.getCategoryType());
    } else {
      values.putNull(RecipeCategory_Table.categoryType.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values, RecipeCategory model) {
    // Updates reuse the insert mapping, so the id column is written on update as well.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RecipeCategory model, int start) {
    // Statement parameters are 1-based and start offsets every index. With start 0, id is ?1 and
    // categoryType is ?4; with start 4 they become ?5 and ?8.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getRecipeId());
    if (model.getCategory() != null) {
      statement.bindString(3  + start, model.getCategory());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getCategoryType() != null) {
      statement.bindString(4  + start, model.getCategoryType());
    } else {
      statement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RecipeCategory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the indexes bound in bindToInsertStatement.
    return "INSERT INTO `RecipeCategory`(`id`,`recipeId`,`category`,`categoryType`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecipeCategory`(`id`,`recipeId`,`category`,`categoryType`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key. recipeId has no constraint, so a category is tied to its recipe only
    // through Recipe's query on that column.
    return "CREATE TABLE IF NOT EXISTS `RecipeCategory`(`id` INTEGER,`recipeId` INTEGER,`category` TEXT,`categoryType` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(android.database.Cursor cursor, RecipeCategory model) {
    // A column missing from the cursor (index -1) or holding NULL leaves the long fields at 0 and
    // the strings at null, so a partial projection still loads without error.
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
    int index_category = cursor.getColumnIndex("category");
    if (index_category != -1 && !cursor.isNull(index_category)) {
      model.setCategory(cursor.getString(index_category));
    } else {
      model.setCategory(null);
    }
    int index_categoryType = cursor.getColumnIndex("categoryType");
    if (index_categoryType != -1 && !cursor.isNull(index_categoryType)) {
      model.setCategoryType(cursor.getString(index_categoryType));
    } else {
      model.setCategoryType(null);
    }
  }

  @Override
  public final boolean exists(RecipeCategory model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause; any count above 0 means the model is already stored.
    return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(RecipeCategory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(RecipeCategory model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    // Only id is compared, so two categories with equal ids count as the same row even if their
    // recipeId differs.
    clause.and(RecipeCategory_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final RecipeCategory newInstance() {
    return new RecipeCategory();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String name) {
    // Name lookup is delegated to the table class, which throws IllegalArgumentException for
    // unknown columns.
    return RecipeCategory_Table.getProperty(name);
  }
}
