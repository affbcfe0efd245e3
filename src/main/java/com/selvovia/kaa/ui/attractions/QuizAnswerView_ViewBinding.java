/*
 * Connects QuizAnswerView's letter, answer text, status icon and clickable container fields to
 * views found inside the view itself, and nulls all four in unbind. A lookup fails when its id is
 * missing or has another type. The target reference is cleared on the first unbind, so a second
 * call throws IllegalStateException instead of running again.
 */
package com.selvovia.kaa.ui.attractions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class QuizAnswerView_ViewBinding implements Unbinder {
  private QuizAnswerView target;

  @UiThread
  public QuizAnswerView_ViewBinding(QuizAnswerView target) {
    this(target, target);
  }

  @UiThread
  public QuizAnswerView_ViewBinding(QuizAnswerView target, View source) {
    this.target = target;

    target.txtLetter = Utils.findRequiredViewAsType(source, R.id.txt_letter, "field 'txtLetter'", TextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    // This img_answer_status lookup is limited to this answer view, so it finds the view's own
    // icon rather than the activity's view with the same id.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_answer_status, "field 'imgStatus'", ImageView.class);
    target.lytAnswer = Utils.findRequiredViewAsType(source, R.id.lyt_answer, "field 'lytAnswer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizAnswerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLetter = null;
    target.txtAnswer = null;
    target.imgStatus = null;
    target.lytAnswer = null;
  }
}
