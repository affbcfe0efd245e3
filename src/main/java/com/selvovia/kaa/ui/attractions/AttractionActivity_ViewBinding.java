/*
 * Binds AttractionActivity's annotated fields to views in its layout, wires the map button to
 * onViewMapButtonClicked, and undoes both in unbind. The one-argument constructor searches from
 * the activity window's decor view. The two-argument constructor runs the toolbar base binding
 * first, then looks up each view by id and fails if one is absent or has the wrong type. unbind
 * may run only once: it nulls every bound field, detaches the click listener and then clears the
 * base bindings.
 */
package com.selvovia.kaa.ui.attractions;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.viewpagerindicator.CirclePageIndicator;

public class AttractionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held until unbind so that it can clear the activity's fields; null afterwards marks the
   * binding as spent.
   */
  private AttractionActivity target;

  /**
   * Kept apart from target.mapButton so unbind can still remove the click listener after that
   * field has been nulled.
   */
  private View mapButtonView;

  @UiThread
  public AttractionActivity_ViewBinding(AttractionActivity target) {
    // Searches the whole window content, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttractionActivity_ViewBinding(final AttractionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imagesPager = Utils.findRequiredViewAsType(source, R.id.pager_attraction_images, "field 'imagesPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_attraction_number, "field 'txtNumber'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_attraction_name, "field 'txtName'", TextView.class);
    target.txtBlurb = Utils.findRequiredViewAsType(source, R.id.txt_attraction_blurb, "field 'txtBlurb'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_attraction_date, "field 'txtDate'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_attraction_icon, "field 'imgIcon'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level_earned, "field 'imgLevel'", ImageView.class);
    target.imgStateIcon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'imgStateIcon'", ImageView.class);
    // Uses an untyped lookup followed by castView because the same view is needed both as the
    // Button field and as the host of the click listener.
    view = Utils.findRequiredView(source, R.id.btn_map, "field 'mapButton' and method 'onViewMapButtonClicked'");
    target.mapButton = Utils.castView(view, R.id.btn_map, "field 'mapButton'", Button.class);
    mapButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so a
    // rapid double tap calls onViewMapButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMapButtonClicked();
      }
    });
    target.imgMascot = Utils.findRequiredViewAsType(source, R.id.img_quiz_mascot, "field 'imgMascot'", ImageView.class);
    target.txtQuizQuestion = Utils.findRequiredViewAsType(source, R.id.txt_quiz_question, "field 'txtQuizQuestion'", TextView.class);
    target.lytAnswerOptions = Utils.findRequiredViewAsType(source, R.id.lyt_quiz_answers, "field 'lytAnswerOptions'", ViewGroup.class);
    target.txtQuizAnswer = Utils.findRequiredViewAsType(source, R.id.txt_quiz_answer, "field 'txtQuizAnswer'", TextView.class);
    target.imgAnswerStatus = Utils.findRequiredViewAsType(source, R.id.img_answer_status, "field 'imgAnswerStatus'", ImageView.class);
    target.lytAnswerStatus = Utils.findRequiredViewAsType(source, R.id.lyt_answer_status, "field 'lytAnswerStatus'", ViewGroup.class);
    target.lytContent = Utils.findRequiredViewAsType(source, R.id.lyt_destination_content, "field 'lytContent'", ViewGroup.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_destination_content, "field 'txtContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AttractionActivity target = this.target;
    // A second unbind throws here instead of acting on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesPager = null;
    target.pageIndicator = null;
    target.txtNumber = null;
    target.txtName = null;
    target.txtBlurb = null;
    target.txtDate = null;
    target.imgIcon = null;
    target.imgLevel = null;
    target.imgStateIcon = null;
    target.mapButton = null;
    target.imgMascot = null;
    target.txtQuizQuestion = null;
    target.lytAnswerOptions = null;
    target.txtQuizAnswer = null;
    target.imgAnswerStatus = null;
    target.lytAnswerStatus = null;
    target.lytContent = null;
    target.txtContent = null;

    // The anonymous listener captures the activity, so detaching it drops the button's reference
    // back to the activity.
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;

    // The base class is unbound last, after this class's own fields.
    super.unbind();
  }
}
