/*
 * Fills the seven view fields of an AttractionsListAdapter.AttractionViewHolder by finding
 * required children of one list row by id and casting each to its widget type. unbind clears those
 * fields again. No listeners are attached and there is only a two-argument constructor, so the row
 * view to search must always be passed in.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AttractionsListAdapter$AttractionViewHolder_ViewBinding implements Unbinder {
  private AttractionsListAdapter.AttractionViewHolder target;

  @UiThread
  public AttractionsListAdapter$AttractionViewHolder_ViewBinding(AttractionsListAdapter.AttractionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // so the row layout and the holder fields must stay in step.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_attraction_icon, "field 'imgIcon'", ImageView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
    target.txtTrivia = Utils.findRequiredViewAsType(source, R.id.txt_trivia_label, "field 'txtTrivia'", TextView.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'btnLog'", Button.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionsListAdapter.AttractionViewHolder target = this.target;
    // A second unbind on the same instance throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.imgIcon = null;
    target.txtNumber = null;
    target.txtName = null;
    target.txtBlurb = null;
    target.txtTrivia = null;
    target.btnLog = null;
    target.imgArrow = null;
  }
}
