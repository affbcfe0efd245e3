/*
 * Shows the list of web resource group names and opens a group when one is tapped. onCreate builds
 * the presenter and attaches this fragment, which makes the presenter call setNavigationMode at
 * once. Each onResume asks the presenter to load, and the result comes back through onDataChange
 * into the adapter. onPause disposes the pending load. Taps from the adapter go out through
 * fragmentChannel, which can be null, so each call on it is guarded.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.presenter.WebResourcesPresenter;

import java.util.List;

public class WebResourcesFragment extends BaseFragment implements IFragment, WebResourcesPresenter.View,
        WebResourceGroupAdapter.OnWebResourceGroupClickListener {

    private static final String FRAGMENT_NAME = "WebResources";

    @BindView(R.id.fragment_web_resources_rv_main)
    RecyclerView rvMain;

    WebResourcesPresenter webResourcesPresenter;
    private WebResourceGroupAdapter webResourceGroupAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, and setView must come before any
        // loadData because the subscriber references bind the view when loadData subscribes.
        webResourcesPresenter = new WebResourcesPresenter(getContext());
        webResourcesPresenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before loadData in onResume, so the list can lay out the
        // first result.
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDataChange(List<String> groups) {
        // The adapter is built on the first result and kept, so later loads reuse it.
        if (webResourceGroupAdapter == null) {
            webResourceGroupAdapter = new WebResourceGroupAdapter(getContext(), this);
        }
        // It is attached only when the list has no adapter, so each later resume refreshes the
        // same adapter instead of swapping it.
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(webResourceGroupAdapter);
        }

        webResourceGroupAdapter.onDataChange(groups);
    }

    @Override
    public void onGroupClick(String groupName) {
        // Without a channel the tap is dropped.
        if (fragmentChannel != null) {
            fragmentChannel.openWebResourceGroup(groupName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first one, so returning from a group
        // shows fresh content.
        webResourcesPresenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing unsubscribes the pending load. Data is requested again on resume.
        dispose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_resources;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setCategoryLabel() {
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.web_resources));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    @Override
    public void dispose() {
        // Unsubscribes the presenter's CompositeSubscription; a later loadData creates a new one.
        webResourcesPresenter.dispose();
    }

    public static WebResourcesFragment newInstance() {
        return new WebResourcesFragment();
    }
}
