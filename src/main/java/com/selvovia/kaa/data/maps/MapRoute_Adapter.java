/*
 * Maps MapRoute objects to and from the MapRoute table for DBFlow, with id as a primary key
 * supplied by the model rather than generated. Both write paths bind the same eight columns in one
 * order and save any attached MapSettings first so its id can fill settings_id. loadFromCursor
 * reverses this, turning the isHub integer back into a boolean and fetching MapSettings with a
 * separate query. exists and getPrimaryConditionClause find rows by id only.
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

public final class MapRoute_Adapter extends ModelAdapter<MapRoute> {
  public MapRoute_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MapRoute> getModelClass() {
    return MapRoute.class;
  }

  @Override
  public final String getTableName() {
    return "`MapRoute`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MapRoute_Table.getAllColumnProperties();
  }

  /**
   * Serves updates too, since bindToContentValues delegates here; id is always included because
   * the table does not generate it.
   */
  @Override
  public final void bindToInsertValues(ContentValues __contentValues, MapRoute model) {
    __contentValues.put(MapRoute_Table.id.getCursorKey(), model.getId());
    __contentValues.put(MapRoute_Table.mapId.getCursorKey(), model.getMapId());
    __contentValues.put(MapRoute_Table.length.getCursorKey(), model.getLength());
    if (model.getName() != null) {
      __contentValues.put(MapRoute_Table.name.getCursorKey(), model.getName());
    } else {
      __contentValues.putNull(MapRoute_Table.name.getCursorKey());
    }

    // SQLite has no boolean type, so isHub is written as 1 or 0.
    __contentValues.put(MapRoute_Table.isHub.getCursorKey(), model.isHub() ? 1 : 0);
    if (model.getStatus() != null) {
      __contentValues.put(MapRoute_Table.status.getCursorKey(), model.getStatus());
    } else {
      __contentValues.putNull(MapRoute_Table.status.getCursorKey());
    }

    if (model.getTravelType() != null) {
      __contentValues.put(MapRoute_Table.travelType.getCursorKey(), model.getTravelType());
    } else {
      __contentValues.putNull(MapRoute_Table.travelType.getCursorKey());
    }

    {
      // The settings object is saved before its id is read, so settings_id refers to a stored
      // MapSettings row; a null settings writes NULL. Saving a route therefore also writes its
      // settings.
      if (model.settings != null) {
        model.settings.save();
        __contentValues.put(MapRoute_Table.settings_id.getCursorKey(), model.settings.getId());
      } else {
        __contentValues.putNull(MapRoute_Table.settings_id.getCursorKey());
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues __contentValues, MapRoute model) {
    bindToInsertValues(__contentValues, model);
  }

  /**
   * With start 0 the indexes run id 1, mapId 2, length 3, name 4, isHub 5, status 6, travelType 7,
   * settings_id 8, matching the eight placeholders of the insert query; each __start++ must stay
   * in step with a bind or later columns shift.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement __statement, MapRoute model, int start) {
    int __start = start;
    __statement.bindLong(1 + start, model.getId());
    __start++;
    __statement.bindLong(1 + __start, model.getMapId());
    __start++;
    __statement.bindLong(1 + __start, model.getLength());
    __start++;
    if (model.getName() != null) {
      __statement.bindString(1 + __start, model.getName());
    } else {
      __statement.bindNull(1 + __start);
    }
    __start++;
    __statement.bindLong(1 + __start, model.isHub() ? 1 : 0);
    __start++;
    if (model.getStatus() != null) {
      __statement.bindString(1 + __start, model.getStatus());
    } else {
      __statement.bindNull(1 + __start);
    }
    __start++;
    if (model.getTravelType() != null) {
      __statement.bindString(1 + __start, model.getTravelType());
    } else {
      __statement.bindNull(1 + __start);
    }
    __start++;
    {
      if (model.settings != null) {
        model.settings.save();
        __statement.bindLong(1 + __start, model.settings.getId());
      } else {
        __statement.bindNull(1 + __start);
      }
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement __statement, MapRoute model) {
    bindToInsertStatement(__statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MapRoute`(`id`,`mapId`,`length`,`name`,`isHub`,`status`,`travelType`,`settings_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MapRoute`(`id`,`mapId`,`length`,`name`,`isHub`,`status`,`travelType`,`settings_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key uses NO ACTION, so no cascading change reaches routes when the MapSettings
    // row they point at is updated or deleted.
    return "CREATE TABLE IF NOT EXISTS `MapRoute`(`id` INTEGER,`mapId` INTEGER,`length` INTEGER,`name` TEXT,`isHub` INTEGER,`status` TEXT,`travelType` TEXT,`settings_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`settings_id`) REFERENCES " + FlowManager.getTableName(MapSettings.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MapRoute model) {
    // A column missing from the cursor or holding NULL falls back to 0, false or null, so a
    // partial projection still yields a usable model.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexmapId = cursor.getColumnIndex("mapId");
    if (indexmapId != -1 && !cursor.isNull(indexmapId)) {
      model.setMapId(cursor.getLong(indexmapId));
    } else {
      model.setMapId(0);
    }
    int indexlength = cursor.getColumnIndex("length");
    if (indexlength != -1 && !cursor.isNull(indexlength)) {
      model.setLength(cursor.getInt(indexlength));
    } else {
      model.setLength(0);
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }
    int indexisHub = cursor.getColumnIndex("isHub");
    if (indexisHub != -1 && !cursor.isNull(indexisHub)) {
      // Only the stored value 1 reads as true; 0 or any other integer gives false.
      model.setHub(cursor.getInt(indexisHub) == 1);
    } else {
      model.setHub(false);
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getString(indexstatus));
    } else {
      model.setStatus(null);
    }
    int indextravelType = cursor.getColumnIndex("travelType");
    if (indextravelType != -1 && !cursor.isNull(indextravelType)) {
      model.setTravelType(cursor.getString(indextravelType));
    } else {
      model.setTravelType(null);
    }
    int indexsettings_id = cursor.getColumnIndex("settings_id");
    // If settings_id is missing or NULL, settings keeps whatever value it had; otherwise each
    // loaded route runs one more query to fetch its MapSettings by id.
    if (indexsettings_id != -1 && !cursor.isNull(indexsettings_id)) {
      model.settings = (MapSettings) new Select().from(MapSettings.class).where().and(MapSettings_Table.id.eq(cursor.getInt(indexsettings_id))).querySingle();
    }
  }

  @Override
  public final boolean exists(MapRoute model, DatabaseWrapper __wrapper) {
    // There is no id > 0 check, so even id 0 is looked up with a count query.
    return new Select(Method.count()).from(MapRoute.class).where(getPrimaryConditionClause(model)).count(__wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MapRoute model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(MapRoute_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final MapRoute newInstance() {
    return new MapRoute();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return MapRoute_Table.getProperty(name);
  }
}
