/*
 * Fills EOPView's six format-string fields from resources. It binds no views, so there is nothing
 * to release on unbind.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class EOPView_ViewBinding implements Unbinder {

    @UiThread
    public EOPView_ViewBinding(EOPView target) {
        // Both shorter constructors only need a Context and delegate to the one that reads
        // resources.
        this(target, target.getContext());
    }

    @Deprecated
    @UiThread
    public EOPView_ViewBinding(EOPView target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public EOPView_ViewBinding(EOPView target, Context context) {
        Resources res = context.getResources();
        // Each string is read once here, and a configuration change is not reflected until the
        // view is bound again.
        target.contentAttractions = res.getString(R.string.eop_content_attractions);
        target.contentPoints = res.getString(R.string.eop_content_points);
        target.contentBadges = res.getString(R.string.eop_content_badges);
        target.contentActivity = res.getString(R.string.eop_content_activity);
        target.contentQuiz = res.getString(R.string.eop_content_quiz);
        target.contentTeam = res.getString(R.string.eop_content_team);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
