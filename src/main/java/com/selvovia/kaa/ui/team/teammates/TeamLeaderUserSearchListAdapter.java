package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists the users a team leader searched for, each as its existing invite or an uninvited stub, in
 * the same rows as TeamLeaderInvitesAdapter, and publishes row clicks.
 */
public class TeamLeaderUserSearchListAdapter extends RecyclerView.Adapter<TeamLeaderInvitesAdapter.InviteViewHolder> {
    private PublishSubject<TeamInvite> inviteClicksSubject = PublishSubject.create();
    private List<TeamInvite> invites;
    private Context context;

    public TeamLeaderUserSearchListAdapter(Context context) {
        this.context = context;
        this.invites = new ArrayList<>();
    }

    public void setInvites(List<TeamInvite> invites) {
        // null clears the results.
        this.invites = invites == null ? new ArrayList<>() : invites;
        notifyDataSetChanged();
    }

    /**
     * Replaces the row of the invite's user. A user not among the results is ignored.
     */
    public void updateInvite(TeamInvite invite) {
        for (int i = 0; i < invites.size(); i++) {
            if (invites.get(i).getUser().getId() == invite.getUser().getId()) {
                invites.set(i, invite);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public TeamLeaderInvitesAdapter.InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_invite_user, parent, false);
        return new TeamLeaderInvitesAdapter.InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamLeaderInvitesAdapter.InviteViewHolder holder, int position) {
        TeamInvite invite = invites.get(position);
        holder.bind(context, invite);
        holder.itemView.setOnClickListener(v -> inviteClicksSubject.onNext(invite));
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    public Observable<TeamInvite> getInviteClicks() {
        return inviteClicksSubject.asObservable();
    }
}
