/*
 * Holds one promotion's feature switches as boolean fields along with an int id. The getters and
 * setters read and write the fields directly, and areDevicesEnabled derives one combined value
 * from two of them. Every flag starts as false, twenty of them through the Java default and
 * showMascot through its initializer. Extending DBFlow's BaseModel gives the object its save,
 * update, delete and load methods.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PromotionFlags extends BaseModel {
    /**
     * Starts at 0 until it is set.
     */
    private int id;

    /**
     * These two flags are the inputs to areDevicesEnabled.
     */
    private boolean isFitbitEnabled;
    private boolean isValidicEnabled;

    private boolean isTeamsEnabled;

    private boolean isShowIndividualLeaderboard;

    private boolean isLocationDisplayed;
    private boolean isWallEnabled;
    private boolean isBuddyFeatureDisplayed;
    private boolean isMapwalkEnabled;
    private boolean isResourcesEnabled;
    private boolean isFeedbackEnabled;
    private boolean isVideoEnabled;

    private boolean hidePrivacyLink;

    private boolean showOptInParticipationLink;

    private boolean isGoalPageEnabled;
    private boolean disableManualLogging;
    private boolean isManualOverrideEnabled;

    private boolean isGenderDisplayed;
    private boolean isSocialMediaDisplayed;
    private boolean isAddressEnabled;

    private boolean isMessagingEnabled;

    /**
     * Returns true when at least one of the two device flags is set: false and true gives true,
     * and two falses give false. No field backs it, so it has no setter and always reflects the
     * current flag values.
     */
    public boolean areDevicesEnabled() {
        return (isFitbitEnabled || isValidicEnabled);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public boolean isFitbitEnabled() { return isFitbitEnabled; }
    /**
     * Like the other setters, this only assigns the field; nothing is checked and nothing is
     * stored until a BaseModel save.
     */
    public void setFitbitEnabled(boolean fitbitEnabled) { isFitbitEnabled = fitbitEnabled; }

    public boolean isValidicEnabled() { return isValidicEnabled; }
    public void setValidicEnabled(boolean validicEnabled) { isValidicEnabled = validicEnabled; }

    public boolean isTeamsEnabled() { return isTeamsEnabled; }
    public void setTeamsEnabled(boolean teamsEnabled) { isTeamsEnabled = teamsEnabled; }

    public boolean isShowIndividualLeaderboard() { return isShowIndividualLeaderboard; }
    public void setShowIndividualLeaderboard(boolean showIndividualLeaderboard) {
        isShowIndividualLeaderboard = showIndividualLeaderboard;
    }

    public boolean isLocationDisplayed() { return isLocationDisplayed; }
    public void setLocationDisplayed(boolean locationDisplayed) { isLocationDisplayed = locationDisplayed; }

    public boolean isWallEnabled() { return isWallEnabled; }
    public void setWallEnabled(boolean wallEnabled) { isWallEnabled = wallEnabled; }

    public boolean isBuddyFeatureDisplayed() { return isBuddyFeatureDisplayed; }
    public void setBuddyFeatureDisplayed(boolean buddyFeatureDisplayed) {
        isBuddyFeatureDisplayed = buddyFeatureDisplayed;
    }

    public boolean isMapwalkEnabled() { return isMapwalkEnabled; }
    public void setMapwalkEnabled(boolean mapwalkEnabled) { isMapwalkEnabled = mapwalkEnabled; }

    public boolean isResourcesEnabled() { return isResourcesEnabled; }
    public void setResourcesEnabled(boolean resourcesEnabled) { isResourcesEnabled = resourcesEnabled; }

    public boolean isFeedbackEnabled() { return isFeedbackEnabled; }
    public void setFeedbackEnabled(boolean feedbackEnabled) { isFeedbackEnabled = feedbackEnabled; }

    public boolean isVideoEnabled() { return isVideoEnabled; }
    public void setVideoEnabled(boolean videoEnabled) { isVideoEnabled = videoEnabled;}

    /**
     * The fields hidePrivacyLink, showOptInParticipationLink and disableManualLogging have no "is"
     * prefix, but their getters add one.
     */
    public boolean isHidePrivacyLink() { return hidePrivacyLink; }
    public void setHidePrivacyLink(boolean hidePrivacyLink) {
        this.hidePrivacyLink = hidePrivacyLink;
    }

    public boolean isShowOptInParticipationLink() { return showOptInParticipationLink; }
    public void setShowOptInParticipationLink(boolean showOptInParticipationLink) {
        this.showOptInParticipationLink = showOptInParticipationLink;
    }

    public boolean isGoalPageEnabled() { return isGoalPageEnabled; }
    public void setGoalPageEnabled(boolean isGoalPageEnabled) {
        this.isGoalPageEnabled = isGoalPageEnabled;
    }

    public boolean isDisableManualLogging() { return disableManualLogging; }
    public void setDisableManualLogging(boolean disableManualLogging) {
        this.disableManualLogging = disableManualLogging;
    }

    public boolean isManualOverrideEnabled() { return isManualOverrideEnabled; }
    /**
     * The parameter name differs from the field name, but it assigns isManualOverrideEnabled
     * directly like the other setters.
     */
    public void setManualOverrideEnabled(boolean manualOverride) { isManualOverrideEnabled = manualOverride; }

    public boolean isGenderDisplayed() { return isGenderDisplayed;}
    public void setGenderDisplayed(boolean genderDisplayed) {
        isGenderDisplayed = genderDisplayed;
    }

    public boolean isSocialMediaDisplayed() { return isSocialMediaDisplayed; }
    public void setSocialMediaDisplayed(boolean socialMediaDisplayed) {
        isSocialMediaDisplayed = socialMediaDisplayed;
    }

    public boolean isAddressEnabled() { return isAddressEnabled; }
    public void setAddressEnabled(boolean address) {
        isAddressEnabled = address;
    }

    public boolean isMessagingEnabled() { return isMessagingEnabled;}
    public void setMessagingEnabled(boolean messagingEnabled) {
        isMessagingEnabled = messagingEnabled;
    }

    /**
     * Explicitly set to false, the same value the Java default gives every other boolean here; it
     * is declared after the other accessors.
     */
    private boolean showMascot = false;

    public boolean isShowMascot() { return showMascot; }

    public void setShowMascot(boolean showMascot) {
        this.showMascot = showMascot;
    }
}
