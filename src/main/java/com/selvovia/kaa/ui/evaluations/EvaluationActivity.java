/*
 * Shows the current user's first outstanding evaluation and submits the answers. When user data
 * arrives, the definition is fetched, and one EvaluationQuestionView is added per visible
 * question. The submit button validates every question view and merges its answer into one JSON
 * payload, then posts it. Success refreshes the user and closes the screen; failure re-enables the
 * button. A null evaluationDefinitionId means there is nothing to load and nothing to submit.
 */
package com.selvovia.kaa.ui.evaluations;

import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.evaluations.EvaluationsService;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EvaluationActivity extends ToolbarActivity {
    private static final String EVAL_DEFINITION_ID_KEY = "evaluation_definition_id";

    @BindView(R.id.lyt_eval_questions) ViewGroup lytQuestions;
    @BindView(R.id.txt_eval_title) TextView txtEvalTitle;
    @BindView(R.id.txt_eval_message) TextView txtEvalMessage;

    /**
     * Null when the user has no outstanding evaluation or loading failed; onSubmitClicked then
     * returns without doing anything.
     */
    private Long evaluationDefinitionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_evaluation;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        evaluationDefinitionId = currentUser.getFirstOutstandingEvaluationId();
        loadEvaluationDefinition();
    }

    private void loadEvaluationDefinition() {
        if (evaluationDefinitionId != null) {
            // Added to subscriptions so it is tracked with the activity's other requests. The
            // loading indicator appears on subscribe and is hidden after success or error alike.
            subscriptions.add(EvaluationsService.getEvaluationDefinition(evaluationDefinitionId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onEvaluationDefinitionLoaded, this::onLoadError));
        }
    }

    private void onEvaluationDefinitionLoaded(EvaluationDefinition evalDef) {
        txtEvalTitle.setText(TextUtils.formatMarkdown(evalDef.getName()));
        txtEvalMessage.setText(TextUtils.formatMarkdown(evalDef.getMessage()));
        List<String> visibleQuestions = evalDef.getVisibleQuestions();

        // Questions whose names are not in the visible list are skipped. For example, with
        // questions a, b and c and visible [a, c], two views are added, in their original order.
        Observable.from(evalDef.getQuestions())
            .filter(q -> visibleQuestions.contains(q.getName()))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(q -> {
                EvaluationQuestionView evaluationQuestionView = new EvaluationQuestionView(this);
                evaluationQuestionView.showQuestion(q);
                lytQuestions.addView(evaluationQuestionView);
            })
            .doOnError(Throwable::printStackTrace)
            .subscribe();
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        // With no questions shown there is nothing to submit.
        evaluationDefinitionId = null;
        Snackbar.make(lytQuestions, R.string.eval_load_failed, Snackbar.LENGTH_LONG).show();
    }

    private void onSubmitClicked() {
        if (evaluationDefinitionId == null) {
            return;
        }
        boolean valid = true;
        JsonObject payload = new JsonObject();
        payload.addProperty(EVAL_DEFINITION_ID_KEY, evaluationDefinitionId);

        // Every child of lytQuestions is cast to EvaluationQuestionView, so the container must
        // hold only the views added when loading.
        for (int i = 0; i < lytQuestions.getChildCount(); i++) {
            EvaluationQuestionView evaluationQuestionView = (EvaluationQuestionView) lytQuestions.getChildAt(i);
            // validateResponse runs before the && so every question is checked and shows its own
            // error. With three questions where the first is empty and required, all three are
            // still validated and valid ends false.
            valid = (evaluationQuestionView.validateResponse() && valid);
            try {
                // An exception from one question loses only that answer; the loop continues with
                // the rest.
                payload = evaluationQuestionView.getResponse(payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (valid) {
            submitEvaluation(payload);
        } else {
            showInvalidMessage();
        }
    }

    private void submitEvaluation(JsonObject payload) {
        // The button is disabled while the request runs so it cannot be sent twice. Only the error
        // path re-enables it, because success finishes the activity.
        subscriptions.add(EvaluationsService.submitEvaluation(payload)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(() -> {
                actionButton.setEnabled(false);
                showLoading();
            })
            .subscribe(this::onEvaluationSubmitted, this::onEvaluationError));
    }

    private void onEvaluationSubmitted(boolean successful) {
        if (successful) {
            UserManager.refresh();
            finish();
        } else {
            // A false result is handled like a failed request, with no throwable to print.
            onEvaluationError(null);
        }
    }

    private void onEvaluationError(@Nullable Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }

        hideLoading();
        actionButton.setEnabled(true);
        Snackbar.make(actionButton, R.string.eval_submit_failed, Snackbar.LENGTH_LONG).show();
    }

    private void showInvalidMessage() {
        Snackbar.make(actionButton, R.string.eval_invalid_message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_submit);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.selector_text_primary_dark_context));
        actionButton.setOnClickListener(view -> onSubmitClicked());
        return true;
    }
}
