package com.selvovia.kaa.ui.base.interfaces;

/**
 * A screen that shows a loading indicator while its presenters fetch data.
 */
public interface LoadableContainer {

    void showLoading();

    void hideLoading();
}
