/*
 * Server-supplied content item, parsed by Gson and persisted as a DBFlow row. Each item belongs to
 * a category and carries a key within it, so callers look up a specific item by passing a category
 * plus one of the KEY constants to CustomContentManager.getContent. The item also implements
 * Resource: HTML fields are formatted on demand for display, and image1 is turned into a full
 * path.
 */
package com.selvovia.kaa.data.content;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * allFields makes every declared field a column, including categoryEnum, which the manager's
 * queries filter on by that column name.
 */
@Table(database = KAADatabase.class, allFields = true)
public class CustomContent extends BaseModel implements Resource {
    public static final String SHARE_MODEL = "CustomContent";
    public static final String ARTICLE_SHARE_MODEL = "Article";

    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_TERMS = "terms";

    public static final String KEY_LOGGING_PHYSICAL = "physical_activity_info";

    public static final String KEY_GOAL_OPTIONS = "select_options";
    public static final String KEY_GOAL_DEFAULT_POINTS = "points_default";
    public static final String KEY_GOAL_DEFAULT_DAYS = "days_default";

    /**
     * Shares the value "message" with KEY_EVALUATION_PROMPT. Lookups tell them apart only by the
     * category passed alongside the key.
     */
    public static final String KEY_PRESTART_START = "message";
    public static final String KEY_OPT_IN = "custom_confidentiality_message";
    public static final String KEY_PRESTART_ACTIVITIES = "activity";
    public static final String KEY_PRESTART_DEVICE = "connect_device";
    public static final String KEY_PRESTART_JOIN_TEAM = "join_team";
    public static final String KEY_PRESTART_GOAL = "set_goal";
    public static final String KEY_PRESTART_STATS = "quick_stats";
    public static final String KEY_PRESTART_PHOTO = "upload_photo";
    public static final String KEY_PRESTART_ATTRACTIONS = "attractions";
    public static final String KEY_PRESTART_WALKTHROUGH = "how_it_works";
    public static final String KEY_PRESTART_TEAM = "team_prestart";

    public static final String KEY_STEP_CONVERSIONS = "conversion_paragraph_and_pdf_link";

    public static final String KEY_COMPETITION_HOW_IT_WORKS_1 = "how_it_works_tile_1";
    public static final String KEY_COMPETITION_HOW_IT_WORKS_2 = "how_it_works_tile_2";
    public static final String KEY_COMPETITION_HOW_IT_WORKS_3 = "how_it_works_tile_3";
    public static final String KEY_COMPETITION_NOT_FULL = "team_leader_not_full_message";
    public static final String KEY_COMPETITION_PENDING_LEADER = "team_invites_message";
    public static final String KEY_COMPETITION_PENDING_MEMBER = "team_member_pending_message";
    public static final String KEY_JOIN_TEAM_TILE = "join_team_tile_message";
    public static final String KEY_ADDRESS_LABEL = "address_label";
    public static final String KEY_ACTIVITY_LABEL = "activity_label";

    /**
     * Empty-state texts, looked up by key like every other constant here.
     */
    public static final String KEY_EMPTY_CONVERSATIONS = "not_started";
    public static final String KEY_EMPTY_TEAM_CHAT = "empty_team_chat";

    public static final String KEY_EVALUATION_PROMPT = "message";
    public static final String KEY_GOAL_DESCRIPTION = "description";
    public static final String KEY_MODERATOR = "wall_moderator_name";

    /**
     * Usable as a Comparator method reference. Integer.compare avoids the overflow a plain
     * subtraction of large sequence values could cause. For example, sequences 2 and 5 give -1, so
     * 2 sorts first.
     */
    public static Integer sortBySequenceAscending(CustomContent cc1, CustomContent cc2) {
        return Integer.compare(cc1.getSequence(), cc2.getSequence());
    }

    /**
     * Not autoincremented because the id arrives in the server JSON. Saving an item with an id
     * already present targets the same row rather than adding a new one.
     */
    @PrimaryKey(autoincrement = false)
    private long id;

    private String key;

    /**
     * JSON field "category" is stored in this field, whose column name categoryEnum is what
     * CustomContent_Table queries use.
     */
    @SerializedName("category") private CategoryEnum categoryEnum;

    private String group;

    private int sequence;

    /**
     * Plain title. getResourceTitle reads titleHtml instead, so this field is not what Resource
     * callers see.
     */
    private String title;

    private String titleHtml;

    private String summaryHtml;

    private String descriptionHtml;

    private String contentHtml;

    private String captionHtml;

    private String image1;

    private String image2;

    /**
     * Filled from JSON "mobile_image1". The Resource methods below use image1, not this field.
     */
    @SerializedName("mobile_image1")
    private String mobileImage;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CategoryEnum getCategoryEnum() {
        return categoryEnum;
    }

    public void setCategoryEnum(CategoryEnum categoryEnum) {
        this.categoryEnum = categoryEnum;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleHtml() {
        return titleHtml;
    }

    public void setTitleHtml(String titleHtml) {
        this.titleHtml = titleHtml;
    }

    public String getSummaryHtml() {
        return summaryHtml;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getCaptionHtml() {
        return captionHtml;
    }

    public void setCaptionHtml(String captionHtml) {
        this.captionHtml = captionHtml;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public void setMobileImage(String mobileImage) {
        this.mobileImage = mobileImage;
    }

    /**
     * Converts the stored HTML to styled text on each call through TextUtils.formatHtml. The
     * result is not cached.
     */
    @Override
    public CharSequence getResourceTitle() {
        return TextUtils.formatHtml(titleHtml);
    }

    @Override
    public CharSequence getResourceContent() {
        return TextUtils.formatHtml(contentHtml);
    }

    @Override
    public CharSequence getResourceSummary() {
        return TextUtils.formatHtml(summaryHtml);
    }

    /**
     * Only image1 is exposed as the resource image. Utils.fullPath turns the stored value into the
     * URL callers load.
     */
    @Override
    public String getResourceImageUrl() {
        return Utils.fullPath(image1);
    }

    /**
     * Content items have no day number and no date. Callers must handle the fixed 0 and null, and
     * the false from sortedByDay means no day ordering applies.
     */
    @Override
    public int getResourceDay() {
        return 0;
    }

    @Override
    public boolean sortedByDay() {
        return false;
    }

    @Override
    public Date getResourceDate() {
        return null;
    }
}
