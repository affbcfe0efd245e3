package com.selvovia.kaa.ui.base.interfaces;

import com.selvovia.kaa.ui.selector.SelectorFragment;

/**
 * Hosts selector dialogs and receives the item the user picks in one.
 */
public interface SelectorFragmentContainer {

    void showSelectorFragment(SelectorFragment fragment);

    void hideSelectorFragment(SelectorFragment fragment);

    void onSelectorItemSelected(SelectorFragment fragment, CharSequence item);
}
