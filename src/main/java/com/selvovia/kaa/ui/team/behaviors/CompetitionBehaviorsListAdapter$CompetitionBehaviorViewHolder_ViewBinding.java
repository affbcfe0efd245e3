/*
 * Looks up the name text and the two status views by id inside one list row and assigns them to
 * the row holder's fields, and it nulls them again on unbind.
 */
package com.selvovia.kaa.ui.team.behaviors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class CompetitionBehaviorsListAdapter$CompetitionBehaviorViewHolder_ViewBinding implements Unbinder {
  private CompetitionBehaviorsListAdapter.CompetitionBehaviorViewHolder target;

  @UiThread
  public CompetitionBehaviorsListAdapter$CompetitionBehaviorViewHolder_ViewBinding(CompetitionBehaviorsListAdapter.CompetitionBehaviorViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the row layout lacks any of these ids, so the row layout
    // must declare all three.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_behavior_name, "field 'txtName'", TextView.class);
    target.viewStatusCompleted = Utils.findRequiredView(source, R.id.img_behavior_status_completed, "field 'viewStatusCompleted'");
    target.viewStatusExpired = Utils.findRequiredView(source, R.id.txt_behavior_status_expired, "field 'viewStatusExpired'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionBehaviorsListAdapter.CompetitionBehaviorViewHolder target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.viewStatusCompleted = null;
    target.viewStatusExpired = null;
  }
}
