/*
 * A tile that loads a team by id and shows either a join-team message, a pending label, or the
 * team's name, image and stats. loadTeam cancels any earlier load, then delivers the result on the
 * main thread to showTeam, which chooses between pending and stats. Whether stats show depends on
 * the current competition's enrollment and running state. unsubscribe cancels a load that is still
 * in flight.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TeamTile extends RelativeLayout {

	private Context context;
	/**
	 * The current team load, if any; it is replaced on each loadTeam call.
	 */
	private Subscription subscription;

	@BindView(R.id.img_team)
	ImageView imgTeam;
	@BindView(R.id.lyt_team)
	ViewGroup lytTeam;
	@BindView(R.id.lyt_stats)
	ViewGroup lytStats;
	@BindView(R.id.txt_no_team)
	TextView txtNoTeam;
	@BindView(R.id.txt_label)
	TextView txtTeamLabel;
	@BindView(R.id.txt_team_name)
	TextView txtTeamName;
	@BindView(R.id.txt_team_score)
	TextView txtTeamScore;
	@BindView(R.id.txt_team_rank)
	TextView txtTeamRank;
	@BindView(R.id.txt_pending_label)
	TextView txtPendingLabel;

	public TeamTile(Context context) {
		super(context);
		init(context);
	}

	public TeamTile(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		inflate(context, R.layout.lyt_team_tile, this);
		ButterKnife.bind(this);
	}

	public void loadTeam(Long teamId) {
		// Cancelling first keeps a slower earlier load from overwriting the result of this one.
		unsubscribe();
		if(teamId == null) {
			showNoTeam();
		} else {
			TeamsManager manager = new TeamsManager();
			// observeOn moves the callback to the main thread because showTeam changes views.
			// Errors are only printed, which leaves the tile as it was.
			subscription = manager.loadOne(teamId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::showTeam, Throwable::printStackTrace);
		}
	}

	public void showNoTeam() {
		lytTeam.setVisibility(View.GONE);
		txtNoTeam.setVisibility(View.VISIBLE);
		// The message text comes from custom content under COMPETITION with the key
		// join_team_tile_message, with paragraphs stripped before HTML parsing.
		txtNoTeam.setText(HtmlCompatUtil.fromHtml(TextUtils.stripParagraphs(CustomContentManager.getContent(CategoryEnum.COMPETITION, "join_team_tile_message").getContentHtml())));
	}

	public void showTeam(Team team) {
		txtNoTeam.setVisibility(View.GONE);
		lytTeam.setVisibility(View.VISIBLE);

		// A null team still shows the team layout, with whatever name, image and stats were set
		// before.
		if(team != null) {
			txtTeamName.setText(team.getName());
			Picasso.with(context).load(team.getImage().getFullUrl()).transform(new CircleTransformation()).into(imgTeam);

			if(team.isPending()) {
				showPending();
			} else {
				showStats(team);
			}
		}
	}

	public void showPending() {
		txtPendingLabel.setVisibility(View.VISIBLE);
		lytStats.setVisibility(View.GONE);
	}

	public void showStats(Team team) {
		Competition competition = PromotionManager.getCurrent().getCurrentCompetition();
		// Stats stay hidden while enrollment is open and the competition has not started
		boolean show = !competition.isDuringEnrollment() || competition.isDuringCompetition();
		txtPendingLabel.setVisibility(View.GONE);
		lytStats.setVisibility(show ? View.VISIBLE : View.GONE);
		if(show) {
			txtTeamScore.setText(TextUtils.formatTwoDecimalPlaces(team.getAvgPoints()));
			txtTeamRank.setText(TextUtils.formatNumber(team.getRank()));
		}
	}

	public void unsubscribe() {
		if(subscription != null) subscription.unsubscribe();
	}

}
