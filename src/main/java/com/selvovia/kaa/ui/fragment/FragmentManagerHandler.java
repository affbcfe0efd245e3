package com.selvovia.kaa.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

/**
 * Shows one fragment at a time in a container. Each replaced fragment goes on the back stack
 * under its name, so the stack count is the number of screens shown.
 */
public class FragmentManagerHandler {

    private static final String KEY_CONTAINER_ID = "fragment_container_id";

    private final FragmentManager fragmentManager;
    private int containerId;

    public FragmentManagerHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragmentContainerId(FrameLayout container) {
        containerId = container.getId();
    }

    public <T extends Fragment & IFragment> void replaceFragment(T fragment) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, fragment.getFragmentName())
                .addToBackStack(fragment.getFragmentName())
                .commit();
    }

    public int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * Pops the top fragment; the one below publishes its title, category and navigation mode
     * again.
     */
    public void onBackPressed() {
        fragmentManager.popBackStackImmediate();

        Fragment top = fragmentManager.findFragmentById(containerId);
        if (top instanceof IFragment) {
            IFragment fragment = (IFragment) top;
            fragment.setTitle();
            fragment.setCategoryLabel();
            fragment.setNavigationMode();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    public void onRestoreInstance(Bundle savedInstanceState) {
        containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, containerId);
    }

    public void disposeEverything() {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof IFragment) {
                ((IFragment) fragment).dispose();
            }
        }
    }
}
