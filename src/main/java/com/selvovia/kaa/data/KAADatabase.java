/*
 * Defines the DBFlow database holding the app's local tables and provides two ways to wipe it. On
 * an upgrade to schema version 8, the nested migration drops and recreates every table registered
 * with this database except AuthenticationData, so stored authentication data survives the upgrade
 * while all other tables start empty. clearData, called separately, empties the rows of a fixed
 * list of tables, including AuthenticationData. The migration works from the model classes
 * registered with DBFlow, while clearData works from its own hand-written list.
 */
package com.selvovia.kaa.data;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationMember;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.maps.Coordinates;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.maps.Point;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;
import com.selvovia.kaa.data.promotions.BehaviorRegex;
import com.selvovia.kaa.data.promotions.Organization;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionFlags;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionLocation;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipeCategory;
import com.selvovia.kaa.data.recipes.RecipeIngredient;
import com.selvovia.kaa.data.recipes.RecipeStep;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserFlags;
import com.selvovia.kaa.data.users.UserLocation;
import com.selvovia.kaa.data.users.UserStats;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

@Database(version = KAADatabase.VERSION, name = KAADatabase.NAME)
public class KAADatabase {

    public static final String NAME = "KUTADatabase";
    public static final int VERSION = 8;

    /**
     * DBFlow runs this only when an existing database is upgraded to version 8, not on a fresh
     * install where tables are created directly.
     */
    @Migration(version = 8, database = KAADatabase.class)
    public static class DropAllMigration extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            dropAllExceptAuth(database);
        }
    }

    /**
     * Empties each listed table's rows without dropping the schema, and unlike the migration this
     * also removes AuthenticationData. A model class added to the database but not to this list
     * keeps its rows after a clear.
     */
    public static void clearData() {
        Delete.tables(
                AuthenticationData.class,

                CacheData.class,
                Conversation.class,
                ConversationMember.class,
                Message.class,
                CustomContent.class,
                Entry.class,
                EntryActivity.class,
                EntryBehavior.class,
                Destination.class,
                Friendship.class,
                Promotion.class,
                PromotionFlags.class,
                PromotionActivity.class,
                PromotionBehavior.class,
                BehaviorRegex.class,
                BehaviorPointThreshold.class,
                Map.class,
                MapRoute.class,
                MapSettings.class,
                Point.class,
                Coordinates.class,
                Notification.class,
                Competition.class,
                CompetitionBehavior.class,
                Organization.class,
                PromotionLevel.class,
                Post.class,
                TeamInvite.class,
                Team.class,
                UserBehavior.class,
                UserLike.class,
                AuthenticatedUser.class,
                User.class,
                UserStats.class,
                UserFlags.class,
                Profile.class,
                PromotionLocation.class,
                UserLocation.class,
                Recipe.class,
                RecipeCategory.class,
                RecipeStep.class,
                RecipeIngredient.class,
                Tip.class,
                Image.class,
                SerializedData.class
        );
    }

    /**
     * Each table is dropped and immediately rebuilt from the adapter's creation query, so it ends
     * up empty but with the current schema. Without the recreate step, later reads and writes
     * against that model would hit a missing table.
     */
    private static void dropAllExceptAuth(DatabaseWrapper database) {
        for (Class<? extends Model> model : FlowManager.getDatabase(KAADatabase.class).getModelClasses()) {
            ModelAdapter adapter = FlowManager.getModelAdapter(model);
            // The comparison expects the backtick-quoted form of the name, so if the adapter
            // returned the name in any other form it would not match and the auth table would be
            // dropped too.
            if (!adapter.getTableName().equals("`AuthenticationData`")) {
                database.execSQL("DROP TABLE IF EXISTS " + adapter.getTableName());
                database.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
