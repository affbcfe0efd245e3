/*
 * Connects a ConversationViewHolder to the views inside its row layout. The constructor looks up
 * seven ids under the source view and stores each result in the matching holder field, and unbind
 * later nulls those same fields. The constructor must run before the adapter reads any holder
 * field, and unbind may be called only once per instance.
 */
package com.selvovia.kaa.ui.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConversationsListAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
    private ConversationsListAdapter.ConversationViewHolder target;

    @UiThread
    public ConversationsListAdapter$ConversationViewHolder_ViewBinding(ConversationsListAdapter.ConversationViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once when the id is missing under the source view or the view is
        // not of the requested class, and the quoted field name goes into that error message.
        target.lytConversation = Utils.findRequiredViewAsType(source, R.id.lyt_conversation, "field 'lytConversation'", ViewGroup.class);
        target.imgConversation = Utils.findRequiredViewAsType(source, R.id.img_conversation, "field 'imgConversation'", ImageView.class);
        target.txtMemberCount = Utils.findRequiredViewAsType(source, R.id.txt_member_count, "field 'txtMemberCount'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_conversation_name, "field 'txtName'", TextView.class);
        target.imgUnseen = Utils.findRequiredViewAsType(source, R.id.img_unseen, "field 'imgUnseen'", ImageView.class);
        target.txtTeamLabel = Utils.findRequiredViewAsType(source, R.id.txt_team_label, "field 'txtTeamLabel'", TextView.class);
        target.teamDivider = Utils.findRequiredView(source, R.id.view_team_chat_divider, "field 'teamDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the stored target before clearing fields makes a second unbind call throw
        // instead of clearing the fields twice.
        ConversationsListAdapter.ConversationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytConversation = null;
        target.imgConversation = null;
        target.txtMemberCount = null;
        target.txtName = null;
        target.imgUnseen = null;
        target.txtTeamLabel = null;
        target.teamDivider = null;
    }
}
