/*
 * Links SelectorBarView's label and indicator fields to the children with matching ids under a
 * source view, and nulls them on unbind. The one-argument constructor uses the target itself as
 * the source, which works because the layout is inflated into the target.
 */
package com.selvovia.kaa.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorBarView_ViewBinding implements Unbinder {
    private SelectorBarView target;

    @UiThread
    public SelectorBarView_ViewBinding(SelectorBarView target) {
        this(target, target);
    }

    @UiThread
    public SelectorBarView_ViewBinding(SelectorBarView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
        target.ivMenuIndicator = Utils.findRequiredViewAsType(source, R.id.lyt_selector_bar_iv_menu_indicator,
                "field 'ivMenuIndicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectorBarView target = this.target;
        // A second unbind throws, because target is nulled after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtLabel = null;
        target.ivMenuIndicator = null;
    }
}
