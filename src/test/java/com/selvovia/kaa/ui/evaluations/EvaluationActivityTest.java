/*
 * Robolectric tests of the evaluation form. openFromBanner signs in, taps the evaluation banner on
 * Home, builds EvaluationActivity from the started intent and waits for four question rows. The
 * tests fill in answers or leave them empty, submit with btn_action, and check the evaluations
 * collection and the message shown. The last test moves the definition to another promotion so
 * that loading fails.
 */
package com.selvovia.kaa.ui.evaluations;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens the evaluation from Home's banner and waits for its questions. */
    private EvaluationActivity openFromBanner() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.lyt_eval_banner);
        AppServer.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), next.getComponent().getClassName());
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, next).setup().get();
        ViewGroup questions = evaluation.findViewById(R.id.lyt_eval_questions);
        // The seeded definition yields four rows, and the tests reach each one by position.
        AppServer.waitFor(() -> questions.getChildCount() == 4);
        return evaluation;
    }

    @Test
    public void submittedAnswersAreStoredAndTheBannerGoes() {
        EvaluationActivity evaluation = openFromBanner();
        ViewGroup questions = evaluation.findViewById(R.id.lyt_eval_questions);
        ((Spinner) questions.getChildAt(0).findViewById(R.id.spinner_input)).setSelection(3);
        ((TextView) questions.getChildAt(1).findViewById(R.id.txt_input)).setText("Walking");
        ((CheckBox) questions.getChildAt(2).findViewById(R.id.chk_input)).setChecked(true);

        evaluation.findViewById(R.id.btn_action).performClick();
        // The activity finishing is the sign that the submit went through.
        AppServer.waitFor(evaluation::isFinishing);

        List<JsonObject> stored = app.server.getStore().all("evaluations");
        assertEquals(1, stored.size());
        JsonObject answers = stored.get(0).getAsJsonObject("answers");
        assertEquals("High", answers.get("energy").getAsString());
        assertEquals("Walking", answers.get("favorite").getAsString());
        assertEquals(1, answers.get("more").getAsInt());

        // Home is rebuilt only after the current user has no outstanding evaluation; the new Home
        // must then hide the banner.
        AppServer.waitFor(() -> !UserManager.getCurrent().hasOutstandingEvaluation());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppServer.waitFor(() -> home.findViewById(R.id.lyt_eval_banner).getVisibility() == View.GONE);
    }

    @Test
    public void aRequiredAnswerLeftEmptyIsNotSent() {
        EvaluationActivity evaluation = openFromBanner();
        ViewGroup questions = evaluation.findViewById(R.id.lyt_eval_questions);

        evaluation.findViewById(R.id.btn_action).performClick();
        // Idling the main looper lets any posted validation work run before the error and snackbar
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Spinner energy = questions.getChildAt(0).findViewById(R.id.spinner_input);
        // The required-field error sits on the spinner's selected view, read as a TextView.
        assertEquals(evaluation.getString(R.string.eval_required), ((TextView) energy.getSelectedView()).getError());
        assertEquals(evaluation.getString(R.string.eval_invalid_message), AppServer.snackbarText(evaluation));
        assertFalse(evaluation.isFinishing());
        assertTrue(app.server.getStore().all("evaluations").isEmpty());
    }

    @Test
    public void aDefinitionThatCannotBeLoadedSaysSoAndSubmitSendsNothing() {
        app.signIn();
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("promotion_id", 2);
        // Moving definition 1 to promotion 2 leaves promotion 1 with none, so the load fails.
        app.server.getStore().update("evaluation_definitions", 1, elsewhere);
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        AppServer.waitFor(() -> evaluation.getString(R.string.eval_load_failed).equals(AppServer.snackbarText(evaluation)));

        View submit = evaluation.findViewById(R.id.btn_action);
        submit.performClick();
        // The button is still enabled after the tap, which shows that no send started.
        assertTrue(submit.isEnabled());
    }
}
