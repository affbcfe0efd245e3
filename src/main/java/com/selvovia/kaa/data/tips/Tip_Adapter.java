/*
 * Maps Tip objects to and from the `Tip` SQLite table for DBFlow. Writes go through either
 * ContentValues or a positional DatabaseStatement, and both bind the same eight columns in the
 * order of the INSERT query, saving any attached images first. loadFromCursor fills a Tip column
 * by column, turning NULL or missing columns into defaults and fetching each referenced Image with
 * a separate query. The Date converter taken in the constructor turns dates into longs and back,
 * and the id column alone identifies a row for exists and the primary condition.
 */
package com.selvovia.kaa.data.tips;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Tip_Adapter extends ModelAdapter<Tip> {
    /**
     * Used both ways for the date column: Date to long when binding, and long to Date when
     * loading.
     */
    private final DateConverter dateConverter;

    @Override
    public final Class<Tip> getModelClass() {
        return Tip.class;
    }

    @Override
    public final String getTableName() {
        return "`Tip`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Tip_Table.getAllColumnProperties();
    }

    public Tip_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The converter registered for Date must be a DateConverter, or this cast throws
        // ClassCastException when the adapter is built.
        dateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Tip model) {

        // id and day are primitives, so they are always written; a Tip whose id was never set is
        // stored with id 0.
        values.put(Tip_Table.id.getCursorKey(), model.getId());

        // A null string is written as an explicit SQL NULL rather than left out, so an update
        // through these values clears the column.
        if (model.getSummaryHtml() != null) {
            values.put(Tip_Table.summaryHtml.getCursorKey(), model.getSummaryHtml());
        } else {
            values.putNull(Tip_Table.summaryHtml.getCursorKey());
        }


        if (model.getContentHtml() != null) {
            values.put(Tip_Table.contentHtml.getCursorKey(), model.getContentHtml());
        } else {
            values.putNull(Tip_Table.contentHtml.getCursorKey());
        }


        if (model.getTitle() != null) {
            values.put(Tip_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(Tip_Table.title.getCursorKey());
        }

        values.put(Tip_Table.day.getCursorKey(), model.getDay());

        // The date is converted only when present; a missing date, or a converter that returns
        // null, stores NULL.
        Long inner_date = model.getDate() != null ? dateConverter.getDBValue(model.getDate()) : null;
        if (inner_date != null) {
            values.put(Tip_Table.date.getCursorKey(), inner_date);
        } else {
            values.putNull(Tip_Table.date.getCursorKey());
        }


        // The image is saved before its id is read, so the foreign key points to a stored row;
        // every write of a Tip therefore also saves both attached images.
        if (model.getFullImage() != null) {
            model.getFullImage().save();
            values.put(Tip_Table.fullImage_id.getCursorKey(), model.getFullImage().getId());
        } else {
            // With no image attached, the foreign key column is stored as NULL.
            values.putNull("`fullImage_id`");
        }


        if (model.getMobileImage() != null) {
            model.getMobileImage().save();
            values.put(Tip_Table.mobileImage_id.getCursorKey(), model.getMobileImage().getId());
        } else {
            values.putNull("`mobileImage_id`");
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, Tip model) {
        // Updates use exactly the insert values, so the id is rewritten as well and the images are
        // saved again.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Tip model, int start) {

        // Positions start+1 to start+8 follow the column order in getInsertStatementQuery, so
        // reordering either side binds values to the wrong columns; bindToStatement passes 0,
        // giving positions 1 to 8.
        statement.bindLong(start + 1, model.getId());

        if (model.getSummaryHtml() != null) {
            statement.bindString(start + 2, model.getSummaryHtml());
        } else {
            statement.bindNull(start + 2);
        }


        if (model.getContentHtml() != null) {
            statement.bindString(start + 3, model.getContentHtml());
        } else {
            statement.bindNull(start + 3);
        }


        if (model.getTitle() != null) {
            statement.bindString(start + 4, model.getTitle());
        } else {
            statement.bindNull(start + 4);
        }


        statement.bindLong(start + 5, model.getDay());

        Long inner_date = model.getDate() != null ? dateConverter.getDBValue(model.getDate()) : null;
        if (inner_date != null) {
            statement.bindLong(start + 6, inner_date);
        } else {
            statement.bindNull(start + 6);
        }


        // As in bindToInsertValues, each image is saved first so its id exists before it is bound
        // as the foreign key.
        if (model.getFullImage() != null) {
            model.getFullImage().save();
            statement.bindLong(start + 7, model.getFullImage().getId());
        } else {
            statement.bindNull(start + 7);
        }


        if (model.getMobileImage() != null) {
            model.getMobileImage().save();
            statement.bindLong(start + 8, model.getMobileImage().getId());
        } else {
            statement.bindNull(start + 8);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Tip model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Tip`(`id`,`summaryHtml`,`contentHtml`,`title`,`day`,`date`,`fullImage_id`,`mobileImage_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The compiled statement is the same eight-column insert, so the same binding order
        // applies.
        return "INSERT INTO `Tip`(`id`,`summaryHtml`,`contentHtml`,`title`,`day`,`date`,`fullImage_id`,`mobileImage_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, and both image columns reference the Image table's id with NO
        // ACTION, so changes to Image rows never cascade to tips; IF NOT EXISTS leaves an existing
        // table with its old schema.
        return "CREATE TABLE IF NOT EXISTS `Tip`(`id` INTEGER,`summaryHtml` TEXT,`contentHtml` TEXT,`title` TEXT,`day` INTEGER,`date` INTEGER,`fullImage_id` INTEGER,`mobileImage_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`fullImage_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mobileImage_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Tip model) {

        // getColumnIndex gives -1 when the cursor lacks the column, as with a narrower projection;
        // then, as for NULL, the field gets 0 for numbers or null for objects.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }

        int index_summaryHtml = cursor.getColumnIndex("summaryHtml");
        if (index_summaryHtml != -1 && !cursor.isNull(index_summaryHtml)) {
            model.setSummaryHtml(cursor.getString(index_summaryHtml));
        } else {
            model.setSummaryHtml(null);
        }

        int index_contentHtml = cursor.getColumnIndex("contentHtml");
        if (index_contentHtml != -1 && !cursor.isNull(index_contentHtml)) {
            model.setContentHtml(cursor.getString(index_contentHtml));
        } else {
            model.setContentHtml(null);
        }

        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }

        int index_day = cursor.getColumnIndex("day");
        if (index_day != -1 && !cursor.isNull(index_day)) {
            model.setDay(cursor.getInt(index_day));
        } else {
            model.setDay(0);
        }

        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.setDate(dateConverter.getModelValue(cursor.getLong(index_date)));
        } else {
            model.setDate(null);
        }

        // Unlike the other columns, a NULL or missing image id leaves the model's current image
        // untouched. A present id runs one extra Image query per row, and querySingle yields null
        // when no Image has that id.
        int index_fullImage_id = cursor.getColumnIndex("fullImage_id");
        if (index_fullImage_id != -1 && !cursor.isNull(index_fullImage_id)) {
            model.setFullImage(new Select().from(Image.class).where()
                    .and(Image_Table.id.eq(cursor.getInt(index_fullImage_id))).querySingle());
        }

        int index_mobileImage_id = cursor.getColumnIndex("mobileImage_id");
        if (index_mobileImage_id != -1 && !cursor.isNull(index_mobileImage_id)) {
            model.setMobileImage(new Select().from(Image.class).where()
                    .and(Image_Table.id.eq(cursor.getInt(index_mobileImage_id))).querySingle());
        }

    }

    @Override
    public final boolean exists(Tip model, DatabaseWrapper wrapper) {
        // Counts the rows with this tip's id, so the tip exists when the count is at least one.
        return new Select(Method.count()).from(Tip.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Tip model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The id column alone forms the primary condition used by exists and by updates and
        // deletes.
        clause.and(Tip_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Tip newInstance() {
        return new Tip();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Unknown column names make Tip_Table.getProperty throw IllegalArgumentException.
        return Tip_Table.getProperty(name);

    }
}
