/*
 * Hosts the resource fragments in one container and swaps them in response to the FragmentChannel
 * calls its fragments make. Once data is loaded, it chooses a starting point from saved state or
 * from the launch extras. An external launch with RESOURCE_ID opens that article alone; otherwise
 * the category string picks the first fragment. The category and the external flag are saved
 * alongside the fragment handler's state. Back either pops one fragment or closes the screen.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.fragment.FragmentChannel;
import com.selvovia.kaa.ui.fragment.FragmentManagerHandler;
import com.selvovia.kaa.ui.wellnessresources.article.ArticleDetailsFragment;
import com.selvovia.kaa.ui.wellnessresources.article.ArticlesFragment;
import com.selvovia.kaa.ui.wellnessresources.stepconversion.StepConversionFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourceGroupFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourcesFragment;

public class WellnessResourcesActivity extends ToolbarActivity implements FragmentChannel {

    public static final String KEY_CATEGORY = "key_category";
    @BindView(R.id.activity_web_resources_fl_container)
    FrameLayout flContainer;
    private FragmentManagerHandler fragmentManager;
    /**
     * True when the screen was launched with RESOURCE_EXTERNAL. Back then closes the activity no
     * matter how many fragments are stacked.
     */
    private boolean sourceExternal;
    /**
     * Holds one of the three category strings, which loadContent and the title both read.
     * Fragments can overwrite it through setCategoryLabel.
     */
    private String currentCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_resources;
    }

    @Override
    protected int getTitleId() {
        return R.string.resources;
    }

    @Override
    protected void onDataLoaded(@Nullable Bundle savedInstanceState) {
        super.onDataLoaded(savedInstanceState);

        fragmentManager = new FragmentManagerHandler(getSupportFragmentManager());
        fragmentManager.setFragmentContainerId(flContainer);

        // We need to use the restored state if existing or the extras if launched externally.
        Bundle data;
        if (savedInstanceState != null) {
            data = savedInstanceState;
        } else if (getIntent() != null) {
            data = getIntent().getExtras();
        } else {
            data = null;
        }

        // Missing data or a missing key both give false.
        sourceExternal = data != null && data.getBoolean("RESOURCE_EXTERNAL", false);

        if (data == null) {
            // This is a newly-launched flow without an article to use as a base. Just load default.
            currentCategory = getString(R.string.web_resources);
            loadDefault(null);
        } else {
            // getLong returns 0 when the key is absent, so 0 means there is no article to open.
            long articleId = data.getLong("RESOURCE_ID");
            if (sourceExternal && articleId != 0) {
                // Came in externally around a specific article. Load just the article details.
                currentCategory = getString(R.string.articles);
                openArticleDetails(articleId);
            } else {
                // Use the restored state and load default.
                currentCategory = data.getString(KEY_CATEGORY, getString(R.string.web_resources));
                // Example: from ResourcesSelectorActivity with KEY_CATEGORY set to the articles
                // string and no RESOURCE_ID, data holds the extras and sourceExternal is false.
                // The category comes from the extra, loadDefault(null) loads ArticlesFragment, and
                // the title shows that string.
                loadDefault(savedInstanceState);
                updateTitle();
            }
        }
    }

    private void loadDefault(@Nullable Bundle savedInstanceState) {
        // Only a fresh start loads content. With saved state, no fragment is replaced here.
        if (savedInstanceState == null) {
            loadContent();
        }
    }

    private void updateTitle() {
        getTitleTextView().setText(currentCategory);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CATEGORY, currentCategory);
        outState.putBoolean("RESOURCE_EXTERNAL", sourceExternal);
        // The handler's state goes into the same bundle and is read back in
        // onRestoreInstanceState.
        fragmentManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Skipped while onDataLoaded has not yet created the handler.
        if (fragmentManager != null) {
            fragmentManager.onRestoreInstance(savedInstanceState);
        }
    }

    private void loadContent() {
        // Matching uses exact string equality against the resources, so a category that matches
        // none of the three loads no fragment.
        if (currentCategory.equals(getString(R.string.web_resources))){
            fragmentManager.replaceFragment(WebResourcesFragment.newInstance());
        } else if (currentCategory.equals(getString(R.string.articles))) {
            fragmentManager.replaceFragment(ArticlesFragment.newInstance());
        } else if (currentCategory.equals(getString(R.string.step_conversions))) {
            fragmentManager.replaceFragment(StepConversionFragment.newInstance());
        }
    }

    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setCategoryLabel(String categoryLabel) {
        // Only records the label; nothing is reloaded or retitled here.
        currentCategory = categoryLabel;
    }

    @Override
    public void openWebResourceGroup(String groupName) {
        fragmentManager.replaceFragment(WebResourceGroupFragment.newInstance(groupName));
    }

    @Override
    public void setNavigationMode(DrawerActivity.NavigationModeEnum navigationModeEnum) {
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(
                getResources(), R.drawable.ic_menu_back, null);

        getSupportActionBar().setHomeAsUpIndicator(vectorDrawable);
    }

    @Override
    public void openArticleDetails(CustomContent customContent) {
        fragmentManager.replaceFragment(
                ArticleDetailsFragment.newInstance(customContent.getId()));
    }

    public void openArticleDetails(long id) {
        fragmentManager.replaceFragment(ArticleDetailsFragment.newInstance(id));
    }

    /**
     * Any selected menu item, including the navigation icon, acts as back.
     * @param item {@link MenuItem}
     * @return always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A stack count of 1 means only the first fragment is left, so the activity finishes
        // rather than popping it.
        if (sourceExternal || fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.disposeEverything();
    }
}
