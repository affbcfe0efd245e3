/*
 * Shows the child routes of the current promotion's top route in a vertical list and lets the user
 * pick one. onCreate binds the views, builds the adapter, subscribes to its click stream and then
 * fills it. A click publishes the chosen route on MapChannel and closes the screen. The click
 * subscription is held in a CompositeSubscription that onDestroy releases.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.MapChannel;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class RouteSelectActivity extends AppCompatActivity {

    private RouteListAdapter adapter;

    @BindView(R.id.list_routes)
    RecyclerView listRoutes;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_select);
        // Binding has to come before setupList, which uses listRoutes.
        ButterKnife.bind(this);
        setupList();
        showRoutes(getRoutes());
    }

    private void setupList() {
        adapter = new RouteListAdapter(this);
        listRoutes.setLayoutManager(new LinearLayoutManager(this));
        listRoutes.setAdapter(adapter);
        // The adapter must already exist here, because handleClicks reads its click stream.
        handleClicks();
    }

    /**
     * Takes the promotion from PromotionManager.getCurrent and asks for the routes whose parent is
     * that promotion's top route id.
     */
    private List<MapRoute> getRoutes() {
        Promotion promotion = PromotionManager.getCurrent();
        return PromotionManager.getChildRoutes(promotion.getTopRoute().getId());
    }

    private void showRoutes(List<MapRoute> routes) {
        adapter.setRoutes(routes);
    }

    private void onRouteClicked(MapRoute route) {
        // The choice reaches listeners on MapChannel; nothing is returned through an activity
        // result.
        MapChannel.instance().publishRouteSelection(route);
        finish();
    }

    private void handleClicks() {
        // Errors in the click stream are only printed; the subscription is kept so onDestroy can
        // release it.
        subscriptions.add(adapter.getRouteClicks()
                .subscribe(this::onRouteClicked, Throwable::printStackTrace));
    }

    /**
     * Starts the screen from any Context with no extras, since the route list is read from
     * PromotionManager.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RouteSelectActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
