/*
 * Fills EvaluationQuestionView's prompt, input views and spinner container from the view's own
 * children, and reads the required-answer message from resources. The one-argument constructor
 * passes the question view as both target and source, so every lookup searches only its own
 * subtree. Each lookup is required, so the inflated question layout must contain all five ids or
 * binding fails. unbind nulls the five view fields but leaves requiredMessage set.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class EvaluationQuestionView_ViewBinding implements Unbinder {
  private EvaluationQuestionView target;

  @UiThread
  public EvaluationQuestionView_ViewBinding(EvaluationQuestionView target) {
    this(target, target);
  }

  @UiThread
  public EvaluationQuestionView_ViewBinding(EvaluationQuestionView target, View source) {
    this.target = target;

    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", TextView.class);
    target.checkInput = Utils.findRequiredViewAsType(source, R.id.chk_input, "field 'checkInput'", CheckBox.class);
    target.spinnerInput = Utils.findRequiredViewAsType(source, R.id.spinner_input, "field 'spinnerInput'", Spinner.class);
    // Kept as a plain View because EvaluationQuestionView only toggles its visibility.
    target.lytSpinner = Utils.findRequiredView(source, R.id.lyt_spinner, "field 'lytSpinner'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.requiredMessage = res.getString(R.string.eval_required);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationQuestionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.txtPrompt = null;
    target.txtInput = null;
    target.checkInput = null;
    target.spinnerInput = null;
    target.lytSpinner = null;
  }
}
