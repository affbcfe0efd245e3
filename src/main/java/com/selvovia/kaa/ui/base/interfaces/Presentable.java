package com.selvovia.kaa.ui.base.interfaces;

/**
 * A view that is handed the presenter which fills it.
 */
public interface Presentable {

    void setPresenter(Presenter presenter);
}
