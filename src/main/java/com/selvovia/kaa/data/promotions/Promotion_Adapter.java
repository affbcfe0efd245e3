/*
 * Maps Promotion objects to and from the `Promotion` SQLite table through the DBFlow model-adapter
 * contract. On the write path, the bind methods emit the 26 columns in the same order as the
 * INSERT query. Date fields pass through a shared converter, and each related object (route,
 * current competition, organization, flags, location labels) is saved before its id is bound as a
 * foreign key. On the read path, loadFromCursor fills a model column by column, defaulting missing
 * or NULL columns, and loads each referenced object with its own single-row query. Save, insert,
 * update and delete first apply the same operation to every entry of the model's maps list, then
 * to the Promotion row, which is identified only by its id.
 */
package com.selvovia.kaa.data.promotions;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.Competition_Table;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapRoute_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Promotion_Adapter extends ModelAdapter<Promotion> {
  /**
   * Shared by every bind and load method to turn the five Date columns into stored Long values and
   * back; fetched once per adapter rather than per row.
   */
  private final DateConverter dateConverter;

  public Promotion_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
    // Looks up whatever converter the holder registered for Date and casts it, so a registration
    // of any other converter type fails here with a ClassCastException at construction.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Promotion> getModelClass() {
    return Promotion.class;
  }

  @Override
  public final String getTableName() {
    return "`Promotion`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Promotion_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Promotion model) {
    values.put(Promotion_Table.id.getCursorKey(), model.getId());
    // Two-step null handling: a null Date skips conversion, and a null converter result is also
    // stored as NULL. A set startsOn becomes whatever Long the converter returns for it.
    Long _dbstartsOn = null;
    if (model.getStartsOn() != null) {
      _dbstartsOn = dateConverter.getDBValue(model.getStartsOn());
    }
    if (_dbstartsOn != null) {
      values.put(Promotion_Table.startsOn.getCursorKey(), _dbstartsOn);
    }  else {
      values.putNull(Promotion_Table.startsOn.getCursorKey());
    }
    Long _dbendsOn = null;
    if (model.getEndsOn() != null) {
      _dbendsOn = dateConverter.getDBValue(model.getEndsOn());
    }
    if (_dbendsOn != null) {
      values.put(Promotion_Table.endsOn.getCursorKey(), _dbendsOn);
    }  else {
      values.putNull(Promotion_Table.endsOn.getCursorKey());
    }
    Long _dbloggingEndsOn = null;
    if (model.getLoggingEndsOn() != null) {
      _dbloggingEndsOn = dateConverter.getDBValue(model.getLoggingEndsOn());
    }
    if (_dbloggingEndsOn != null) {
      values.put(Promotion_Table.loggingEndsOn.getCursorKey(), _dbloggingEndsOn);
    }  else {
      values.putNull(Promotion_Table.loggingEndsOn.getCursorKey());
    }
    Long _dbdisabledOn = null;
    if (model.getDisabledOn() != null) {
      _dbdisabledOn = dateConverter.getDBValue(model.getDisabledOn());
    }
    if (_dbdisabledOn != null) {
      values.put(Promotion_Table.disabledOn.getCursorKey(), _dbdisabledOn);
    }  else {
      values.putNull(Promotion_Table.disabledOn.getCursorKey());
    }
    Long _dbcurrentDate = null;
    if (model.getCurrentDate() != null) {
      _dbcurrentDate = dateConverter.getDBValue(model.getCurrentDate());
    }
    if (_dbcurrentDate != null) {
      values.put(Promotion_Table.currentDate.getCursorKey(), _dbcurrentDate);
    }  else {
      values.putNull(Promotion_Table.currentDate.getCursorKey());
    }
    // String columns are copied as-is when present and written as SQL NULL when the getter returns
    // null.
    if (model.getSubdomain() != null) {
      values.put(Promotion_Table.subdomain.getCursorKey(), model.getSubdomain());
    }  else {
      values.putNull(Promotion_Table.subdomain.getCursorKey());
    }
    if (model.getTheme() != null) {
      values.put(Promotion_Table.theme.getCursorKey(), model.getTheme());
    }  else {
      values.putNull(Promotion_Table.theme.getCursorKey());
    }
    if (model.getLogo() != null) {
      values.put(Promotion_Table.logo.getCursorKey(), model.getLogo());
    }  else {
      values.putNull(Promotion_Table.logo.getCursorKey());
    }
    if (model.getProgramName() != null) {
      values.put(Promotion_Table.programName.getCursorKey(), model.getProgramName());
    }  else {
      values.putNull(Promotion_Table.programName.getCursorKey());
    }
    // programLength is stored without a null check, so it is written even when it holds the
    // default 0 that loadFromCursor also uses for a missing value.
    values.put(Promotion_Table.programLength.getCursorKey(), model.getProgramLength());
    // backlogDays is nullable, unlike programLength, so NULL here stays distinct from zero days.
    if (model.getBacklogDays() != null) {
      values.put(Promotion_Table.backlogDays.getCursorKey(), model.getBacklogDays());
    }  else {
      values.putNull(Promotion_Table.backlogDays.getCursorKey());
    }
    if (model.getFriendLabel() != null) {
      values.put(Promotion_Table.friendLabel.getCursorKey(), model.getFriendLabel());
    }  else {
      values.putNull(Promotion_Table.friendLabel.getCursorKey());
    }
    if (model.getFriendLabelPlural() != null) {
      values.put(Promotion_Table.friendLabelPlural.getCursorKey(), model.getFriendLabelPlural());
    }  else {
      values.putNull(Promotion_Table.friendLabelPlural.getCursorKey());
    }
    if (model.getPointLabel() != null) {
      values.put(Promotion_Table.pointLabel.getCursorKey(), model.getPointLabel());
    }  else {
      values.putNull(Promotion_Table.pointLabel.getCursorKey());
    }
    if (model.getPointLabelPlural() != null) {
      values.put(Promotion_Table.pointLabelPlural.getCursorKey(), model.getPointLabelPlural());
    }  else {
      values.putNull(Promotion_Table.pointLabelPlural.getCursorKey());
    }
    if (model.getLevelLabel() != null) {
      values.put(Promotion_Table.levelLabel.getCursorKey(), model.getLevelLabel());
    }  else {
      values.putNull(Promotion_Table.levelLabel.getCursorKey());
    }
    if (model.getLevelLabelPlural() != null) {
      values.put(Promotion_Table.levelLabelPlural.getCursorKey(), model.getLevelLabelPlural());
    }  else {
      values.putNull(Promotion_Table.levelLabelPlural.getCursorKey());
    }
    if (model.getDefaultGoal() != null) {
      values.put(Promotion_Table.defaultGoal.getCursorKey(), model.getDefaultGoal());
    }  else {
      values.putNull(Promotion_Table.defaultGoal.getCursorKey());
    }
    if (model.getWebSocketChannel() != null) {
      values.put(Promotion_Table.webSocketChannel.getCursorKey(), model.getWebSocketChannel());
    }  else {
      values.putNull(Promotion_Table.webSocketChannel.getCursorKey());
    }
    // Booleans are stored as 1 or 0; loadFromCursor reads them back by comparing with 1.
    values.put(Promotion_Table.isLaunchpad.getCursorKey(), model.isLaunchpad() ? 1 : 0);
    // The related route is saved before its id is read, so the foreign key points at a stored row.
    // This also means every write of a Promotion writes its route too.
    if (model.getRoute() != null) {
      model.getRoute().save();
      values.put(Promotion_Table.route_id.getCursorKey(), model.getRoute().getId());
    } else {
      // When there is no route, the foreign-key column is cleared using its literal column key
      // instead of the property's cursor key.
      values.putNull("`route_id`");
    }
    if (model.getCurrentCompetition() != null) {
      // Same save-then-bind order as the route, applied to the current competition.
      model.getCurrentCompetition().save();
      values.put(Promotion_Table.currentCompetition_id.getCursorKey(), model.getCurrentCompetition().getId());
    } else {
      values.putNull("`currentCompetition_id`");
    }
    if (model.getOrganization() != null) {
      // Same save-then-bind order, applied to the organization.
      model.getOrganization().save();
      values.put(Promotion_Table.organization_id.getCursorKey(), model.getOrganization().getId());
    } else {
      values.putNull("`organization_id`");
    }
    if (model.getFlags() != null) {
      // Same save-then-bind order, applied to the flags object.
      model.getFlags().save();
      values.put(Promotion_Table.flags_id.getCursorKey(), model.getFlags().getId());
    } else {
      values.putNull("`flags_id`");
    }
    if (model.getLocationLabels() != null) {
      // Same save-then-bind order, applied to the location labels, which are stored as a
      // SerializedData row.
      model.getLocationLabels().save();
      values.put(Promotion_Table.locationLabels_id.getCursorKey(), model.getLocationLabels().getId());
    } else {
      values.putNull("`locationLabels_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Promotion model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Promotion model,
      int start) {
    // The id is bound unconditionally, so a model that never received an id is inserted with
    // whatever value getId returns.
    statement.bindLong(1 + start, model.getId());
    Long _dbstartsOn = null;
    if (model.getStartsOn() != null) {
      // The date handling mirrors bindToInsertValues, but writes into parameter slots 2 through 6
      // instead of named keys.
      _dbstartsOn = dateConverter.getDBValue(model.getStartsOn());
    }
    if (_dbstartsOn != null) {
      statement.bindLong(2 + start, _dbstartsOn);
    }  else {
      statement.bindNull(2 + start);
    }
    Long _dbendsOn = null;
    if (model.getEndsOn() != null) {
      _dbendsOn = dateConverter.getDBValue(model.getEndsOn());
    }
    if (_dbendsOn != null) {
      statement.bindLong(3 + start, _dbendsOn);
    }  else {
      statement.bindNull(3 + start);
    }
    Long _dbloggingEndsOn = null;
    if (model.getLoggingEndsOn() != null) {
      _dbloggingEndsOn = dateConverter.getDBValue(model.getLoggingEndsOn());
    }
    if (_dbloggingEndsOn != null) {
      statement.bindLong(4 + start, _dbloggingEndsOn);
    }  else {
      statement.bindNull(4 + start);
    }
    Long _dbdisabledOn = null;
    if (model.getDisabledOn() != null) {
      _dbdisabledOn = dateConverter.getDBValue(model.getDisabledOn());
    }
    if (_dbdisabledOn != null) {
      statement.bindLong(5 + start, _dbdisabledOn);
    }  else {
      statement.bindNull(5 + start);
    }
    Long _dbcurrentDate = null;
    if (model.getCurrentDate() != null) {
      _dbcurrentDate = dateConverter.getDBValue(model.getCurrentDate());
    }
    if (_dbcurrentDate != null) {
      statement.bindLong(6 + start, _dbcurrentDate);
    }  else {
      statement.bindNull(6 + start);
    }
    if (model.getSubdomain() != null) {
      statement.bindString(7 + start, model.getSubdomain());
    }  else {
      statement.bindNull(7 + start);
    }
    if (model.getTheme() != null) {
      statement.bindString(8 + start, model.getTheme());
    }  else {
      statement.bindNull(8 + start);
    }
    if (model.getLogo() != null) {
      statement.bindString(9 + start, model.getLogo());
    }  else {
      statement.bindNull(9 + start);
    }
    if (model.getProgramName() != null) {
      statement.bindString(10 + start, model.getProgramName());
    }  else {
      statement.bindNull(10 + start);
    }
    // Slot 11 is programLength, bound without a null check, matching the ContentValues path.
    statement.bindLong(11 + start, model.getProgramLength());
    if (model.getBacklogDays() != null) {
      statement.bindLong(12 + start, model.getBacklogDays());
    }  else {
      statement.bindNull(12 + start);
    }
    if (model.getFriendLabel() != null) {
      statement.bindString(13 + start, model.getFriendLabel());
    }  else {
      statement.bindNull(13 + start);
    }
    if (model.getFriendLabelPlural() != null) {
      statement.bindString(14 + start, model.getFriendLabelPlural());
    }  else {
      statement.bindNull(14 + start);
    }
    if (model.getPointLabel() != null) {
      statement.bindString(15 + start, model.getPointLabel());
    }  else {
      statement.bindNull(15 + start);
    }
    if (model.getPointLabelPlural() != null) {
      statement.bindString(16 + start, model.getPointLabelPlural());
    }  else {
      statement.bindNull(16 + start);
    }
    if (model.getLevelLabel() != null) {
      statement.bindString(17 + start, model.getLevelLabel());
    }  else {
      statement.bindNull(17 + start);
    }
    if (model.getLevelLabelPlural() != null) {
      statement.bindString(18 + start, model.getLevelLabelPlural());
    }  else {
      statement.bindNull(18 + start);
    }
    if (model.getDefaultGoal() != null) {
      // defaultGoal is nullable and numeric, so it is bound as a long or NULL rather than as a
      // string.
      statement.bindLong(19 + start, model.getDefaultGoal());
    }  else {
      statement.bindNull(19 + start);
    }
    if (model.getWebSocketChannel() != null) {
      statement.bindString(20 + start, model.getWebSocketChannel());
    }  else {
      statement.bindNull(20 + start);
    }
    // Slot 21 holds the boolean as 1 or 0.
    statement.bindLong(21 + start, model.isLaunchpad() ? 1 : 0);
    if (model.getRoute() != null) {
      // As in the ContentValues path, each related object is saved before its id is bound. A
      // single statement bind can therefore trigger up to five further writes.
      model.getRoute().save();
      statement.bindLong(22 + start, model.getRoute().getId());
    } else {
      statement.bindNull(22 + start);
    }
    if (model.getCurrentCompetition() != null) {
      model.getCurrentCompetition().save();
      statement.bindLong(23 + start, model.getCurrentCompetition().getId());
    } else {
      statement.bindNull(23 + start);
    }
    if (model.getOrganization() != null) {
      model.getOrganization().save();
      statement.bindLong(24 + start, model.getOrganization().getId());
    } else {
      statement.bindNull(24 + start);
    }
    if (model.getFlags() != null) {
      model.getFlags().save();
      statement.bindLong(25 + start, model.getFlags().getId());
    } else {
      statement.bindNull(25 + start);
    }
    if (model.getLocationLabels() != null) {
      model.getLocationLabels().save();
      statement.bindLong(26 + start, model.getLocationLabels().getId());
    } else {
      statement.bindNull(26 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Promotion model) {
    // The offset is fixed at 0, so parameters start at 1 exactly as the query's placeholders do.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 26 columns and 26 placeholders; their order is the contract that bindToInsertStatement
    // follows.
    return "INSERT INTO `Promotion`(`id`,`startsOn`,`endsOn`,`loggingEndsOn`,`disabledOn`,`currentDate`,`subdomain`,`theme`,`logo`,`programName`,`programLength`,`backlogDays`,`friendLabel`,`friendLabelPlural`,`pointLabel`,`pointLabelPlural`,`levelLabel`,`levelLabelPlural`,`defaultGoal`,`webSocketChannel`,`isLaunchpad`,`route_id`,`currentCompetition_id`,`organization_id`,`flags_id`,`locationLabels_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Returns the same text as the insert query, so compiled and plain inserts bind identically.
    return "INSERT INTO `Promotion`(`id`,`startsOn`,`endsOn`,`loggingEndsOn`,`disabledOn`,`currentDate`,`subdomain`,`theme`,`logo`,`programName`,`programLength`,`backlogDays`,`friendLabel`,`friendLabelPlural`,`pointLabel`,`pointLabelPlural`,`levelLabel`,`levelLabelPlural`,`defaultGoal`,`webSocketChannel`,`isLaunchpad`,`route_id`,`currentCompetition_id`,`organization_id`,`flags_id`,`locationLabels_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Declares id as the primary key and five foreign keys with NO ACTION on update and delete.
    // Removing a referenced route, competition, organization, flags or SerializedData row
    // therefore does nothing to this table. Referenced table names are resolved through
    // FlowManager each time this string is built.
    return "CREATE TABLE IF NOT EXISTS `Promotion`(`id` INTEGER,`startsOn` INTEGER,`endsOn` INTEGER,`loggingEndsOn` INTEGER,`disabledOn` INTEGER,`currentDate` INTEGER,`subdomain` TEXT,`theme` TEXT,`logo` TEXT,`programName` TEXT,`programLength` INTEGER,`backlogDays` INTEGER,`friendLabel` TEXT,`friendLabelPlural` TEXT,`pointLabel` TEXT,`pointLabelPlural` TEXT,`levelLabel` TEXT,`levelLabelPlural` TEXT,`defaultGoal` INTEGER,`webSocketChannel` TEXT,`isLaunchpad` INTEGER,`route_id` INTEGER,`currentCompetition_id` INTEGER,`organization_id` INTEGER,`flags_id` INTEGER,`locationLabels_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`route_id`) REFERENCES " + FlowManager.getTableName(MapRoute.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`currentCompetition_id`) REFERENCES " + FlowManager.getTableName(Competition.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`organization_id`) REFERENCES " + FlowManager.getTableName(Organization.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`flags_id`) REFERENCES " + FlowManager.getTableName(PromotionFlags.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`locationLabels_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Promotion model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      // A missing or NULL id becomes 0 rather than leaving the model's previous id.
      model.setId(0);
    }
    int index_startsOn = cursor.getColumnIndex("startsOn");
    if (index_startsOn != -1 && !cursor.isNull(index_startsOn)) {
      // Stored Longs go back through the same converter that produced them, so a date survives a
      // save and load round trip as long as the converter is symmetric.
      model.setStartsOn(dateConverter.getModelValue(cursor.getLong(index_startsOn)));
    } else {
      model.setStartsOn(null);
    }
    int index_endsOn = cursor.getColumnIndex("endsOn");
    if (index_endsOn != -1 && !cursor.isNull(index_endsOn)) {
      model.setEndsOn(dateConverter.getModelValue(cursor.getLong(index_endsOn)));
    } else {
      model.setEndsOn(null);
    }
    int index_loggingEndsOn = cursor.getColumnIndex("loggingEndsOn");
    if (index_loggingEndsOn != -1 && !cursor.isNull(index_loggingEndsOn)) {
      model.setLoggingEndsOn(dateConverter.getModelValue(cursor.getLong(index_loggingEndsOn)));
    } else {
      model.setLoggingEndsOn(null);
    }
    int index_disabledOn = cursor.getColumnIndex("disabledOn");
    if (index_disabledOn != -1 && !cursor.isNull(index_disabledOn)) {
      model.setDisabledOn(dateConverter.getModelValue(cursor.getLong(index_disabledOn)));
    } else {
      model.setDisabledOn(null);
    }
    int index_currentDate = cursor.getColumnIndex("currentDate");
    if (index_currentDate != -1 && !cursor.isNull(index_currentDate)) {
      model.setCurrentDate(dateConverter.getModelValue(cursor.getLong(index_currentDate)));
    } else {
      model.setCurrentDate(null);
    }
    int index_subdomain = cursor.getColumnIndex("subdomain");
    if (index_subdomain != -1 && !cursor.isNull(index_subdomain)) {
      model.setSubdomain(cursor.getString(index_subdomain));
    } else {
      model.setSubdomain(null);
    }
    int index_theme = cursor.getColumnIndex("theme");
    if (index_theme != -1 && !cursor.isNull(index_theme)) {
      model.setTheme(cursor.getString(index_theme));
    } else {
      model.setTheme(null);
    }
    int index_logo = cursor.getColumnIndex("logo");
    if (index_logo != -1 && !cursor.isNull(index_logo)) {
      model.setLogo(cursor.getString(index_logo));
    } else {
      model.setLogo(null);
    }
    int index_programName = cursor.getColumnIndex("programName");
    if (index_programName != -1 && !cursor.isNull(index_programName)) {
      model.setProgramName(cursor.getString(index_programName));
    } else {
      model.setProgramName(null);
    }
    int index_programLength = cursor.getColumnIndex("programLength");
    if (index_programLength != -1 && !cursor.isNull(index_programLength)) {
      // programLength falls back to 0, while nullable numeric columns such as backlogDays fall
      // back to null.
      model.setProgramLength(cursor.getInt(index_programLength));
    } else {
      model.setProgramLength(0);
    }
    int index_backlogDays = cursor.getColumnIndex("backlogDays");
    if (index_backlogDays != -1 && !cursor.isNull(index_backlogDays)) {
      model.setBacklogDays(cursor.getInt(index_backlogDays));
    } else {
      model.setBacklogDays(null);
    }
    int index_friendLabel = cursor.getColumnIndex("friendLabel");
    if (index_friendLabel != -1 && !cursor.isNull(index_friendLabel)) {
      model.setFriendLabel(cursor.getString(index_friendLabel));
    } else {
      model.setFriendLabel(null);
    }
    int index_friendLabelPlural = cursor.getColumnIndex("friendLabelPlural");
    if (index_friendLabelPlural != -1 && !cursor.isNull(index_friendLabelPlural)) {
      model.setFriendLabelPlural(cursor.getString(index_friendLabelPlural));
    } else {
      model.setFriendLabelPlural(null);
    }
    int index_pointLabel = cursor.getColumnIndex("pointLabel");
    if (index_pointLabel != -1 && !cursor.isNull(index_pointLabel)) {
      model.setPointLabel(cursor.getString(index_pointLabel));
    } else {
      model.setPointLabel(null);
    }
    int index_pointLabelPlural = cursor.getColumnIndex("pointLabelPlural");
    if (index_pointLabelPlural != -1 && !cursor.isNull(index_pointLabelPlural)) {
      model.setPointLabelPlural(cursor.getString(index_pointLabelPlural));
    } else {
      model.setPointLabelPlural(null);
    }
    int index_levelLabel = cursor.getColumnIndex("levelLabel");
    if (index_levelLabel != -1 && !cursor.isNull(index_levelLabel)) {
      model.setLevelLabel(cursor.getString(index_levelLabel));
    } else {
      model.setLevelLabel(null);
    }
    int index_levelLabelPlural = cursor.getColumnIndex("levelLabelPlural");
    if (index_levelLabelPlural != -1 && !cursor.isNull(index_levelLabelPlural)) {
      model.setLevelLabelPlural(cursor.getString(index_levelLabelPlural));
    } else {
      model.setLevelLabelPlural(null);
    }
    int index_defaultGoal = cursor.getColumnIndex("defaultGoal");
    if (index_defaultGoal != -1 && !cursor.isNull(index_defaultGoal)) {
      model.setDefaultGoal(cursor.getInt(index_defaultGoal));
    } else {
      model.setDefaultGoal(null);
    }
    int index_webSocketChannel = cursor.getColumnIndex("webSocketChannel");
    if (index_webSocketChannel != -1 && !cursor.isNull(index_webSocketChannel)) {
      model.setWebSocketChannel(cursor.getString(index_webSocketChannel));
    } else {
      model.setWebSocketChannel(null);
    }
    int index_isLaunchpad = cursor.getColumnIndex("isLaunchpad");
    if (index_isLaunchpad != -1 && !cursor.isNull(index_isLaunchpad)) {
      // Only the exact value 1 reads as true, so a stored 2 or -1 loads as false, and a missing
      // column also yields false.
      model.setLaunchpad(cursor.getInt(index_isLaunchpad) == 1);
    } else {
      model.setLaunchpad(false);
    }
    int index_route_id = cursor.getColumnIndex("route_id");
    // Unlike the scalar columns, there is no else branch here. When the key is missing or NULL,
    // setRoute is not called, and the model keeps whatever route it already held.
    if (index_route_id != -1 && !cursor.isNull(index_route_id)) {
      // Runs a separate single-row query per referenced object, so loading one Promotion can issue
      // up to five extra queries. If no row matches the key, querySingle yields null and the route
      // is set to null.
      model.setRoute(new Select().from(MapRoute.class).where().and(MapRoute_Table.id.eq(cursor.getLong(index_route_id))).querySingle());
    }
    int index_currentCompetition_id = cursor.getColumnIndex("currentCompetition_id");
    if (index_currentCompetition_id != -1 && !cursor.isNull(index_currentCompetition_id)) {
      // Same lookup pattern, on the Competition table by its id.
      model.setCurrentCompetition(new Select().from(Competition.class).where().and(Competition_Table.id.eq(cursor.getLong(index_currentCompetition_id))).querySingle());
    }
    int index_organization_id = cursor.getColumnIndex("organization_id");
    if (index_organization_id != -1 && !cursor.isNull(index_organization_id)) {
      // Same lookup pattern, on the Organization table by its id.
      model.setOrganization(new Select().from(Organization.class).where().and(Organization_Table.id.eq(cursor.getLong(index_organization_id))).querySingle());
    }
    int index_flags_id = cursor.getColumnIndex("flags_id");
    if (index_flags_id != -1 && !cursor.isNull(index_flags_id)) {
      // Same lookup pattern, on the PromotionFlags table by its id.
      model.setFlags(new Select().from(PromotionFlags.class).where().and(PromotionFlags_Table.id.eq(cursor.getInt(index_flags_id))).querySingle());
    }
    int index_locationLabels_id = cursor.getColumnIndex("locationLabels_id");
    if (index_locationLabels_id != -1 && !cursor.isNull(index_locationLabels_id)) {
      // Location labels are looked up in the SerializedData table by its id.
      model.setLocationLabels(new Select().from(SerializedData.class).where().and(SerializedData_Table.id.eq(cursor.getInt(index_locationLabels_id))).querySingle());
    }
    // The return value is discarded; whatever this call does to the model happens inside
    // getMapsList itself.
    model.getMapsList();
  }

  @Override
  public final boolean exists(Promotion model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(Promotion.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Promotion model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Promotion_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void delete(Promotion model) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.delete();
      }
    }
    // Clearing the field after the loop stops the model from holding entries that were just
    // removed from the database.
    model.maps = null;
    super.delete(model);
  }

  @Override
  public final void delete(Promotion model, DatabaseWrapper wrapper) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.delete(wrapper);
      }
    }
    model.maps = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(Promotion model) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(Promotion model) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(Promotion model) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(Promotion model, DatabaseWrapper wrapper) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Promotion model, DatabaseWrapper wrapper) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Promotion model, DatabaseWrapper wrapper) {
    if (model.getMapsList() != null) {
      for (BaseModel modelList : model.getMapsList()) {
        modelList.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Promotion newInstance() {
    // Supplies the empty instance that the library fills through loadFromCursor.
    return new Promotion();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Resolves a column name to its property through the table class, which is the same source
    // getAllColumnProperties uses.
    return Promotion_Table.getProperty(columnName);
  }
}
