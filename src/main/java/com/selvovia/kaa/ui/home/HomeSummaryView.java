/*
 * A vertical card showing a destination's number, name, description, date and icon, plus goal
 * progress and level statistics, with its views bound by ButterKnife from an inflated layout.
 * Callers push data through setDestination, setGoalData and setLevelStats. Tapping the
 * latest-visit area opens the stored destination in AttractionActivity.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.users.UserLevel;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeSummaryView extends LinearLayout {

	private Context context;

	@BindView(R.id.txt_attraction_number)
	TextView txtNumber;
	@BindView(R.id.txt_attraction_name)
	TextView txtName;
	@BindView(R.id.txt_attraction_blurb)
	TextView txtBlurb;
	@BindView(R.id.txt_attraction_date)
	TextView txtDate;
	@BindView(R.id.img_destination_icon)
	ImageView imgIcon;
	@BindView(R.id.level_summary_view)
	LevelSummaryView levelSummaryView;
	@BindView(R.id.goal_bar_view)
	PointsBarView goalBarView;

	@BindView(R.id.txt_max_score) TextView txtMaxScore;
	@BindView(R.id.txt_score) TextView txtScore;
	@BindView(R.id.txt_goal) TextView txtGoal;

	/**
	 * Three views shown or hidden together by setDestination, in this order: label, latest-visit
	 * area, details layout.
	 */
	@BindViews({ R.id.txt_latest_label, R.id.lyt_latest_visit, R.id.lyt_destination_details })
	List<View> loggingInfoViews;

	/**
	 * The last non-null destination passed to setDestination; read by the click handler.
	 */
	private Destination destination;

	public HomeSummaryView(Context context) {
		super(context);
		init(context);
	}

	public HomeSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors end here. The layout must be inflated before ButterKnife.bind because the
	 * bound ids are children of that layout, and a missing one makes bind throw.
	 */
	private void init(Context context) {
		this.context = context;

		setOrientation(VERTICAL);
		inflate(context, R.layout.lyt_home_summary, this);
		ButterKnife.bind(this);
		// Bottom padding is 16 dp as converted by Utils.dpToPx, truncated to whole pixels by the
		// int cast.
		setPadding(0, 0, 0, (int) Utils.dpToPx(16));
	}

	public void setDestination(Destination destination) {
		// On null, only the three grouped views receive View.GONE; the stored destination and the
		// texts keep their earlier values.
		if(destination == null) {
			ButterKnife.apply(loggingInfoViews, ViewUtils.VISIBLE, View.GONE);
		} else {
			this.destination = destination;

			txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
			txtName.setText(TextUtils.formatHtml(destination.getName()));
			txtBlurb.setText(TextUtils.formatHtml(destination.getDescription()));
			txtDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));

			// Making the grouped views visible here undoes an earlier null call.
			ButterKnife.apply(loggingInfoViews, ViewUtils.VISIBLE, View.VISIBLE);

			// Picasso loads the icon asynchronously and sets it on imgIcon when it is ready.
			Picasso.with(context).load(destination.getIcon1Url()).into(imgIcon);
		}
	}

	public void setGoalData(int score, int goal, int max) {
		goalBarView.setData(score, goal, max);

		// Numbers are shown as plain String.valueOf text, so 1200 appears as "1200" without
		// grouping.
		txtMaxScore.setText(String.valueOf(max));
		txtScore.setText(String.valueOf(score));
		txtGoal.setText(String.valueOf(goal));
	}

	public void setLevelStats(List<UserLevel> levels) {
		levelSummaryView.setUserLevels(levels);
	}

	@OnClick(R.id.lyt_latest_visit)
	public void onLatestVisitClicked() {
		// Until setDestination has been called with a non-null destination, the click does
		// nothing.
		if(destination != null) {
			Intent intent = new Intent(context, AttractionActivity.class);
			intent.putExtra("DESTINATION_ID", destination.getId());
			context.startActivity(intent);
		}
	}
}
