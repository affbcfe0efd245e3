/*
 * A RecyclerView adapter that shows teammates with an avatar, a name and optional scores, and
 * publishes row taps as a stream. The competition's behavior label and its has-behaviors flag are
 * read once, at construction, so every later bind uses those values. setTeammates swaps the list
 * and refreshes all rows. setShowIndividualScores affects only rows bound after it is called.
 */
package com.selvovia.kaa.ui.team.teammates;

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
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeammatesListAdapter extends RecyclerView.Adapter<TeammatesListAdapter.TeammateViewHolder> {
    /**
     * The avatar edge in pixels, from 50 dp. The int cast drops any fraction, so 131.25 becomes
     * 131.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);
    private PublishSubject<TeamMember> teammateClicksSubject = PublishSubject.create();
    private List<TeamMember> teammates;
    private Context context;
    private boolean showIndividualScores;
    private String behaviorPointsLabel;
    private boolean hasCompetitionBehaviors;

    public TeammatesListAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<TeamMember> members) {
        this.context = context;
        this.teammates = members;
        showIndividualScores = false;

        // Needs a current promotion with a current competition when the adapter is created. The
        // values read here are never refreshed.
        Competition competition = PromotionManager.getCurrent().getCurrentCompetition();
        behaviorPointsLabel = competition.getBehaviorLabel();
        hasCompetitionBehaviors = competition.hasBehaviors();
    }

    public void setTeammates(List<TeamMember> teammates) {
        // A null list becomes an empty one, so getItemCount never sees null. A non-null list is
        // kept as given.
        this.teammates = teammates == null ? new ArrayList<>() : teammates;
        notifyDataSetChanged();
    }

    public void setShowIndividualScores(boolean showIndividualScores) {
        // No refresh is requested, so rows already on screen keep their old look until they are
        // rebound.
        this.showIndividualScores = showIndividualScores;
    }

    @Override
    public TeammateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teammate, parent, false);
        return new TeammateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeammateViewHolder holder, int position) {
        TeamMember teammate = teammates.get(position);

        holder.txtName.setText(teammate.getUser().getProfile().getFullName());
        if (showIndividualScores) {
            showScores(holder, teammate);
        } else {
            // Holders are recycled, so the points group is hidden explicitly. Otherwise a row that
            // once showed scores would keep showing them.
            holder.lytTeammatePoints.setVisibility(View.GONE);
        }

        Picasso.with(context).load(teammate.getUser().getProfile().getImage().getFullUrl())
            .resize(IMAGE_SIZE, IMAGE_SIZE)
            .transform(new CircleTransformation())
            .into(holder.imgUser);
        // The listener is replaced on every bind, so a recycled row emits the teammate it now
        // shows.
        holder.itemView.setOnClickListener(v -> teammateClicksSubject.onNext(teammate));
    }

    private void showScores(TeammateViewHolder holder, TeamMember teammate) {
        holder.lytTeammatePoints.setVisibility(View.VISIBLE);
        holder.txtTeammateScore.setText(String.valueOf(teammate.getTotalExerciseBehaviorPoints()));

        // Both branches set visibility because holders are recycled. With the label Steps, the row
        // reads "Steps:" followed by the competition points.
        if (hasCompetitionBehaviors) {
            holder.txtTeammateBehaviorPointsLabel.setVisibility(View.VISIBLE);
            holder.txtTeammateBehaviorPoints.setVisibility(View.VISIBLE);
            holder.txtTeammateBehaviorPointsLabel.setText(behaviorPointsLabel + ":");
            holder.txtTeammateBehaviorPoints.setText(String.valueOf(teammate.getTotalCompetitionBehaviorPoints()));
        } else {
            holder.txtTeammateBehaviorPointsLabel.setVisibility(View.GONE);
            holder.txtTeammateBehaviorPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return teammates.size();
    }

    public Observable<TeamMember> getTeammateClicks() {
        // asObservable hides the subject, so callers can subscribe but cannot emit. Taps made
        // before anyone subscribes are lost.
        return teammateClicksSubject.asObservable();
    }

    public static class TeammateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.lyt_teammates_points) ViewGroup lytTeammatePoints;
        @BindView(R.id.txt_teammate_score) TextView txtTeammateScore;
        @BindView(R.id.txt_teammate_behavior_points) TextView txtTeammateBehaviorPoints;
        @BindView(R.id.txt_teammate_behavior_points_label) TextView txtTeammateBehaviorPointsLabel;

        TeammateViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
