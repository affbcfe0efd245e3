/*
 * Renders one evaluation question as a prompt plus a single input chosen by the question's type.
 * DROPDOWN gets a spinner, CHECKBOX a checkbox, and TEXTBOX, MLTEXTBOX or TEXTAREA a text field.
 * showQuestion must be called before validateResponse or getResponse, because both read the stored
 * question. validateResponse marks an empty required answer on the visible input. getResponse
 * writes the answer into the shared payload under the question's name.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationQuestion;
import com.selvovia.kaa.util.TextUtils;

public class EvaluationQuestionView extends LinearLayout {
    @BindView(R.id.txt_prompt) TextView txtPrompt;
    @BindView(R.id.txt_input) TextView txtInput;
    @BindView(R.id.chk_input) CheckBox checkInput;
    @BindView(R.id.spinner_input) Spinner spinnerInput;
    @BindView(R.id.lyt_spinner) View lytSpinner;
    @BindString(R.string.eval_required) String requiredMessage;

    private Context context;
    private EvaluationQuestion question;

    public EvaluationQuestionView(Context context) {
        super(context);
        init(context);
    }

    public EvaluationQuestionView(Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.lyt_evaluation_question, this);
        ButterKnife.bind(this);
    }

    public void showQuestion(EvaluationQuestion question) {
        this.question = question;
        txtPrompt.setText(TextUtils.formatMarkdown(question.getPrompt()));
        // Types are matched ignoring case. A type that matches none leaves the layout's default
        // visibility as is, while validateResponse and getResponse treat it as a text question.
        if (question.getTypeOfPrompt().equalsIgnoreCase("DROPDOWN")) {
            showSpinnerQuestion();
        } else if (question.getTypeOfPrompt().equalsIgnoreCase("CHECKBOX")) {
            showCheckBoxQuestion();
        } else if (question.getTypeOfPrompt().equalsIgnoreCase("TEXTBOX") ||
                question.getTypeOfPrompt().equalsIgnoreCase("MLTEXTBOX") ||
                question.getTypeOfPrompt().equalsIgnoreCase("TEXTAREA")) {
            showEditTextQuestion();
        }
    }

    private void showEditTextQuestion() {
        checkInput.setVisibility(GONE);
        lytSpinner.setVisibility(GONE);
        txtInput.setVisibility(VISIBLE);
    }

    private void showCheckBoxQuestion() {
        txtInput.setVisibility(GONE);
        lytSpinner.setVisibility(GONE);
        checkInput.setVisibility(VISIBLE);
    }

    private void showSpinnerQuestion() {
        txtInput.setVisibility(GONE);
        checkInput.setVisibility(GONE);
        lytSpinner.setVisibility(VISIBLE);
        // A blank entry goes in front of the question's own option list, so the spinner opens on
        // position 0 with no real answer chosen. An empty selection then counts as unanswered.
        question.getOptions().add(0, "");
        ArrayAdapter<String> optionsAdapter = new ArrayAdapter<>(context, R.layout.lyt_spinner_item_light, question.getOptions());
        optionsAdapter.setDropDownViewResource(R.layout.lyt_spinner_dropdown_item);
        spinnerInput.setAdapter(optionsAdapter);
    }

    public boolean validateResponse() {
        boolean valid = true;
        String response;

        if (question.getTypeOfPrompt().equalsIgnoreCase("DROPDOWN")) {
            response = getSpinnerResponse();
            if (response.isEmpty() && question.isRequired()) {
                ((TextView) spinnerInput.getSelectedView()).setError(requiredMessage);
            }
        } else if (question.getTypeOfPrompt().equalsIgnoreCase("CHECKBOX")) {
            // A checkbox always holds a value, so it passes validation whether ticked or not.
            return valid;
        } else {
            response = getEditTextResponse();
            if (response.isEmpty() && question.isRequired()) {
                txtInput.setError(requiredMessage);
            }
        }

        // Valid means answered or optional. An empty required answer gives false; an empty
        // optional one gives true.
        valid = (!response.isEmpty() || !question.isRequired());
        return valid;
    }

    public JsonObject getResponse(JsonObject responses) throws Exception {
        if (question.getTypeOfPrompt().equalsIgnoreCase("DROPDOWN")) {
            responses.addProperty(question.getName(), getSpinnerResponse());
        } else if (question.getTypeOfPrompt().equalsIgnoreCase("CHECKBOX")) {
            // The checkbox is sent as the number 1 or 0.
            responses.addProperty(question.getName(), checkInput.isChecked() ? 1 : 0);
        } else {
            responses.addProperty(question.getName(), getEditTextResponse());
        }

        return responses;
    }

    private String getSpinnerResponse() {
        // Returns the chosen option; when the inserted blank is still selected, this is an empty
        // string.
        return (String) spinnerInput.getSelectedItem();
    }

    private String getEditTextResponse() {
        return txtInput.getText().toString();
    }
}
