/*
 * Wires a badge row holder to its layout: the constructor looks up four child views of the row by
 * id and stores them in the holder's fields, and unbind releases them so the holder no longer
 * points at those views.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class BadgesListAdapter$BadgesViewHolder_ViewBinding implements Unbinder {
  private BadgesListAdapter.BadgesViewHolder target;

  @UiThread
  public BadgesListAdapter$BadgesViewHolder_ViewBinding(BadgesListAdapter.BadgesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view found has another type.
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'imgBadge'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_badge_name, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_badge_description, "field 'txtDescription'", TextView.class);
    target.txtEarned = Utils.findRequiredViewAsType(source, R.id.txt_badge_earned, "field 'txtEarned'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesListAdapter.BadgesViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBadge = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtEarned = null;
  }
}
