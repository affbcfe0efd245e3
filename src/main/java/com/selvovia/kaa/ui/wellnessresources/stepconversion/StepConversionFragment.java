/*
 * Shows a step-conversion screen with three parts: an intro paragraph from stored content, a
 * spinner of groups, and a list of the chosen group's items followed by the user's favorites.
 * onViewCreated sets up the views and then a presenter, which calls back with groups, group items
 * and favorites. Picking a spinner entry asks the presenter for that group's items. Favorite taps
 * in the list adapter come back here and are forwarded to the presenter.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.views.CustomSpinnerAdapter;
import com.selvovia.kaa.ui.wellnessresources.stepconversion.presenter.StepConversionPresenter;
import com.selvovia.kaa.util.HtmlCompatUtil;

import java.util.List;

public class StepConversionFragment extends BaseFragment
        implements IFragment, StepConversionPresenter.View, StepConversionGroupAdapter.OnStepConversionFavoriteCallback {

    private static final String FRAGMENT_NAME = "StepConversions";

    /**
     * Bundle key that onCreate reads for the selected group name.
     */
    private static final String KEY_GROUP = "key_group";

    public static StepConversionFragment newInstance() {
        return new StepConversionFragment();
    }

    @BindView(R.id.fragment_step_conversion_tv_intro)
    TextView tvIntro;

    @BindView(R.id.fragment_step_conversion_sp_groups)
    Spinner spGroups;

    @BindView(R.id.fragment_step_conversion_rv_main)
    RecyclerView rvMain;

    private CustomSpinnerAdapter customSpinnerAdapter;

    /**
     * Name of the group picked in the spinner. Before any pick it holds the choose-an-activity
     * placeholder text.
     */
    private String currentGroup;

    private StepConversionPresenter stepConversionPresenter;

    private StepConversionGroupAdapter stepConversionGroupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step_conversion;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the fragment arguments, so a recreated fragment keeps
        // its own value. With neither bundle, or with no KEY_GROUP entry, the placeholder string
        // is used.
        Bundle data = null;

        if (savedInstanceState != null) {
            data = savedInstanceState;
        } else if (getArguments() != null) {
            data = getArguments();
        }

        if (data != null) {
            currentGroup = data.getString(KEY_GROUP, getString(R.string.choose_an_activity));
        } else {
            currentGroup = getString(R.string.choose_an_activity);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The intro is stored HTML, looked up by category and key and turned into styled text, so
        // that content entry has to exist.
        tvIntro.setText(HtmlCompatUtil.fromHtml(
                CustomContentManager.getContent(CategoryEnum.OTHER_RESOURCES, "conversion_paragraph_and_pdf_link").getContentHtml()));

        // The spinner adapter starts with the placeholder string and its own item layout. Group
        // names are appended later in onGroupsLoaded.
        customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), R.string.choose_an_activity, R.layout.step_conversion_spinner_item);
        customSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroups.setAdapter(customSpinnerAdapter);
        spGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The group name is read from the selected row's text, so the spinner item view
                // must be a TextView.
                currentGroup = ((TextView) view).getText().toString();

                loadContent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        // The presenter is created only after the spinner and list are set up, because its
        // callbacks write into them.
        stepConversionPresenter = new StepConversionPresenter();
        stepConversionPresenter.setView(this);
        stepConversionPresenter.loadGroups();

        // Favorites are loaded for the current user, which requires the host activity to be a
        // ToolbarActivity that has a current user.
        stepConversionPresenter.loadFavorites(((ToolbarActivity) getActivity()).getCurrentUser().getId());
    }

    @Override
    public void onGroupsLoaded(List<String> groups) {
        customSpinnerAdapter.addAll(groups);
    }

    @Override
    public void onDataChange(List<CustomContent> customContents) {
        // Both this method and onFavoritesLoaded create and attach the adapter when needed, so
        // whichever callback runs first sets up the list.
        if (stepConversionGroupAdapter == null) {
            stepConversionGroupAdapter = new StepConversionGroupAdapter(getContext(), this);
        }
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(stepConversionGroupAdapter);
        }

        stepConversionGroupAdapter.onDataChange(customContents);
    }

    private void loadContent() {
        stepConversionPresenter.loadGroupItems(currentGroup);
    }

    @Override
    public void onFavoritesLoaded(List<CustomContent> favoritedStepConversions) {
        if (stepConversionGroupAdapter == null) {
            stepConversionGroupAdapter = new StepConversionGroupAdapter(getContext(), this);
        }
        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(stepConversionGroupAdapter);
        }

        // Replaces the adapter's favorites section and re-marks the favorite flag on the group
        // items already held.
        stepConversionGroupAdapter.onFavoritedDataChange(favoritedStepConversions);
    }

    @Override
    public void onFavoriteCustomContent(long customContentId) {
        // Taps are forwarded as content ids. The adapter changes its own local flag right after
        // this call, so the row redraws without waiting for the presenter.
        stepConversionPresenter.favorite(customContentId);
    }

    @Override
    public void onUnfavoriteCustomContent(long customContentId) {
        stepConversionPresenter.unfavorite(customContentId);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setCategoryLabel() {
        // fragmentChannel may be null here, and then the label change is skipped.
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.step_conversions));
        }
    }

    @Override
    public void dispose() {
        // Ends work started through the presenter by calling the presenter's dispose.
        stepConversionPresenter.dispose();
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }
}
