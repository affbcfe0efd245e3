/*
 * Base LinearLayout for Presentable views that gives the two standard view constructors and shows
 * a short Snackbar anchored to the view itself. setPresenter always throws
 * UnsupportedOperationException, so any subclass that is handed a presenter must override it.
 */
package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvovia.kaa.ui.base.interfaces.Presentable;
import com.selvovia.kaa.ui.base.interfaces.Presenter;

public abstract class PresentableView extends LinearLayout implements Presentable {
    public PresentableView(Context context) {
        super(context);
    }

    public PresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMessage(@StringRes int message) {
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
