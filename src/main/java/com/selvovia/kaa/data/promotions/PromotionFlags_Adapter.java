/*
 * Maps the PromotionFlags model to a SQLite table that holds one auto-increment integer id and
 * twenty boolean flags, each flag stored as an INTEGER of 1 or 0. Writing goes through two paths.
 * bindToInsertValues and bindToInsertStatement bind only the twenty flags, leaving the id to the
 * database. bindToContentValues and bindToStatement bind the id first and then reuse those two
 * methods. Reading goes through loadFromCursor, which finds each column by name and falls back to
 * 0 or false. exists and getPrimaryConditionClause identify a row by id alone. The column order
 * must agree across the insert queries, the statement bind positions and the creation query.
 */
package com.selvovia.kaa.data.promotions;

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

public final class PromotionFlags_Adapter extends ModelAdapter<PromotionFlags> {
  /**
   * The holder argument is not used; only the database definition is passed to the superclass.
   */
  public PromotionFlags_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PromotionFlags> getModelClass() {
    return PromotionFlags.class;
  }

  @Override
  public final String getTableName() {
    return "`PromotionFlags`";
  }

  @Override
  public final void updateAutoIncrement(PromotionFlags model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(PromotionFlags model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PromotionFlags_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionFlags model) {
    values.put(PromotionFlags_Table.isFitbitEnabled.getCursorKey(), model.isFitbitEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isValidicEnabled.getCursorKey(), model.isValidicEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isTeamsEnabled.getCursorKey(), model.isTeamsEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isShowIndividualLeaderboard.getCursorKey(), model.isShowIndividualLeaderboard() ? 1 : 0);
    values.put(PromotionFlags_Table.isLocationDisplayed.getCursorKey(), model.isLocationDisplayed() ? 1 : 0);
    values.put(PromotionFlags_Table.isWallEnabled.getCursorKey(), model.isWallEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isBuddyFeatureDisplayed.getCursorKey(), model.isBuddyFeatureDisplayed() ? 1 : 0);
    values.put(PromotionFlags_Table.isMapwalkEnabled.getCursorKey(), model.isMapwalkEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isResourcesEnabled.getCursorKey(), model.isResourcesEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isFeedbackEnabled.getCursorKey(), model.isFeedbackEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isVideoEnabled.getCursorKey(), model.isVideoEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.hidePrivacyLink.getCursorKey(), model.isHidePrivacyLink() ? 1 : 0);
    values.put(PromotionFlags_Table.showOptInParticipationLink.getCursorKey(), model.isShowOptInParticipationLink() ? 1 : 0);
    values.put(PromotionFlags_Table.isGoalPageEnabled.getCursorKey(), model.isGoalPageEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.disableManualLogging.getCursorKey(), model.isDisableManualLogging() ? 1 : 0);
    values.put(PromotionFlags_Table.isManualOverrideEnabled.getCursorKey(), model.isManualOverrideEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isGenderDisplayed.getCursorKey(), model.isGenderDisplayed() ? 1 : 0);
    values.put(PromotionFlags_Table.isSocialMediaDisplayed.getCursorKey(), model.isSocialMediaDisplayed() ? 1 : 0);
    values.put(PromotionFlags_Table.isAddressEnabled.getCursorKey(), model.isAddressEnabled() ? 1 : 0);
    values.put(PromotionFlags_Table.isMessagingEnabled.getCursorKey(), model.isMessagingEnabled() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PromotionFlags model) {
    values.put(PromotionFlags_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionFlags model, int start) {
    statement.bindLong(1 + start, model.isFitbitEnabled() ? 1L : 0L);
    statement.bindLong(2 + start, model.isValidicEnabled() ? 1L : 0L);
    statement.bindLong(3 + start, model.isTeamsEnabled() ? 1L : 0L);
    statement.bindLong(4 + start, model.isShowIndividualLeaderboard() ? 1L : 0L);
    statement.bindLong(5 + start, model.isLocationDisplayed() ? 1L : 0L);
    statement.bindLong(6 + start, model.isWallEnabled() ? 1L : 0L);
    statement.bindLong(7 + start, model.isBuddyFeatureDisplayed() ? 1L : 0L);
    statement.bindLong(8 + start, model.isMapwalkEnabled() ? 1L : 0L);
    statement.bindLong(9 + start, model.isResourcesEnabled() ? 1L : 0L);
    statement.bindLong(10 + start, model.isFeedbackEnabled() ? 1L : 0L);
    statement.bindLong(11 + start, model.isVideoEnabled() ? 1L : 0L);
    statement.bindLong(12 + start, model.isHidePrivacyLink() ? 1L : 0L);
    statement.bindLong(13 + start, model.isShowOptInParticipationLink() ? 1L : 0L);
    statement.bindLong(14 + start, model.isGoalPageEnabled() ? 1L : 0L);
    statement.bindLong(15 + start, model.isDisableManualLogging() ? 1L : 0L);
    statement.bindLong(16 + start, model.isManualOverrideEnabled() ? 1L : 0L);
    statement.bindLong(17 + start, model.isGenderDisplayed() ? 1L : 0L);
    statement.bindLong(18 + start, model.isSocialMediaDisplayed() ? 1L : 0L);
    statement.bindLong(19 + start, model.isAddressEnabled() ? 1L : 0L);
    statement.bindLong(20 + start, model.isMessagingEnabled() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionFlags model) {
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PromotionFlags`(`isFitbitEnabled`,`isValidicEnabled`,`isTeamsEnabled`,`isShowIndividualLeaderboard`,`isLocationDisplayed`,`isWallEnabled`,`isBuddyFeatureDisplayed`,`isMapwalkEnabled`,`isResourcesEnabled`,`isFeedbackEnabled`,`isVideoEnabled`,`hidePrivacyLink`,`showOptInParticipationLink`,`isGoalPageEnabled`,`disableManualLogging`,`isManualOverrideEnabled`,`isGenderDisplayed`,`isSocialMediaDisplayed`,`isAddressEnabled`,`isMessagingEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PromotionFlags`(`id`,`isFitbitEnabled`,`isValidicEnabled`,`isTeamsEnabled`,`isShowIndividualLeaderboard`,`isLocationDisplayed`,`isWallEnabled`,`isBuddyFeatureDisplayed`,`isMapwalkEnabled`,`isResourcesEnabled`,`isFeedbackEnabled`,`isVideoEnabled`,`hidePrivacyLink`,`showOptInParticipationLink`,`isGoalPageEnabled`,`disableManualLogging`,`isManualOverrideEnabled`,`isGenderDisplayed`,`isSocialMediaDisplayed`,`isAddressEnabled`,`isMessagingEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PromotionFlags`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`isFitbitEnabled` INTEGER,`isValidicEnabled` INTEGER,`isTeamsEnabled` INTEGER,`isShowIndividualLeaderboard` INTEGER,`isLocationDisplayed` INTEGER,`isWallEnabled` INTEGER,`isBuddyFeatureDisplayed` INTEGER,`isMapwalkEnabled` INTEGER,`isResourcesEnabled` INTEGER,`isFeedbackEnabled` INTEGER,`isVideoEnabled` INTEGER,`hidePrivacyLink` INTEGER,`showOptInParticipationLink` INTEGER,`isGoalPageEnabled` INTEGER,`disableManualLogging` INTEGER,`isManualOverrideEnabled` INTEGER,`isGenderDisplayed` INTEGER,`isSocialMediaDisplayed` INTEGER,`isAddressEnabled` INTEGER,`isMessagingEnabled` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PromotionFlags model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }
    int index_isFitbitEnabled = cursor.getColumnIndex("isFitbitEnabled");
    // Only a stored value of exactly 1 reads as true. A stored 0, a NULL, a missing column or any
    // other number, such as 2, all become false.
    if(index_isFitbitEnabled != -1 && !cursor.isNull(index_isFitbitEnabled)) {
      model.setFitbitEnabled(cursor.getInt(index_isFitbitEnabled) == 1);
    } else {
      model.setFitbitEnabled(false);
    }
    int index_isValidicEnabled = cursor.getColumnIndex("isValidicEnabled");
    if(index_isValidicEnabled != -1 && !cursor.isNull(index_isValidicEnabled)) {
      model.setValidicEnabled(cursor.getInt(index_isValidicEnabled) == 1);
    } else {
      model.setValidicEnabled(false);
    }
    int index_isTeamsEnabled = cursor.getColumnIndex("isTeamsEnabled");
    if(index_isTeamsEnabled != -1 && !cursor.isNull(index_isTeamsEnabled)) {
      model.setTeamsEnabled(cursor.getInt(index_isTeamsEnabled) == 1);
    } else {
      model.setTeamsEnabled(false);
    }
    int index_isShowIndividualLeaderboard = cursor.getColumnIndex("isShowIndividualLeaderboard");
    if(index_isShowIndividualLeaderboard != -1 && !cursor.isNull(index_isShowIndividualLeaderboard)) {
      model.setShowIndividualLeaderboard(cursor.getInt(index_isShowIndividualLeaderboard) == 1);
    } else {
      model.setShowIndividualLeaderboard(false);
    }
    int index_isLocationDisplayed = cursor.getColumnIndex("isLocationDisplayed");
    if(index_isLocationDisplayed != -1 && !cursor.isNull(index_isLocationDisplayed)) {
      model.setLocationDisplayed(cursor.getInt(index_isLocationDisplayed) == 1);
    } else {
      model.setLocationDisplayed(false);
    }
    int index_isWallEnabled = cursor.getColumnIndex("isWallEnabled");
    if(index_isWallEnabled != -1 && !cursor.isNull(index_isWallEnabled)) {
      model.setWallEnabled(cursor.getInt(index_isWallEnabled) == 1);
    } else {
      model.setWallEnabled(false);
    }
    int index_isBuddyFeatureDisplayed = cursor.getColumnIndex("isBuddyFeatureDisplayed");
    if(index_isBuddyFeatureDisplayed != -1 && !cursor.isNull(index_isBuddyFeatureDisplayed)) {
      model.setBuddyFeatureDisplayed(cursor.getInt(index_isBuddyFeatureDisplayed) == 1);
    } else {
      model.setBuddyFeatureDisplayed(false);
    }
    int index_isMapwalkEnabled = cursor.getColumnIndex("isMapwalkEnabled");
    if(index_isMapwalkEnabled != -1 && !cursor.isNull(index_isMapwalkEnabled)) {
      model.setMapwalkEnabled(cursor.getInt(index_isMapwalkEnabled) == 1);
    } else {
      model.setMapwalkEnabled(false);
    }
    int index_isResourcesEnabled = cursor.getColumnIndex("isResourcesEnabled");
    if(index_isResourcesEnabled != -1 && !cursor.isNull(index_isResourcesEnabled)) {
      model.setResourcesEnabled(cursor.getInt(index_isResourcesEnabled) == 1);
    } else {
      model.setResourcesEnabled(false);
    }
    int index_isFeedbackEnabled = cursor.getColumnIndex("isFeedbackEnabled");
    if(index_isFeedbackEnabled != -1 && !cursor.isNull(index_isFeedbackEnabled)) {
      model.setFeedbackEnabled(cursor.getInt(index_isFeedbackEnabled) == 1);
    } else {
      model.setFeedbackEnabled(false);
    }
    int index_isVideoEnabled = cursor.getColumnIndex("isVideoEnabled");
    if(index_isVideoEnabled != -1 && !cursor.isNull(index_isVideoEnabled)) {
      model.setVideoEnabled(cursor.getInt(index_isVideoEnabled) == 1);
    } else {
      model.setVideoEnabled(false);
    }
    // This column and showOptInParticipationLink below lack the "is" prefix in their names, while
    // their setters keep the model's naming, so the column string and the setter differ here.
    int index_hidePrivacyLink = cursor.getColumnIndex("hidePrivacyLink");
    if(index_hidePrivacyLink != -1 && !cursor.isNull(index_hidePrivacyLink)) {
      model.setHidePrivacyLink(cursor.getInt(index_hidePrivacyLink) == 1);
    } else {
      model.setHidePrivacyLink(false);
    }
    int index_showOptInParticipationLink = cursor.getColumnIndex("showOptInParticipationLink");
    if(index_showOptInParticipationLink != -1 && !cursor.isNull(index_showOptInParticipationLink)) {
      model.setShowOptInParticipationLink(cursor.getInt(index_showOptInParticipationLink) == 1);
    } else {
      model.setShowOptInParticipationLink(false);
    }
    int index_isGoalPageEnabled = cursor.getColumnIndex("isGoalPageEnabled");
    if(index_isGoalPageEnabled != -1 && !cursor.isNull(index_isGoalPageEnabled)) {
      model.setGoalPageEnabled(cursor.getInt(index_isGoalPageEnabled) == 1);
    } else {
      model.setGoalPageEnabled(false);
    }
    // The stored flag is named as a disabling switch, so a true value means manual logging is
    // turned off rather than on.
    int index_disableManualLogging = cursor.getColumnIndex("disableManualLogging");
    if(index_disableManualLogging != -1 && !cursor.isNull(index_disableManualLogging)) {
      model.setDisableManualLogging(cursor.getInt(index_disableManualLogging) == 1);
    } else {
      model.setDisableManualLogging(false);
    }
    int index_isManualOverrideEnabled = cursor.getColumnIndex("isManualOverrideEnabled");
    if(index_isManualOverrideEnabled != -1 && !cursor.isNull(index_isManualOverrideEnabled)) {
      model.setManualOverrideEnabled(cursor.getInt(index_isManualOverrideEnabled) == 1);
    } else {
      model.setManualOverrideEnabled(false);
    }
    int index_isGenderDisplayed = cursor.getColumnIndex("isGenderDisplayed");
    if(index_isGenderDisplayed != -1 && !cursor.isNull(index_isGenderDisplayed)) {
      model.setGenderDisplayed(cursor.getInt(index_isGenderDisplayed) == 1);
    } else {
      model.setGenderDisplayed(false);
    }
    int index_isSocialMediaDisplayed = cursor.getColumnIndex("isSocialMediaDisplayed");
    if(index_isSocialMediaDisplayed != -1 && !cursor.isNull(index_isSocialMediaDisplayed)) {
      model.setSocialMediaDisplayed(cursor.getInt(index_isSocialMediaDisplayed) == 1);
    } else {
      model.setSocialMediaDisplayed(false);
    }
    int index_isAddressEnabled = cursor.getColumnIndex("isAddressEnabled");
    if(index_isAddressEnabled != -1 && !cursor.isNull(index_isAddressEnabled)) {
      model.setAddressEnabled(cursor.getInt(index_isAddressEnabled) == 1);
    } else {
      model.setAddressEnabled(false);
    }
    // The last column read; adding a column requires a matching block here, because a column not
    // read stays at whatever value the passed-in model already held.
    int index_isMessagingEnabled = cursor.getColumnIndex("isMessagingEnabled");
    if(index_isMessagingEnabled != -1 && !cursor.isNull(index_isMessagingEnabled)) {
      model.setMessagingEnabled(cursor.getInt(index_isMessagingEnabled) == 1);
    } else {
      model.setMessagingEnabled(false);
    }
  }

  @Override
  public final boolean exists(PromotionFlags model, DatabaseWrapper wrapper) {
    // The comparison short-circuits, so an id of 0 or below returns false without touching the
    // database. Otherwise a COUNT query filtered by the primary clause runs. For example, id 5
    // yields true only if a row with id 5 is present.
    return model.getId() > 0
    && new Select(Method.count()).from(PromotionFlags.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PromotionFlags model) {
    // The clause holds a single equality on id, so two models with the same id but different flags
    // count as the same row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PromotionFlags_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final PromotionFlags newInstance() {
    // Relies on PromotionFlags having a public no-argument constructor; the new object starts with
    // the model's own field defaults until loadFromCursor or the setters change them.
    return new PromotionFlags();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class. An unrecognised column name behaves as that class's
    // getProperty defines, since nothing here checks the name.
    return PromotionFlags_Table.getProperty(columnName);
  }
}
