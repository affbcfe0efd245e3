/*
 * Holds one tip's title, HTML summary and content, day number, date and two images, stored as a
 * DBFlow model and shown through the Resource interface. matchesQuery searches the title and
 * content text, and sortByDayDescending orders tips with the latest day first. The Resource
 * accessors pass the raw HTML fields through TextUtils.formatHtml for display and take the image
 * URL from the full image.
 */
package com.selvovia.kaa.data.tips;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.util.TextUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Tip extends BaseModel implements Resource {

    public static final long DAILY_TIP_ID = -1L;

    public static final String MODEL_TYPE = "tips";
    public static final String SHARE_MODEL = "Tip";

    private long id;

    private String summaryHtml;

    private String contentHtml;

    private String title;

    private int day;

    private Date date;

    private Image fullImage;

    /**
     * Gson fills this field from the JSON key mobile_image1 rather than from the field name.
     */
    @SerializedName("mobile_image1")
    private Image mobileImage;

    public Tip() {
    }

    /**
     * Lowercases the query and both fields, so "Sleep" matches a title containing "sleep"; title
     * and contentHtml must be non-null, and the content is searched as raw HTML, markup included.
     */
    public boolean matchesQuery(CharSequence charSequence) {
        String lowercaseQuery = charSequence.toString().toLowerCase();
        return title.toLowerCase().contains(lowercaseQuery)
                || contentHtml.toLowerCase().contains(lowercaseQuery);
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSummaryHtml() {
        return summaryHtml;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Image getFullImage() {
        return fullImage;
    }

    public void setFullImage(Image fullImage) {
        this.fullImage = fullImage;
    }

    public Image getMobileImage() {
        return mobileImage;
    }

    public void setMobileImage(Image mobileImage) {
        this.mobileImage = mobileImage;
    }

    /**
     * Puts the higher day first: for days 5 and 3, Integer.compare(3, 5) is -1, so the day-5 tip
     * sorts before the day-3 tip.
     */
    public static Integer sortByDayDescending(Tip tip1, Tip tip2) {
        return Integer.compare(tip2.getDay(), tip1.getDay());
    }

    @Override
    public boolean sortedByDay() {
        return true;
    }

    // ====================================================================================================
    // Resource implementation.
    // ====================================================================================================

    @Override
    public CharSequence getResourceTitle() {
        // Each display accessor turns its stored HTML field into a CharSequence through
        // TextUtils.formatHtml, leaving the raw field unchanged.
        return TextUtils.formatHtml(title);
    }

    @Override
    public CharSequence getResourceContent() {
        return TextUtils.formatHtml(contentHtml);
    }

    @Override
    public CharSequence getResourceSummary() {
        return TextUtils.formatHtml(summaryHtml);
    }

    @Override
    public String getResourceImageUrl() {
        // fullImage must be set before this is called, because there is no null check here.
        return fullImage.getFullUrl();
    }

    @Override
    public int getResourceDay() {
        return day;
    }

    @Override
    public Date getResourceDate() {
        return date;
    }
}
