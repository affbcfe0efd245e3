/*
 * A web-view dialog for team pre-start text that can add a positive button. The button text
 * travels in the argument bundle built by newInstance, and a tap opens either the team screen or
 * the no-team screen, depending on the current user.
 */
package com.selvovia.kaa.ui.prestart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.team.MyTeamActivity;
import com.selvovia.kaa.ui.team.NoTeamActivity;
import com.selvovia.kaa.ui.views.WebViewDialogFragment;

public class PrestartTeamDialogFragment extends WebViewDialogFragment {

    public static final String ARG_BUTTON_TEXT = "button_text";

    /*
     Static factory method
     */
    public static PrestartTeamDialogFragment newInstance(CharSequence title, CharSequence content, @Nullable CharSequence buttonText) {
        PrestartTeamDialogFragment fragment = new PrestartTeamDialogFragment();
        // The parent's bundle holds the title and content; the button text, which may be null, is
        // added under ARG_BUTTON_TEXT.
        Bundle arguments = fragment.getArgsBundle(title, content);
        arguments.putCharSequence(ARG_BUTTON_TEXT, buttonText);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence buttonText = getArguments().getCharSequence(ARG_BUTTON_TEXT);
        AlertDialog dlg = (AlertDialog) super.onCreateDialog(savedInstanceState);
        // A null or empty button text leaves the dialog without a positive button.
        if (!TextUtils.isEmpty(buttonText))
            dlg.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, (dialog, which) -> goToTeam());
        return dlg;
    }

    private void goToTeam() {
        // Team membership is checked at tap time, not when the dialog was built.
        Class activity = UserManager.getCurrent().isOnTeam() ? MyTeamActivity.class : NoTeamActivity.class;
        Intent intent = new Intent(getActivity(), activity);
        getActivity().startActivity(intent);
    }
}
