/*
 * Maps EOPSummary objects to and from the EOPSummary SQLite table through the DBFlow ModelAdapter
 * contract. Each of the six child summaries is stored only as a foreign-key id column. When a row
 * is bound for writing, each child that is present is saved first and its id is written; when a
 * row is loaded, each non-null key runs a separate single-row query to rebuild that child. The two
 * bind paths keep a fixed column order. The insert path leaves out id so the database assigns one,
 * while the full-statement path puts id first and shifts every key by one position. Column keys
 * and name lookup come from EOPSummary_Table.
 */
package com.selvovia.kaa.data.eop;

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

public final class EOPSummary_Adapter extends ModelAdapter<EOPSummary> {
    /**
     * The holder argument is not used; only the database definition reaches the base class.
     */
    public EOPSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<EOPSummary> getModelClass() {
        return EOPSummary.class;
    }

    public final String getTableName() {
        // The name is backtick-quoted, the same form the SQL strings below use.
        return ("`" + "EOPSummary" + "`");
    }

    /**
     * Receives the id the database chose after an insert that left out the id column; longValue
     * accepts any Number type, for example an Integer 7 becomes 7L.
     */
    public final void updateAutoIncrement(EOPSummary model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * This is the same id that exists treats as unsaved when it is 0 or below.
     */
    public final Number getAutoIncrementingId(EOPSummary model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return EOPSummary_Table.getAllColumnProperties();
    }

    /**
     * Writes only the six foreign-key columns, so an insert built from these values lets
     * AUTOINCREMENT pick the id. Each child that is present is saved before its id is read, so the
     * stored key points at the child's current row. A null child writes SQL NULL for that column
     * rather than leaving the column out.
     */
    public final void bindToInsertValues(ContentValues values, EOPSummary model) {
        if (model.getAttractionsSummary() != null) {
            model.getAttractionsSummary().save();
            values.put(EOPSummary_Table.attractionsSummary_id.getCursorKey(), model.getAttractionsSummary().getId());
        } else {
            values.putNull((("`" + "attractionsSummary_id") + "`"));
        }
        if (model.getPointsSummary() != null) {
            model.getPointsSummary().save();
            values.put(EOPSummary_Table.pointsSummary_id.getCursorKey(), model.getPointsSummary().getId());
        } else {
            values.putNull((("`" + "pointsSummary_id") + "`"));
        }
        if (model.getBadgesSummary() != null) {
            model.getBadgesSummary().save();
            values.put(EOPSummary_Table.badgesSummary_id.getCursorKey(), model.getBadgesSummary().getId());
        } else {
            values.putNull((("`" + "badgesSummary_id") + "`"));
        }
        if (model.getActivitySummary() != null) {
            model.getActivitySummary().save();
            values.put(EOPSummary_Table.activitySummary_id.getCursorKey(), model.getActivitySummary().getId());
        } else {
            values.putNull((("`" + "activitySummary_id") + "`"));
        }
        if (model.getQuizSummary() != null) {
            model.getQuizSummary().save();
            values.put(EOPSummary_Table.quizSummary_id.getCursorKey(), model.getQuizSummary().getId());
        } else {
            values.putNull((("`" + "quizSummary_id") + "`"));
        }
        if (model.getTeamSummary() != null) {
            model.getTeamSummary().save();
            values.put(EOPSummary_Table.teamSummary_id.getCursorKey(), model.getTeamSummary().getId());
        } else {
            values.putNull((("`" + "teamSummary_id") + "`"));
        }
    }

    /**
     * Puts id first and then reuses bindToInsertValues, so the result carries all seven columns of
     * the row.
     */
    public final void bindToContentValues(ContentValues values, EOPSummary model) {
        values.put(EOPSummary_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * Binds the keys to positions start+1 through start+6 in the column order of
     * getInsertStatementQuery; with start 0 they fill its six placeholders. Reordering these
     * blocks or the query's columns would store each id under the wrong child. As in
     * bindToInsertValues, each child that is present is saved before its id is bound.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, EOPSummary model, int start) {
        if (model.getAttractionsSummary() != null) {
            model.getAttractionsSummary().save();
            statement.bindLong((1 + start), model.getAttractionsSummary().getId());
        } else {
            statement.bindNull((1 + start));
        }
        if (model.getPointsSummary() != null) {
            model.getPointsSummary().save();
            statement.bindLong((2 + start), model.getPointsSummary().getId());
        } else {
            statement.bindNull((2 + start));
        }
        if (model.getBadgesSummary() != null) {
            model.getBadgesSummary().save();
            statement.bindLong((3 + start), model.getBadgesSummary().getId());
        } else {
            statement.bindNull((3 + start));
        }
        if (model.getActivitySummary() != null) {
            model.getActivitySummary().save();
            statement.bindLong((4 + start), model.getActivitySummary().getId());
        } else {
            statement.bindNull((4 + start));
        }
        if (model.getQuizSummary() != null) {
            model.getQuizSummary().save();
            statement.bindLong((5 + start), model.getQuizSummary().getId());
        } else {
            statement.bindNull((5 + start));
        }
        if (model.getTeamSummary() != null) {
            model.getTeamSummary().save();
            statement.bindLong((6 + start), model.getTeamSummary().getId());
        } else {
            statement.bindNull((6 + start));
        }
    }

    /**
     * The id takes position 1, and start 1 shifts the keys to positions 2 through 7, matching the
     * seven placeholders of getCompiledStatementQuery; for example quizSummary_id lands at 5+1=6.
     */
    public final void bindToStatement(DatabaseStatement statement, EOPSummary model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `EOPSummary`(`attractionsSummary_id`,`pointsSummary_id`,`badgesSummary_id`,`activitySummary_id`,`quizSummary_id`,`teamSummary_id`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EOPSummary`(`id`,`attractionsSummary_id`,`pointsSummary_id`,`badgesSummary_id`,`activitySummary_id`,`quizSummary_id`,`teamSummary_id`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Each key column references the id column of its child table, and the child table names are
     * resolved through FlowManager when this string is built. NO ACTION means no cascade: changing
     * or deleting a child row does not update or remove the EOPSummary rows that point at it.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `EOPSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`attractionsSummary_id` INTEGER,`pointsSummary_id` INTEGER,`badgesSummary_id` INTEGER,`activitySummary_id` INTEGER,`quizSummary_id` INTEGER,`teamSummary_id` INTEGER, FOREIGN KEY(`attractionsSummary_id`) REFERENCES " + FlowManager.getTableName(AttractionsSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`pointsSummary_id`) REFERENCES " + FlowManager.getTableName(PointsSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`badgesSummary_id`) REFERENCES " + FlowManager.getTableName(BadgesSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`activitySummary_id`) REFERENCES " + FlowManager.getTableName(ActivitySummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`quizSummary_id`) REFERENCES " + FlowManager.getTableName(QuizSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`teamSummary_id`) REFERENCES " + FlowManager.getTableName(TeamSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Columns are found by name. A missing column (index -1) or a NULL id sets id to 0, while a
     * missing or NULL key leaves that child field as it was rather than clearing it.
     */
    public final void loadFromCursor(Cursor cursor, EOPSummary model) {
        int index_id = cursor.getColumnIndex("id");
        if (((index_id != (-1)) && (!cursor.isNull(index_id)))) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }
        int index_attractionsSummary_id = cursor.getColumnIndex("attractionsSummary_id");
        if (((index_attractionsSummary_id != (-1)) && (!cursor.isNull(index_attractionsSummary_id)))) {
            // Each non-null key costs one extra query. If no child row has that id, querySingle
            // returns null and that null is stored in the field.
            model.setAttractionsSummary(new Select().from(AttractionsSummary.class).where().and(AttractionsSummary_Table.id.eq(cursor.getLong(index_attractionsSummary_id))).querySingle());
        }
        int index_pointsSummary_id = cursor.getColumnIndex("pointsSummary_id");
        if (((index_pointsSummary_id != (-1)) && (!cursor.isNull(index_pointsSummary_id)))) {
            model.setPointsSummary(new Select().from(PointsSummary.class).where().and(PointsSummary_Table.id.eq(cursor.getLong(index_pointsSummary_id))).querySingle());
        }
        int index_badgesSummary_id = cursor.getColumnIndex("badgesSummary_id");
        if (((index_badgesSummary_id != (-1)) && (!cursor.isNull(index_badgesSummary_id)))) {
            model.setBadgesSummary(new Select().from(BadgesSummary.class).where().and(BadgesSummary_Table.id.eq(cursor.getLong(index_badgesSummary_id))).querySingle());
        }
        int index_activitySummary_id = cursor.getColumnIndex("activitySummary_id");
        if (((index_activitySummary_id != (-1)) && (!cursor.isNull(index_activitySummary_id)))) {
            model.setActivitySummary(new Select().from(ActivitySummary.class).where().and(ActivitySummary_Table.id.eq(cursor.getLong(index_activitySummary_id))).querySingle());
        }
        int index_quizSummary_id = cursor.getColumnIndex("quizSummary_id");
        if (((index_quizSummary_id != (-1)) && (!cursor.isNull(index_quizSummary_id)))) {
            model.setQuizSummary(new Select().from(QuizSummary.class).where().and(QuizSummary_Table.id.eq(cursor.getLong(index_quizSummary_id))).querySingle());
        }
        int index_teamSummary_id = cursor.getColumnIndex("teamSummary_id");
        if (((index_teamSummary_id != (-1)) && (!cursor.isNull(index_teamSummary_id)))) {
            model.setTeamSummary(new Select().from(TeamSummary.class).where().and(TeamSummary_Table.id.eq(cursor.getLong(index_teamSummary_id))).querySingle());
        }
    }

    /**
     * An id of 0 or below short-circuits to false without a query; otherwise the method counts
     * rows with that id. For example, id 12 exists only if a row with id 12 is counted.
     */
    public final boolean exists(EOPSummary model, DatabaseWrapper wrapper) {
        return ((model.getId() > 0) && (new Select(Method.count()).from(EOPSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0));
    }

    /**
     * Rows are matched on id alone; the foreign keys play no part.
     */
    public final ConditionGroup getPrimaryConditionClause(EOPSummary model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(EOPSummary_Table.id.eq(model.getId()));
        return clause;
    }

    public final EOPSummary newInstance() {
        return new EOPSummary();
    }

    /**
     * Lookup goes to EOPSummary_Table, which throws for any name that is not one of its seven
     * columns.
     */
    public final BaseProperty getProperty(String name) {
        return EOPSummary_Table.getProperty(name);
    }
}
