/*
 * Shows a conversation's messages as list rows and tells the signed-in user's own messages apart
 * by comparing user ids. Callers either replace the whole list with setMessages or put one message
 * in front with addMessage. Each bind reads the message at its position, then sets the row's
 * alignment, sender name and photo, age and optional picture, so a recycled row shows nothing from
 * its previous message.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat bubbles of one conversation, newest first: the list is laid out reversed, so item 0 sits
 * at the bottom. The current user's messages are aligned to the end, without name and photo.
 */
public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.MessageViewHolder> {
    /**
     * Avatar edge in pixels, worked out once from 36dp when the class loads; it is used for both
     * width and height of the resize.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(36);
    private List<Message> messages;
    private Context context;
    /**
     * Compared with each message's user id in onBindViewHolder to decide which side a bubble sits
     * on and whether the sender is shown.
     */
    private long currentUserId;

    public MessagesListAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
        // Read once: the user signed in when the screen opens.
        this.currentUserId = UserManager.getCurrent().getId();
    }

    /**
     * Holds the given list itself, not a copy, so addMessage later inserts into the caller's list;
     * null becomes an empty list.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
        notifyDataSetChanged();
    }

    /**
     * A new message is the newest, so it goes to position 0, the bottom of the reversed list.
     */
    public void addMessage(Message message) {
        messages.add(0, message);
        // Announcing only the one insertion lets the other rows stay bound and shift, instead of
        // rebinding the whole list.
        notifyItemInserted(0);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = messages.get(position);
        // Messages are matched to the current user by id alone; for example, a message whose user
        // id equals currentUserId is treated as own.
        boolean own = message.getUserId() == currentUserId;

        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
        holder.txtContent.setText(message.getContent());
        holder.txtUser.setText(message.getUserName());
        holder.txtUser.setVisibility(own ? View.GONE : View.VISIBLE);
        holder.imgUser.setVisibility(own ? View.GONE : View.VISIBLE);
        // The photo is loaded only for other users' messages; an own message hides the avatar, so
        // no load is started for it.
        if (!own) {
            Picasso.with(context).load(Utils.fullPath(message.getUserImage()))
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(holder.imgUser);
        }

        // The age is the gap from now to the creation time; a message created 90000 ms ago passes
        // 90000 to getTimeSpanDescription, and one without a time shows no text.
        if (message.getCreatedAt() != null) {
            holder.txtTime.setText(DateUtil.getTimeSpanDescription(
                    System.currentTimeMillis() - message.getCreatedAt().getTime()));
        } else {
            holder.txtTime.setText(null);
        }

        if (message.getImage() != null) {
            holder.imgMessage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(message.getImage().getFullUrl()).into(holder.imgMessage);
        } else {
            holder.imgMessage.setVisibility(View.GONE);
            // Clears a photo left from a message this recycled row showed before.
            holder.imgMessage.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_message_user) ImageView imgUser;
        @BindView(R.id.txt_message_user) TextView txtUser;
        @BindView(R.id.txt_message_content) TextView txtContent;
        @BindView(R.id.img_message) ImageView imgMessage;
        @BindView(R.id.txt_message_time) TextView txtTime;

        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
