/*
 * Maps Point to the `Point` SQLite table for DBFlow. It binds columns for inserts, builds the
 * table, reads rows back from cursors and looks rows up by primary key. Insert binding leaves out
 * _id_ so SQLite assigns it, and updateAutoIncrement then copies it onto the model. The full
 * binding puts _id_ first. Saving a Point saves its Coordinates and SerializedData first so their
 * ids can be written as foreign keys, and loading queries them again by those ids. The slot order
 * in the bind methods must match the column lists in the two INSERT strings.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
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

public final class Point_Adapter extends ModelAdapter<Point> {

    public Point_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Point> getModelClass() {
        return Point.class;
    }

    @Override
    public final String getTableName() {
        return "`Point`";
    }

    @Override
    public final void updateAutoIncrement(Point model, Number id) {
        model.set_id_(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Point model) {
        return model.get_id_();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id_";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Point_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Point model) {
        values.put(Point_Table.sequence.getCursorKey(), model.getSequence());
        values.put(Point_Table.routeId.getCursorKey(), model.getRouteId());
        values.put(Point_Table.destinationId.getCursorKey(), model.getDestinationId());
        // Booleans are stored as 1 or 0, and loadFromCursor treats only 1 as true.
        values.put(Point_Table.isDestination.getCursorKey(), model.isDestination() ? 1 : 0);
        if (model.getCoords() != null) {
            model.getCoords().save();
            values.put(Point_Table.coords_id.getCursorKey(), model.getCoords().getId());
        } else {
            values.putNull("`coords_id`");
        }

        if (model.getControlPoints() != null) {
            model.getControlPoints().save();
            values.put(Point_Table.controlPoints_id.getCursorKey(), model.getControlPoints().getId());
        } else {
            values.putNull("`controlPoints_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Point model) {
        values.put(Point_Table._id_.getCursorKey(), model.get_id_());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Point model, int start) {
        statement.bindLong(1 + start, model.getSequence());
        statement.bindLong(2 + start, model.getRouteId());
        statement.bindLong(3 + start, model.getDestinationId());
        statement.bindLong(4 + start, model.isDestination() ? 1 : 0);
        if (model.getCoords() != null) {
            model.getCoords().save();
            statement.bindLong(5 + start, model.getCoords().getId());
        } else {
            statement.bindNull(5 + start);
        }

        if (model.getControlPoints() != null) {
            model.getControlPoints().save();
            statement.bindLong(6 + start, model.getControlPoints().getId());
        } else {
            statement.bindNull(6 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Point model) {
        // Slot 1 is `_id_` in getCompiledStatementQuery, which is why the remaining columns are
        // bound from offset 1.
        statement.bindLong(1, model.get_id_());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Point`(`sequence`,`routeId`,`destinationId`,`isDestination`,`coords_id`,`controlPoints_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Point`(`_id_`,`sequence`,`routeId`,`destinationId`,`isDestination`,`coords_id`,`controlPoints_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // coords_id and controlPoints_id reference the id columns of the Coordinates and
        // SerializedData tables with NO ACTION on update and delete, so removing a Point leaves
        // its linked rows in place.
        return "CREATE TABLE IF NOT EXISTS `Point`(`_id_` INTEGER PRIMARY KEY AUTOINCREMENT,`sequence` INTEGER,`routeId` INTEGER,`destinationId` INTEGER,`isDestination` INTEGER,`coords_id` INTEGER,`controlPoints_id` INTEGER, FOREIGN KEY(`coords_id`) REFERENCES " + FlowManager.getTableName(Coordinates.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`controlPoints_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Point model) {
        int index_id_ = cursor.getColumnIndex("_id_");
        if (index_id_ != -1 && !cursor.isNull(index_id_)) {
            model.set_id_(cursor.getLong(index_id_));
        } else {
            model.set_id_(0);
        }

        int indexsequence = cursor.getColumnIndex("sequence");
        if (indexsequence != -1 && !cursor.isNull(indexsequence)) {
            model.setSequence(cursor.getInt(indexsequence));
        } else {
            model.setSequence(0);
        }

        int indexrouteId = cursor.getColumnIndex("routeId");
        if (indexrouteId != -1 && !cursor.isNull(indexrouteId)) {
            model.setRouteId(cursor.getLong(indexrouteId));
        } else {
            model.setRouteId(0);
        }

        int indexdestinationId = cursor.getColumnIndex("destinationId");
        if (indexdestinationId != -1 && !cursor.isNull(indexdestinationId)) {
            model.setDestinationId(cursor.getLong(indexdestinationId));
        } else {
            model.setDestinationId(0);
        }

        int indexisDestination = cursor.getColumnIndex("isDestination");
        if (indexisDestination != -1 && !cursor.isNull(indexisDestination)) {
            model.setDestination(cursor.getInt(indexisDestination) == 1);
        } else {
            model.setDestination(false);
        }

        int indexcoords_id = cursor.getColumnIndex("coords_id");
        if (indexcoords_id != -1 && !cursor.isNull(indexcoords_id)) {
            // Runs one extra query per row to load the linked Coordinates, reading the key as an
            // int to match the IntProperty column.
            model.setCoords(new Select().from(Coordinates.class).where()
                    .and(Coordinates_Table.id.eq((int) cursor.getInt(indexcoords_id))).querySingle());
        }

        int indexcontrolPoints_id = cursor.getColumnIndex("controlPoints_id");
        if (indexcontrolPoints_id != -1 && !cursor.isNull(indexcontrolPoints_id)) {
            // Same lookup for the linked SerializedData, again one query per row.
            model.setControlPoints(new Select().from(SerializedData.class).where()
                    .and(SerializedData_Table.id.eq((int) cursor.getInt(indexcontrolPoints_id))).querySingle());
        }
    }

    @Override
    public final boolean exists(Point model, DatabaseWrapper wrapper) {
        // An unsaved model (id 0 or less) returns false without touching the database. Otherwise
        // it counts rows whose _id_ matches.
        return model.get_id_() > 0 && new Select(Method.count()).from(Point.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Point model) {
        // The primary key is only _id_, so this is a single equality, used here by exists.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Point_Table._id_.eq(model.get_id_()));
        return clause;
    }

    @Override
    public final Point newInstance() {
        return new Point();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return Point_Table.getProperty(name);
    }
}
