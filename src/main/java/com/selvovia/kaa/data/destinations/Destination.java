package com.selvovia.kaa.data.destinations;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;

import lombok.Getter;
import lombok.Setter;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An attraction on a route. userQuizCorrect is null until the quiz is answered; images and answers
 * are JSON kept as SerializedData.
 */
@Getter
@Setter
public class Destination extends BaseModel {
    private long id;
    private long mapId;
    private long routeId;
    private long entryId;
    private boolean isEarned;
    private String name;
    private String description;
    private String content;
    private String question;
    private int sequence;
    private int day;
    private Date date;
    private String userQuizAnswer;
    private Boolean userQuizCorrect;
    private String correctAnswer;
    private String icon1;
    private String icon1Mobile;
    private String icon2;
    private String icon2Mobile;
    private SerializedData images;
    private SerializedData answers;

    public Boolean isUserQuizCorrect() {
        return userQuizCorrect;
    }

    public boolean isQuizAnswered() {
        return userQuizCorrect != null;
    }

    public String getIcon1Url() {
        return Utils.fullPath(TextUtils.isEmpty(icon1Mobile) ? icon1 : icon1Mobile);
    }

    public String getIcon2Url() {
        return Utils.fullPath(TextUtils.isEmpty(icon2Mobile) ? icon2 : icon2Mobile);
    }

    /**
     * The photos of the attraction, a JSON array kept in images; empty when there are none.
     */
    public List<DestinationImage> getImagesList() {
        if (images == null || images.getData() == null) {
            return new ArrayList<>();
        }
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return gson.fromJson(images.getData(), new TypeToken<List<DestinationImage>>() {
        }.getType());
    }

    /**
     * The quiz's answer choices, a JSON array of strings; empty when there are none.
     */
    public List<String> getQuizAnswers() {
        if (answers == null || answers.getData() == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(answers.getData(), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Whether the destination's date is after the given day; a destination without a date is not.
     */
    public boolean isAfter(LocalDate localDate) {
        return date != null && DateUtil.utilToLocal(date).isAfter(localDate);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Destination && ((Destination) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
