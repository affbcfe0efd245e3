package com.selvovia.kaa.ui.team.all;

import android.content.Context;

import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.team.TeamsListAdapter;

/**
 * The team rows of the join screen, sized by the current competition's team limit, which is read
 * once here.
 */
public class AllTeamsListAdapter extends TeamsListAdapter {

    public AllTeamsListAdapter(Context context) {
        super(context, PromotionManager.getCurrent().getCurrentCompetition().getTeamSizeMax());
    }
}
