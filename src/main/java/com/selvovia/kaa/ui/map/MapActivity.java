/*
 * A full-screen activity that hosts the map view. On creation it binds its views, hides the system
 * bars, and builds a MapPresenter from the destination id in the launching intent. The back button
 * finishes it, and onDestroy unsubscribes the presenter.
 */
package com.selvovia.kaa.ui.map;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.util.Utils;

public class MapActivity extends AppCompatActivity {
    @BindView(R.id.map_view) MapView mapView;
    private MapPresenter mapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        enterFullscreen();
        showMap();
    }

    private void showMap() {
        // A missing extra gives -1. If no destination is found, routeId is also -1, and the
        // presenter still receives both values.
        long destinationId = getIntent().getLongExtra("DESTINATION_ID", -1);
        Destination destination = DestinationsManager.getById(destinationId);
        long routeId = destination != null ? destination.getRouteId() : -1;
        mapPresenter = new MapPresenter(MapActivity.this, mapView, routeId, destinationId);
    }

    private void enterFullscreen() {
        // The immersive flags need KitKat, so older devices fall back to hiding only the status
        // bar.
        if (Utils.kitkatOrHigher())
            enterImmersiveFullscreen();
        else
            enterLegacyFullscreen();
    }

    private void enterLegacyFullscreen() {
        // Only the status bar is hidden and the layout extends under it; the navigation bar stays
        // visible.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enterImmersiveFullscreen() {
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and they hide again without
        // losing the flags.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @OnClick(R.id.btn_back)
    public void onCloseButtonClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only once showMap has run, hence the null check.
        if (mapPresenter != null)
            mapPresenter.unsubscribe();
        super.onDestroy();
    }
}
