/*
 * Binds PrestartActivity's views after the DrawerActivity bindings: the start-date text and the
 * task list are looked up as required views by id, and the logo padding is read from resources in
 * pixels. unbind clears the view fields once.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class PrestartActivity_ViewBinding extends DrawerActivity_ViewBinding {

    private PrestartActivity target;

    @UiThread
    public PrestartActivity_ViewBinding(PrestartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrestartActivity_ViewBinding(PrestartActivity target, View source) {
        super(target, source);
        this.target = target;

        target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'txtStartDate'", TextView.class);
        target.lytTasksList = Utils.findRequiredViewAsType(source, R.id.lyt_tasks_list, "field 'lytTasksList'", ViewGroup.class);

        Context context = source.getContext();
        target.logoPadding = context.getResources().getDimensionPixelSize(R.dimen.logo_padding);
    }

    public void unbind() {
        PrestartActivity target = this.target;
        // A second unbind throws, because the first one nulls target. Only the view fields are
        // cleared; logoPadding keeps its value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStartDate = null;
        target.lytTasksList = null;
        super.unbind();
    }
}
