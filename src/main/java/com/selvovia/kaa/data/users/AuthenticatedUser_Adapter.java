/*
 * Maps AuthenticatedUser objects to and from the `AuthenticatedUser` SQLite table through DBFlow's
 * ModelAdapter contract. On the write path, the ContentValues and statement binders turn each
 * field into a column. Before storing a related object's key as a foreign-key column, they save
 * that object. On the read path, loadFromCursor copies plain columns back and runs one single-row
 * Select per non-null foreign key to rebuild each related object. The 22 columns must appear in
 * the same order in the insert query, the creation query and the positional bindings start+1
 * through start+22, and rows are identified by `id` alone.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.devices.ValidicUser_Table;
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

public final class AuthenticatedUser_Adapter extends ModelAdapter<AuthenticatedUser> {
  /**
   * The holder argument is not used; only the database definition reaches the base adapter.
   */
  public AuthenticatedUser_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AuthenticatedUser> getModelClass() {
    return AuthenticatedUser.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name, so callers can splice it straight into SQL.
    return "`AuthenticatedUser`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Column metadata lives in the generated AuthenticatedUser_Table class, which getProperty also
    // uses, so both views of the columns come from one place.
    return AuthenticatedUser_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AuthenticatedUser model) {
    // The id is written without a null check, and so is promotionId below. On read, a NULL or
    // missing column for either comes back as 0, so 0 is what an absent value looks like after a
    // round trip.
    values.put(AuthenticatedUser_Table.id.getCursorKey(), model.getId());
    // A null field is stored with putNull rather than skipped, so the key is present in the
    // values. When these values drive an update, a field cleared on the model clears the column
    // instead of leaving the old value in place.
    if (model.getEmail() != null) {
      values.put(AuthenticatedUser_Table.email.getCursorKey(), model.getEmail());
    } else {
      values.putNull(AuthenticatedUser_Table.email.getCursorKey());
    }
    values.put(AuthenticatedUser_Table.promotionId.getCursorKey(), model.getPromotionId());
    if (model.getLocationId() != null) {
      values.put(AuthenticatedUser_Table.locationId.getCursorKey(), model.getLocationId());
    } else {
      values.putNull(AuthenticatedUser_Table.locationId.getCursorKey());
    }
    if (model.getTeamName() != null) {
      values.put(AuthenticatedUser_Table.teamName.getCursorKey(), model.getTeamName());
    } else {
      values.putNull(AuthenticatedUser_Table.teamName.getCursorKey());
    }
    if (model.getTeamId() != null) {
      values.put(AuthenticatedUser_Table.teamId.getCursorKey(), model.getTeamId());
    } else {
      values.putNull(AuthenticatedUser_Table.teamId.getCursorKey());
    }
    if (model.getTotalPoints() != null) {
      values.put(AuthenticatedUser_Table.totalPoints.getCursorKey(), model.getTotalPoints());
    } else {
      values.putNull(AuthenticatedUser_Table.totalPoints.getCursorKey());
    }
    if (model.getActiveDevice() != null) {
      values.put(AuthenticatedUser_Table.activeDevice.getCursorKey(), model.getActiveDevice());
    } else {
      values.putNull(AuthenticatedUser_Table.activeDevice.getCursorKey());
    }
    // Booleans are stored as 1 or 0. loadFromCursor treats only exactly 1 as true, so any other
    // stored integer reads back as false.
    values.put(AuthenticatedUser_Table.showEop.getCursorKey(), model.isShowEop() ? 1 : 0);
    if (model.getWebsocketChannel() != null) {
      values.put(AuthenticatedUser_Table.websocketChannel.getCursorKey(), model.getWebsocketChannel());
    } else {
      values.putNull(AuthenticatedUser_Table.websocketChannel.getCursorKey());
    }
    values.put(AuthenticatedUser_Table.optedInIndividualLeaderboard.getCursorKey(), model.isOptedInIndividualLeaderboard() ? 1 : 0);
    values.put(AuthenticatedUser_Table.optedInFriendsLeaderboard.getCursorKey(), model.isOptedInFriendsLeaderboard() ? 1 : 0);
    // Each related object is saved before its id is read. This puts the referenced row in its own
    // table before this row points at it. Building the values therefore has side effects: every
    // call writes all non-null related objects again.
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      model.getCompletedEvaluationDefinitionIds().save();
      values.put(AuthenticatedUser_Table.completedEvaluationDefinitionIds_id.getCursorKey(), model.getCompletedEvaluationDefinitionIds().getId());
    } else {
      // The null branches name the column with a literal string rather than getCursorKey(). A
      // column rename must change both spellings or the null case will write to a different key.
      values.putNull("`completedEvaluationDefinitionIds_id`");
    }
    if (model.getActiveEvaluationDefinitionIds() != null) {
      model.getActiveEvaluationDefinitionIds().save();
      values.put(AuthenticatedUser_Table.activeEvaluationDefinitionIds_id.getCursorKey(), model.getActiveEvaluationDefinitionIds().getId());
    } else {
      values.putNull("`activeEvaluationDefinitionIds_id`");
    }
    if (model.getLevels() != null) {
      model.getLevels().save();
      values.put(AuthenticatedUser_Table.levels_id.getCursorKey(), model.getLevels().getId());
    } else {
      values.putNull("`levels_id`");
    }
    if (model.getLocation() != null) {
      model.getLocation().save();
      values.put(AuthenticatedUser_Table.location_id.getCursorKey(), model.getLocation().getId());
    } else {
      values.putNull("`location_id`");
    }
    if (model.getSubscription() != null) {
      model.getSubscription().save();
      values.put(AuthenticatedUser_Table.subscription_id.getCursorKey(), model.getSubscription().getId());
    } else {
      values.putNull("`subscription_id`");
    }
    // UserStats is referenced by its userId rather than an id, matching the foreign key
    // `stats_userId` that points at UserStats(`userId`) in the creation query.
    if (model.stats != null) {
      model.stats.save();
      values.put(AuthenticatedUser_Table.stats_userId.getCursorKey(), model.stats.getUserId());
    } else {
      values.putNull("`stats_userId`");
    }
    // stats, flags, profile, conversationSummary and validicUser are read as fields directly,
    // while the related objects above go through getters. The save-then-store-key pattern is the
    // same for all of them.
    if (model.flags != null) {
      model.flags.save();
      values.put(AuthenticatedUser_Table.flags_id.getCursorKey(), model.flags.getId());
    } else {
      values.putNull("`flags_id`");
    }
    if (model.profile != null) {
      model.profile.save();
      values.put(AuthenticatedUser_Table.profile_id.getCursorKey(), model.profile.getId());
    } else {
      values.putNull("`profile_id`");
    }
    if (model.conversationSummary != null) {
      model.conversationSummary.save();
      values.put(AuthenticatedUser_Table.conversationSummary_id.getCursorKey(), model.conversationSummary.getId());
    } else {
      values.putNull("`conversationSummary_id`");
    }
    if (model.validicUser != null) {
      model.validicUser.save();
      values.put(AuthenticatedUser_Table.validicUser_id.getCursorKey(), model.validicUser.getId());
    } else {
      values.putNull("`validicUser_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, AuthenticatedUser model) {
    // Update values reuse the insert binding, so they carry the id and trigger the same nested
    // saves as an insert.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AuthenticatedUser model,
      int start) {
    // Every index is offset by start, so one binder can fill placeholders that begin partway into
    // a larger statement. With start 0, id binds to placeholder 1 and email to placeholder 2,
    // matching `id` and `email` in the insert query.
    statement.bindLong(start + 1, model.getId());
    if (model.getEmail() != null) {
      statement.bindString(start + 2, model.getEmail());
    } else {
      statement.bindNull(start + 2);
    }
    // promotionId is bound unconditionally as a long, like id, while the nullable numeric fields
    // below switch to bindNull when null.
    statement.bindLong(start + 3, model.getPromotionId());
    if (model.getLocationId() != null) {
      statement.bindLong(start + 4, model.getLocationId());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getTeamName() != null) {
      statement.bindString(start + 5, model.getTeamName());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getTeamId() != null) {
      statement.bindLong(start + 6, model.getTeamId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getTotalPoints() != null) {
      statement.bindLong(start + 7, model.getTotalPoints());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getActiveDevice() != null) {
      statement.bindString(start + 8, model.getActiveDevice());
    } else {
      statement.bindNull(start + 8);
    }
    // Placeholder 9 is `showEop`; booleans bind as 1 or 0, the same encoding as the ContentValues
    // path.
    statement.bindLong(start + 9, model.isShowEop() ? 1 : 0);
    if (model.getWebsocketChannel() != null) {
      statement.bindString(start + 10, model.getWebsocketChannel());
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.isOptedInIndividualLeaderboard() ? 1 : 0);
    statement.bindLong(start + 12, model.isOptedInFriendsLeaderboard() ? 1 : 0);
    // Related objects are saved here too, before their ids are bound. Binding a statement is not a
    // pure operation, and any change to the nested-save rules must be made in both binders.
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      model.getCompletedEvaluationDefinitionIds().save();
      statement.bindLong(start + 13, model.getCompletedEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getActiveEvaluationDefinitionIds() != null) {
      model.getActiveEvaluationDefinitionIds().save();
      statement.bindLong(start + 14, model.getActiveEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(start + 14);
    }
    if (model.getLevels() != null) {
      model.getLevels().save();
      statement.bindLong(start + 15, model.getLevels().getId());
    } else {
      statement.bindNull(start + 15);
    }
    if (model.getLocation() != null) {
      model.getLocation().save();
      statement.bindLong(start + 16, model.getLocation().getId());
    } else {
      statement.bindNull(start + 16);
    }
    if (model.getSubscription() != null) {
      model.getSubscription().save();
      statement.bindLong(start + 17, model.getSubscription().getId());
    } else {
      statement.bindNull(start + 17);
    }
    // Position 18 takes UserStats.getUserId(), not an id, which keeps it consistent with
    // `stats_userId` in the column list.
    if (model.stats != null) {
      model.stats.save();
      statement.bindLong(start + 18, model.stats.getUserId());
    } else {
      statement.bindNull(start + 18);
    }
    if (model.flags != null) {
      model.flags.save();
      statement.bindLong(start + 19, model.flags.getId());
    } else {
      statement.bindNull(start + 19);
    }
    if (model.profile != null) {
      model.profile.save();
      statement.bindLong(start + 20, model.profile.getId());
    } else {
      statement.bindNull(start + 20);
    }
    if (model.conversationSummary != null) {
      model.conversationSummary.save();
      statement.bindLong(start + 21, model.conversationSummary.getId());
    } else {
      statement.bindNull(start + 21);
    }
    // Position 22 is the last placeholder. Adding a column means extending this sequence, both
    // insert queries and the creation query together.
    if (model.validicUser != null) {
      model.validicUser.save();
      statement.bindLong(start + 22, model.validicUser.getId());
    } else {
      statement.bindNull(start + 22);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AuthenticatedUser model) {
    // Binds from offset 0, so the model's columns fill placeholders 1 to 22 of the compiled
    // statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here defines what each start+n position in bindToInsertStatement means.
    // Reordering one without the other would put values in the wrong columns with no error if the
    // types happen to fit.
    return "INSERT INTO `AuthenticatedUser`(`id`,`email`,`promotionId`,`locationId`,`teamName`,`teamId`,`totalPoints`,`activeDevice`,`showEop`,`websocketChannel`,`optedInIndividualLeaderboard`,`optedInFriendsLeaderboard`,`completedEvaluationDefinitionIds_id`,`activeEvaluationDefinitionIds_id`,`levels_id`,`location_id`,`subscription_id`,`stats_userId`,`flags_id`,`profile_id`,`conversationSummary_id`,`validicUser_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so the compiled statement and the plain insert bind
    // identically.
    return "INSERT INTO `AuthenticatedUser`(`id`,`email`,`promotionId`,`locationId`,`teamName`,`teamId`,`totalPoints`,`activeDevice`,`showEop`,`websocketChannel`,`optedInIndividualLeaderboard`,`optedInFriendsLeaderboard`,`completedEvaluationDefinitionIds_id`,`activeEvaluationDefinitionIds_id`,`levels_id`,`location_id`,`subscription_id`,`stats_userId`,`flags_id`,`profile_id`,`conversationSummary_id`,`validicUser_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the primary key. Referenced table names are looked up at runtime through FlowManager
    // rather than written in, and three foreign keys point at the same SerializedData table. With
    // ON UPDATE and ON DELETE set to NO ACTION, nothing here cascades changes to or from related
    // rows.
    return "CREATE TABLE IF NOT EXISTS `AuthenticatedUser`(`id` INTEGER,`email` TEXT,`promotionId` INTEGER,`locationId` INTEGER,`teamName` TEXT,`teamId` INTEGER,`totalPoints` INTEGER,`activeDevice` TEXT,`showEop` INTEGER,`websocketChannel` TEXT,`optedInIndividualLeaderboard` INTEGER,`optedInFriendsLeaderboard` INTEGER,`completedEvaluationDefinitionIds_id` INTEGER,`activeEvaluationDefinitionIds_id` INTEGER,`levels_id` INTEGER,`location_id` INTEGER,`subscription_id` INTEGER,`stats_userId` INTEGER,`flags_id` INTEGER,`profile_id` INTEGER,`conversationSummary_id` INTEGER,`validicUser_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`completedEvaluationDefinitionIds_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`activeEvaluationDefinitionIds_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`levels_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`location_id`) REFERENCES " + FlowManager.getTableName(UserLocation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`subscription_id`) REFERENCES " + FlowManager.getTableName(UserSubscription.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`stats_userId`) REFERENCES " + FlowManager.getTableName(UserStats.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`flags_id`) REFERENCES " + FlowManager.getTableName(UserFlags.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profile_id`) REFERENCES " + FlowManager.getTableName(Profile.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`conversationSummary_id`) REFERENCES " + FlowManager.getTableName(ConversationSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`validicUser_id`) REFERENCES " + FlowManager.getTableName(ValidicUser.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AuthenticatedUser model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column. Each block treats
    // that the same as a NULL value and falls back to a default.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      // Primitive-style fields default to 0 or false. Nullable wrapper fields default to null, so
      // the model reflects the absence rather than keeping an older value.
      model.setId(0);
    }
    int indexemail = cursor.getColumnIndex("email");
    if(indexemail != -1 && !cursor.isNull(indexemail)) {
      model.setEmail(cursor.getString(indexemail));
    } else {
      model.setEmail(null);
    }
    int indexpromotionId = cursor.getColumnIndex("promotionId");
    if(indexpromotionId != -1 && !cursor.isNull(indexpromotionId)) {
      model.setPromotionId(cursor.getLong(indexpromotionId));
    } else {
      model.setPromotionId(0);
    }
    int indexlocationId = cursor.getColumnIndex("locationId");
    if(indexlocationId != -1 && !cursor.isNull(indexlocationId)) {
      model.setLocationId(cursor.getLong(indexlocationId));
    } else {
      model.setLocationId(null);
    }
    int indexteamName = cursor.getColumnIndex("teamName");
    if(indexteamName != -1 && !cursor.isNull(indexteamName)) {
      model.setTeamName(cursor.getString(indexteamName));
    } else {
      model.setTeamName(null);
    }
    int indexteamId = cursor.getColumnIndex("teamId");
    if(indexteamId != -1 && !cursor.isNull(indexteamId)) {
      model.setTeamId(cursor.getLong(indexteamId));
    } else {
      model.setTeamId(null);
    }
    int indextotalPoints = cursor.getColumnIndex("totalPoints");
    if(indextotalPoints != -1 && !cursor.isNull(indextotalPoints)) {
      // totalPoints is read with getInt, while the other numeric columns in this method use
      // getLong.
      model.setTotalPoints(cursor.getInt(indextotalPoints));
    } else {
      model.setTotalPoints(null);
    }
    int indexactiveDevice = cursor.getColumnIndex("activeDevice");
    if(indexactiveDevice != -1 && !cursor.isNull(indexactiveDevice)) {
      model.setActiveDevice(cursor.getString(indexactiveDevice));
    } else {
      model.setActiveDevice(null);
    }
    int indexshowEop = cursor.getColumnIndex("showEop");
    if(indexshowEop != -1 && !cursor.isNull(indexshowEop)) {
      model.setShowEop(cursor.getInt(indexshowEop) == 1);
    } else {
      model.setShowEop(false);
    }
    int indexwebsocketChannel = cursor.getColumnIndex("websocketChannel");
    if(indexwebsocketChannel != -1 && !cursor.isNull(indexwebsocketChannel)) {
      model.setWebsocketChannel(cursor.getString(indexwebsocketChannel));
    } else {
      model.setWebsocketChannel(null);
    }
    int indexoptedInIndividualLeaderboard = cursor.getColumnIndex("optedInIndividualLeaderboard");
    if(indexoptedInIndividualLeaderboard != -1 && !cursor.isNull(indexoptedInIndividualLeaderboard)) {
      model.setOptedInIndividualLeaderboard(cursor.getInt(indexoptedInIndividualLeaderboard) == 1);
    } else {
      model.setOptedInIndividualLeaderboard(false);
    }
    int indexoptedInFriendsLeaderboard = cursor.getColumnIndex("optedInFriendsLeaderboard");
    if(indexoptedInFriendsLeaderboard != -1 && !cursor.isNull(indexoptedInFriendsLeaderboard)) {
      model.setOptedInFriendsLeaderboard(cursor.getInt(indexoptedInFriendsLeaderboard) == 1);
    } else {
      model.setOptedInFriendsLeaderboard(false);
    }
    // For foreign keys there is no else branch. A NULL or absent key leaves the model's existing
    // reference untouched, so this method only fully resets a fresh instance such as one from
    // newInstance.
    int indexcompletedEvaluationDefinitionIds_id = cursor.getColumnIndex("completedEvaluationDefinitionIds_id");
    if(indexcompletedEvaluationDefinitionIds_id != -1 && !cursor.isNull(indexcompletedEvaluationDefinitionIds_id)) {
      // Each non-null key costs one extra query against the related table, so loading one user can
      // issue up to ten further selects. querySingle yields null when no row matches the stored
      // key. These three SerializedData keys are read with getInt, while location, stats, profile
      // and validicUser keys below use getLong.
      model.setCompletedEvaluationDefinitionIds((SerializedData) new Select().from(SerializedData.class).where().and(SerializedData_Table.id.eq(cursor.getInt(indexcompletedEvaluationDefinitionIds_id))).querySingle());
    }
    int indexactiveEvaluationDefinitionIds_id = cursor.getColumnIndex("activeEvaluationDefinitionIds_id");
    if(indexactiveEvaluationDefinitionIds_id != -1 && !cursor.isNull(indexactiveEvaluationDefinitionIds_id)) {
      model.setActiveEvaluationDefinitionIds((SerializedData) new Select().from(SerializedData.class).where().and(SerializedData_Table.id.eq(cursor.getInt(indexactiveEvaluationDefinitionIds_id))).querySingle());
    }
    int indexlevels_id = cursor.getColumnIndex("levels_id");
    if(indexlevels_id != -1 && !cursor.isNull(indexlevels_id)) {
      model.setLevels((SerializedData) new Select().from(SerializedData.class).where().and(SerializedData_Table.id.eq(cursor.getInt(indexlevels_id))).querySingle());
    }
    int indexlocation_id = cursor.getColumnIndex("location_id");
    if(indexlocation_id != -1 && !cursor.isNull(indexlocation_id)) {
      model.setLocation((UserLocation) new Select().from(UserLocation.class).where().and(UserLocation_Table.id.eq(cursor.getLong(indexlocation_id))).querySingle());
    }
    int indexsubscription_id = cursor.getColumnIndex("subscription_id");
    if(indexsubscription_id != -1 && !cursor.isNull(indexsubscription_id)) {
      model.setSubscription((UserSubscription) new Select().from(UserSubscription.class).where().and(UserSubscription_Table.id.eq(cursor.getInt(indexsubscription_id))).querySingle());
    }
    int indexstats_userId = cursor.getColumnIndex("stats_userId");
    if(indexstats_userId != -1 && !cursor.isNull(indexstats_userId)) {
      // The lookup matches UserStats on userId, mirroring how the key was written from
      // getUserId().
      model.stats = (UserStats) new Select().from(UserStats.class).where().and(UserStats_Table.userId.eq(cursor.getLong(indexstats_userId))).querySingle();
    }
    int indexflags_id = cursor.getColumnIndex("flags_id");
    if(indexflags_id != -1 && !cursor.isNull(indexflags_id)) {
      model.flags = (UserFlags) new Select().from(UserFlags.class).where().and(UserFlags_Table.id.eq(cursor.getInt(indexflags_id))).querySingle();
    }
    int indexprofile_id = cursor.getColumnIndex("profile_id");
    if(indexprofile_id != -1 && !cursor.isNull(indexprofile_id)) {
      model.profile = (Profile) new Select().from(Profile.class).where().and(Profile_Table.id.eq(cursor.getLong(indexprofile_id))).querySingle();
    }
    int indexconversationSummary_id = cursor.getColumnIndex("conversationSummary_id");
    if(indexconversationSummary_id != -1 && !cursor.isNull(indexconversationSummary_id)) {
      model.conversationSummary = (ConversationSummary) new Select().from(ConversationSummary.class).where().and(ConversationSummary_Table.id.eq(cursor.getInt(indexconversationSummary_id))).querySingle();
    }
    int indexvalidicUser_id = cursor.getColumnIndex("validicUser_id");
    if(indexvalidicUser_id != -1 && !cursor.isNull(indexvalidicUser_id)) {
      // validicUser is the only related type from the devices package; its table class is imported
      // alongside it.
      model.validicUser = (ValidicUser) new Select().from(ValidicUser.class).where().and(ValidicUser_Table.id.eq(cursor.getLong(indexvalidicUser_id))).querySingle();
    }
  }

  @Override
  public final boolean exists(AuthenticatedUser model, DatabaseWrapper wrapper) {
    // Counts the rows matching the id clause and reports existence when the count is above zero.
    // Passing the wrapper lets the check run on the caller's database connection, for example
    // inside its transaction.
    return new Select(Method.count()).from(AuthenticatedUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AuthenticatedUser model) {
    // Only id identifies a row, so two models with the same id are the same row for exists, update
    // and delete, whatever their other fields hold.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AuthenticatedUser_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AuthenticatedUser newInstance() {
    // Returns an empty model whose foreign-key fields start unset, which is what loadFromCursor
    // relies on when a key is NULL.
    return new AuthenticatedUser();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Looks up a column property by name through the generated table class; the name format
    // expected is defined there.
    return AuthenticatedUser_Table.getProperty(name);
  }
}
