package com.selvovia.kaa.ui.fragment;

/**
 * Presenter of a fragment. dispose() drops its subscriptions.
 */
public interface FragmentPresenter {

    void dispose();

    interface View {
        void setNavigationMode();
    }
}
