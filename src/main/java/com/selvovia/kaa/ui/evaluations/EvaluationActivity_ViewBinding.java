/*
 * Binds the evaluation screen's question container, title and message views into
 * EvaluationActivity, after the parent binding has handled the toolbar. unbind clears them before
 * delegating back to the parent. Each view is required, so a layout lacking any of the three ids
 * fails in the constructor. A second unbind throws because target was cleared by the first.
 */
package com.selvovia.kaa.ui.evaluations;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class EvaluationActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The decor view is the lookup root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lytQuestions = Utils.findRequiredViewAsType(source, R.id.lyt_eval_questions, "field 'lytQuestions'", ViewGroup.class);
    target.txtEvalTitle = Utils.findRequiredViewAsType(source, R.id.txt_eval_title, "field 'txtEvalTitle'", TextView.class);
    target.txtEvalMessage = Utils.findRequiredViewAsType(source, R.id.txt_eval_message, "field 'txtEvalMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytQuestions = null;
    target.txtEvalTitle = null;
    target.txtEvalMessage = null;

    super.unbind();
  }
}
