/*
 * A custom view that inflates a members layout, fills its RecyclerView from a
 * TeamMembersListAdapter, and exposes that adapter's click stream. Both constructors run the same
 * init, so the adapter exists as soon as the view is built.
 */
package com.selvovia.kaa.ui.team.members;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.ui.base.PresentableView;

import java.util.List;

import rx.Observable;

public class TeamMembersView extends PresentableView {
    private Context context;
    @BindView(R.id.list_members) RecyclerView listMembers;
    private TeamMembersListAdapter adapter;

    public TeamMembersView(Context context) {
        super(context);
        init(context);
    }

    public TeamMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before binding, because the bound list is one
        // of its children. initList then needs the bound list.
        inflate(context, R.layout.lyt_team_members, this);
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        adapter = new TeamMembersListAdapter(context);
        // A LinearLayoutManager gives a single scrolling column, one member per row.
        listMembers.setLayoutManager(new LinearLayoutManager(context));
        listMembers.setAdapter(adapter);
    }

    public Observable<TeamMember> getMemberClicks() {
        return adapter.getMemberClicks();
    }

    public void showMembers(List<TeamMember> teamMembers) {
        adapter.setTeamMembers(teamMembers);
    }
}
