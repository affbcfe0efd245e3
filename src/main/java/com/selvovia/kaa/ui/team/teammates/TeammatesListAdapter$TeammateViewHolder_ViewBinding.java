/*
 * Fills the six widgets of a teammate row holder from its item view and clears them on unbind.
 * There is only a two-argument constructor, because the holder is a RecyclerView.ViewHolder rather
 * than a View and needs the row view as its source.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeammatesListAdapter$TeammateViewHolder_ViewBinding implements Unbinder {
  private TeammatesListAdapter.TeammateViewHolder target;

  @UiThread
  public TeammatesListAdapter$TeammateViewHolder_ViewBinding(TeammatesListAdapter.TeammateViewHolder target,
      View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // The points group and its score, behavior-value and label texts are what the adapter shows or
    // hides for each row, so all four must exist in the row layout.
    target.lytTeammatePoints = Utils.findRequiredViewAsType(source, R.id.lyt_teammates_points, "field 'lytTeammatePoints'", ViewGroup.class);
    target.txtTeammateScore = Utils.findRequiredViewAsType(source, R.id.txt_teammate_score, "field 'txtTeammateScore'", TextView.class);
    target.txtTeammateBehaviorPoints = Utils.findRequiredViewAsType(source, R.id.txt_teammate_behavior_points, "field 'txtTeammateBehaviorPoints'", TextView.class);
    target.txtTeammateBehaviorPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_teammate_behavior_points_label, "field 'txtTeammateBehaviorPointsLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeammatesListAdapter.TeammateViewHolder target = this.target;
    // Because the first unbind nulled the target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.lytTeammatePoints = null;
    target.txtTeammateScore = null;
    target.txtTeammateBehaviorPoints = null;
    target.txtTeammateBehaviorPointsLabel = null;
  }
}
