/*
 * Shows promotion routes in a RecyclerView list and reports taps on unlocked routes through an Rx
 * stream. Each row is bound from its MapRoute. Future routes show a locked title, an empty count,
 * the lock icon and no click listener. Other routes show their name, attraction count and a
 * listener that emits the route. Every row loads its background with Picasso from the route's
 * adjusted settings.
 */
package com.selvovia.kaa.ui.map;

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
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RouteListAdapter extends RecyclerView.Adapter<RouteListAdapter.RouteViewHolder>
{
    private Context context;
    private List<MapRoute> routes;
    private PublishSubject<MapRoute> routeClicksSubject = PublishSubject.create();

    public RouteListAdapter(Context context)
    {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<MapRoute> routes)
    {
        this.context = context;
        this.routes = routes;
    }

    public void setRoutes(List<MapRoute> routes)
    {
        // A null list becomes an empty one, so binding and getItemCount never see null. The given
        // list is kept as is, and the whole list is redrawn.
        this.routes = routes == null ? new ArrayList<>() : routes;
        notifyDataSetChanged();
    }

    public Observable<MapRoute> getRouteClicks()
    {
        // Subscribers see only clicks made after they subscribe.
        return routeClicksSubject.asObservable();
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_route, parent, false);
        return new RouteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position)
    {
        MapRoute route = this.routes.get(position);
        // Both branches set every view they touch, because a recycled holder may still carry
        // another route's text, lock state or listener.
        if(!route.isFuture())
        {
            bindViewHolderForActiveRoute(holder, route);
        }
        else
        {
            bindViewHolderForFutureRoute(holder, route);
        }

        Picasso.with(context)
                .load(Utils.fullPath(route.getAdjustedSettings().getSelectRouteBackground()))
                .into(holder.backgroundImage);
    }

    private void bindViewHolderForFutureRoute(RouteViewHolder holder, MapRoute route)
    {
        holder.txtName.setText(R.string.destination_locked);
        holder.attractionCount.setText("");
        holder.lockImage.setVisibility(View.VISIBLE);
        // Clearing the listener removes one left over from an active route on a recycled holder.
        holder.itemView.setOnClickListener(null);
    }

    private void bindViewHolderForActiveRoute(RouteViewHolder holder, MapRoute route)
    {
        holder.txtName.setText(route.getName());
        // The route length picks the plural form and also supplies the number shown.
        holder.attractionCount.setText(context.getResources().getQuantityString(R.plurals.attractions_count, route.getLength(), route.getLength()));
        holder.lockImage.setVisibility(View.GONE);
        // The lambda captures this row's route, so each bind replaces any older listener with one
        // for the current route.
        holder.itemView.setOnClickListener(view -> routeClicksSubject.onNext(route));
    }

    @Override
    public int getItemCount()
    {
        return this.routes.size();
    }

    public class RouteViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.img_background)
        ImageView backgroundImage;
        @BindView(R.id.txt_route_name)
        TextView txtName;
        @BindView(R.id.txt_attraction_count)
        TextView attractionCount;
        @BindView(R.id.img_locked)
        ImageView lockImage;

        public RouteViewHolder(View itemView)
        {
            super(itemView);
            // Fills the annotated fields from the item view; the ids must exist in
            // list_item_route.
            ButterKnife.bind(this, itemView);
        }
    }
}
