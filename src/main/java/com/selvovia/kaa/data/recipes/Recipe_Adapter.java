/*
 * Persists Recipe objects in the twelve-column `Recipe` table and carries writes and deletes down
 * to the recipe's three child lists. Column values go out through ContentValues or a prepared
 * statement whose slots follow the INSERT column order, and come back through loadFromCursor; keys
 * and property lookups come from Recipe_Table. The save, insert, update and delete overrides each
 * walk the category, ingredient and step lists and apply the same operation to every child before
 * handing the recipe to the base adapter. The overloads that take a DatabaseWrapper pass that
 * wrapper to every child call, while the plain overloads call the children's no-argument methods.
 */
package com.selvovia.kaa.data.recipes;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Recipe_Adapter extends ModelAdapter<com.selvovia.kaa.data.recipes.Recipe> {

    
    
    /**
     * The holder is ignored; only the definition is passed on.
     */
    public Recipe_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    
        
    @Override
    public final Class<com.selvovia.kaa.data.recipes.Recipe> getModelClass() {
        return com.selvovia.kaa.data.recipes.Recipe.class;
    }

    @Override
    public final String getTableName() {
            return "`Recipe`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Recipe_Table.getAllColumnProperties();
    }

    
        /**
         * Shared by inserts and updates through bindToContentValues. Each nullable text field
         * becomes SQL NULL when null, so an update overwrites stale text instead of keeping it.
         * The id, servings, day and rating are put without a null check. totalTime and activeTime
         * are stored as text, not as numbers.
         */
        @Override
        public final void bindToInsertValues(ContentValues values, com.selvovia.kaa.data.recipes.Recipe model) {
        values.put(Recipe_Table.id.getCursorKey(), model.getId());
        if (model.getTitle() != null) {
            values.put(Recipe_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(Recipe_Table.title.getCursorKey());
        }
        if (model.getDescription() != null) {
            values.put(Recipe_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(Recipe_Table.description.getCursorKey());
        }
        if (model.getTotalTime() != null) {
            values.put(Recipe_Table.totalTime.getCursorKey(), model.getTotalTime());
        } else {
            values.putNull(Recipe_Table.totalTime.getCursorKey());
        }
        if (model.getActiveTime() != null) {
            values.put(Recipe_Table.activeTime.getCursorKey(), model.getActiveTime());
        } else {
            values.putNull(Recipe_Table.activeTime.getCursorKey());
        }
        if (model.getRecipeTip() != null) {
            values.put(Recipe_Table.recipeTip.getCursorKey(), model.getRecipeTip());
        } else {
            values.putNull(Recipe_Table.recipeTip.getCursorKey());
        }
        if (model.getNutritionInformation() != null) {
            values.put(Recipe_Table.nutritionInformation.getCursorKey(), model.getNutritionInformation());
        } else {
            values.putNull(Recipe_Table.nutritionInformation.getCursorKey());
        }
        if (model.getMakeAheadTip() != null) {
            values.put(Recipe_Table.makeAheadTip.getCursorKey(), model.getMakeAheadTip());
        } else {
            values.putNull(Recipe_Table.makeAheadTip.getCursorKey());
        }
        values.put(Recipe_Table.servings.getCursorKey(), model.getServings());
        values.put(Recipe_Table.day.getCursorKey(), model.getDay());
        if (model.getImageUrl() != null) {
            values.put(Recipe_Table.imageUrl.getCursorKey(), model.getImageUrl());
        } else {
            values.putNull(Recipe_Table.imageUrl.getCursorKey());
        }
        values.put(Recipe_Table.rating.getCursorKey(), model.getRating());
        }

        
    @Override
    public final void bindToContentValues(ContentValues values, com.selvovia.kaa.data.recipes.Recipe model) {
        // Updates reuse the insert values, so the id column is rewritten along with the rest.
        bindToInsertValues(values, model);
    }

    /**
     * Slots run from start + 1 to start + 12 in the INSERT column order. With start 0, title is
     * slot 2, servings slot 9, day slot 10, imageUrl slot 11 and rating slot 12. servings and day
     * go through bindLong and rating through bindDouble, matching the INTEGER and REAL columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.selvovia.kaa.data.recipes.Recipe model, int start) {
        statement.bindLong(start + 1, model.getId());
        if (model.getTitle() != null) {
            statement.bindString(start + 2, model.getTitle());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getDescription() != null) {
            statement.bindString(start + 3, model.getDescription());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getTotalTime() != null) {
            statement.bindString(start + 4, model.getTotalTime());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getActiveTime() != null) {
            statement.bindString(start + 5, model.getActiveTime());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getRecipeTip() != null) {
            statement.bindString(start + 6, model.getRecipeTip());
        } else {
            statement.bindNull(start + 6);
        }
        if (model.getNutritionInformation() != null) {
            statement.bindString(start + 7, model.getNutritionInformation());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getMakeAheadTip() != null) {
            statement.bindString(start + 8, model.getMakeAheadTip());
        } else {
            statement.bindNull(start + 8);
        }
        statement.bindLong(start + 9, model.getServings());
        statement.bindLong(start + 10, model.getDay());
        if (model.getImageUrl() != null) {
            statement.bindString(start + 11, model.getImageUrl());
        } else {
            statement.bindNull(start + 11);
        }
        statement.bindDouble(start + 12, model.getRating());
        }

        
    @Override
    public final void bindToStatement(DatabaseStatement statement, com.selvovia.kaa.data.recipes.Recipe model) {
        // A start of 0 lines the slots up with the twelve placeholders, 1 to 12.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The twelve placeholders must stay aligned with bindToInsertStatement. Adding or moving a
        // column means changing this text, the compiled query, the creation query and both bind
        // methods together.
        return "INSERT INTO `Recipe`(`id`,`title`,`description`,`totalTime`,`activeTime`,`recipeTip`,`nutritionInformation`,`makeAheadTip`,`servings`,`day`,`imageUrl`,`rating`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Recipe`(`id`,`title`,`description`,`totalTime`,`activeTime`,`recipeTip`,`nutritionInformation`,`makeAheadTip`,`servings`,`day`,`imageUrl`,`rating`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Only `id` forms the key. The text columns accept NULL, which is what the bind methods
        // write for missing strings.
        return "CREATE TABLE IF NOT EXISTS `Recipe`(`id` INTEGER,`title` TEXT,`description` TEXT,`totalTime` TEXT,`activeTime` TEXT,`recipeTip` TEXT,`nutritionInformation` TEXT,`makeAheadTip` TEXT,`servings` INTEGER,`day` INTEGER,`imageUrl` TEXT,`rating` REAL, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(android.database.Cursor cursor, com.selvovia.kaa.data.recipes.Recipe model) {
                // A column that is absent from the cursor (index -1) or holds NULL resets the
                // field to 0 or null. Reading from a partial projection therefore overwrites any
                // earlier value in the model instead of keeping it.
                int index_id = cursor.getColumnIndex("id");
                if (index_id != -1 && !cursor.isNull(index_id)) {
                    model.setId(cursor.getLong(index_id));
                } else {
                    model.setId(0);
                }
                int index_title = cursor.getColumnIndex("title");
                if (index_title != -1 && !cursor.isNull(index_title)) {
                    model.setTitle(cursor.getString(index_title));
                } else {
                    model.setTitle(null);
                }
                int index_description = cursor.getColumnIndex("description");
                if (index_description != -1 && !cursor.isNull(index_description)) {
                    model.setDescription(cursor.getString(index_description));
                } else {
                    model.setDescription(null);
                }
                int index_totalTime = cursor.getColumnIndex("totalTime");
                if (index_totalTime != -1 && !cursor.isNull(index_totalTime)) {
                    model.setTotalTime(cursor.getString(index_totalTime));
                } else {
                    model.setTotalTime(null);
                }
                int index_activeTime = cursor.getColumnIndex("activeTime");
                if (index_activeTime != -1 && !cursor.isNull(index_activeTime)) {
                    model.setActiveTime(cursor.getString(index_activeTime));
                } else {
                    model.setActiveTime(null);
                }
                int index_recipeTip = cursor.getColumnIndex("recipeTip");
                if (index_recipeTip != -1 && !cursor.isNull(index_recipeTip)) {
                    model.setRecipeTip(cursor.getString(index_recipeTip));
                } else {
                    model.setRecipeTip(null);
                }
                int index_nutritionInformation = cursor.getColumnIndex("nutritionInformation");
                if (index_nutritionInformation != -1 && !cursor.isNull(index_nutritionInformation)) {
                    model.setNutritionInformation(cursor.getString(index_nutritionInformation));
                } else {
                    model.setNutritionInformation(null);
                }
                int index_makeAheadTip = cursor.getColumnIndex("makeAheadTip");
                if (index_makeAheadTip != -1 && !cursor.isNull(index_makeAheadTip)) {
                    model.setMakeAheadTip(cursor.getString(index_makeAheadTip));
                } else {
                    model.setMakeAheadTip(null);
                }
                int index_servings = cursor.getColumnIndex("servings");
                if (index_servings != -1 && !cursor.isNull(index_servings)) {
                    model.setServings(cursor.getInt(index_servings));
                } else {
                    model.setServings(0);
                }
                int index_day = cursor.getColumnIndex("day");
                if (index_day != -1 && !cursor.isNull(index_day)) {
                    model.setDay(cursor.getInt(index_day));
                } else {
                    model.setDay(0);
                }
                int index_imageUrl = cursor.getColumnIndex("imageUrl");
                if (index_imageUrl != -1 && !cursor.isNull(index_imageUrl)) {
                    model.setImageUrl(cursor.getString(index_imageUrl));
                } else {
                    model.setImageUrl(null);
                }
                // A missing or NULL rating becomes 0, the same as a stored zero, so after loading
                // the two cases cannot be told apart.
                int index_rating = cursor.getColumnIndex("rating");
                if (index_rating != -1 && !cursor.isNull(index_rating)) {
                    model.setRating(cursor.getDouble(index_rating));
                } else {
                    model.setRating(0);
                }
        // The three child-list getters run after every column, id included, has been copied into
        // the model. Their results are not kept here, so any effect comes from the getters
        // themselves.
        model.getRecipeCategories();
        model.getRecipeIngredients();
        model.getRecipeSteps();
            }

    @Override
    public final boolean exists(com.selvovia.kaa.data.recipes.Recipe model, DatabaseWrapper wrapper) {
        // Counts the rows that match the id clause. Any count above 0 means the recipe exists,
        // whatever its other columns hold.
        return new Select(Method.count())
        .from(com.selvovia.kaa.data.recipes.Recipe.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(com.selvovia.kaa.data.recipes.Recipe model) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
                    // The recipe is matched by its id alone.
                    conditionGroup.and(Recipe_Table.id.eq(model.getId()));
                    return conditionGroup;
    }

    
        /**
         * Deletes each child before the recipe row. A null list is skipped, and each list field is
         * set to null once its children are deleted, so the model stops holding the deleted
         * objects. If a child delete throws, the recipe row stays, and the later lists are neither
         * deleted nor cleared.
         */
        @Override
        public final void delete(com.selvovia.kaa.data.recipes.Recipe model) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.delete();
            }
        }
        // The field is assigned directly rather than through a setter.
        model.recipeCategories = null;
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.delete();
            }
        }
        model.recipeIngredients = null;
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.delete();
            }
        }
        model.recipeSteps = null;
        super.delete(model);
        }

        /**
         * Same order as delete(model), but every child and the recipe go through the given
         * wrapper, so parent and children use the same database wrapper.
         */
        @Override
        public final void delete(com.selvovia.kaa.data.recipes.Recipe model, DatabaseWrapper wrapper) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.delete(wrapper);
            }
        }
        model.recipeCategories = null;
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.delete(wrapper);
            }
        }
        model.recipeIngredients = null;
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.delete(wrapper);
            }
        }
        model.recipeSteps = null;
        super.delete(model, wrapper);
        }
        /**
         * Children are saved before the recipe row, in the order categories, ingredients, steps. A
         * null list is skipped and an empty one does nothing. An exception from any child stops
         * the method before super.save, so the recipe row is not written. Unlike delete, the lists
         * stay on the model.
         */
        @Override
        public final void save(com.selvovia.kaa.data.recipes.Recipe model) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.save();
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.save();
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.save();
            }
        }
        super.save(model);
        }

        /**
         * Inserts every child first and the recipe last, with the same null-list skipping as save.
         * An exception from a child leaves the recipe row uninserted.
         */
        @Override
        public final void insert(com.selvovia.kaa.data.recipes.Recipe model) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.insert();
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.insert();
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.insert();
            }
        }
        super.insert(model);
        }

        /**
         * Updates children before the recipe and keeps the lists on the model. A child update that
         * throws stops the method before the recipe's own update.
         */
        @Override
        public final void update(com.selvovia.kaa.data.recipes.Recipe model) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.update();
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.update();
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.update();
            }
        }
        super.update(model);
        }

        /**
         * Wrapper form of save: each child and the recipe receive the same wrapper, in the same
         * order.
         */
        @Override
        public final void save(com.selvovia.kaa.data.recipes.Recipe model, DatabaseWrapper wrapper) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.save(wrapper);
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.save(wrapper);
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.save(wrapper);
            }
        }
        super.save(model, wrapper);
        }

        /**
         * Wrapper form of insert, with children inserted before the recipe through the one
         * wrapper.
         */
        @Override
        public final void insert(com.selvovia.kaa.data.recipes.Recipe model, DatabaseWrapper wrapper) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.insert(wrapper);
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.insert(wrapper);
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.insert(wrapper);
            }
        }
        super.insert(model, wrapper);
        }

        /**
         * Wrapper form of update; the child lists are walked in the same order as the other
         * overrides.
         */
        @Override
        public final void update(com.selvovia.kaa.data.recipes.Recipe model, DatabaseWrapper wrapper) {
        if (model.getRecipeCategories() != null) {
            for (BaseModel object : model.getRecipeCategories()) {
                object.update(wrapper);
            }
        }
        if (model.getRecipeIngredients() != null) {
            for (BaseModel object : model.getRecipeIngredients()) {
                object.update(wrapper);
            }
        }
        if (model.getRecipeSteps() != null) {
            for (BaseModel object : model.getRecipeSteps()) {
                object.update(wrapper);
            }
        }
        super.update(model, wrapper);
        }
    
    @Override
    public final com.selvovia.kaa.data.recipes.Recipe newInstance() {
        return new com.selvovia.kaa.data.recipes.Recipe();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Column-name lookup is delegated to Recipe_Table.
        return Recipe_Table.getProperty(columnName);
    }

}
