/*
 * Maps Competition objects to and from the 14-column `Competition` table through DBFlow's
 * ModelAdapter. Writes fill either a ContentValues map (bindToInsertValues) or a positional
 * statement (bindToInsertStatement), and both follow the column order of the INSERT queries. Reads
 * match columns by name in loadFromCursor. Date fields go through the one DateConverter taken from
 * the holder in the constructor, and booleans are stored as 1 or 0. Each save, insert, update and
 * delete first runs the same operation on every entry of getCompetitionBehaviors, then on the
 * competition row itself.
 */
package com.selvovia.kaa.data.competitions;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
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

/**
 * This is generated code. Please do not modify. Methods implemented here perform basic database
 * operations, save, delete, insert, update, etc.
 */
public final class Competition_Adapter extends ModelAdapter<Competition> {

  /**
   * Global TypeConverter for the Date fields in this class.
   */
  private final DateConverter typeConverterDateTypeConverter;

  /**
   * Looks up the converter that is registered for Date; the cast throws ClassCastException if the
   * holder returns a converter of another class. All date reads and writes below depend on it.
   */
  public Competition_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterDateTypeConverter
        = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Competition> getModelClass() {
    return Competition.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted, which is the same form used inside the INSERT and CREATE
    // queries below.
    return "`Competition`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to Competition_Table, which builds a fresh array in id, name, active… order on
    // each call.
    return Competition_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Competition model) {
      // Every one of the 14 columns gets a key, whether it holds a value or an explicit NULL, so a
      // map built here can overwrite or clear each stored column.
      values.put(Competition_Table.id.getCursorKey(), model.getId());
      // A null string is written with putNull rather than left out, so an update through this map
      // clears the stored name instead of keeping the old one.
      if (model.getName() != null) {
          values.put(Competition_Table.name.getCursorKey(), model.getName());
      } else {
          values.putNull(Competition_Table.name.getCursorKey());
      }
      // Booleans become INTEGER 1 or 0, because the table declares these columns as INTEGER;
      // loadFromCursor reads back only 1 as true.
      values.put(Competition_Table.active.getCursorKey(), model.isActive() ? 1 : 0);
      values.put(Competition_Table.duringEnrollment.getCursorKey(), model.isDuringEnrollment() ? 1 : 0);
      values.put(Competition_Table.duringCompetition.getCursorKey(),
              model.isDuringCompetition() ? 1 : 0);
      values.put(Competition_Table.teamSizeMin.getCursorKey(), model.getTeamSizeMin());
      values.put(Competition_Table.teamSizeMax.getCursorKey(), model.getTeamSizeMax());
      // A null Date skips the converter and becomes SQL NULL; otherwise the stored value is the
      // Long that the shared DateConverter returns. The same pattern repeats for the four dates
      // below.
      Long dateEnrollmentStartToCV = model.getEnrollmentStartsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getEnrollmentStartsOn()) : null;
      if (dateEnrollmentStartToCV != null) {
          values.put(Competition_Table.enrollmentStartsOn.getCursorKey(), dateEnrollmentStartToCV);
      } else {
          values.putNull(Competition_Table.enrollmentStartsOn.getCursorKey());
      }
      Long dateEnrollmentEndToCV = model.getEnrollmentEndsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getEnrollmentEndsOn()) : null;
      if (dateEnrollmentEndToCV != null) {
          values.put(Competition_Table.enrollmentEndsOn.getCursorKey(), dateEnrollmentEndToCV);
      } else {
          values.putNull(Competition_Table.enrollmentEndsOn.getCursorKey());
      }
      Long dateCompetitionStartToCV = model.getCompetitionStartsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getCompetitionStartsOn()) : null;
      if (dateCompetitionStartToCV != null) {
          values.put(Competition_Table.competitionStartsOn.getCursorKey(),
                  dateCompetitionStartToCV);
      } else {
          values.putNull(Competition_Table.competitionStartsOn.getCursorKey());
      }
      Long dateCompetitionEndToCV = model.getCompetitionEndsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getCompetitionEndsOn()) : null;
      if (dateCompetitionEndToCV != null) {
          values.put(Competition_Table.competitionEndsOn.getCursorKey(), dateCompetitionEndToCV);
      } else {
          values.putNull(Competition_Table.competitionEndsOn.getCursorKey());
      }
      Long dateFreezeTeamScoresOnToCV = model.getFreezeTeamScoresOn() != null ? typeConverterDateTypeConverter.getDBValue(model.getFreezeTeamScoresOn()) : null;
      if (dateFreezeTeamScoresOnToCV != null) {
          values.put(Competition_Table.freezeTeamScoresOn.getCursorKey(),
                  dateFreezeTeamScoresOnToCV);
      } else {
          values.putNull(Competition_Table.freezeTeamScoresOn.getCursorKey());
      }
      if (model.getBehaviorLabel() != null) {
          values.put(Competition_Table.behaviorLabel.getCursorKey(), model.getBehaviorLabel());
      } else {
          values.putNull(Competition_Table.behaviorLabel.getCursorKey());
      }
      if (model.getBehaviorFeatureLabel() != null) {
          values.put(Competition_Table.behaviorFeatureLabel.getCursorKey(),
                  model.getBehaviorFeatureLabel());
      } else {
          values.putNull(Competition_Table.behaviorFeatureLabel.getCursorKey());
      }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Competition model) {
    // Insert and update share one mapping, so an update through ContentValues also rewrites id and
    // every other column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Competition model, int start) {
      // Indexes 1 to 14 must follow the column order of getInsertStatementQuery; start shifts them
      // all, for example start 2 puts id at index 3 and behaviorFeatureLabel at 16.
      statement.bindLong(1 + start, model.getId());
      if (model.getName() != null) {
          statement.bindString(2 + start, model.getName());
      } else {
          statement.bindNull(2 + start);
      }
      statement.bindLong(3 + start, model.isActive() ? 1 : 0);
      statement.bindLong(4 + start, model.isDuringEnrollment() ? 1 : 0);
      statement.bindLong(5 + start, model.isDuringCompetition() ? 1 : 0);
      statement.bindLong(6 + start, model.getTeamSizeMin());
      statement.bindLong(7 + start, model.getTeamSizeMax());
      // Uses the same null-to-NULL date handling as bindToInsertValues, but binds the Long at its
      // fixed position.
      Long dateEnrollmentStartToCV = model.getEnrollmentStartsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getEnrollmentStartsOn()) : null;
      if (dateEnrollmentStartToCV != null) {
          statement.bindLong(8 + start, dateEnrollmentStartToCV);
      } else {
          statement.bindNull(8 + start);
      }
      Long dateEnrollmentEndToCV = model.getEnrollmentEndsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getEnrollmentEndsOn()) : null;
      if (dateEnrollmentEndToCV != null) {
          statement.bindLong(9 + start, dateEnrollmentEndToCV);
      } else {
          statement.bindNull(9 + start);
      }
      Long dateCompetitionStartToCV = model.getCompetitionStartsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getCompetitionStartsOn()) : null;
      if (dateCompetitionStartToCV != null) {
          statement.bindLong(10 + start, dateCompetitionStartToCV);
      } else {
          statement.bindNull(10 + start);
      }
      Long dateCompetitionEndToCV = model.getCompetitionEndsOn() != null ?
              typeConverterDateTypeConverter.getDBValue(model.getCompetitionEndsOn()) : null;
      if (dateCompetitionEndToCV != null) {
          statement.bindLong(11 + start, dateCompetitionEndToCV);
      } else {
          statement.bindNull(11 + start);
      }
      Long dateFreezeTeamScoresOnToCV = model.getFreezeTeamScoresOn() != null ? typeConverterDateTypeConverter.getDBValue(model.getFreezeTeamScoresOn()) : null;
      if (dateFreezeTeamScoresOnToCV != null) {
          statement.bindLong(12 + start, dateFreezeTeamScoresOnToCV);
      } else {
          statement.bindNull(12 + start);
      }
      if (model.getBehaviorLabel() != null) {
          statement.bindString(13 + start, model.getBehaviorLabel());
      } else {
          statement.bindNull(13 + start);
      }
      if (model.getBehaviorFeatureLabel() != null) {
          statement.bindString(14 + start, model.getBehaviorFeatureLabel());
      } else {
          statement.bindNull(14 + start);
      }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Competition model) {
    // A start of 0 lines up the bind indexes with the 14 placeholders of the INSERT queries.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column list and the 14 placeholders must stay in step with the bind order in
    // bindToInsertStatement, or values land in the wrong columns.
    return "INSERT INTO `Competition`(`id`,`name`,`active`,`duringEnrollment`,`duringCompetition`,`teamSizeMin`,`teamSizeMax`,`enrollmentStartsOn`,`enrollmentEndsOn`,`competitionStartsOn`,`competitionEndsOn`,`freezeTeamScoresOn`,`behaviorLabel`,`behaviorFeatureLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as getInsertStatementQuery, so both insert paths bind through
    // bindToInsertStatement in one order.
    return "INSERT INTO `Competition`(`id`,`name`,`active`,`duringEnrollment`,`duringCompetition`,`teamSizeMin`,`teamSizeMax`,`enrollmentStartsOn`,`enrollmentEndsOn`,`competitionStartsOn`,`competitionEndsOn`,`freezeTeamScoresOn`,`behaviorLabel`,`behaviorFeatureLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Booleans and dates are stored as INTEGER and id is the primary key; IF NOT EXISTS leaves any
    // table that already exists unchanged, even if its columns differ.
    return "CREATE TABLE IF NOT EXISTS `Competition`(`id` INTEGER,`name` TEXT,`active` INTEGER,`duringEnrollment` INTEGER,`duringCompetition` INTEGER,`teamSizeMin` INTEGER,`teamSizeMax` INTEGER,`enrollmentStartsOn` INTEGER,`enrollmentEndsOn` INTEGER,`competitionStartsOn` INTEGER,`competitionEndsOn` INTEGER,`freezeTeamScoresOn` INTEGER,`behaviorLabel` TEXT,`behaviorFeatureLabel` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Competition model) {
      // Each column is found by its unquoted name. A missing column (index -1) or a SQL NULL
      // resets the field to 0, false or null, so a cursor that selects only id and name leaves
      // active false and every date null.
      int index_id = cursor.getColumnIndex("id");
      if (index_id != -1 && !cursor.isNull(index_id)) {
          model.setId(cursor.getLong(index_id));
      } else {
          model.setId(0L);
      }
      int index_name = cursor.getColumnIndex("name");
      if (index_name != -1 && !cursor.isNull(index_name)) {
          model.setName(cursor.getString(index_name));
      } else {
          model.setName(null);
      }
      int index_active = cursor.getColumnIndex("active");
      if (index_active != -1 && !cursor.isNull(index_active)) {
          // Only 1 reads as true; a stored 2 or -1 would load as false.
          model.setActive(cursor.getInt(index_active) == 1);
      } else {
          model.setActive(false);
      }
      int index_duringEnrollment = cursor.getColumnIndex("duringEnrollment");
      if (index_duringEnrollment != -1 && !cursor.isNull(index_duringEnrollment)) {
          model.setDuringEnrollment(cursor.getInt(index_duringEnrollment) == 1);
      } else {
          model.setDuringEnrollment(false);
      }
      int index_duringCompetition = cursor.getColumnIndex("duringCompetition");
      if (index_duringCompetition != -1 && !cursor.isNull(index_duringCompetition)) {
          model.setDuringCompetition(cursor.getInt(index_duringCompetition) == 1);
      } else {
          model.setDuringCompetition(false);
      }
      int index_teamSizeMin = cursor.getColumnIndex("teamSizeMin");
      if (index_teamSizeMin != -1 && !cursor.isNull(index_teamSizeMin)) {
          model.setTeamSizeMin(cursor.getInt(index_teamSizeMin));
      } else {
          model.setTeamSizeMin(0);
      }
      int index_teamSizeMax = cursor.getColumnIndex("teamSizeMax");
      if (index_teamSizeMax != -1 && !cursor.isNull(index_teamSizeMax)) {
          model.setTeamSizeMax(cursor.getInt(index_teamSizeMax));
      } else {
          model.setTeamSizeMax(0);
      }
      int index_enrollmentStartsOn = cursor.getColumnIndex("enrollmentStartsOn");
      if (index_enrollmentStartsOn != -1 && !cursor.isNull(index_enrollmentStartsOn)) {
          // The stored Long is turned back into a Date by the same converter that wrote it in
          // bindToInsertValues.
          model.setEnrollmentStartsOn(typeConverterDateTypeConverter.getModelValue(cursor.getLong(index_enrollmentStartsOn)));
      } else {
          model.setEnrollmentStartsOn(null);
      }
      int index_enrollmentEndsOn = cursor.getColumnIndex("enrollmentEndsOn");
      if (index_enrollmentEndsOn != -1 && !cursor.isNull(index_enrollmentEndsOn)) {
          model.setEnrollmentEndsOn(typeConverterDateTypeConverter.getModelValue(cursor.getLong(index_enrollmentEndsOn)));
      } else {
          model.setEnrollmentEndsOn(null);
      }
      int index_competitionStartsOn = cursor.getColumnIndex("competitionStartsOn");
      if (index_competitionStartsOn != -1 && !cursor.isNull(index_competitionStartsOn)) {
          model.setCompetitionStartsOn(typeConverterDateTypeConverter.getModelValue(cursor.getLong(index_competitionStartsOn)));
      } else {
          model.setCompetitionStartsOn(null);
      }
      int index_competitionEndsOn = cursor.getColumnIndex("competitionEndsOn");
      if (index_competitionEndsOn != -1 && !cursor.isNull(index_competitionEndsOn)) {
          model.setCompetitionEndsOn(typeConverterDateTypeConverter.getModelValue(cursor.getLong(index_competitionEndsOn)));
      } else {
          model.setCompetitionEndsOn(null);
      }
      int index_freezeTeamScoresOn = cursor.getColumnIndex("freezeTeamScoresOn");
      if (index_freezeTeamScoresOn != -1 && !cursor.isNull(index_freezeTeamScoresOn)) {
          model.setFreezeTeamScoresOn(typeConverterDateTypeConverter
                  .getModelValue(cursor.getLong(index_freezeTeamScoresOn)));
      } else {
          model.setFreezeTeamScoresOn(null);
      }
      int index_behaviorLabel = cursor.getColumnIndex("behaviorLabel");
      if (index_behaviorLabel != -1 && !cursor.isNull(index_behaviorLabel)) {
          model.setBehaviorLabel(cursor.getString(index_behaviorLabel));
      } else {
          model.setBehaviorLabel(null);
      }
      int index_behaviorFeatureLabel = cursor.getColumnIndex("behaviorFeatureLabel");
      if (index_behaviorFeatureLabel != -1 && !cursor.isNull(index_behaviorFeatureLabel)) {
          model.setBehaviorFeatureLabel(cursor.getString(index_behaviorFeatureLabel));
      } else {
          model.setBehaviorFeatureLabel(null);
      }
    model.getCompetitionBehaviors();
  }

  @Override
  public final boolean exists(Competition model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary-key clause and reports true for any count above 0.
    return new Select(Method.count()).from(Competition.class)
            .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Competition model) {
    // The row is identified by id alone, as the single PRIMARY KEY column in getCreationQuery.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Competition_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void delete(Competition model) {
    // Behaviors are deleted before the competition row, each through its own delete call; a null
    // list skips this step.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.delete();
        }
    }
    // Drops the model's behaviors reference after its entries are deleted, before the row itself
    // is removed.
    model.behaviors = null;
    super.delete(model);
  }

  @Override
  public final void delete(Competition model, DatabaseWrapper wrapper) {
    // Same order as delete(model), but each behavior uses the caller's DatabaseWrapper so that all
    // of the deletes run against that wrapper.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.delete(wrapper);
        }
    }
    model.behaviors = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(Competition model) {
    // Each behavior is saved before the competition, and a null behavior list saves only the
    // competition row.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.save();
        }
    }
    super.save(model);
  }

  @Override
  public final void insert(Competition model) {
    // Behaviors are inserted before the competition row; a null list inserts only the competition.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.insert();
        }
    }
    super.insert(model);
  }

  @Override
  public final void update(Competition model) {
    // Behaviors are updated first, then the competition row through the superclass.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.update();
        }
    }
    super.update(model);
  }

  @Override
  public final void save(Competition model, DatabaseWrapper wrapper) {
    // Passes the caller's DatabaseWrapper to every behavior save so that they run against the same
    // wrapper as the competition save.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.save(wrapper);
        }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Competition model, DatabaseWrapper wrapper) {
    // The children-first order matches insert(model), with every insert going through the given
    // wrapper.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.insert(wrapper);
        }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Competition model, DatabaseWrapper wrapper) {
    // Children-first update, with each behavior and the competition row using the given wrapper.
    if (model.getCompetitionBehaviors() != null) {
        for (BaseModel competitionBehavior : model.getCompetitionBehaviors()) {
            competitionBehavior.update(wrapper);
        }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Competition newInstance() {
    // Needs Competition to have a no-argument constructor that this package can reach.
    return new Competition();
  }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates to Competition_Table.getProperty, which throws IllegalArgumentException for an
        // unknown column name.
        return Competition_Table.getProperty(name);
    }
}
