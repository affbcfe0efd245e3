package com.selvovia.kaa.data.teams;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.team.TeamsListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists the team invites the current user holds, one row per inviting team, shown like the team
 * rows of TeamsListAdapter. A row click publishes the invite's team.
 */
public class TeamInvitesListAdapter extends RecyclerView.Adapter<TeamsListAdapter.TeamViewHolder> {
    private PublishSubject<Team> teamClicksSubject = PublishSubject.create();
    private List<TeamInvite> invites;
    private Context context;
    private int teamSizeMax;

    public TeamInvitesListAdapter(Context context) {
        this.context = context;
        this.invites = new ArrayList<>();
        // Read once: the team size limit of the competition current at construction.
        this.teamSizeMax = PromotionManager.getCurrent().getCurrentCompetition().getTeamSizeMax();
    }

    public void setInvites(List<TeamInvite> invites) {
        this.invites = invites == null ? new ArrayList<>() : invites;
        notifyDataSetChanged();
    }

    public List<TeamInvite> getInvites() {
        return invites;
    }

    /**
     * An invite already listed (same id) is replaced in place rather than added again.
     */
    public void addInvite(TeamInvite invite) {
        for (int i = 0; i < invites.size(); i++) {
            if (invites.get(i).getId() == invite.getId()) {
                invites.set(i, invite);
                notifyItemChanged(i);
                return;
            }
        }
        invites.add(0, invite);
        notifyItemInserted(0);
    }

    /**
     * Matches by id, since a removed invite arrives as another object than the listed one.
     */
    public void removeInvite(TeamInvite invite) {
        for (int i = 0; i < invites.size(); i++) {
            if (invites.get(i).getId() == invite.getId()) {
                invites.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public TeamsListAdapter.TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team, parent, false);
        return new TeamsListAdapter.TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamsListAdapter.TeamViewHolder holder, int position) {
        Team team = invites.get(position).getTeam();
        holder.bind(context, team, teamSizeMax);
        holder.itemView.setOnClickListener(v -> teamClicksSubject.onNext(team));
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    public Observable<Team> getTeamClicks() {
        return teamClicksSubject.asObservable();
    }
}
