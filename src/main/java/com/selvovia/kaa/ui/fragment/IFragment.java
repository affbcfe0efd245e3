package com.selvovia.kaa.ui.fragment;

/**
 * A fragment shown by FragmentManagerHandler. The name tags its back stack entry; the setters
 * publish the fragment's title and category label to the host when it becomes the top fragment.
 */
public interface IFragment {

    String getFragmentName();

    void setTitle();

    void setCategoryLabel();

    void setNavigationMode();

    void dispose();
}
