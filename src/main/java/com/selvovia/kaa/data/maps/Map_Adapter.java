/*
 * Maps Map objects to and from the `Map` table, which holds only an id and a settings_id foreign
 * key to MapSettings. A write first saves the attached MapSettings and then stores its id. A read
 * runs a second query to load that MapSettings back. Update binding reuses the insert path, and
 * existence is checked by counting rows with the same id.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class Map_Adapter extends ModelAdapter<Map> {
    /**
     * The holder argument is not used; only the database definition is passed on.
     */
    public Map_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Map> getModelClass() {
        return Map.class;
    }

    @Override
    public String getTableName() {
        return "`Map`";
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return Map_Table.getAllColumnProperties();
    }

    @Override
    public void bindToInsertValues(ContentValues values, Map model) {
        values.put(Map_Table.id.getCursorKey(), model.getId());

        // The referenced settings are saved first so their id can be stored
        if (model.settings != null) {
            model.settings.save();
            // getId returns an int, which matches the INTEGER column and the IntProperty in
            // Map_Table.
            values.put(Map_Table.settings_id.getCursorKey(), model.settings.getId());
        } else {
            // With no settings the column is written as NULL, which leaves the foreign key empty.
            values.putNull("`settings_id`");
        }
    }

    @Override
    public void bindToContentValues(ContentValues values, Map model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Map model, int start) {
        // Indices follow the column order of the INSERT query: id at 1 + start, settings_id at 2 +
        // start.
        statement.bindLong(1 + start, model.getId());
        if (model.settings != null) {
            // As in bindToInsertValues, binding saves the settings row as a side effect, so each
            // bind also writes to MapSettings.
            model.settings.save();
            statement.bindLong(2 + start, model.settings.getId());
        } else {
            statement.bindNull(2 + start);
        }
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Map model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public String getInsertStatementQuery() {
        return "INSERT INTO `Map`(`id`,`settings_id`) VALUES (?,?)";
    }

    @Override
    public String getCompiledStatementQuery() {
        return "INSERT INTO `Map`(`id`,`settings_id`) VALUES (?,?)";
    }

    @Override
    public String getCreationQuery() {
        // With ON DELETE NO ACTION, deleting a MapSettings row neither clears nor removes the Map
        // rows that point to it.
        return "CREATE TABLE IF NOT EXISTS `Map`(`id` INTEGER,`settings_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`settings_id`) REFERENCES " + FlowManager.getTableName(MapSettings.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public void loadFromCursor(Cursor cursor, Map model) {
        int index_id = cursor.getColumnIndex("id");
        // A missing or NULL id column leaves the model with id 0.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }

        int index_settings_id = cursor.getColumnIndex("settings_id");
        // When settings_id is missing or NULL, the settings field is left untouched, so a reused
        // model keeps its earlier settings.
        if (index_settings_id != -1 && !cursor.isNull(index_settings_id)) {
            // Runs one extra query for each loaded row. querySingle gives null if the referenced
            // settings row no longer exists.
            model.settings = new Select().from(MapSettings.class).where(MapSettings_Table.id.eq(cursor.getInt(index_settings_id))).querySingle();
        }
    }

    @Override
    public boolean exists(Map model, DatabaseWrapper wrapper) {
        // Counts the rows that share this model's id; any count above 0 means the row exists.
        return new Select(Method.count()).from(Map.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Map model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Map_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Map newInstance() {
        return new Map();
    }

    @Override
    public BaseProperty getProperty(String name) {
        return Map_Table.getProperty(name);
    }
}
