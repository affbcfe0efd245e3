/*
 * A drawer screen that lists the resource categories. Tapping one opens WellnessResourcesActivity
 * with the tapped title as its KEY_CATEGORY extra. The click subscription starts in onCreate after
 * the adapter is built and is released in onDestroy.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity;

import rx.Subscription;

public class ResourcesSelectorActivity extends DrawerActivity {

    @BindView(R.id.fragment_web_resources_rv_main)
    RecyclerView recyclerView;
    private ResourcesListAdapter adapter;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ResourcesListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.notifyDataSetChanged();

        // Must come after the adapter is created, since it subscribes to that adapter's clicks.
        subscribeToClicks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_resources;
    }

    @Override
    protected int getTitleId() {
        return R.string.resources;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_resources;
    }

    private void subscribeToClicks() {
        subscription = adapter.getClicksObservable().subscribe(this::onListItemClicked,
                Throwable::printStackTrace);
    }

    private void onListItemClicked(String item) {
        Intent intent = new Intent(this, WellnessResourcesActivity.class);
        // The title string itself serves as the category key. WellnessResourcesActivity matches it
        // against the same string resources to choose its first fragment.
        intent.putExtra(WellnessResourcesActivity.KEY_CATEGORY, item);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops the reference to this activity held through the adapter's subject.
        subscription.unsubscribe();
    }
}
