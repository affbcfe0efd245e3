/*
 * A database-backed model of the signed-in user: it holds account, device, team, leaderboard and
 * evaluation data and answers status questions from those fields. Three collections are kept as
 * SerializedData JSON array text and turned into lists with Gson only when asked for. The two
 * evaluation-id lists are cached after their first parse, while the levels list is parsed again on
 * every call. The outstanding-evaluation checks compare the active list against the completed
 * list, and canLog combines the profile's backlog date with the current promotion's state. Only
 * updateTeamId persists through save(); the plain setters change memory only.
 */
package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class AuthenticatedUser extends BaseModel implements Profileable {

    private long id;
    @Serialize
    private String email;
    @Serialize
    private String password;
    private long promotionId;
    @Serialize
    private Long locationId;
    private UserLocation location;
    @Serialize
    private UserSubscription subscription;
    /**
     * Gson reads this field from the JSON key "extended_stats" rather than from the field name.
     */
    @SerializedName(value = "extended_stats")
    public UserStats stats;
    public ConversationSummary conversationSummary;
    public ValidicUser validicUser;
    @Serialize
    private String activeDevice;
    @Serialize
    public UserFlags flags;
    private boolean showEop;
    @Serialize
    public Profile profile;
    @Serialize
    private boolean optedInIndividualLeaderboard;
    @Serialize
    private boolean optedInFriendsLeaderboard;
    private String teamName;
    private Long teamId;
    private Integer totalPoints;
    private String websocketChannel;

    public static final String DEVICE_VALIDIC = "VALIDIC";
    public static final String DEVICE_FITBIT = "FITBIT";
    /**
     * MANUAL is the only device value that hasConnectedDevice rejects while hasPickedLoggingMethod
     * still accepts it.
     */
    public static final String DEVICE_MANUAL = "MANUAL";
    public static final String DEVICE_HEALTHKIT = "APPLE";

    /**
     * Each of these holds JSON array text, read through getData() by the matching list getter
     * below.
     */
    private SerializedData completedEvaluationDefinitionIds;
    private SerializedData activeEvaluationDefinitionIds;
    private SerializedData levels;

    /**
     * Lazily filled caches of the parsed evaluation-id lists; null means the JSON has not been
     * parsed yet.
     */
    private List<Long> completedEvaluationIdsList;
    private List<Long> activeEvaluationIdsList;

    /**
     * Returns null for this user, so callers working through Profileable must allow a null
     * friendship.
     */
    @Override
    public Friendship getFriendship() {
        return null;
    }

    public boolean isOnTeam() {
        // A null, zero or negative id all mean no team; for example, teamId 0 gives false and 12
        // gives true.
        return teamId != null && teamId > 0;
    }

    /**
     * Unlike setTeamId, this writes the whole model through save() right after the change.
     */
    public void updateTeamId(long newTeamId) {
        this.teamId = newTeamId;
        save();
    }

    public boolean hasSetGoal() {
        return flags != null && flags.isHasSetGoal();
    }

    public boolean hasPickedLoggingMethod() {
        // Any non-empty value counts as a choice, including MANUAL.
        return activeDevice != null && ! activeDevice.isEmpty();
    }

    public boolean hasConnectedDevice() {
        // For example, "FITBIT" gives true, while "MANUAL", "" and null give false.
        return activeDevice != null && ! activeDevice.isEmpty() && (! activeDevice.equals(DEVICE_MANUAL));
    }

    public boolean isLoggingManually() {
        // The constant is on the left, so a null activeDevice yields false instead of throwing.
        return (DEVICE_MANUAL.equals(this.activeDevice));
    }

    /**
     * For example, active [3, 5] and completed [3] return true on reaching 5; an empty active list
     * returns false. contains compares Long values with equals, not by reference.
     */
    public boolean hasOutstandingEvaluation() {
        for (Long id : getActiveEvaluationIdsList()) {
            if (! getCompletedEvaluationIdsList().contains(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as hasOutstandingEvaluation, but it returns the first unfinished id in active-list
     * order: active [3, 5, 7] with completed [3] gives 5. It returns null when every active id is
     * completed or the active list is empty.
     */
    public Long getFirstOutstandingEvaluationId() {
        for (Long id : getActiveEvaluationIdsList()) {
            if (! getCompletedEvaluationIdsList().contains(id)) {
                return id;
            }
        }

        return null;
    }

    /**
     * profile must be non-null here, and PromotionManager.getCurrent() must return a promotion. A
     * null date is never treated as backlog, so it is refused only when logging has ended; a date
     * one day before the backlog date is refused either way.
     */
    public boolean canLog(LocalDate date) {
        // Dates before the profile's backlog date can no longer be logged
        boolean isBacklog = (date != null && profile.getBacklogDate() != null && date.isBefore(DateUtil.utilToLocal(profile.getBacklogDate())));

        return ! isBacklog && ! PromotionManager.getCurrent().hasLoggingEnded();
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Override
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getActiveDevice() {
        return activeDevice;
    }

    public void setActiveDevice(String activeDevice) {
        this.activeDevice = activeDevice;
    }

    public boolean isShowEop() {
        return showEop;
    }

    public void setShowEop(boolean showEop) {
        this.showEop = showEop;
    }

    public String getWebsocketChannel() {
        return websocketChannel;
    }

    public void setWebsocketChannel(String websocketChannel) {
        this.websocketChannel = websocketChannel;
    }

    public boolean isOptedInIndividualLeaderboard() {
        return optedInIndividualLeaderboard;
    }

    public void setOptedInIndividualLeaderboard(boolean optedInIndividualLeaderboard) {
        this.optedInIndividualLeaderboard = optedInIndividualLeaderboard;
    }

    public boolean isOptedInFriendsLeaderboard() {
        return optedInFriendsLeaderboard;
    }

    public void setOptedInFriendsLeaderboard(boolean optedInFriendsLeaderboard) {
        this.optedInFriendsLeaderboard = optedInFriendsLeaderboard;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public UserLocation getLocation() {
        return location;
    }

    public void setLocation(UserLocation location) {
        this.location = location;
    }

    public UserSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(UserSubscription subscription) {
        this.subscription = subscription;
    }

    public UserStats getStats() {
        return stats;
    }

    public void setStats(UserStats stats) {
        this.stats = stats;
    }

    public UserFlags getFlags() {
        return flags;
    }

    public void setFlags(UserFlags flags) {
        this.flags = flags;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ConversationSummary getConversationSummary() {
        return conversationSummary;
    }

    public void setConversationSummary(ConversationSummary conversationSummary) {
        this.conversationSummary = conversationSummary;
    }

    public ValidicUser getValidicUser() {
        return validicUser;
    }

    public void setValidicUser(ValidicUser validicUser) {
        this.validicUser = validicUser;
    }

    public SerializedData getCompletedEvaluationDefinitionIds() {
        return completedEvaluationDefinitionIds;
    }

    public void setCompletedEvaluationDefinitionIds(SerializedData completedEvaluationDefinitionIds) {
        this.completedEvaluationDefinitionIds = completedEvaluationDefinitionIds;
    }

    public SerializedData getActiveEvaluationDefinitionIds() {
        return activeEvaluationDefinitionIds;
    }

    public void setActiveEvaluationDefinitionIds(SerializedData activeEvaluationDefinitionIds) {
        this.activeEvaluationDefinitionIds = activeEvaluationDefinitionIds;
    }

    public SerializedData getLevels() {
        return levels;
    }

    public void setLevels(SerializedData levels) {
        this.levels = levels;
    }

    /**
     * When there is no source data, a fresh empty list is returned and not cached, so anything a
     * caller adds to it is lost.
     */
    public List<Long> getCompletedEvaluationIdsList() {
        if (completedEvaluationDefinitionIds == null)
            return new ArrayList<>();

        if (completedEvaluationIdsList == null) {
            final JsonParser parser = new JsonParser();
            // getAsJsonArray throws IllegalStateException if the stored text parses to anything
            // other than a JSON array.
            final JsonArray array = parser.parse(completedEvaluationDefinitionIds.getData()).getAsJsonArray();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Long
            // elements rather than its default Double for numbers.
            final Type listType = new TypeToken<ArrayList<Long>>(){}.getType();
            final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

            // Storing the result means later calls return this same list instance without parsing
            // again.
            completedEvaluationIdsList = gson.fromJson(array, listType);
        }

        return completedEvaluationIdsList;
    }

    /**
     * Works like getCompletedEvaluationIdsList, with its own cache and the same empty-list and
     * non-array behaviour.
     */
    public List<Long> getActiveEvaluationIdsList() {
        if (activeEvaluationDefinitionIds == null)
            return new ArrayList<>();

        if (activeEvaluationIdsList == null) {
            final JsonParser parser = new JsonParser();
            final JsonArray array = parser.parse(activeEvaluationDefinitionIds.getData()).getAsJsonArray();
            final Type listType = new TypeToken<ArrayList<Long>>(){}.getType();
            final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

            activeEvaluationIdsList = gson.fromJson(array, listType);
        }

        return activeEvaluationIdsList;
    }

    @Override
    public List<UserLevel> getLevelsList() {
        List<UserLevel> levelsList;
        if (levels == null)
            levelsList = new ArrayList<>();
        else {
            final JsonParser parser = new JsonParser();
            final JsonArray array = parser.parse(levels.getData()).getAsJsonArray();
            final Type listType = new TypeToken<ArrayList<UserLevel>>(){}.getType();
            // The underscore naming policy maps snake_case keys in the JSON objects onto
            // UserLevel's field names.
            final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

            levelsList = gson.fromJson(array, listType);
        }
        return levelsList;
    }
}
