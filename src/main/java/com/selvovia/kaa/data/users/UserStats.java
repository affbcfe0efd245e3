/*
 * Holds one user's aggregate activity figures as a DBFlow model, with plain accessors for points,
 * exercise totals and averages, quiz counts, badges and team standing. Per-behavior figures are
 * kept as serialized JSON in behaviors. getBehaviorStatsList decodes them into UserBehaviorStats
 * objects on demand. Nothing is cached, so every call parses the text again and returns a new
 * list.
 */
package com.selvovia.kaa.data.users;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserStats extends BaseModel {

    /**
     * The user these figures belong to.
     */
    private long userId;

    private int totalExercisePoints;
    private int totalBehaviorPoints;
    private int totalPoints;
    private int totalExerciseSteps;
    private int totalExerciseMinutes;
    /**
     * The two averages are floats while the totals are ints, so an average such as 12.5 minutes
     * keeps its fraction.
     */
    private float averageExerciseMinutes;
    private float averageExerciseSteps;
    private int totalPointsPossible;
    private int totalDaysLogged;
    private int totalBadges;
    private int totalQuizzesCorrect;
    private int totalQuizzesTaken;
    /**
     * teamScore is fractional, but teamRank is a whole number.
     */
    private float teamScore;
    private int teamRank;
    /**
     * Raw JSON text that is only read by getBehaviorStatsList. The getter returns this same
     * object.
     */
    private SerializedData behaviors;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTotalExercisePoints() {
        return totalExercisePoints;
    }

    public void setTotalExercisePoints(int totalExercisePoints) {
        this.totalExercisePoints = totalExercisePoints;
    }

    public int getTotalBehaviorPoints() {
        return totalBehaviorPoints;
    }

    public void setTotalBehaviorPoints(int totalBehaviorPoints) {
        this.totalBehaviorPoints = totalBehaviorPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalExerciseSteps() {
        return totalExerciseSteps;
    }

    public void setTotalExerciseSteps(int totalExerciseSteps) {
        this.totalExerciseSteps = totalExerciseSteps;
    }

    public int getTotalExerciseMinutes() {
        return totalExerciseMinutes;
    }

    public void setTotalExerciseMinutes(int totalExerciseMinutes) {
        this.totalExerciseMinutes = totalExerciseMinutes;
    }

    public float getAverageExerciseMinutes() {
        return averageExerciseMinutes;
    }

    public void setAverageExerciseMinutes(float averageExerciseMinutes) {
        this.averageExerciseMinutes = averageExerciseMinutes;
    }

    public float getAverageExerciseSteps() {
        return averageExerciseSteps;
    }

    public void setAverageExerciseSteps(float averageExerciseSteps) {
        this.averageExerciseSteps = averageExerciseSteps;
    }

    public int getTotalPointsPossible() {
        return totalPointsPossible;
    }

    public void setTotalPointsPossible(int totalPointsPossible) {
        this.totalPointsPossible = totalPointsPossible;
    }

    public int getTotalDaysLogged() {
        return totalDaysLogged;
    }

    public void setTotalDaysLogged(int totalDaysLogged) {
        this.totalDaysLogged = totalDaysLogged;
    }

    public int getTotalBadges() {
        return totalBadges;
    }

    public void setTotalBadges(int totalBadges) {
        this.totalBadges = totalBadges;
    }

    public int getTotalQuizzesCorrect() {
        return totalQuizzesCorrect;
    }

    public void setTotalQuizzesCorrect(int totalQuizzesCorrect) {
        this.totalQuizzesCorrect = totalQuizzesCorrect;
    }

    public int getTotalQuizzesTaken() {
        return totalQuizzesTaken;
    }

    public void setTotalQuizzesTaken(int totalQuizzesTaken) {
        this.totalQuizzesTaken = totalQuizzesTaken;
    }

    public float getTeamScore() {
        return teamScore;
    }

    public void setTeamScore(float teamScore) {
        this.teamScore = teamScore;
    }

    public int getTeamRank() {
        return teamRank;
    }

    public void setTeamRank(int teamRank) {
        this.teamRank = teamRank;
    }

    public SerializedData getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(SerializedData behaviors) {
        this.behaviors = behaviors;
    }

    /**
     * behaviors must be non-null and its data must be a JSON array. An object or a scalar makes
     * getAsJsonArray throw IllegalStateException, and malformed text fails in parse.
     */
    public List<UserBehaviorStats> getBehaviorStatsList() {
        JsonParser parser = new JsonParser();
        JsonArray statsArray = parser.parse(behaviors.getData()).getAsJsonArray();
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds
        // UserBehaviorStats elements instead of generic maps.
        Type ListType = new TypeToken<ArrayList<UserBehaviorStats>>(){}.getType();
        // With LOWER_CASE_WITH_UNDERSCORES, a field named totalPoints is read from the key
        // total_points. A new Gson is built on every call.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        // An empty JSON array yields an empty list.
        return gson.fromJson(statsArray, ListType);
    }

}
