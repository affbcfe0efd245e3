/*
 * Binds HomeSummaryView's ten single views, its three-view group and one click handler, searching
 * under a source view. unbind clears those fields and removes the listener. It can run only once
 * per binding.
 */
package com.selvovia.kaa.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class HomeSummaryView_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind, which uses null to reject a second call.
	 */
	private HomeSummaryView target;

	/**
	 * Kept so that unbind can still remove the click listener after the target's fields are
	 * cleared.
	 */
	private View latestVisitView;

	@UiThread
	public HomeSummaryView_ViewBinding(HomeSummaryView target) {
		// The view is its own search root, since it inflates its layout into itself.
		this(target, target);
	}

	@UiThread
	public HomeSummaryView_ViewBinding(final HomeSummaryView target, View source) {
		this.target = target;

		View view;
		target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
		target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
		target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtDate'", TextView.class);
		target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_destination_icon, "field 'imgIcon'", ImageView.class);
		target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
		target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
		target.txtMaxScore = Utils.findRequiredViewAsType(source, R.id.txt_max_score, "field 'txtMaxScore'", TextView.class);
		target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
		target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
		// This id has no field of its own. It is looked up here for the click handler and again
		// below as a member of the list.
		view = Utils.findRequiredView(source, R.id.lyt_latest_visit, "method 'onLatestVisitClicked'");
		latestVisitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLatestVisitClicked();
			}
		});
		// List order follows the BindViews annotation, so setDestination sets visibility on the
		// label, the latest-visit area and the details layout in that order.
		target.loggingInfoViews = Utils.listOf(
				Utils.findRequiredView(source, R.id.txt_latest_label, "field 'loggingInfoViews'"),
				Utils.findRequiredView(source, R.id.lyt_latest_visit, "field 'loggingInfoViews'"),
				Utils.findRequiredView(source, R.id.lyt_destination_details, "field 'loggingInfoViews'"));
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeSummaryView target = this.target;
		// target is nulled right after this check, so a repeated unbind throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtNumber = null;
		target.txtName = null;
		target.txtBlurb = null;
		target.txtDate = null;
		target.imgIcon = null;
		target.levelSummaryView = null;
		target.goalBarView = null;
		target.txtMaxScore = null;
		target.txtScore = null;
		target.txtGoal = null;
		target.loggingInfoViews = null;

		// Removing the listener drops its captured reference to the view that owns this binding.
		latestVisitView.setOnClickListener(null);
		latestVisitView = null;
	}
}
