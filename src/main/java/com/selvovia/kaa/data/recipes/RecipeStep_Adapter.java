/*
 * Maps RecipeStep objects to and from the four-column `RecipeStep` table through DBFlow's
 * ModelAdapter. Writes go out either as ContentValues or as a prepared statement whose slots
 * follow the column order of the INSERT text. Reads copy cursor columns back through the model's
 * setters, and existence checks use a condition built on `id` alone. Column keys and property
 * lookups come from RecipeStep_Table, so both files must name the same columns in the same order.
 */
package com.selvovia.kaa.data.recipes;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RecipeStep_Adapter extends ModelAdapter<com.selvovia.kaa.data.recipes.RecipeStep> {

    
    
    /**
     * The holder argument is not used; only the database definition reaches the base adapter.
     */
    public RecipeStep_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    
        
    @Override
    public final Class<com.selvovia.kaa.data.recipes.RecipeStep> getModelClass() {
        return com.selvovia.kaa.data.recipes.RecipeStep.class;
    }

    @Override
    public final String getTableName() {
            return "`RecipeStep`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RecipeStep_Table.getAllColumnProperties();
    }

    
        /**
         * Fills values for both inserts and updates. The id, recipeId and sequence are put without
         * a null check, so an unset id goes in as 0. A null description is stored as SQL NULL
         * through putNull rather than being left out, so an update also clears a description that
         * was there before.
         */
        @Override
        public final void bindToInsertValues(ContentValues values, com.selvovia.kaa.data.recipes.RecipeStep model) {
        values.put(com.selvovia.kaa.data.recipes.RecipeStep_Table.id.getCursorKey(), model.getId());
        values.put(com.selvovia.kaa.data.recipes.RecipeStep_Table.recipeId.getCursorKey(), model.getRecipeId());
        values.put(com.selvovia.kaa.data.recipes.RecipeStep_Table.sequence.getCursorKey(), model.getSequence());
        if (model.getDescription() != null) {
            values.put(com.selvovia.kaa.data.recipes.RecipeStep_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(com.selvovia.kaa.data.recipes.RecipeStep_Table.description.getCursorKey());
        }
        }

        
    @Override
    public final void bindToContentValues(ContentValues values, com.selvovia.kaa.data.recipes.RecipeStep model) {
        // Updates reuse the insert binding, so the id column is written as well.
        bindToInsertValues(values, model);
    }

    /**
     * Statement slots are 1-based and shifted by start. With start 0, id, recipeId, sequence and
     * description land in slots 1 to 4, which matches the column list in getInsertStatementQuery.
     * Reordering either side would move values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.selvovia.kaa.data.recipes.RecipeStep model, int start) {
        statement.bindLong(start + 1, model.getId());
        statement.bindLong(start + 2, model.getRecipeId());
        statement.bindLong(start + 3, model.getSequence());
        if (model.getDescription() != null) {
            statement.bindString(start + 4, model.getDescription());
        } else {
            statement.bindNull(start + 4);
        }
        }

        
    @Override
    public final void bindToStatement(DatabaseStatement statement, com.selvovia.kaa.data.recipes.RecipeStep model) {
        // A start of 0 makes the slots 1 to 4, the same as the four placeholders.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RecipeStep`(`id`,`recipeId`,`sequence`,`description`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RecipeStep`(`id`,`recipeId`,`sequence`,`description`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The key is `id` alone. Inserting a second step with the same id breaks the primary-key
        // constraint, while recipeId and sequence may repeat across rows.
        return "CREATE TABLE IF NOT EXISTS `RecipeStep`(`id` INTEGER,`recipeId` INTEGER,`sequence` INTEGER,`description` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(android.database.Cursor cursor, com.selvovia.kaa.data.recipes.RecipeStep model) {
                // getColumnIndex returns -1 when the cursor lacks the column. That case and SQL
                // NULL both fall back to 0 or null. For example, a cursor holding only `id` and
                // `description` leaves recipeId and sequence at 0.
                int index_id = cursor.getColumnIndex("id");
                if (index_id != -1 && !cursor.isNull(index_id)) {
                    model.setId(cursor.getLong(index_id));
                } else {
                    model.setId(0);
                }
                int index_recipeId = cursor.getColumnIndex("recipeId");
                if (index_recipeId != -1 && !cursor.isNull(index_recipeId)) {
                    model.setRecipeId(cursor.getLong(index_recipeId));
                } else {
                    model.setRecipeId(0);
                }
                int index_sequence = cursor.getColumnIndex("sequence");
                if (index_sequence != -1 && !cursor.isNull(index_sequence)) {
                    model.setSequence(cursor.getInt(index_sequence));
                } else {
                    model.setSequence(0);
                }
                int index_description = cursor.getColumnIndex("description");
                if (index_description != -1 && !cursor.isNull(index_description)) {
                    model.setDescription(cursor.getString(index_description));
                } else {
                    model.setDescription(null);
                }
    }

    @Override
    public final boolean exists(com.selvovia.kaa.data.recipes.RecipeStep model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT(*) with the key clause. A model with id 7 counts as existing only if a
        // row with `id` = 7 is stored, and no other field is compared.
        return new Select(Method.count())
        .from(com.selvovia.kaa.data.recipes.RecipeStep.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(com.selvovia.kaa.data.recipes.RecipeStep model) {
        // The group holds only the id equality, so rows are matched by key alone.
        ConditionGroup conditionGroup = ConditionGroup.clause();
                    conditionGroup.and(com.selvovia.kaa.data.recipes.RecipeStep_Table.id.eq(model.getId()));
                    return conditionGroup;
    }

    
    @Override
    public final com.selvovia.kaa.data.recipes.RecipeStep newInstance() {
        return new com.selvovia.kaa.data.recipes.RecipeStep();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to RecipeStep_Table, which throws IllegalArgumentException for any name
        // outside the four columns.
        return com.selvovia.kaa.data.recipes.RecipeStep_Table.getProperty(columnName);
    }

}
