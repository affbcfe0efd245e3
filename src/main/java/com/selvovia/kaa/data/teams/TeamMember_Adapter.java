/*
 * Maps TeamMember objects to and from rows of the TeamMember table through DBFlow's ModelAdapter
 * hooks. Writes go through either ContentValues or a prepared statement whose eight placeholders
 * follow the column order of the insert query. Both write paths call save() on an attached user
 * before storing its id in user_id. Reads fill the model from a cursor column by column and run a
 * separate query to fetch the linked user. Row identity rests on the id column alone, which both
 * the existence check and the primary-key clause use.
 */
package com.selvovia.kaa.data.teams;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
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

public final class TeamMember_Adapter extends ModelAdapter<TeamMember> {

    public TeamMember_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TeamMember> getModelClass() {
        return TeamMember.class;
    }

    @Override
    public final String getTableName() {
        return "`TeamMember`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return TeamMember_Table.getAllColumnProperties();
    }

    /**
     * Fills values keyed by each column's cursor key. When a user is present its save() runs
     * before its id is read into user_id, so binding a member also triggers a save on its user;
     * otherwise user_id is stored as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TeamMember model) {

        values.put(TeamMember_Table.id.getCursorKey(), model.getId());

        values.put(TeamMember_Table.teamId.getCursorKey(), model.getTeamId());

        values.put(TeamMember_Table.totalExercisePoints.getCursorKey(), model.getTotalExercisePoints());

        values.put(TeamMember_Table.totalExerciseBehaviorPoints.getCursorKey(), model.getTotalExerciseBehaviorPoints());

        values.put(TeamMember_Table.totalCompetitionBehaviorPoints.getCursorKey(), model.getTotalCompetitionBehaviorPoints());

        values.put(TeamMember_Table.totalPoints.getCursorKey(), model.getTotalPoints());

        values.put(TeamMember_Table.totalPromotionBehaviorPoints.getCursorKey(), model.getTotalPromotionBehaviorPoints());

        if (model.getUser() != null) {
            model.getUser().save();
            values.put(TeamMember_Table.user_id.getCursorKey(), model.getUser().getId());
        } else {
            values.putNull("`user_id`");
        }
    }

    /**
     * Updates reuse the insert binding, so they also write id and call save() on the attached
     * user.
     */
    @Override
    public final void bindToContentValues(ContentValues values, TeamMember model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds in the same column order as the insert query, and start shifts every index. With start
     * 0, id goes to placeholder 1 and user_id to 8; with start 2 they go to 3 and 10.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TeamMember model, int start) {
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getTeamId());
        statement.bindLong(3 + start, model.getTotalExercisePoints());
        statement.bindLong(4 + start, model.getTotalExerciseBehaviorPoints());
        statement.bindLong(5 + start, model.getTotalCompetitionBehaviorPoints());
        statement.bindLong(6 + start, model.getTotalPoints());
        statement.bindLong(7 + start, model.getTotalPromotionBehaviorPoints());
        if (model.getUser() != null) {
            model.getUser().save();
            statement.bindLong(8 + start, model.getUser().getId());
        } else {
            statement.bindNull(8 + start);
        }
    }

    /**
     * Binds from placeholder 1 by passing an offset of 0.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, TeamMember model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TeamMember`(`id`,`teamId`,`totalExercisePoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPoints`,`totalPromotionBehaviorPoints`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Returns the same text as getInsertStatementQuery, so both statement paths share one
     * placeholder layout.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TeamMember`(`id`,`teamId`,`totalExercisePoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPoints`,`totalPromotionBehaviorPoints`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * id is the primary key, and user_id references the id column of User's table, whose name is
     * looked up through FlowManager when the query is built. NO ACTION means changing or deleting
     * a user does not cascade to its members.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TeamMember`(`id` INTEGER,`teamId` INTEGER,`totalExercisePoints` INTEGER,`totalExerciseBehaviorPoints` INTEGER,`totalCompetitionBehaviorPoints` INTEGER,`totalPoints` INTEGER,`totalPromotionBehaviorPoints` INTEGER,`user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Each column is looked up by name and falls back to 0 when the cursor lacks it or holds NULL,
     * so a partial projection still yields a usable model.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TeamMember model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0);
        }
        int index_teamId = cursor.getColumnIndex("teamId");
        if (index_teamId != -1 && !cursor.isNull(index_teamId)) {
            model.setTeamId(cursor.getLong(index_teamId));
        } else {
            model.setTeamId(0);
        }
        int index_totalExercisePoints = cursor.getColumnIndex("totalExercisePoints");
        if (index_totalExercisePoints != -1 && !cursor.isNull(index_totalExercisePoints)) {
            model.setTotalExercisePoints(cursor.getInt(index_totalExercisePoints));
        } else {
            model.setTotalExercisePoints(0);
        }
        int index_totalExerciseBehaviorPoints = cursor.getColumnIndex("totalExerciseBehaviorPoints");
        if (index_totalExerciseBehaviorPoints != -1 && !cursor.isNull(index_totalExerciseBehaviorPoints)) {
            model.setTotalExerciseBehaviorPoints(cursor.getInt(index_totalExerciseBehaviorPoints));
        } else {
            model.setTotalExerciseBehaviorPoints(0);
        }
        int index_totalCompetitionBehaviorPoints = cursor.getColumnIndex("totalCompetitionBehaviorPoints");
        if (index_totalCompetitionBehaviorPoints != -1 && !cursor.isNull(index_totalCompetitionBehaviorPoints)) {
            model.setTotalCompetitionBehaviorPoints(cursor.getInt(index_totalCompetitionBehaviorPoints));
        } else {
            model.setTotalCompetitionBehaviorPoints(0);
        }
        int index_totalPoints = cursor.getColumnIndex("totalPoints");
        if (index_totalPoints != -1 && !cursor.isNull(index_totalPoints)) {
            model.setTotalPoints(cursor.getInt(index_totalPoints));
        } else {
            model.setTotalPoints(0);
        }
        int index_totalPromotionBehaviorPoints = cursor.getColumnIndex("totalPromotionBehaviorPoints");
        if (index_totalPromotionBehaviorPoints != -1 && !cursor.isNull(index_totalPromotionBehaviorPoints)) {
            model.setTotalPromotionBehaviorPoints(cursor.getInt(index_totalPromotionBehaviorPoints));
        } else {
            model.setTotalPromotionBehaviorPoints(0);
        }

        // The user is loaded with its own single-row query by id. If user_id is missing or NULL,
        // the model's current user is left unchanged rather than cleared.
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUser((User) new Select().from(User.class).where()
                    .and(User_Table.id.eq(cursor.getLong(index_user_id))).querySingle());
        }
    }

    /**
     * Counts rows matching the id clause on the given wrapper; any count above 0 means the member
     * exists.
     */
    @Override
    public final boolean exists(TeamMember model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(TeamMember.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches on id only, so two models sharing an id address the same row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TeamMember model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TeamMember_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final TeamMember newInstance() {
        return new TeamMember();
    }

    /**
     * Resolves a column name through TeamMember_Table, which throws IllegalArgumentException for
     * unknown names.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return TeamMember_Table.getProperty(name);
    }
}
