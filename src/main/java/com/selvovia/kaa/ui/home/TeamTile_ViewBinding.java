/*
 * Binds TeamTile's nine view fields by id under a source view and clears them on unbind. There are
 * no click handlers, so unbind only nulls fields, and it can run once per binding.
 */
package com.selvovia.kaa.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamTile_ViewBinding implements Unbinder {
	private TeamTile target;

	@UiThread
	public TeamTile_ViewBinding(TeamTile target) {
		// The tile is its own search root, since it inflates its layout into itself.
		this(target, target);
	}

	@UiThread
	public TeamTile_ViewBinding(TeamTile target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not of the field's type, so the
		// tile layout must contain all nine views.
		target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
		target.lytTeam = Utils.findRequiredViewAsType(source, R.id.lyt_team, "field 'lytTeam'", ViewGroup.class);
		target.txtNoTeam = Utils.findRequiredViewAsType(source, R.id.txt_no_team, "field 'txtNoTeam'", TextView.class);
		target.txtTeamLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtTeamLabel'", TextView.class);
		target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
		target.txtTeamScore = Utils.findRequiredViewAsType(source, R.id.txt_team_score, "field 'txtTeamScore'", TextView.class);
		target.txtTeamRank = Utils.findRequiredViewAsType(source, R.id.txt_team_rank, "field 'txtTeamRank'", TextView.class);
		target.lytStats = Utils.findRequiredViewAsType(source, R.id.lyt_stats, "field 'lytStats'", ViewGroup.class);
		target.txtPendingLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_label, "field 'txtPendingLabel'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TeamTile target = this.target;
		// target is nulled right after this check, so a second unbind throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgTeam = null;
		target.lytTeam = null;
		target.txtNoTeam = null;
		target.txtTeamLabel = null;
		target.txtTeamName = null;
		target.txtTeamScore = null;
		target.txtTeamRank = null;
		target.lytStats = null;
		target.txtPendingLabel = null;
	}
}
