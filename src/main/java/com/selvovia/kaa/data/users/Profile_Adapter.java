/*
 * Maps Profile objects to and from rows of the Profile SQLite table for DBFlow. It writes a
 * profile's nineteen columns either into ContentValues or as positional bindings of a prepared
 * INSERT, reads them back from a Cursor, and builds the CREATE TABLE, primary-key and existence
 * queries. Dates pass through the Date converter that the constructor takes from the database
 * holder. The linked Image is written through its own save() before its id is stored in image_id,
 * and it is fetched again with a separate query when a row is loaded. Column keys and properties
 * mostly come from Profile_Table.
 */
package com.selvovia.kaa.data.users;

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

public final class Profile_Adapter extends ModelAdapter<Profile> {

    /**
     * Converter shared through the database holder; it turns a Date into the Long stored in
     * backlogDate, and turns it back again when a row is read.
     */
    private final DateConverter dateConverter;

    /**
     * Creates an Adapter for a particular database
     *
     * @param databaseDefinition the {@link DatabaseDefinition} for this adapter.
     */
    public Profile_Adapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter registered for Date is cast to DateConverter, so a holder that
        // registers a different converter type for Date makes this constructor fail with a
        // ClassCastException.
        dateConverter = (DateConverter) holderDefinition.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Profile> getModelClass() {
        return Profile.class;
    }

    @Override
    public final String getTableName() {
        // Returned with backquotes so it can be spliced into SQL as is, matching the quoted name
        // used in the query strings below.
        return "`Profile`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to Profile_Table, which returns a fresh array in the same column order as the
        // INSERT query.
        return Profile_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Profile model) {
        // id and userId are written unconditionally, with no null check, unlike the text columns
        // below.
        contentValues.put(Profile_Table.id.getCursorKey(), model.getId());
        contentValues.put(Profile_Table.userId.getCursorKey(), model.getUserId());
        // Each nullable text column is written as an explicit NULL when absent, so every column
        // key is present in the ContentValues and a stored value is overwritten rather than left
        // in place.
        if (model.getFirstName() != null) {
            contentValues.put(Profile_Table.firstName.getCursorKey(), model.getFirstName());
        } else {
            contentValues.putNull(Profile_Table.firstName.getCursorKey());
        }

        if (model.getLastName() != null) {
            contentValues.put(Profile_Table.lastName.getCursorKey(), model.getLastName());
        } else {
            contentValues.putNull(Profile_Table.lastName.getCursorKey());
        }

        if (model.getGoal() != null) {
            contentValues.put(Profile_Table.goal.getCursorKey(), model.getGoal());
        } else {
            contentValues.putNull(Profile_Table.goal.getCursorKey());
        }

        // The six activity, behavior and goal counts are written without null checks, so each row
        // always carries a number for them.
        contentValues.put(Profile_Table.activityPerDay.getCursorKey(), model.getActivityPerDay());
        contentValues.put(Profile_Table.activityPerWeek.getCursorKey(), model.getActivityPerWeek());
        contentValues.put(Profile_Table.behaviorPerDay.getCursorKey(), model.getBehaviorPerDay());
        contentValues.put(Profile_Table.behaviorPerWeek.getCursorKey(), model.getBehaviorPerWeek());
        contentValues.put(Profile_Table.goalMinutes.getCursorKey(), model.getGoalMinutes());
        contentValues.put(Profile_Table.goalSteps.getCursorKey(), model.getGoalSteps());
        if (model.getDefaultLoggingType() != null) {
            contentValues.put(Profile_Table.defaultLoggingType.getCursorKey(), model.getDefaultLoggingType());
        } else {
            contentValues.putNull(Profile_Table.defaultLoggingType.getCursorKey());
        }

        if (model.getLine1() != null) {
            contentValues.put(Profile_Table.line1.getCursorKey(), model.getLine1());
        } else {
            contentValues.putNull(Profile_Table.line1.getCursorKey());
        }

        if (model.getLine2() != null) {
            contentValues.put(Profile_Table.line2.getCursorKey(), model.getLine2());
        } else {
            contentValues.putNull(Profile_Table.line2.getCursorKey());
        }

        if (model.getCity() != null) {
            contentValues.put(Profile_Table.city.getCursorKey(), model.getCity());
        } else {
            contentValues.putNull(Profile_Table.city.getCursorKey());
        }

        if (model.getStateProvince() != null) {
            contentValues.put(Profile_Table.stateProvince.getCursorKey(), model.getStateProvince());
        } else {
            contentValues.putNull(Profile_Table.stateProvince.getCursorKey());
        }

        if (model.getPostalCode() != null) {
            contentValues.put(Profile_Table.postalCode.getCursorKey(), model.getPostalCode());
        } else {
            contentValues.putNull(Profile_Table.postalCode.getCursorKey());
        }


        // The date is converted first and only then checked, so a null date and a null converter
        // result both end up as a NULL column; otherwise the Long from the converter is stored.
        Long initbacklogDate = null;
        if (model.getBacklogDate() != null) {
            initbacklogDate = dateConverter.getDBValue(model.getBacklogDate());
        }
        if (initbacklogDate != null) {
            contentValues.put(Profile_Table.backlogDate.getCursorKey(), initbacklogDate);
        } else {
            contentValues.putNull(Profile_Table.backlogDate.getCursorKey());
        }

        // The linked Image is saved through its own save() before its id is read, since image_id
        // is a foreign key to the Image table's id column; each profile write therefore also
        // writes its image.
        if (model.getImage() != null) {
            model.getImage().save();
            contentValues.put(Profile_Table.image_id.getCursorKey(), model.getImage().getId());
        } else {
            // Without an image, the foreign-key column is stored as NULL.
            contentValues.putNull("`image_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Profile model) {
        // Reuses the insert mapping, so the values for an update carry the same nineteen keys, id
        // included.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Profile model, int start) {
        // Each position is start plus the column's place in getInsertStatementQuery: with start 0,
        // id goes to parameter 1, firstName to 3 and image_id to 19. Changing the column order
        // there means shifting every index here.
        databaseStatement.bindLong(start + 1, model.getId());
        databaseStatement.bindLong(start + 2, model.getUserId());

        // Null text values use bindNull at the same position, so each of the nineteen positions is
        // bound on every call.
        if (model.getFirstName() != null) {
            databaseStatement.bindString(start + 3, model.getFirstName());
        } else {
            databaseStatement.bindNull(start + 3);
        }

        if (model.getLastName() != null) {
            databaseStatement.bindString(start + 4, model.getLastName());
        } else {
            databaseStatement.bindNull(start + 4);
        }

        if (model.getGoal() != null) {
            databaseStatement.bindString(start + 5, model.getGoal());
        } else {
            databaseStatement.bindNull(start + 5);
        }

        // Counts are bound as longs even though loadFromCursor reads them back with getInt.
        databaseStatement.bindLong(start + 6, model.getActivityPerDay());
        databaseStatement.bindLong(start + 7, model.getActivityPerWeek());
        databaseStatement.bindLong(start + 8, model.getBehaviorPerDay());
        databaseStatement.bindLong(start + 9, model.getBehaviorPerWeek());
        databaseStatement.bindLong(start + 10, model.getGoalMinutes());
        databaseStatement.bindLong(start + 11, model.getGoalSteps());

        if (model.getDefaultLoggingType() != null) {
            databaseStatement.bindString(start + 12, model.getDefaultLoggingType());
        } else {
            databaseStatement.bindNull(start + 12);
        }

        if (model.getLine1() != null) {
            databaseStatement.bindString(start + 13, model.getLine1());
        } else {
            databaseStatement.bindNull(start + 13);
        }

        if (model.getLine2() != null) {
            databaseStatement.bindString(start + 14, model.getLine2());
        } else {
            databaseStatement.bindNull(start + 14);
        }

        if (model.getCity() != null) {
            databaseStatement.bindString(start + 15, model.getCity());
        } else {
            databaseStatement.bindNull(start + 15);
        }

        if (model.getStateProvince() != null) {
            databaseStatement.bindString(start + 16, model.getStateProvince());
        } else {
            databaseStatement.bindNull(start + 16);
        }

        if (model.getPostalCode() != null) {
            databaseStatement.bindString(start + 17, model.getPostalCode());
        } else {
            databaseStatement.bindNull(start + 17);
        }


        // Same conversion as bindToInsertValues: a null date or a null converter result binds NULL
        // at position 18.
        Long initbacklogDate = null;
        if (model.getBacklogDate() != null) {
            initbacklogDate = dateConverter.getDBValue(model.getBacklogDate());
        }
        if (initbacklogDate != null) {
            databaseStatement.bindLong(start + 18, initbacklogDate);
        } else {
            databaseStatement.bindNull(start + 18);
        }

        // Saves the Image before binding its id at position 19, as bindToInsertValues does for
        // ContentValues.
        if (model.getImage() != null) {
            model.getImage().save();
            databaseStatement.bindLong(start + 19, model.getImage().getId());
        } else {
            databaseStatement.bindNull(start + 19);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Profile model) {
        // Starts at offset 0 so the bindings fill parameters 1 to 19 of getCompiledStatementQuery.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list and placeholder count must match bindToInsertStatement: nineteen columns
        // and nineteen question marks, in the same order.
        return "INSERT INTO `Profile`(`id`,`userId`,`firstName`,`lastName`,`goal`,`activityPerDay`,`activityPerWeek`,`behaviorPerDay`,`behaviorPerWeek`,`goalMinutes`,`goalSteps`,`defaultLoggingType`,`line1`,`line2`,`city`,`stateProvince`,`postalCode`,`backlogDate`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so statements compiled from either string take the same
        // bindings.
        return "INSERT INTO `Profile`(`id`,`userId`,`firstName`,`lastName`,`goal`,`activityPerDay`,`activityPerWeek`,`behaviorPerDay`,`behaviorPerWeek`,`goalMinutes`,`goalSteps`,`defaultLoggingType`,`line1`,`line2`,`city`,`stateProvince`,`postalCode`,`backlogDate`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, and backlogDate is an INTEGER holding the converter's Long.
        // image_id references the id column of the table name FlowManager reports for Image, with
        // NO ACTION on update and delete, so changes to an image are not cascaded into profiles.
        return "CREATE TABLE IF NOT EXISTS `Profile`(`id` INTEGER,`userId` INTEGER,`firstName` TEXT,`lastName` TEXT,`goal` TEXT,`activityPerDay` INTEGER,`activityPerWeek` INTEGER,`behaviorPerDay` INTEGER,`behaviorPerWeek` INTEGER,`goalMinutes` INTEGER,`goalSteps` INTEGER,`defaultLoggingType` TEXT,`line1` TEXT,`line2` TEXT,`city` TEXT,`stateProvince` TEXT,`postalCode` TEXT,`backlogDate` INTEGER,`image_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Profile model) {
        // getColumnIndex returns -1 for a column absent from the cursor's projection; both that
        // case and a NULL value fall back to 0 for numbers and null for text, so a partial
        // projection still loads.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }

        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0);
        }

        int index_firstName = cursor.getColumnIndex("firstName");
        if (index_firstName != -1 && !cursor.isNull(index_firstName)) {
            model.setFirstName(cursor.getString(index_firstName));
        } else {
            model.setFirstName(null);
        }

        int index_lastName = cursor.getColumnIndex("lastName");
        if (index_lastName != -1 && !cursor.isNull(index_lastName)) {
            model.setLastName(cursor.getString(index_lastName));
        } else {
            model.setLastName(null);
        }

        int index_goal = cursor.getColumnIndex("goal");
        if (index_goal != -1 && !cursor.isNull(index_goal)) {
            model.setGoal(cursor.getString(index_goal));
        } else {
            model.setGoal(null);
        }

        int index_activityPerDay = cursor.getColumnIndex("activityPerDay");
        if (index_activityPerDay != -1 && !cursor.isNull(index_activityPerDay)) {
            model.setActivityPerDay(cursor.getInt(index_activityPerDay));
        } else {
            model.setActivityPerDay(0);
        }

        int index_activityPerWeek = cursor.getColumnIndex("activityPerWeek");
        if (index_activityPerWeek != -1 && !cursor.isNull(index_activityPerWeek)) {
            model.setActivityPerWeek(cursor.getInt(index_activityPerWeek));
        } else {
            model.setActivityPerWeek(0);
        }

        int index_behaviorPerDay = cursor.getColumnIndex("behaviorPerDay");
        if (index_behaviorPerDay != -1 && !cursor.isNull(index_behaviorPerDay)) {
            model.setBehaviorPerDay(cursor.getInt(index_behaviorPerDay));
        } else {
            model.setBehaviorPerDay(0);
        }

        int index_behaviorPerWeek = cursor.getColumnIndex("behaviorPerWeek");
        if (index_behaviorPerWeek != -1 && !cursor.isNull(index_behaviorPerWeek)) {
            model.setBehaviorPerWeek(cursor.getInt(index_behaviorPerWeek));
        } else {
            model.setBehaviorPerWeek(0);
        }

        int index_goalMinutes = cursor.getColumnIndex("goalMinutes");
        if (index_goalMinutes != -1 && !cursor.isNull(index_goalMinutes)) {
            model.setGoalMinutes(cursor.getInt(index_goalMinutes));
        } else {
            model.setGoalMinutes(0);
        }

        int index_goalSteps = cursor.getColumnIndex("goalSteps");
        if (index_goalSteps != -1 && !cursor.isNull(index_goalSteps)) {
            model.setGoalSteps(cursor.getInt(index_goalSteps));
        } else {
            model.setGoalSteps(0);
        }

        int index_defaultLoggingType = cursor.getColumnIndex("defaultLoggingType");
        if (index_defaultLoggingType != -1 && !cursor.isNull(index_defaultLoggingType)) {
            model.setDefaultLoggingType(cursor.getString(index_defaultLoggingType));
        } else {
            model.setDefaultLoggingType(null);
        }

        int index_line1 = cursor.getColumnIndex("line1");
        if (index_line1 != -1 && !cursor.isNull(index_line1)) {
            model.setLine1(cursor.getString(index_line1));
        } else {
            model.setLine1(null);
        }

        int index_line2 = cursor.getColumnIndex("line2");
        if (index_line2 != -1 && !cursor.isNull(index_line2)) {
            model.setLine2(cursor.getString(index_line2));
        } else {
            model.setLine2(null);
        }

        int index_city = cursor.getColumnIndex("city");
        if (index_city != -1 && !cursor.isNull(index_city)) {
            model.setCity(cursor.getString(index_city));
        } else {
            model.setCity(null);
        }

        int index_stateProvince = cursor.getColumnIndex("stateProvince");
        if (index_stateProvince != -1 && !cursor.isNull(index_stateProvince)) {
            model.setStateProvince(cursor.getString(index_stateProvince));
        } else {
            model.setStateProvince(null);
        }

        int index_postalCode = cursor.getColumnIndex("postalCode");
        if (index_postalCode != -1 && !cursor.isNull(index_postalCode)) {
            model.setPostalCode(cursor.getString(index_postalCode));
        } else {
            model.setPostalCode(null);
        }

        int index_backlogDate = cursor.getColumnIndex("backlogDate");
        if (index_backlogDate != -1 && !cursor.isNull(index_backlogDate)) {
            // The stored Long is turned back into a Date by the same converter used when writing.
            model.setBacklogDate(dateConverter.getModelValue(cursor.getLong(index_backlogDate)));
        } else {
            model.setBacklogDate(null);
        }

        int index_image_id = cursor.getColumnIndex("image_id");
        if (index_image_id != -1 && !cursor.isNull(index_image_id)) {

            // A present image_id triggers a separate Select on the Image table for that id;
            // querySingle returns null when no image matches, and loading many profiles issues one
            // such query per row.
            model.setImage((Image) new Select().from(Image.class).where()
                    .and(Image_Table.id.eq(cursor.getInt(index_image_id)))
                    .querySingle()
            );
        }
    }

    @Override
    public final boolean exists(Profile model, DatabaseWrapper databaseWrapper) {
        // Counts rows whose id equals the model's id through the given database wrapper; any count
        // above zero means the profile is already stored, so id 42 exists when a row with id 42 is
        // present.
        return new Select(Method.count()).from(Profile.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Profile model) {
        // The primary key is id alone, so the clause is the single condition id = model id, which
        // exists uses to find the row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Profile_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Profile newInstance() {
        // Fresh empty Profile that loadFromCursor then fills.
        return new Profile();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates name lookup to Profile_Table, which accepts quoted or unquoted names and
        // throws for unknown ones.
        return Profile_Table.getProperty(columnName);
    }
}
