/*
 * Feeds a RecyclerView with conversation rows and reports taps on them as an Rx stream. The list
 * is filled by setConversations and then changed one item at a time by addConversation and
 * updateConversation, each followed by a notify call so rows rebind. Binding reads the
 * conversation type to toggle the team label and divider, and to choose between a plain avatar
 * background with a member count and a circular Picasso image. Each row's click listener pushes
 * its conversation into a PublishSubject that callers reach through getConversationClicks.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ConversationsListAdapter extends RecyclerView.Adapter<ConversationsListAdapter.ConversationViewHolder> {
    /**
     * Type codes compared against Conversation.getType() when a row is bound.
     */
    private static final String TYPE_TEAM_CHAT = "t";
    private static final String TYPE_GROUP = "g";

    private List<Conversation> conversations;
    /**
     * A PublishSubject only passes on clicks that happen after a subscriber has joined, and
     * earlier clicks are dropped.
     */
    private PublishSubject<Conversation> conversationClickSubject = PublishSubject.create();
    private Context context;

    public ConversationsListAdapter(Context context) {
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 until setConversations or addConversation
        // supplies data.
        conversations = new ArrayList<>();
    }

    public void setConversations(List<Conversation> conversations) {
        // A null list becomes an empty one, while a non-null list is kept by reference, so later
        // add and set calls write into the caller's list.
        this.conversations = conversations == null ? new ArrayList<>() : conversations;
        notifyDataSetChanged();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        holder.txtName.setText(conversation.getName());
        holder.txtTeamLabel.setVisibility(conversation.getType().equals(TYPE_TEAM_CHAT) ? View.VISIBLE : View.GONE);
        // The divider shows only for a team chat in a list of two or more, so a lone team chat row
        // has none.
        holder.teamDivider.setVisibility(conversation.getType().equals(TYPE_TEAM_CHAT) && conversations.size() > 1 ?
                View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // a conversation becomes seen.
        holder.imgUnseen.setVisibility(conversation.isUnseen() ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on each bind, so a recycled row always emits the conversation
        // it currently shows.
        holder.lytConversation.setOnClickListener(view -> onConversationClicked(conversation));

        showImage(holder, conversation);
    }

    private void showImage(ConversationViewHolder holder, Conversation conversation) {
        if (conversation.getType().equals(TYPE_GROUP)) {
            // Shows one less than the member list size, so a group with 4 members shows "3".
            holder.txtMemberCount.setText(String.valueOf(conversation.getMembersList().size() - 1));
            // Cancels any pending load and clears any image loaded earlier into this recycled view.
            Picasso.with(context).cancelRequest(holder.imgConversation);
            holder.imgConversation.setImageResource(0);
            holder.imgConversation.setBackgroundResource(R.drawable.bg_conversation_avatar);
        } else {
            holder.txtMemberCount.setText("");
            holder.imgConversation.setBackgroundResource(0);
            Picasso.with(context)
                    .load(Utils.fullPath(conversation.getImage()))
                    .transform(new CircleTransformation())
                    .into(holder.imgConversation);
        }
    }

    private void onConversationClicked(Conversation conversation) {
        conversationClickSubject.onNext(conversation);
    }

    public Observable<Conversation> getConversationClicks() {
        return conversationClickSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public void addConversation(Conversation conversation) {
        // New items go to the top, and notifyDataSetChanged rebinds every row, which also
        // refreshes divider visibility that depends on the list size.
        conversations.add(0, conversation);
        notifyDataSetChanged();
    }

    public void updateConversation(Conversation conversation) {
        // Matching uses Conversation's equals, and a conversation not already in the list is
        // ignored.
        int index = conversations.indexOf(conversation);
        if (index > -1) {
            conversations.set(index, conversation);
            notifyItemChanged(index);
        }
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lyt_conversation) ViewGroup lytConversation;
        @BindView(R.id.img_conversation) ImageView imgConversation;
        @BindView(R.id.txt_member_count) TextView txtMemberCount;
        @BindView(R.id.txt_conversation_name) TextView txtName;
        @BindView(R.id.img_unseen) ImageView imgUnseen;
        @BindView(R.id.txt_team_label) TextView txtTeamLabel;
        @BindView(R.id.view_team_chat_divider) View teamDivider;

        ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
