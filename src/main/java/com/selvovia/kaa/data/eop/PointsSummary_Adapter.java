/*
 * Maps PointsSummary objects, an auto-increment id plus an integer total, to and from the
 * PointsSummary table through the DBFlow ModelAdapter contract. The insert path binds only total
 * so the database assigns the id, and the full-statement path binds id at position 1 and total at
 * position 2. Loading fills missing or NULL columns with 0, so a row read without an id counts as
 * unsaved in exists. Column keys and name lookup come from PointsSummary_Table.
 */
package com.selvovia.kaa.data.eop;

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

public final class PointsSummary_Adapter extends ModelAdapter<PointsSummary> {
    /**
     * The holder argument is not used; only the database definition is passed up.
     */
    public PointsSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<PointsSummary> getModelClass() {
        return PointsSummary.class;
    }

    public final String getTableName() {
        return ("`" + "PointsSummary" + "`");
    }

    /**
     * Stores the id the database chose after an insert that left out the id column.
     */
    public final void updateAutoIncrement(PointsSummary model, Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(PointsSummary model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return PointsSummary_Table.getAllColumnProperties();
    }

    /**
     * Only total is written, so these values insert a row whose id is assigned by AUTOINCREMENT.
     */
    public final void bindToInsertValues(ContentValues values, PointsSummary model) {
        values.put(PointsSummary_Table.total.getCursorKey(), model.getTotal());
    }

    public final void bindToContentValues(ContentValues values, PointsSummary model) {
        values.put(PointsSummary_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * total goes to position start+1; with start 0 it fills the single placeholder of
     * getInsertStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, PointsSummary model, int start) {
        statement.bindLong((1 + start), model.getTotal());
    }

    /**
     * The id takes position 1 and start 1 puts total at 2, matching the order of
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, PointsSummary model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `PointsSummary`(`total`) VALUES (?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PointsSummary`(`id`,`total`) VALUES (?,?)";
    }

    public final String getCreationQuery() {
        return (((("CREATE TABLE IF NOT EXISTS `" + "PointsSummary") + "`(") + "`id` INTEGER PRIMARY KEY AUTOINCREMENT,") + "`total` INTEGER") + ");";
    }

    /**
     * A missing column or a NULL value sets both id and total to 0, so neither field keeps a stale
     * value from earlier use of the model.
     */
    public final void loadFromCursor(Cursor cursor, PointsSummary model) {
        int index_id = cursor.getColumnIndex("id");
        if (((index_id != (-1)) && (!cursor.isNull(index_id)))) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }
        int index_total = cursor.getColumnIndex("total");
        if (((index_total != (-1)) && (!cursor.isNull(index_total)))) {
            model.setTotal(cursor.getInt(index_total));
        } else {
            model.setTotal(0);
        }
    }

    /**
     * An id of 0 or below returns false without a query; otherwise the method checks for a row
     * with the same id.
     */
    public final boolean exists(PointsSummary model, DatabaseWrapper wrapper) {
        return ((model.getId() > 0) && (new Select(Method.count()).from(PointsSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0));
    }

    public final ConditionGroup getPrimaryConditionClause(PointsSummary model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(PointsSummary_Table.id.eq(model.getId()));
        return clause;
    }

    public final PointsSummary newInstance() {
        return new PointsSummary();
    }

    public final BaseProperty getProperty(String name) {
        return PointsSummary_Table.getProperty(name);
    }
}
