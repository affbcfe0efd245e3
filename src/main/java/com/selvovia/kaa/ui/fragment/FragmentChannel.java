/*
 * Callbacks through which a fragment changes its host's title, category label or navigation mode,
 * or has it open a web resource group or an article.
 */
package com.selvovia.kaa.ui.fragment;

import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.DrawerActivity;

/**
 * What a hosted fragment asks of its activity.
 */
public interface FragmentChannel {

    void setTitle(String title);

    void setCategoryLabel(String categoryLabel);

    void openWebResourceGroup(String groupName);

    void setNavigationMode(DrawerActivity.NavigationModeEnum navigationModeEnum);

    void openArticleDetails(CustomContent customContent);
}
