package com.selvovia.kaa.ui.base.interfaces;

/**
 * A presenter that is bound to a view, presents its content and is unbound again.
 */
public interface Presenter<T> {

    /**
     * Expected order: bind(view), then present(), then unbind().
     */
    void bind(T view);

    void present();

    void unbind();

}
