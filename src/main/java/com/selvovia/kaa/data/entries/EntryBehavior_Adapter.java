package com.selvovia.kaa.data.entries;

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

/**
 * DBFlow adapter for the EntryBehavior table. Only id is nullable; entryId, behaviorId and value
 * are always written as numbers.
 */
public final class EntryBehavior_Adapter extends ModelAdapter<EntryBehavior> {
    /**
     * Creates the adapter for the given database definition. The holder is not used.
     */
    public EntryBehavior_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * @return The Class of the Model that corresponds to this Adapter.
     */
    @Override
    public final Class<EntryBehavior> getModelClass() {
        return EntryBehavior.class;
    }

    /**
     * @return The escaped name of the table that corresponds to this Adapter.
     */
    @Override
    public final String getTableName() {
        return "`EntryBehavior`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return EntryBehavior_Table.getAllColumnProperties();
    }

    /**
     * Writes every column of the {@link EntryBehavior}, including the id,
     * into the content values.
     *
     * @param contentValues The values to fill.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, EntryBehavior model) {

        // A null id is written as SQL NULL, so SQLite assigns the rowid on insert.
        if (model.getId() != null) {
            contentValues.put(EntryBehavior_Table.id.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(EntryBehavior_Table.id.getCursorKey());
        }


        contentValues.put(EntryBehavior_Table.entryId.getCursorKey(), model.getEntryId());

        // behaviorId and value have no null branch.
        contentValues.put(EntryBehavior_Table.behaviorId.getCursorKey(), model.getBehaviorId());

        contentValues.put(EntryBehavior_Table.value.getCursorKey(), model.getValue());
    }

    /**
     * Writes the {@link EntryBehavior} into the content values, the same way as for an insert.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, EntryBehavior model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds every column of the {@link EntryBehavior}, including the id,
     * to the insert statement, starting after the given index.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EntryBehavior model, int start) {


        if (model.getId() != null) {
            statement.bindLong(1 + start, model.getId());
        } else {
            statement.bindNull(1 + start);
        }


        // Positions after start follow the insert query's column order: id, entryId, behaviorId,
        // value.
        statement.bindLong(2 + start, model.getEntryId());


        statement.bindLong(3 + start, model.getBehaviorId());


        statement.bindLong(4 + start, model.getValue());


    }


    /**
     * Binds the {@link EntryBehavior} to the statement, starting at the first index.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, EntryBehavior model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * The insert query that corresponds to this adapter.
     *
     * @return An insert query string
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EntryBehavior`(`id`,`entryId`,`behaviorId`,`value`) VALUES (?,?,?,?)";
    }

    /**
     * The compiled insert query that corresponds to this adapter.
     *
     * @return An compiled insert query string
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EntryBehavior`(`id`,`entryId`,`behaviorId`,`value`) VALUES (?,?,?,?)";
    }

    /**
     * The create table query with the specific information for this database table.
     *
     * @return A query that creates the table
     */
    @Override
    public final String getCreationQuery() {
        // Same layout as EntryActivity: id is the INTEGER primary key, and no constraint ties
        // entryId to Entry.
        return "CREATE TABLE IF NOT EXISTS `EntryBehavior`(`id` INTEGER,`entryId` INTEGER,`behaviorId` INTEGER,`value` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Loads a {@link EntryBehavior} from a cursor from the database.
     *
     * @param cursor The cursor to load the model from.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, EntryBehavior model) {

        // A missing or NULL id loads as null. The other three columns fall back to 0 instead.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(null);
        }


        int index_entryId = cursor.getColumnIndex("entryId");
        if (index_entryId != -1 && !cursor.isNull(index_entryId)) {
            model.setEntryId(cursor.getLong(index_entryId));
        } else {
            model.setEntryId(0);
        }


        int index_behaviorId = cursor.getColumnIndex("behaviorId");
        if (index_behaviorId != -1 && !cursor.isNull(index_behaviorId)) {
            model.setBehaviorId(cursor.getLong(index_behaviorId));
        } else {
            model.setBehaviorId(0);
        }


        int index_value = cursor.getColumnIndex("value");
        if (index_value != -1 && !cursor.isNull(index_value)) {
            model.setValue(cursor.getInt(index_value));
        } else {
            model.setValue(0);
        }

    }

    /**
     * Determines if the {@link EntryBehavior} exists
     * in the database.
     *
     * @param model    The {@link EntryBehavior} to check
     * @param wrapper The database to check against
     * @return true if a row with the model's id exists
     */
    @Override
    public final boolean exists(EntryBehavior model, DatabaseWrapper wrapper) {
        // Existence is judged by the id column alone.
        return new Select(Method.count()).from(EntryBehavior.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Returns the where query that will match this model.
     *
     * @param model The model to query from
     * @return The where query to use.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(EntryBehavior model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(EntryBehavior_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * @return A new {@link EntryBehavior}
     */
    @Override
    public final EntryBehavior newInstance() {
        return new EntryBehavior();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return EntryBehavior_Table.getProperty(name);
    }
}
