/*
 * Adapts a list of team members to RecyclerView rows. setTeamMembers swaps in a new list and
 * redraws everything, and onBindViewHolder fills each row from the member's user profile. A row
 * tap pushes that member into a subject that getMemberClicks exposes to observers. Each holder
 * finds its views through ButterKnife when it is built.
 */
package com.selvovia.kaa.ui.team.members;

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
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists a team's members with their name and circular photo, without scores, in the teammate row
 * layout, and publishes row clicks.
 */
public class TeamMembersListAdapter extends RecyclerView.Adapter<TeamMembersListAdapter.MemberViewHolder> {
    /**
     * Photo edge in pixels: 50dp converted once, when the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);
    /**
     * A PublishSubject delivers only clicks made after a subscriber joins, so earlier clicks are
     * lost.
     */
    private PublishSubject<TeamMember> memberClicksSubject = PublishSubject.create();
    private List<TeamMember> members;
    private Context context;

    public TeamMembersListAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<>();
    }

    public void setTeamMembers(List<TeamMember> members) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never read
        // through null. A non-null list is kept by reference.
        this.members = members == null ? new ArrayList<>() : members;
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teammate, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        TeamMember member = members.get(position);
        holder.txtName.setText(member.getUser().getProfile().getFullName());
        // Hidden on every bind because the teammate layout's points area is not used in this list.
        holder.lytPoints.setVisibility(View.GONE);
        // Each photo is resized to a 50dp square and cropped to a circle before it reaches the
        // row.
        Picasso.with(context).load(member.getUser().getProfile().getImage().getFullUrl())
            .resize(IMAGE_SIZE, IMAGE_SIZE)
            .transform(new CircleTransformation())
            .into(holder.imgUser);
        // The listener captures this member, so rebinding a recycled row replaces it with the
        // row's new member.
        holder.itemView.setOnClickListener(v -> memberClicksSubject.onNext(member));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public Observable<TeamMember> getMemberClicks() {
        return memberClicksSubject.asObservable();
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.lyt_teammates_points) ViewGroup lytPoints;

        MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
