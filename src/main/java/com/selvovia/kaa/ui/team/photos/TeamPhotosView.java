/*
 * A custom view that shows team photos in a three-column grid backed by a TeamPhotosListAdapter.
 * Both constructors share init, which inflates the layout, binds the list and empty view, and then
 * builds the adapter. The presenter is supplied later through setPresenter.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeamPhotosView extends PresentableView {
    /**
     * The number of grid columns: each row of the GridLayoutManager holds this many photos.
     */
    private static final int COLUMNS = 3;
    @BindView(R.id.list_photos) EmptyViewRecyclerView listPhotos;
    @BindView(R.id.view_empty_list) View emptyView;
    private Context context;
    private TeamPhotosPresenter presenter;
    private TeamPhotosListAdapter adapter;

    public TeamPhotosView(Context context) {
        super(context);
        init(context);
    }
    public TeamPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Inflation must come before ButterKnife.bind, because both bound ids live in this layout.
        inflate(context, R.layout.lyt_team_photos, this);
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        adapter = new TeamPhotosListAdapter(context);
        listPhotos.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        listPhotos.setAdapter(adapter);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // The cast needs a TeamPhotosPresenter; any other Presenter throws ClassCastException
        // here.
        this.presenter = (TeamPhotosPresenter) presenter;
    }
}
