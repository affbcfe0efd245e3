/*
 * Maps Image objects to and from the SQLite table Image through the DBFlow ModelAdapter contract,
 * with an auto-incrementing integer id and a nullable url text column. Column metadata and name
 * lookup come from Image_Table. This class binds values to ContentValues and prepared statements,
 * reads rows back from cursors, and builds the primary-key condition that exists uses. The insert
 * query leaves id out so the database assigns it, and the new key is written back through
 * updateAutoIncrement; the compiled query binds both columns.
 */
package com.selvovia.kaa.data.images;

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

public final class Image_Adapter
        extends ModelAdapter<Image> {
    /**
     * databaseHolder is not used; only the definition is passed to the base class.
     */
    public Image_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Image> getModelClass() {
        return Image.class;
    }

    @Override
    public final String getTableName() {
        return "`Image`";
    }

    @Override
    public final void updateAutoIncrement(Image image, Number id) {
        // The row id arrives as a Number and is narrowed to int with intValue.
        image.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Image image) {
        return image.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Image_Table.getAllColumnProperties();
    }

    /**
     * Binds only url, for inserts where the database picks the id; a null url is stored as SQL
     * NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Image image) {
        if (image.getUrl() != null) {
            values.put(Image_Table.url.getCursorKey(), image.getUrl());
        } else {
            values.putNull(Image_Table.url.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Image image) {
        // Adds id so that writes needing the key carry it alongside url.
        values.put(Image_Table.id.getCursorKey(), image.getId());
        bindToInsertValues(values, image);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Image image, int start) {
        // start counts the slots already taken before url. bindToStatement passes 1, which puts
        // url at index 2 after id, while a start of 0 puts it at index 1, the only slot in the
        // insert query.
        if (image.getUrl() != null) {
            statement.bindString(start + 1, image.getUrl());
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Image image) {
        statement.bindLong(1, image.getId());
        bindToInsertStatement(statement, image, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so that SQLite AUTOINCREMENT assigns it.
        return "INSERT INTO `Image`(`url`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column order must match bindToStatement: id at index 1, url at index 2.
        return "INSERT INTO `Image`(`id`,`url`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`url` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Image image) {
        // Columns are looked up by name, so a missing column (index -1) or a NULL value resets the
        // field: id to 0, url to null.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            image.setId(cursor.getInt(index_id));
        } else {
            image.setId(0);
        }
        int index_url = cursor.getColumnIndex("url");
        if (index_url != -1 && !cursor.isNull(index_url)) {
            image.setUrl(cursor.getString(index_url));
        } else {
            image.setUrl(null);
        }
    }

    @Override
    public final boolean exists(Image image, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as unsaved without touching the database. Otherwise a COUNT
        // on the primary key decides; for example, id 5 exists only if a row with id 5 is found.
        return image.getId() > 0 && new Select(Method.count()).from(Image.class).where(getPrimaryConditionClause(image)).count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Image image) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Image_Table.id.eq(image.getId()));
        return clause;
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Throws IllegalArgumentException for any name other than id or url.
        return Image_Table.getProperty(name);
    }
}
