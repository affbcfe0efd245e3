/*
 * Derives each page title from the HTML title of the TutorialPageView stored at that position.
 */
package com.selvovia.kaa.ui.tutorial;

import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.util.TextUtils;

public class TutorialPageAdapter extends PersistentViewPagerAdapter {

  @Override
  public CharSequence getPageTitle(int position) {
    // Every page added must be a TutorialPageView or this cast fails.
    TutorialPageView view = (TutorialPageView) getView(position);
    return TextUtils.formatHtml(view.getContent().getTitleHtml());
  }
}
