/*
 * Registers the on-disk SQLite database "KUTADatabase" at version 8, and every model class stored
 * in it, with the DBFlow runtime. The constructor runs once with a DatabaseHolder. For each of the
 * 58 model classes it records in the holder that this definition owns the class, appends the class
 * to the inherited models list, maps a table name string to the class and builds the class's model
 * adapter. It also files one migration under version 8, the same number getDatabaseVersion
 * reports. The overridden getters fix the remaining settings the library reads: foreign keys on,
 * file-backed, no backup, no consistency checks, and the link back to KAADatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.Badge_Adapter;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Adapter;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.behaviors.UserBehavior_Adapter;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.cache.CacheData_Adapter;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.competitions.CompetitionBehavior_Adapter;
import com.selvovia.kaa.data.competitions.Competition_Adapter;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContent_Adapter;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationMember;
import com.selvovia.kaa.data.conversations.ConversationMember_Adapter;
import com.selvovia.kaa.data.conversations.Conversation_Adapter;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.conversations.Message_Adapter;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.Destination_Adapter;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.devices.ValidicUser_Adapter;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.entries.EntryActivity_Adapter;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.entries.EntryBehavior_Adapter;
import com.selvovia.kaa.data.entries.Entry_Adapter;
import com.selvovia.kaa.data.eop.ActivitySummary;
import com.selvovia.kaa.data.eop.ActivitySummary_Adapter;
import com.selvovia.kaa.data.eop.AttractionsSummary;
import com.selvovia.kaa.data.eop.AttractionsSummary_Adapter;
import com.selvovia.kaa.data.eop.BadgesSummary;
import com.selvovia.kaa.data.eop.BadgesSummary_Adapter;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.eop.EOPSummary_Adapter;
import com.selvovia.kaa.data.eop.PointsSummary;
import com.selvovia.kaa.data.eop.PointsSummary_Adapter;
import com.selvovia.kaa.data.eop.QuizSummary;
import com.selvovia.kaa.data.eop.QuizSummary_Adapter;
import com.selvovia.kaa.data.eop.TeamSummary;
import com.selvovia.kaa.data.eop.TeamSummary_Adapter;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.Friendship_Adapter;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Adapter;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.likes.UserLike_Adapter;
import com.selvovia.kaa.data.maps.Coordinates;
import com.selvovia.kaa.data.maps.Coordinates_Adapter;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapRoute_Adapter;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.maps.MapSettings_Adapter;
import com.selvovia.kaa.data.maps.Map_Adapter;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.data.maps.Point_Adapter;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.notifications.Notification_Adapter;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.Post_Adapter;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold_Adapter;
import com.selvovia.kaa.data.promotions.BehaviorRegex;
import com.selvovia.kaa.data.promotions.BehaviorRegex_Adapter;
import com.selvovia.kaa.data.promotions.Organization;
import com.selvovia.kaa.data.promotions.Organization_Adapter;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity_Adapter;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior_Adapter;
import com.selvovia.kaa.data.promotions.PromotionFlags;
import com.selvovia.kaa.data.promotions.PromotionFlags_Adapter;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionLevel_Adapter;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.selvovia.kaa.data.promotions.PromotionLocation_Adapter;
import com.selvovia.kaa.data.promotions.Promotion_Adapter;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipeCategory;
import com.selvovia.kaa.data.recipes.RecipeCategory_Adapter;
import com.selvovia.kaa.data.recipes.RecipeIngredient;
import com.selvovia.kaa.data.recipes.RecipeIngredient_Adapter;
import com.selvovia.kaa.data.recipes.RecipeStep;
import com.selvovia.kaa.data.recipes.RecipeStep_Adapter;
import com.selvovia.kaa.data.recipes.Recipe_Adapter;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamInvite_Adapter;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.data.teams.TeamMember_Adapter;
import com.selvovia.kaa.data.teams.Team_Adapter;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.Tip_Adapter;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.AuthenticatedUser_Adapter;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.AuthenticationData_Adapter;
import com.selvovia.kaa.data.users.ConversationSummary;
import com.selvovia.kaa.data.users.ConversationSummary_Adapter;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.Profile_Adapter;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserFlags;
import com.selvovia.kaa.data.users.UserFlags_Adapter;
import com.selvovia.kaa.data.users.UserLocation;
import com.selvovia.kaa.data.users.UserLocation_Adapter;
import com.selvovia.kaa.data.users.UserStats;
import com.selvovia.kaa.data.users.UserStats_Adapter;
import com.selvovia.kaa.data.users.UserSubscription;
import com.selvovia.kaa.data.users.UserSubscription_Adapter;
import com.selvovia.kaa.data.users.User_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
  * This is generated code. Please do not modify
  */
public final class KAADatabaseKUTADatabase_Database extends DatabaseDefinition {
  /**
   * Takes the shared DatabaseHolder and writes into it as well as into this object's inherited
   * collections. After construction the holder can route any of these model classes back to this
   * definition, and this definition can turn a table name or a class into its adapter.
   */
  public KAADatabaseKUTADatabase_Database(DatabaseHolder holder) {
    {
      // The list goes into migrationMap before anything is added to it. Because the map holds a
      // reference to this same list object, the add two lines below is still seen through the map.
      List<Migration> migrations = new ArrayList<Migration>();
      // Key 8 equals the value getDatabaseVersion returns, so this list is tied to the current
      // schema version. Nothing is stored under any other version number, so a higher version
      // would have no migration list of its own unless one is added here.
      migrationMap.put(8, migrations);
      // The only migration registered. Its behaviour is defined in KAADatabase, not here, so what
      // happens on reaching version 8 depends entirely on that nested class.
      migrations.add(new KAADatabase.DropAllMigration());
    }
    // Every model gets the same four steps in this order: the holder learns this definition owns
    // the class, the class joins the models list, its table name string is mapped to it, and an
    // adapter is created. In every block the table name string is the class's simple name, for
    // example "UserBehavior" for UserBehavior.
    holder.putDatabaseForTable(UserBehavior.class, this);
    models.add(UserBehavior.class);
    modelTableNames.put("UserBehavior", UserBehavior.class);
    // Each adapter is built only after its class's holder mapping three lines above, and it is
    // given both the holder and this definition. The library uses this adapter to read and write
    // rows of that model.
    modelAdapters.put(UserBehavior.class, new UserBehavior_Adapter(holder, this));

    holder.putDatabaseForTable(UserLocation.class, this);
    models.add(UserLocation.class);
    modelTableNames.put("UserLocation", UserLocation.class);
    modelAdapters.put(UserLocation.class, new UserLocation_Adapter(holder, this));

    holder.putDatabaseForTable(Tip.class, this);
    models.add(Tip.class);
    modelTableNames.put("Tip", Tip.class);
    modelAdapters.put(Tip.class, new Tip_Adapter(holder, this));

    holder.putDatabaseForTable(CacheData.class, this);
    models.add(CacheData.class);
    modelTableNames.put("CacheData", CacheData.class);
    modelAdapters.put(CacheData.class, new CacheData_Adapter(holder, this));

    holder.putDatabaseForTable(RecipeCategory.class, this);
    models.add(RecipeCategory.class);
    modelTableNames.put("RecipeCategory", RecipeCategory.class);
    modelAdapters.put(RecipeCategory.class, new RecipeCategory_Adapter(holder, this));

    holder.putDatabaseForTable(ValidicUser.class, this);
    models.add(ValidicUser.class);
    modelTableNames.put("ValidicUser", ValidicUser.class);
    modelAdapters.put(ValidicUser.class, new ValidicUser_Adapter(holder, this));

    // The seven summary classes from the eop package (QuizSummary, ActivitySummary, TeamSummary,
    // EOPSummary, AttractionsSummary, PointsSummary, BadgesSummary) are each a table of their own.
    // They are spread through the registrations rather than grouped together.
    holder.putDatabaseForTable(QuizSummary.class, this);
    models.add(QuizSummary.class);
    modelTableNames.put("QuizSummary", QuizSummary.class);
    modelAdapters.put(QuizSummary.class, new QuizSummary_Adapter(holder, this));

    holder.putDatabaseForTable(BehaviorPointThreshold.class, this);
    models.add(BehaviorPointThreshold.class);
    modelTableNames.put("BehaviorPointThreshold", BehaviorPointThreshold.class);
    modelAdapters.put(BehaviorPointThreshold.class, new BehaviorPointThreshold_Adapter(holder, this));

    holder.putDatabaseForTable(ActivitySummary.class, this);
    models.add(ActivitySummary.class);
    modelTableNames.put("ActivitySummary", ActivitySummary.class);
    modelAdapters.put(ActivitySummary.class, new ActivitySummary_Adapter(holder, this));

    holder.putDatabaseForTable(TeamSummary.class, this);
    models.add(TeamSummary.class);
    modelTableNames.put("TeamSummary", TeamSummary.class);
    modelAdapters.put(TeamSummary.class, new TeamSummary_Adapter(holder, this));

    holder.putDatabaseForTable(EOPSummary.class, this);
    models.add(EOPSummary.class);
    modelTableNames.put("EOPSummary", EOPSummary.class);
    modelAdapters.put(EOPSummary.class, new EOPSummary_Adapter(holder, this));

    // SerializedData from the base package is registered like any other model: one holder entry,
    // one place in the models list, one name mapping and one adapter.
    holder.putDatabaseForTable(SerializedData.class, this);
    models.add(SerializedData.class);
    modelTableNames.put("SerializedData", SerializedData.class);
    modelAdapters.put(SerializedData.class, new SerializedData_Adapter(holder, this));

    holder.putDatabaseForTable(PromotionLevel.class, this);
    models.add(PromotionLevel.class);
    modelTableNames.put("PromotionLevel", PromotionLevel.class);
    modelAdapters.put(PromotionLevel.class, new PromotionLevel_Adapter(holder, this));

    // PromotionLevel is registered before Promotion, and RecipeIngredient before Recipe. The
    // models list keeps the order of these blocks exactly as written, with no sorting by name or
    // by relation.
    holder.putDatabaseForTable(Promotion.class, this);
    models.add(Promotion.class);
    modelTableNames.put("Promotion", Promotion.class);
    modelAdapters.put(Promotion.class, new Promotion_Adapter(holder, this));

    holder.putDatabaseForTable(UserSubscription.class, this);
    models.add(UserSubscription.class);
    modelTableNames.put("UserSubscription", UserSubscription.class);
    modelAdapters.put(UserSubscription.class, new UserSubscription_Adapter(holder, this));

    holder.putDatabaseForTable(UserFlags.class, this);
    models.add(UserFlags.class);
    modelTableNames.put("UserFlags", UserFlags.class);
    modelAdapters.put(UserFlags.class, new UserFlags_Adapter(holder, this));

    holder.putDatabaseForTable(Notification.class, this);
    models.add(Notification.class);
    modelTableNames.put("Notification", Notification.class);
    modelAdapters.put(Notification.class, new Notification_Adapter(holder, this));

    holder.putDatabaseForTable(PromotionBehavior.class, this);
    models.add(PromotionBehavior.class);
    modelTableNames.put("PromotionBehavior", PromotionBehavior.class);
    modelAdapters.put(PromotionBehavior.class, new PromotionBehavior_Adapter(holder, this));

    holder.putDatabaseForTable(MapRoute.class, this);
    models.add(MapRoute.class);
    modelTableNames.put("MapRoute", MapRoute.class);
    modelAdapters.put(MapRoute.class, new MapRoute_Adapter(holder, this));

    holder.putDatabaseForTable(BehaviorRegex.class, this);
    models.add(BehaviorRegex.class);
    modelTableNames.put("BehaviorRegex", BehaviorRegex.class);
    modelAdapters.put(BehaviorRegex.class, new BehaviorRegex_Adapter(holder, this));

    holder.putDatabaseForTable(RecipeIngredient.class, this);
    models.add(RecipeIngredient.class);
    modelTableNames.put("RecipeIngredient", RecipeIngredient.class);
    modelAdapters.put(RecipeIngredient.class, new RecipeIngredient_Adapter(holder, this));

    holder.putDatabaseForTable(AttractionsSummary.class, this);
    models.add(AttractionsSummary.class);
    modelTableNames.put("AttractionsSummary", AttractionsSummary.class);
    modelAdapters.put(AttractionsSummary.class, new AttractionsSummary_Adapter(holder, this));

    holder.putDatabaseForTable(Friendship.class, this);
    models.add(Friendship.class);
    modelTableNames.put("Friendship", Friendship.class);
    modelAdapters.put(Friendship.class, new Friendship_Adapter(holder, this));

    holder.putDatabaseForTable(Competition.class, this);
    models.add(Competition.class);
    modelTableNames.put("Competition", Competition.class);
    modelAdapters.put(Competition.class, new Competition_Adapter(holder, this));

    holder.putDatabaseForTable(Destination.class, this);
    models.add(Destination.class);
    modelTableNames.put("Destination", Destination.class);
    modelAdapters.put(Destination.class, new Destination_Adapter(holder, this));

    // The Team, TeamInvite and TeamMember blocks are not next to each other. Lookups by class or
    // by name go through the maps, so the scattered positions change only the order of entries in
    // the models list.
    holder.putDatabaseForTable(Team.class, this);
    models.add(Team.class);
    modelTableNames.put("Team", Team.class);
    modelAdapters.put(Team.class, new Team_Adapter(holder, this));

    holder.putDatabaseForTable(TeamInvite.class, this);
    models.add(TeamInvite.class);
    modelTableNames.put("TeamInvite", TeamInvite.class);
    modelAdapters.put(TeamInvite.class, new TeamInvite_Adapter(holder, this));

    holder.putDatabaseForTable(RecipeStep.class, this);
    models.add(RecipeStep.class);
    modelTableNames.put("RecipeStep", RecipeStep.class);
    modelAdapters.put(RecipeStep.class, new RecipeStep_Adapter(holder, this));

    holder.putDatabaseForTable(CompetitionBehavior.class, this);
    models.add(CompetitionBehavior.class);
    modelTableNames.put("CompetitionBehavior", CompetitionBehavior.class);
    modelAdapters.put(CompetitionBehavior.class, new CompetitionBehavior_Adapter(holder, this));

    holder.putDatabaseForTable(Badge.class, this);
    models.add(Badge.class);
    modelTableNames.put("Badge", Badge.class);
    modelAdapters.put(Badge.class, new Badge_Adapter(holder, this));

    holder.putDatabaseForTable(UserLike.class, this);
    models.add(UserLike.class);
    modelTableNames.put("UserLike", UserLike.class);
    modelAdapters.put(UserLike.class, new UserLike_Adapter(holder, this));

    holder.putDatabaseForTable(Entry.class, this);
    models.add(Entry.class);
    modelTableNames.put("Entry", Entry.class);
    modelAdapters.put(Entry.class, new Entry_Adapter(holder, this));

    holder.putDatabaseForTable(Coordinates.class, this);
    models.add(Coordinates.class);
    modelTableNames.put("Coordinates", Coordinates.class);
    modelAdapters.put(Coordinates.class, new Coordinates_Adapter(holder, this));

    holder.putDatabaseForTable(Conversation.class, this);
    models.add(Conversation.class);
    modelTableNames.put("Conversation", Conversation.class);
    modelAdapters.put(Conversation.class, new Conversation_Adapter(holder, this));

    holder.putDatabaseForTable(Organization.class, this);
    models.add(Organization.class);
    modelTableNames.put("Organization", Organization.class);
    modelAdapters.put(Organization.class, new Organization_Adapter(holder, this));

    holder.putDatabaseForTable(Profile.class, this);
    models.add(Profile.class);
    modelTableNames.put("Profile", Profile.class);
    modelAdapters.put(Profile.class, new Profile_Adapter(holder, this));

    holder.putDatabaseForTable(PointsSummary.class, this);
    models.add(PointsSummary.class);
    modelTableNames.put("PointsSummary", PointsSummary.class);
    modelAdapters.put(PointsSummary.class, new PointsSummary_Adapter(holder, this));

    holder.putDatabaseForTable(ConversationMember.class, this);
    models.add(ConversationMember.class);
    modelTableNames.put("ConversationMember", ConversationMember.class);
    modelAdapters.put(ConversationMember.class, new ConversationMember_Adapter(holder, this));

    holder.putDatabaseForTable(TeamMember.class, this);
    models.add(TeamMember.class);
    modelTableNames.put("TeamMember", TeamMember.class);
    modelAdapters.put(TeamMember.class, new TeamMember_Adapter(holder, this));

    // User and AuthenticatedUser are separate model classes, each with its own table name and
    // adapter; nothing in this constructor links one to the other.
    holder.putDatabaseForTable(User.class, this);
    models.add(User.class);
    modelTableNames.put("User", User.class);
    modelAdapters.put(User.class, new User_Adapter(holder, this));

    holder.putDatabaseForTable(PromotionActivity.class, this);
    models.add(PromotionActivity.class);
    modelTableNames.put("PromotionActivity", PromotionActivity.class);
    modelAdapters.put(PromotionActivity.class, new PromotionActivity_Adapter(holder, this));

    holder.putDatabaseForTable(AuthenticationData.class, this);
    models.add(AuthenticationData.class);
    modelTableNames.put("AuthenticationData", AuthenticationData.class);
    modelAdapters.put(AuthenticationData.class, new AuthenticationData_Adapter(holder, this));

    holder.putDatabaseForTable(UserStats.class, this);
    models.add(UserStats.class);
    modelTableNames.put("UserStats", UserStats.class);
    modelAdapters.put(UserStats.class, new UserStats_Adapter(holder, this));

    holder.putDatabaseForTable(AuthenticatedUser.class, this);
    models.add(AuthenticatedUser.class);
    modelTableNames.put("AuthenticatedUser", AuthenticatedUser.class);
    modelAdapters.put(AuthenticatedUser.class, new AuthenticatedUser_Adapter(holder, this));

    holder.putDatabaseForTable(PromotionFlags.class, this);
    models.add(PromotionFlags.class);
    modelTableNames.put("PromotionFlags", PromotionFlags.class);
    modelAdapters.put(PromotionFlags.class, new PromotionFlags_Adapter(holder, this));

    holder.putDatabaseForTable(BadgesSummary.class, this);
    models.add(BadgesSummary.class);
    modelTableNames.put("BadgesSummary", BadgesSummary.class);
    modelAdapters.put(BadgesSummary.class, new BadgesSummary_Adapter(holder, this));

    holder.putDatabaseForTable(PromotionLocation.class, this);
    models.add(PromotionLocation.class);
    modelTableNames.put("PromotionLocation", PromotionLocation.class);
    modelAdapters.put(PromotionLocation.class, new PromotionLocation_Adapter(holder, this));

    holder.putDatabaseForTable(Message.class, this);
    models.add(Message.class);
    modelTableNames.put("Message", Message.class);
    modelAdapters.put(Message.class, new Message_Adapter(holder, this));

    holder.putDatabaseForTable(Recipe.class, this);
    models.add(Recipe.class);
    modelTableNames.put("Recipe", Recipe.class);
    modelAdapters.put(Recipe.class, new Recipe_Adapter(holder, this));

    holder.putDatabaseForTable(EntryBehavior.class, this);
    models.add(EntryBehavior.class);
    modelTableNames.put("EntryBehavior", EntryBehavior.class);
    modelAdapters.put(EntryBehavior.class, new EntryBehavior_Adapter(holder, this));

    holder.putDatabaseForTable(ConversationSummary.class, this);
    models.add(ConversationSummary.class);
    modelTableNames.put("ConversationSummary", ConversationSummary.class);
    modelAdapters.put(ConversationSummary.class, new ConversationSummary_Adapter(holder, this));

    holder.putDatabaseForTable(EntryActivity.class, this);
    models.add(EntryActivity.class);
    modelTableNames.put("EntryActivity", EntryActivity.class);
    modelAdapters.put(EntryActivity.class, new EntryActivity_Adapter(holder, this));

    holder.putDatabaseForTable(Image.class, this);
    models.add(Image.class);
    modelTableNames.put("Image", Image.class);
    modelAdapters.put(Image.class, new Image_Adapter(holder, this));

    // Map here is the imported model class from the maps package, not java.util.Map, which this
    // file does not import. Any reference to java.util.Map in this file would need its fully
    // qualified name.
    holder.putDatabaseForTable(Map.class, this);
    models.add(Map.class);
    modelTableNames.put("Map", Map.class);
    modelAdapters.put(Map.class, new Map_Adapter(holder, this));

    holder.putDatabaseForTable(CustomContent.class, this);
    models.add(CustomContent.class);
    modelTableNames.put("CustomContent", CustomContent.class);
    modelAdapters.put(CustomContent.class, new CustomContent_Adapter(holder, this));

    holder.putDatabaseForTable(MapSettings.class, this);
    models.add(MapSettings.class);
    modelTableNames.put("MapSettings", MapSettings.class);
    modelAdapters.put(MapSettings.class, new MapSettings_Adapter(holder, this));

    holder.putDatabaseForTable(Post.class, this);
    models.add(Post.class);
    modelTableNames.put("Post", Post.class);
    modelAdapters.put(Post.class, new Post_Adapter(holder, this));

    // Point is the last of the 58 registrations. A model class with no block here gets no holder
    // entry pointing to this definition, no name mapping and no adapter from it.
    holder.putDatabaseForTable(Point.class, this);
    models.add(Point.class);
    modelTableNames.put("Point", Point.class);
    modelAdapters.put(Point.class, new Point_Adapter(holder, this));

  }

  /**
   * Points back to the class that declares the database, so code that holds only this definition
   * can reach KAADatabase.
   */
  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return KAADatabase.class;
  }

  /**
   * Returning true asks the library to turn on SQLite foreign-key enforcement for this database,
   * so rows that reference other tables are checked by SQLite when they are written.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return true;
  }

  /**
   * False keeps the data in the file named by getDatabaseName rather than in memory, so rows
   * outlive the process.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }

  /**
   * With false, no backup copy of the database file is requested from the library.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * With false, no integrity check is requested when the database is opened.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Must stay equal to the migrationMap key set in the constructor. The version stored in an
   * existing file is compared with this number to decide whether an upgrade runs.
   */
  @Override
  public final int getDatabaseVersion() {
    return 8;
  }

  /**
   * The database file name; a different value would open a different file, leaving rows in the old
   * one unread.
   */
  @Override
  public final String getDatabaseName() {
    return "KUTADatabase";
  }
}
