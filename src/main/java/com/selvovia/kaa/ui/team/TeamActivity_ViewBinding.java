/*
 * Binds the team page's views, colors and strings into the matching TeamActivity fields, and
 * releases them again. The constructor looks up each view by id under the source view and casts it
 * to the field's type, then resolves colors and strings through the source view's context. unbind
 * nulls every view field and then lets the superclass release its own bindings. A second unbind
 * call throws instead of repeating the work.
 */
package com.selvovia.kaa.ui.team;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.InviteButtonBar;
import com.selvovia.kaa.ui.views.LabeledPointsBarView;

public class TeamActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TeamActivity target;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    // The superclass binds its own fields before this class assigns the team page fields.
    super(target, source);

    this.target = target;

    // Butter Knife throws if the id is missing or of another type; the quoted field name appears
    // in that error.
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtTeamMotto = Utils.findRequiredViewAsType(source, R.id.txt_team_motto, "field 'txtTeamMotto'", TextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.lytPointsBars = Utils.findRequiredViewAsType(source, R.id.lyt_points_bars, "field 'lytPointsBars'", ViewGroup.class);
    target.txtActivityPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_points, "field 'txtActivityPointsLabel'", TextView.class);
    target.txtBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points, "field 'txtBehaviorPointsLabel'", TextView.class);
    target.activityPointsBar = Utils.findRequiredViewAsType(source, R.id.activity_points_bar, "field 'activityPointsBar'", LabeledPointsBarView.class);
    target.behaviorPointsBar = Utils.findRequiredViewAsType(source, R.id.behavior_points_bar, "field 'behaviorPointsBar'", LabeledPointsBarView.class);
    target.inviteButtonsLayout = Utils.findRequiredViewAsType(source, R.id.lyt_invite_buttons, "field 'inviteButtonsLayout'", InviteButtonBar.class);
    target.lytTeamStatus = Utils.findRequiredViewAsType(source, R.id.lyt_team_status, "field 'lytTeamStatus'", ViewGroup.class);
    target.txtTeamStatus = Utils.findRequiredViewAsType(source, R.id.txt_team_status, "field 'txtTeamStatus'", TextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.txtOpenSpots = Utils.findRequiredViewAsType(source, R.id.txt_team_open_spots, "field 'txtOpenSpots'", TextView.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", RecyclerView.class);
    target.lytScoreAndRank = Utils.findRequiredViewAsType(source, R.id.lyt_score_and_rank, "field 'lytScoreAndRank'", ViewGroup.class);
    target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_average_score, "field 'txtTeamScore'", TextView.class);
    target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field 'txtTeamRank'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors go through ContextCompat so the context's theme is used where the platform supports
    // it.
    target.activeTextColor = ContextCompat.getColor(context, R.color.text_primary_dark_context);
    target.inactiveTextColor = ContextCompat.getColor(context, R.color.text_disabled_dark_context);
    target.teamPointsFormatString = res.getString(R.string.teams_points_format);
    target.mottoFormatString = res.getString(R.string.quotes_format);
  }

  @Override
  public void unbind() {
    TeamActivity target = this.target;
    // target is cleared just below, so a second call reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; colors and strings stay set.
    target.txtTeamName = null;
    target.txtTeamMotto = null;
    target.imgTeam = null;
    target.lytPointsBars = null;
    target.txtActivityPointsLabel = null;
    target.txtBehaviorPointsLabel = null;
    target.activityPointsBar = null;
    target.behaviorPointsBar = null;
    target.inviteButtonsLayout = null;
    target.lytTeamStatus = null;
    target.txtTeamStatus = null;
    target.imgQuestion = null;
    target.txtOpenSpots = null;
    target.listMembers = null;
    target.lytScoreAndRank = null;
    target.txtTeamScore = null;
    target.txtTeamRank = null;

    // Runs last so the superclass releases its bindings after this class's fields are cleared.
    super.unbind();
  }
}
