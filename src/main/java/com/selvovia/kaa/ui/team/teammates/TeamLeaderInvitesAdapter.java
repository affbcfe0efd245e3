/*
 * Holds a mutable list of TeamInvite rows that may be null. setInvites replaces the list,
 * addInvite pushes a new invite to the top and removeInvite drops one. Each of these sends the
 * matching RecyclerView notice, so only the affected rows change. Rows are drawn by
 * InviteViewHolder.bind, which the user search adapter shares, and each tap goes into a subject
 * that getInviteClicks exposes.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists the team leader's pending invites and join requests, one row per user, and publishes row
 * clicks.
 */
public class TeamLeaderInvitesAdapter extends RecyclerView.Adapter<TeamLeaderInvitesAdapter.InviteViewHolder> {
    private PublishSubject<TeamInvite> inviteClicksSubject = PublishSubject.create();
    private List<TeamInvite> invites;
    private Context context;

    public TeamLeaderInvitesAdapter(Context context) {
        this.context = context;
        this.invites = new ArrayList<>();
    }

    /**
     * null is kept, so getInvites() reports no invites and the pending section hides.
     */
    public void setInvites(@Nullable List<TeamInvite> invites) {
        this.invites = invites;
        notifyDataSetChanged();
    }

    public List<TeamInvite> getInvites() {
        // Returns the held list itself, so any change the caller makes to it skips the adapter's
        // notifications.
        return invites;
    }

    public void addInvite(TeamInvite invite) {
        // setInvites may have stored null, so the list is created on demand before inserting.
        if (invites == null) {
            invites = new ArrayList<>();
        }
        // Inserting at index 0 shifts every existing row down by one, and notifyItemInserted(0)
        // tells the view exactly that. Example: with two invites, the new one becomes row 0 and
        // the old rows move to 1 and 2.
        invites.add(0, invite);
        notifyItemInserted(0);
    }

    /**
     * Matches by id, since a removed invite arrives as another object than the listed one.
     */
    public void removeInvite(TeamInvite invite) {
        if (invites == null) return;
        // Only the first row with a matching id is removed, because the loop returns as soon as it
        // finds one.
        for (int i = 0; i < invites.size(); i++) {
            if (invites.get(i).getId() == invite.getId()) {
                // remove takes the int index here, not the invite, and notifyItemRemoved(i)
                // reports that same position.
                invites.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_invite_user, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        TeamInvite invite = invites.get(position);
        holder.bind(context, invite);
        // The lambda captures this invite, so a recycled row publishes whichever invite it was
        // last bound to.
        holder.itemView.setOnClickListener(v -> inviteClicksSubject.onNext(invite));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null that setInvites allows.
        return invites == null ? 0 : invites.size();
    }

    public Observable<TeamInvite> getInviteClicks() {
        return inviteClicksSubject.asObservable();
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);

        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.txt_invite_status) TextView txtStatus;

        InviteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The status follows TeamInviteActivity's order: an accepted invite shows the user's team,
         * a declined one nothing, then "R" a request to join and "I" an invite sent. Any other row
         * shows the team of a user already on one, else nothing.
         */
        void bind(Context context, TeamInvite invite) {
            User user = invite.getUser();
            txtName.setText(user.getProfile().getFullName());
            Picasso.with(context).load(user.getProfile().getImage().getFullUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(imgUser);

            // Stays null when no branch sets it, and a null status hides the status line below.
            String status = null;
            if (invite.isAccepted()) {
                status = user.getTeamName();
            } else if (invite.isDeclined()) {
                // Set explicitly so that a declined invite never falls through to the type and
                // team checks that follow.
                status = null;
            } else if ("R".equals(invite.getInviteType())) {
                status = context.getString(R.string.teams_invite_status_requested);
            } else if ("I".equals(invite.getInviteType())) {
                status = context.getString(R.string.teams_invite_status_invited);
            } else if (user.isOnTeam()) {
                status = user.getTeamName();
            }
            txtStatus.setText(status);
            // A null status both clears the text and collapses the line, so a recycled row keeps
            // none of its previous status.
            txtStatus.setVisibility(status == null ? View.GONE : View.VISIBLE);
        }
    }
}
