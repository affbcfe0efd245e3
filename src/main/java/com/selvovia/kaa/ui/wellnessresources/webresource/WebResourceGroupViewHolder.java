/*
 * Shows one group name in a list row. A tap on the row's main layout reports the name last passed
 * to bind to the listener, and nothing happens when no listener was given.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;

public class WebResourceGroupViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static int LAYOUT_ID = R.layout.list_item_web_resource_group;

    @BindView(R.id.list_item_web_resource_group_tv_title)
    TextView tvTitle;

    private final WebResourceGroupAdapter.OnWebResourceGroupClickListener onWebResourceGroupClickListener;
    /**
     * The group is kept so that a click reports the group this recycled holder currently shows.
     */
    private String group;

    public WebResourceGroupViewHolder(View itemView, WebResourceGroupAdapter.OnWebResourceGroupClickListener onWebResourceGroupClickListener) {
        super(itemView);
        this.onWebResourceGroupClickListener = onWebResourceGroupClickListener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(String group) {
        this.group = group;
        tvTitle.setText(group);
    }

    @OnClick(R.id.list_item_web_resource_group_rl_main)
    public void onItemClick() {
        if (onWebResourceGroupClickListener != null) {
            onWebResourceGroupClickListener.onGroupClick(this.group);
        }
    }
}
