/*
 * Binds the fragment's rvMain field to the RecyclerView with the list id inside the given root
 * view, and clears that field again on unbind.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourcesFragment_ViewBinding implements Unbinder {

    private WebResourcesFragment target;

    @UiThread
    public WebResourcesFragment_ViewBinding(WebResourcesFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the view is missing or has another type, so the
        // layout must contain this RecyclerView.
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_rv_main, "field 'rvMain'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebResourcesFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvMain = null;
    }

}
