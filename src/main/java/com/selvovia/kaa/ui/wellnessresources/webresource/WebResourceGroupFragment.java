/*
 * Shows the articles of one web resource group and opens a tapped article in an external viewer.
 * The group name comes from the arguments set by newInstance, or from saved state after
 * recreation. Each view creation builds a new presenter, each resume asks it to load the group,
 * and each pause disposes it. The presenter replies through onDataChange, which creates and
 * attaches the adapter on the first delivery.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.presenter.WebResourceGroupPresenter;

import java.util.List;

public class WebResourceGroupFragment extends BaseFragment implements IFragment, WebResourceGroupPresenter.View, WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener {

    private static final String FRAGMENT_NAME = "WebResourceGroup";

    private static final String KEY_GROUP_NAME = "key_group_name";

    private WebResourceGroupPresenter webResourceGroupPresenter;
    private WebResourceGroupArticlesAdapter webResourceGroupArticlesAdapter;

    @BindView(R.id.fragment_web_resources_group_rv_main)
    RecyclerView rvMain;

    private String groupName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority because it holds the name that onSaveInstanceState wrote. A
        // missing key yields an empty name, and with neither bundle groupName stays null.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if (bundle != null) {
            groupName = bundle.getString(KEY_GROUP_NAME, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_GROUP_NAME, groupName);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created every time the view is created; loading starts on resume.
        webResourceGroupPresenter = new WebResourceGroupPresenter();
        webResourceGroupPresenter.setView(this);

        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDataChange(List<CustomContent> groupedWebResources) {
        // The adapter is created once, on the first delivery, and reused for every later one.
        if (webResourceGroupArticlesAdapter == null) {
            webResourceGroupArticlesAdapter = new WebResourceGroupArticlesAdapter(getContext(), this);
        }

        // A RecyclerView recreated with a new view has no adapter, so the existing adapter is
        // attached again; an attached one is left alone.
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(webResourceGroupArticlesAdapter);
        }

        webResourceGroupArticlesAdapter.onDataChange(groupedWebResources);
    }

    @Override
    public void onGroupArticleClick(String publicUrl) {

        if (!publicUrl.startsWith("http://") && !publicUrl.startsWith("https://")) {
            publicUrl = "http://" + publicUrl;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(publicUrl));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_resources_group;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void setTitle() {
        // fragmentChannel can be null, and then the title and label calls are skipped.
        if (fragmentChannel != null) {
            fragmentChannel.setTitle(getString(R.string.web_resources));
        }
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
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.BACKSTACK);
        }
    }

    /**
     * Loads are cancelled on pause and restarted on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists here because onViewCreated runs before onResume. The load is
        // repeated on every resume because onPause cancels it.
        webResourceGroupPresenter.loadData(groupName);
    }

    @Override
    public void dispose() {
        webResourceGroupPresenter.dispose();
    }

    /**
     * The group name travels in the arguments bundle, which onCreate reads when there is no saved
     * state.
     */
    public static WebResourceGroupFragment newInstance(String groupName) {
        WebResourceGroupFragment webResourceGroupFragment = new WebResourceGroupFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_NAME, groupName);
        webResourceGroupFragment.setArguments(bundle);

        return webResourceGroupFragment;
    }
}
