package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * End-of-program summary; each part is its own row, saved before this one by the adapter.
 */
@Getter
@Setter
public class EOPSummary extends BaseModel {
    private long id;
    private AttractionsSummary attractionsSummary;
    private PointsSummary pointsSummary;
    private BadgesSummary badgesSummary;
    private ActivitySummary activitySummary;
    private QuizSummary quizSummary;
    private TeamSummary teamSummary;
}
