package com.selvovia.kaa.ui.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

/**
 * Binds the views of a team row. Each id must exist with the stated type, or binding throws
 * with the field name in the message.
 */
public class TeamsListAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private TeamsListAdapter.TeamViewHolder target;

  @UiThread
  public TeamsListAdapter$TeamViewHolder_ViewBinding(TeamsListAdapter.TeamViewHolder target, View source) {
    this.target = target;

    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team_photo, "field 'imgTeam'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtName'", TextView.class);
    target.txtSpots = Utils.findRequiredViewAsType(source, R.id.txt_team_spots, "field 'txtSpots'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsListAdapter.TeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTeam = null;
    target.txtName = null;
    target.txtSpots = null;
  }
}
