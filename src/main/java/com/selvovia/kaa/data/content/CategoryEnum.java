/*
 * Lists the content categories the server knows. Gson maps each JSON string to a constant through
 * its SerializedName, and the same string is kept in a field so that network calls can pass it as
 * a plain category value.
 */
package com.selvovia.kaa.data.content;

import com.google.gson.annotations.SerializedName;

public enum  CategoryEnum {
    @SerializedName(value = "resources") WEB_RESOURCES("resources"),
    @SerializedName(value = "articles") ARTICLES("articles"),
    @SerializedName(value = "step_conversions") STEP_CONVERSIONS("step_conversions"),
    @SerializedName(value = "prestart") PRESTART("prestart"),
    @SerializedName(value = "team_prestart") TEAM_PRESTART("team_prestart"),
    @SerializedName(value = "how_it_works") HOW_IT_WORKS("how_it_works"),
    @SerializedName(value = "logging") LOGGING("logging"),
    /**
     * These two wire values are camelCase while the others use underscores, so each string has to
     * be copied exactly rather than derived from the constant name.
     */
    @SerializedName(value = "goalPoints") GOAL_POINTS("goalPoints"),
    @SerializedName(value = "goalPointOptions") GOAL_OPTIONS("goalPointOptions"),
    @SerializedName(value = "competition") COMPETITION("competition"),
    @SerializedName(value = "evaluation") EVALUATION("evaluation"),
    @SerializedName(value = "registration") REGISTRATION("registration"),
    @SerializedName(value = "privacy") PRIVACY("privacy"),
    @SerializedName(value = "terms") TERMS("terms"),
    @SerializedName(value = "faqs") FAQ("faqs"),
    @SerializedName(value = "other_resources") OTHER_RESOURCES("other_resources"),
    @SerializedName(value = "messaging") MESSAGES("messaging"),
    @SerializedName(value = "summary_prestart") SUMMARY_PRESTART("summary_prestart"),
    @SerializedName(value = "wall") WALL("wall");

    CategoryEnum(String category) { this.category = category; }

    /**
     * Holds the same text as the constant's SerializedName. Keep the two in step when adding or
     * renaming a constant, since Gson reads the annotation while CustomContentManager reads this
     * field.
     */
    public final String category;
}
