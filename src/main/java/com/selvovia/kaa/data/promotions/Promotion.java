/*
 * Holds one promotion's settings: display labels, dates, route, flags, current competition, lists
 * of levels, activities, behaviors, point thresholds and locations, plus maps and the owning
 * organization. Besides plain accessors, it answers status questions. The date checks turn stored
 * java.util.Date values into LocalDate through DateUtil and compare them with today. Hub routing
 * and the behavior check ask PromotionManager rather than this object's own fields. Maps are
 * loaded from the database on demand. It extends DBFlow's BaseModel.
 */
package com.selvovia.kaa.data.promotions;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.util.DateUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * This defines a promotion and its behaviors and settings
 */
public class Promotion extends BaseModel {
    public static final String MODEL_TYPE = "promotions";

    private long id;

    private boolean isLaunchpad;

    private String programName;

    private int programLength;

    private String pointLabel;

    private String pointLabelPlural;

    private String friendLabel;

    private String friendLabelPlural;

    /**
     * Boxed, so a promotion may have no default goal (null).
     */
    private Integer defaultGoal;

    private String levelLabel;

    private String levelLabelPlural;

    private String subdomain;

    private String theme;

    private String logo;

    private Date startsOn;

    private Date endsOn;

    private Date loggingEndsOn;

    private Date disabledOn;

    private Date currentDate;

    /**
     * Null means there is no backlog limit; see isBacklogLimited.
     */
    private Integer backlogDays;

    private String webSocketChannel;

    private MapRoute route;

    private PromotionFlags flags;

    private Competition currentCompetition;

    private List<PromotionLevel> levels;

    private List<PromotionActivity> exerciseActivities;

    private List<PromotionBehavior> behaviors;

    private List<BehaviorPointThreshold> behaviorsPointThresholds;

    private List<BehaviorPointThreshold> minutesPointThresholds;

    private List<BehaviorPointThreshold> stepsPointThresholds;

    /**
     * Holds JSON text that getLocationLabelsList expects to be an array of strings.
     */
    private SerializedData locationLabels;

    private List<PromotionLocation> locations;

    /**
     * Package-private cache that getMapsList fills when it is null or empty.
     */
    List<Map> maps;

    private Organization organization;

    public Promotion() {
    }

    public boolean isInPrestart() {
        // Compares whole days. This is true only when the start date is strictly after today: a
        // start tomorrow gives true, and a start today gives false.
        return DateUtil.utilToLocal(getStartsOn()).isAfter(LocalDate.now());
    }

    public boolean isHubPromotion() {
        return route.isHub();
    }

    public MapRoute getCurrentRoute() {
        // A hub promotion takes its route from PromotionManager; otherwise the stored route is
        // returned.
        return isHubPromotion() ? PromotionManager.getCurrentHubRoute() : route;
    }

    public boolean areDevicesEnabled() {
        // Missing flags count as devices disabled.
        return flags != null ? flags.areDevicesEnabled() : false;
    }

    public boolean hasBehaviors() {
        // Asks PromotionManager for all behaviors instead of reading this object's behaviors list.
        return !PromotionManager.getAllBehaviors().isEmpty();
    }

    public boolean hasActiveCompetition() {
        // Needs both a competition and that competition reporting itself active.
        return (currentCompetition != null && currentCompetition.isActive());
    }

    /**
     * Returns the first active behavior in the competition's list order. It returns null when
     * there is no active competition or when no behavior is active.
     */
    public CompetitionBehavior getActiveBehavior() {
        if (hasActiveCompetition()) {
            for (CompetitionBehavior behavior : currentCompetition.getCompetitionBehaviors()) {
                if (behavior.isActive()) {
                    return behavior;
                }
            }
        }
        return null;
    }

    public boolean showLeaderboard() {
        // True if any one of the three holds. The checks short-circuit left to right, so the
        // competition is only consulted when both flags are false.
        return flags.isShowIndividualLeaderboard() || flags.isBuddyFeatureDisplayed() || hasActiveCompetition();
    }

    public String getPointLabel(int points) {
        // Only exactly 1 takes the singular label; 0, 2 and negative counts all get the plural.
        // For example, 0 gives pointLabelPlural.
        return points == 1 ? pointLabel : pointLabelPlural;
    }

    public boolean isBacklogLimited() {
        // Limited whenever a value is set, even 0; only null means unlimited.
        return backlogDays != null;
    }

    public boolean hasLoggingEnded() {
        // Logging counts as ended only from the day after loggingEndsOn; on that day it is still
        // open. A null date never ends.
        return loggingEndsOn != null && LocalDate.now().isAfter(DateUtil.utilToLocal(loggingEndsOn));
    }

    public boolean isPromotionDisabled() {
        // Same day rule as hasLoggingEnded: disabled only after disabledOn has passed, and never
        // when it is null.
        return disabledOn != null && LocalDate.now().isAfter(DateUtil.utilToLocal(disabledOn));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartsOn() {
        return startsOn;
    }

    public void setStartsOn(Date startsOn) {
        this.startsOn = startsOn;
    }

    public Date getEndsOn() {
        return endsOn;
    }

    public void setEndsOn(Date endsOn) {
        this.endsOn = endsOn;
    }

    public Date getLoggingEndsOn() {
        return loggingEndsOn;
    }

    public void setLoggingEndsOn(Date loggingEndsOn) {
        this.loggingEndsOn = loggingEndsOn;
    }

    public Date getDisabledOn() {
        return disabledOn;
    }

    public void setDisabledOn(Date disabledOn) {
        this.disabledOn = disabledOn;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFriendLabel() {
        return friendLabel;
    }

    public void setFriendLabel(String friendLabel) {
        this.friendLabel = friendLabel;
    }

    public String getFriendLabelPlural() {
        return friendLabelPlural;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getProgramLength() {
        return programLength;
    }

    public void setProgramLength(int programLength) {
        this.programLength = programLength;
    }

    public Integer getBacklogDays() {
        return backlogDays;
    }

    public void setBacklogDays(Integer backlogDays) {
        this.backlogDays = backlogDays;
    }

    public String getPointLabel() {
        return pointLabel;
    }

    public void setPointLabel(String pointLabel) {
        this.pointLabel = pointLabel;
    }

    public String getPointLabelPlural() {
        return pointLabelPlural;
    }

    public void setPointLabelPlural(String pointLabelPlural) {
        this.pointLabelPlural = pointLabelPlural;
    }

    public Integer getDefaultGoal() {
        return defaultGoal;
    }

    public void setDefaultGoal(Integer defaultGoal) {
        this.defaultGoal = defaultGoal;
    }

    public String getWebSocketChannel() {
        return webSocketChannel;
    }

    public void setWebSocketChannel(String webSocketChannel) {
        this.webSocketChannel = webSocketChannel;
    }

    public boolean isLaunchpad() {
        return isLaunchpad;
    }

    public void setLaunchpad(boolean launchpad) {
        isLaunchpad = launchpad;
    }

    public void setFriendLabelPlural(String friendLabelPlural) {
        this.friendLabelPlural = friendLabelPlural;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public String getLevelLabelPlural() {
        return levelLabelPlural;
    }

    public void setLevelLabelPlural(String levelLabelPlural) {
        this.levelLabelPlural = levelLabelPlural;
    }

    public MapRoute getTopRoute() {
        // Always the stored route, even for hub promotions, unlike getCurrentRoute.
        return getRoute();
    }

    public MapRoute getRoute() {
        return route;
    }

    public void setRoute(MapRoute route) {
        this.route = route;
    }

    public Competition getCurrentCompetition() {
        return currentCompetition;
    }

    public void setCurrentCompetition(Competition currentCompetition) {
        this.currentCompetition = currentCompetition;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public PromotionFlags getFlags() {
        return flags;
    }

    public void setFlags(PromotionFlags flags) {
        this.flags = flags;
    }

    public List<PromotionLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<PromotionLevel> levels) {
        this.levels = levels;
    }

    public List<PromotionActivity> getExerciseActivities() {
        return exerciseActivities;
    }

    public void setExerciseActivities(List<PromotionActivity> exerciseActivities) {
        this.exerciseActivities = exerciseActivities;
    }

    public List<PromotionBehavior> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<PromotionBehavior> behaviors) {
        this.behaviors = behaviors;
    }

    public List<BehaviorPointThreshold> getBehaviorsPointThresholds() {
        return behaviorsPointThresholds;
    }

    public void setBehaviorsPointThresholds(List<BehaviorPointThreshold> behaviorsPointThresholds) {
        this.behaviorsPointThresholds = behaviorsPointThresholds;
    }

    public List<BehaviorPointThreshold> getMinutesPointThresholds() {
        return minutesPointThresholds;
    }

    public List<BehaviorPointThreshold> getStepsPointThresholds() {
        return stepsPointThresholds;
    }

    public List<PromotionLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<PromotionLocation> locations) {
        this.locations = locations;
    }

    public SerializedData getLocationLabels() {
        return locationLabels;
    }

    public void setLocationLabels(SerializedData locationLabels) {
        this.locationLabels = locationLabels;
    }

    public List<String> getLocationLabelsList() {
        // Parses the stored text as a JSON array, then has Gson read it into an ArrayList of
        // strings. For example, ["A","B"] gives a two-item list. If the text parses to something
        // other than an array, getAsJsonArray throws.
        JsonParser parser = new JsonParser();
        JsonArray json = parser.parse(locationLabels.getData()).getAsJsonArray();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(json, type);
    }

    public List<Map> getMaps() {
        return maps;
    }

    public void setMaps(List<Map> maps) {
        this.maps = maps;
    }

    public List<Map> getMapsList() {
        // When the cache is null or empty, it loads every Map row in the table, with no filter by
        // promotion, and keeps the result. If that table is empty, each call queries again.
        if(maps == null || maps.isEmpty()) {
            maps = SQLite.select()
                    .from(Map.class)
                    .queryList();
        }
        return maps;
    }
}
