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
 * DBFlow adapter between EntryActivity and its table. Binding positions, the insert query and the
 * creation query all use the order id, entryId, exerciseActivityId, value.
 */
public final class EntryActivity_Adapter extends ModelAdapter<EntryActivity> {
    /**
     * Creates the adapter for the given database definition. The holder is not used.
     */
    public EntryActivity_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * @return The Class of the Model that corresponds to this Adapter.
     */
    @Override
    public final Class<EntryActivity> getModelClass() {
        return EntryActivity.class;
    }

    /**
     * @return The escaped name of the table that corresponds to this Adapter.
     */
    @Override
    public final String getTableName() {
        return "`EntryActivity`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return EntryActivity_Table.getAllColumnProperties();
    }

    /**
     * Writes every column of the {@link EntryActivity}, including the id,
     * into the content values. Null fields are stored as null.
     *
     * @param contentValues The values to fill.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, EntryActivity model) {

        // A null id is written as SQL NULL. Because id is an INTEGER primary key, SQLite then
        // assigns the rowid.
        if (model.id != null) {
            contentValues.put(EntryActivity_Table.id.getCursorKey(), model.id);
        } else {
            contentValues.putNull(EntryActivity_Table.id.getCursorKey());
        }


        // entryId has no null branch and is always written as a number.
        contentValues.put(EntryActivity_Table.entryId.getCursorKey(), model.getEntryId());

        if (model.exerciseActivityId != null) {
            contentValues.put(EntryActivity_Table.exerciseActivityId.getCursorKey(), model.exerciseActivityId);
        } else {
            contentValues.putNull(EntryActivity_Table.exerciseActivityId.getCursorKey());
        }

        if (model.value != null) {
            contentValues.put(EntryActivity_Table.value.getCursorKey(), model.value);
        } else {
            contentValues.putNull(EntryActivity_Table.value.getCursorKey());
        }
    }

    /**
     * Writes the {@link EntryActivity} into the content values, the same way as for an insert.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, EntryActivity model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds every column of the {@link EntryActivity}, including the id,
     * to the insert statement, starting after the given index.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EntryActivity model, int start) {


        if (model.id != null) {
            // Position 1 + start is id, followed by entryId, exerciseActivityId and value,
            // matching the placeholders in the insert query.
            statement.bindLong(1 + start, model.id);
        } else {
            statement.bindNull(1 + start);
        }


        statement.bindLong(2 + start, model.getEntryId());


        if (model.exerciseActivityId != null) {
            statement.bindLong(3 + start, model.exerciseActivityId);
        } else {
            statement.bindNull(3 + start);
        }


        if (model.value != null) {
            // value is bound as a long but loaded back with getInt.
            statement.bindLong(4 + start, model.value);
        } else {
            statement.bindNull(4 + start);
        }


    }


    /**
     * Binds the {@link EntryActivity} to the statement, starting at the first index.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, EntryActivity model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * The insert query that corresponds to this adapter.
     *
     * @return An insert query string
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EntryActivity`(`id`,`entryId`,`exerciseActivityId`,`value`) VALUES (?,?,?,?)";
    }

    /**
     * The compiled insert query that corresponds to this adapter.
     *
     * @return An compiled insert query string
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EntryActivity`(`id`,`entryId`,`exerciseActivityId`,`value`) VALUES (?,?,?,?)";
    }

    /**
     * The create table query with the specific information for this database table.
     *
     * @return A query that creates the table
     */
    @Override
    public final String getCreationQuery() {
        // An INTEGER primary key on id is the SQLite rowid. Nothing links entryId to Entry, so
        // EntriesManager deletes child rows itself.
        return "CREATE TABLE IF NOT EXISTS `EntryActivity`(`id` INTEGER,`entryId` INTEGER,`exerciseActivityId` INTEGER,`value` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Loads a {@link EntryActivity} from a cursor from the database.
     *
     * @param cursor The cursor to load the model from.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, EntryActivity model) {

        // A missing or NULL column loads as null, except entryId, which falls back to 0.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = null;
        }


        int index_entryId = cursor.getColumnIndex("entryId");
        if (index_entryId != -1 && !cursor.isNull(index_entryId)) {
            model.setEntryId(cursor.getLong(index_entryId));
        } else {
            model.setEntryId(0);
        }


        int index_exerciseActivityId = cursor.getColumnIndex("exerciseActivityId");
        if (index_exerciseActivityId != -1 && !cursor.isNull(index_exerciseActivityId)) {
            model.exerciseActivityId = cursor.getLong(index_exerciseActivityId);
        } else {
            model.exerciseActivityId = null;
        }


        int index_value = cursor.getColumnIndex("value");
        if (index_value != -1 && !cursor.isNull(index_value)) {
            model.value = cursor.getInt(index_value);
        } else {
            model.value = null;
        }

    }

    /**
     * Determines if the {@link EntryActivity} exists
     * in the database.
     *
     * @param model    The {@link EntryActivity} to check
     * @param wrapper The database to check against
     * @return true if a row with the model's id exists
     */
    @Override
    public final boolean exists(EntryActivity model, DatabaseWrapper wrapper) {
        // Existence is judged by the id column alone.
        return new Select(Method.count()).from(EntryActivity.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Returns the where query that will match this model.
     *
     * @param model The model to query from
     * @return The where query to use.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(EntryActivity model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(EntryActivity_Table.id.eq(model.id));
        return clause;
    }

    /**
     * @return A new {@link EntryActivity}
     */
    @Override
    public final EntryActivity newInstance() {
        return new EntryActivity();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return EntryActivity_Table.getProperty(name);
    }
}
