/*
 * Shows teams as list rows with name, photo and the number of open spots under a maximum size
 * fixed at construction. setTeams swaps in the list and redraws all rows; each bind hands the team
 * and that maximum to the holder, which fills the row, then the adapter attaches a listener that
 * emits the team through the stream from getTeamClicks.
 */
package com.selvovia.kaa.ui.team;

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
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists teams with their photo, name and the spots left under the competition's team size, and
 * publishes row clicks.
 */
public class TeamsListAdapter extends RecyclerView.Adapter<TeamsListAdapter.TeamViewHolder> {
    /**
     * Emits the team of each tapped row; subscribers receive only clicks after subscribing.
     */
    private PublishSubject<Team> teamClicksSubject = PublishSubject.create();
    private List<Team> teams;
    private Context context;
    /**
     * The size limit for every team, used to work out open spots.
     */
    private int teamSizeMax;

    public TeamsListAdapter(Context context, int teamSizeMax) {
        this.context = context;
        this.teamSizeMax = teamSizeMax;
        this.teams = new ArrayList<>();
    }

    public void setTeams(List<Team> teams) {
        // null clears the list.
        this.teams = teams == null ? new ArrayList<>() : teams;
        notifyDataSetChanged();
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        Team team = teams.get(position);
        // The holder does all of the filling, so the adapter only picks the team and passes the
        // shared limit.
        holder.bind(context, team, teamSizeMax);
        // Replaced on every bind, so a recycled row emits the team it currently shows.
        holder.itemView.setOnClickListener(v -> teamClicksSubject.onNext(team));
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public Observable<Team> getTeamClicks() {
        // Callers get a read-only view and cannot emit clicks themselves.
        return teamClicksSubject.asObservable();
    }

    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_team_photo) ImageView imgTeam;
        @BindView(R.id.txt_team_name) TextView txtName;
        @BindView(R.id.txt_team_spots) TextView txtSpots;

        public TeamViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A team at or over the size limit shows as full, any other shows its open spots.
         */
        public void bind(Context context, Team team, int teamSizeMax) {
            txtName.setText(team.getName());
            // With a limit of 6, a team of 4 gives 2 and shows the plural text for 2; a team of 6
            // gives 0 and one of 7 gives -1, and both show as full.
            int openSpots = teamSizeMax - team.getMemberCount();
            // openSpots is passed twice: once to pick the plural form and once as the number put
            // into the text.
            txtSpots.setText(openSpots > 0
                    ? context.getResources().getQuantityString(R.plurals.teams_open_spots, openSpots, openSpots)
                    : context.getString(R.string.teams_status_full));
            // No resize is applied here, so the circle transform works on the full downloaded
            // image.
            Picasso.with(context).load(team.getImage().getFullUrl())
                    .transform(new CircleTransformation())
                    .into(imgTeam);
        }
    }
}
