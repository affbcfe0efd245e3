/*
 * Feeds a RecyclerView from two lists of Friendship. When requests exist, rows run header,
 * requests, separator, then friendships; otherwise there are only friendship rows. getViewType,
 * getAdjustedIndex and getAdjustedPosition translate between adapter positions and list indices
 * and must agree with getItemCount. Binding fills a row either as an email-only invite or as a
 * user with score and status, and a row click is pushed to a subject that getUserClicks exposes.
 * updateFriendship and removeFriendship edit the lists in place and then notify the RecyclerView
 * of the change.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_REQUEST = 1;
    private static final int VIEW_TYPE_SEPARATOR = 2;
    private static final int VIEW_TYPE_FRIENDSHIP = 3;

    private Context context;
    private List<Friendship> friendships;
    private List<Friendship> requests;

    private String scoreLabel;
    private String goalLabel;
    private int colorAccent;
    private int colorDark;

    /**
     * A PublishSubject delivers clicks only to observers already subscribed when the click happens
     * and replays nothing.
     */
    private PublishSubject<Friendship> friendshipsClicksSubject = PublishSubject.create();

    public FriendsListAdapter(Context context) {
        init(context, new ArrayList<>(), new ArrayList<>());
    }

    private void init(Context context, List<Friendship> friendships,
                      List<Friendship> requests) {
        this.context = context;
        this.friendships = friendships;
        this.requests = requests;
        // Labels and colors are resolved once here, so per-row binding reuses them.
        scoreLabel = context.getString(R.string.user_score_label);
        goalLabel = context.getString(R.string.user_goal_label);
        colorAccent = ContextCompat.getColor(context, R.color.text_accent);
        colorDark = ContextCompat.getColor(context, R.color.text_primary_light_context);
    }

    public void setFriendships(List<Friendship> friendships) {
        // A null list becomes an empty one, so the size and isEmpty checks in the position math
        // never see null. The list is kept as given and later edited by updateFriendship and
        // removeFriendship, so it must accept add, set and remove.
        this.friendships = friendships != null ? friendships : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setRequests(List<Friendship> requests) {
        this.requests = requests != null ? requests : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater;
        // The holder stays null for any viewType other than these four constants; getViewType
        // returns only these.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.list_item_pending, parent, false);
                holder = new StaticViewHolder(view);
                break;
            case VIEW_TYPE_REQUEST:
            // Requests and friendships share one row layout, and onBindViewHolder tells them apart
            // by position.
            case FriendsListAdapter.VIEW_TYPE_FRIENDSHIP:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.list_item_friendship, parent, false);
                holder = new FriendshipViewHolder(view);
                break;
            case VIEW_TYPE_SEPARATOR:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.list_item_separator, parent, false);
                holder = new StaticViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and separator rows show only their layout, so there is nothing to fill.
        if (holder instanceof StaticViewHolder) {
            // Do nothing!
        } else if (holder instanceof FriendshipViewHolder) {
            FriendshipViewHolder friendshipHolder = (FriendshipViewHolder) holder;
            final Friendship friendship;
            // With 2 requests, position 4 is the friendship at index 4-2-2=0, while position 2 is
            // the request at index 1.
            if (getViewType(position) == VIEW_TYPE_FRIENDSHIP) {
                friendship = friendships.get(getAdjustedIndex(position));
            } else {
                friendship = requests.get(getAdjustedIndex(position));
            }
            // With no friendee the row shows the stored email and the sent marker instead of user
            // details.
            if (friendship.getFriendee() == null) {
                showEmailInvite(friendship, friendshipHolder);
            } else {
                showUserInvite(friendship, friendshipHolder);
            }
            // The listener is set again on every bind, so a recycled row emits the Friendship it
            // shows now, not the one it showed before.
            holder.itemView.setOnClickListener(view -> {
                friendshipsClicksSubject.onNext(friendship);
            });
        }
    }


    /**
     * Defaults to a friendship row. With 2 requests: position 0 is the header, 1 and 2 are
     * requests, 3 is the separator, and 4 onward are friendships.
     */
    private int getViewType(int position) {
        int viewType = VIEW_TYPE_FRIENDSHIP;
        if (!requests.isEmpty()) {
            if (position == 0) {
                viewType = VIEW_TYPE_HEADER;
            } else if (position <= requests.size()) {
                // positions 1 to requests.size() are the requests below the header
                viewType = VIEW_TYPE_REQUEST;
            } else if (position == (requests.size() + 1)){
                viewType = VIEW_TYPE_SEPARATOR;
            }
        }
        return viewType;
    }

    /**
     * Reverses getAdjustedPosition for request and friendship rows. Header and separator positions
     * pass through unchanged and are never used as indices.
     */
    private int getAdjustedIndex(int position) {
        if (!requests.isEmpty()) {
            if (position > 0 && position <= requests.size()) {
                position--;
            } else if (position > (requests.size() + 1)) {
                position = position - requests.size() - 2; // Skip the request header, requests and separator
            }
        }
        return position;
    }

    /**
     * With 3 requests, request index 0 maps to position 1 and friendship index 0 maps to 0+3+2=5.
     */
    private int getAdjustedPosition(int index, int viewType) {
        if (!requests.isEmpty()) {
            if (viewType == VIEW_TYPE_REQUEST) {
                index++; // +1 for the header;
            } else {
                index += requests.size() + 2; // +1 for the request header +1 for the separator
            }
        }
        return index;
    }

    private void showEmailInvite(Friendship friendship, FriendshipViewHolder holder) {
        holder.txtName.setText(friendship.getFriendEmail());
        // Email-only rows use a default image path built by Utils.fullPath and hide score, goal
        // and the add button, showing only the sent marker.
        showProfileImage(Utils.fullPath("/images/users/default.png"), holder);
        holder.txtScore.setVisibility(View.GONE);
        holder.txtGoal.setVisibility(View.GONE);
        holder.imgAdd.setVisibility(View.GONE);
        holder.txtSent.setVisibility(View.VISIBLE);
    }

    private void showUserInvite(Friendship friendship, FriendshipViewHolder holder) {
        holder.txtName.setText(friendship.getFriendee().getProfile().getFullName());
        showProfileImage(friendship.getFriendee().getProfile().getImage().getFullUrl(), holder);
        showScore(friendship, holder);
        showStatus(friendship, holder);
    }

    private void showScore(Friendship friendship, FriendshipViewHolder holder) {
        // Score and goal appear only for status "A" when points, profile and goal are all present.
        // Otherwise both are hidden, so a recycled row does not keep old values.
        if (friendship.getStatus().equals("A") &&
                friendship.getFriendee().getTotalPoints() != null &&
                friendship.getFriendee().getProfile() != null &&
                friendship.getFriendee().getProfile().getGoal() != null){
            holder.txtScore.setVisibility(View.VISIBLE);
            holder.txtGoal.setVisibility(View.VISIBLE);
            // toHexString of an ARGB int gives eight hex digits when the alpha byte is at least
            // 0x10. substring(2) drops the alpha pair, for example 0xFF3366CC gives "ff3366cc" and
            // then "3366cc". That value is the first format argument, and TextUtils.formatHtml
            // turns the formatted text into styled text.
            holder.txtScore.setText(TextUtils.formatHtml(String.format(scoreLabel, Integer.toHexString(colorAccent).substring(2),
                    friendship.getFriendee().getTotalPoints())));
            holder.txtGoal.setText(TextUtils.formatHtml(String.format(goalLabel, Integer.toHexString(colorDark).substring(2),
                    friendship.getFriendee().getProfile().getGoal())));
        } else {
            holder.txtScore.setVisibility(View.GONE);
            holder.txtGoal.setVisibility(View.GONE);
        }
    }

    private void showStatus(Friendship friendship, FriendshipViewHolder holder) {
        // Both views are hidden first because the holder may come from a row that showed one of
        // them.
        holder.imgAdd.setVisibility(View.GONE);
        holder.txtSent.setVisibility(View.GONE);
        // "NONE" shows the add button. "P" shows the sent marker only when sentByCurrentUser is
        // true. Any other status shows neither.
        if (friendship.getStatus().equals("NONE")) {
            holder.imgAdd.setVisibility(View.VISIBLE);
        } else if (friendship.getStatus().equals("P") &&
                friendship.sentByCurrentUser()) {
            holder.txtSent.setVisibility(View.VISIBLE);
        }
    }

    private void showProfileImage(String url, FriendshipViewHolder holder) {
        // Picasso loads the image asynchronously and crops it to a circle with
        // CircleTransformation before setting it on the row's image view.
        Picasso.with(context)
                .load(url)
                .transform(new CircleTransformation())
                .into(holder.imgFriend);
    }

    @Override
    public int getItemCount() {
        // With 2 requests and 3 friendships the count is 7. With 2 requests and no friendships it
        // is 3: the header plus the requests, with no separator. With no requests it is the number
        // of friendships.
        return requests.isEmpty() ? friendships.size() :
                friendships.isEmpty() ? requests.size() + 1 : // No friendship separator
                    requests.size() + friendships.size() + 2; // With pending header and seperator
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot push items.
     */
    public Observable<Friendship> getUserClicks() {
        return friendshipsClicksSubject.asObservable();
    }

    public static class FriendshipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_friend) ImageView imgFriend;
        @BindView(R.id.txt_friend_name) TextView txtName;
        @BindView(R.id.txt_friend_score) TextView txtScore;
        @BindView(R.id.txt_friend_goal) TextView txtGoal;
        @BindView(R.id.img_friend_add) ImageView imgAdd;
        @BindView(R.id.txt_friend_status_sent) TextView txtSent;

        FriendshipViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView through
            // FriendsListAdapter$FriendshipViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds header and separator rows, which need no view fields.
     */
    public static class StaticViewHolder extends RecyclerView.ViewHolder {
        StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void updateFriendship(Friendship friendship) {
        // indexOf relies on Friendship.equals to find the stored entry that matches the incoming
        // one.
        int index = friendships.indexOf(friendship);
        if (index > -1) {
            friendships.set(index, friendship);
            // An entry already among friendships is replaced in place, and only its row is
            // redrawn.
            notifyItemChanged(getAdjustedPosition(index, VIEW_TYPE_FRIENDSHIP));
        } else {
            index = requests.indexOf(friendship);
            if(index > -1) {
                // Statuses other than "A" and "D" leave the request list as it is but still
                // trigger a full refresh below.
                switch (friendship.getStatus()) {
                    case "A" : // Accepted -> move to friendships

                        requests.remove(index);
                        friendships.add(friendship);
                        break;
                    case "D" : // Declined -> remove from requests
                        requests.remove(index);
                        break;
                }
                // A full refresh is used because moving an entry can add or drop the header and
                // separator rows, which shifts every position.
                notifyDataSetChanged();
            } else {
                // For an entry in neither list, "A" is appended to friendships and "P" or "R" to
                // requests. Any other status adds nothing.
                switch (friendship.getStatus()) {
                    case "A" :
                        friendships.add(friendship);
                        break;
                    case "P" :
                    case "R" :
                        requests.add(friendship);
                        break;
                }
                notifyDataSetChanged();
            }
        }
    }

    public void removeFriendship(Friendship friendship) {
        int index = friendships.indexOf(friendship);
        if (index > -1) {
            friendships.remove(index);
            // The old index still gives the removed row's position, because the request count and
            // the rows before it are unchanged.
            int position = getAdjustedPosition(index, VIEW_TYPE_FRIENDSHIP);
            // For example, with 2 requests and a single friendship at position 4, positions 3 and
            // 4 are removed and the count drops from 5 to 3.
            if (friendships.isEmpty() && !requests.isEmpty()) {
                // The separator row goes together with the last friendship
                notifyItemRangeRemoved(position - 1, 2);
            } else {
                notifyItemRemoved(position);
            }
        } else {
            index = requests.indexOf(friendship);
            if(index > -1) {
                // Pending requests
                requests.remove(index);
                // Runs after the removal, so an empty list here means the header row, and the
                // separator when friendships follow, go as well.
                if (requests.isEmpty()) { // Removed all pending requests, remove header and separtor, then reset to draw normally
                    notifyItemRangeRemoved(0, friendships.isEmpty() ? 2 : 3);
                } else {
                    // A request's position is its index plus 1 whatever the list size, so the
                    // index taken before removal still names the removed row.
                    notifyItemRemoved(getAdjustedPosition(index, VIEW_TYPE_REQUEST));
                }
            }
        }
    }
}
