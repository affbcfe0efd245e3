/*
 * Shows a list of group names in a RecyclerView. Each row is a WebResourceGroupViewHolder that
 * receives the listener given here and reports the tapped group name back through it.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class WebResourceGroupAdapter extends RecyclerView.Adapter<WebResourceGroupViewHolder> {

    private final OnWebResourceGroupClickListener onWebResourceGroupClickListener;
    private final Context context;
    private List<String> groups;

    public WebResourceGroupAdapter(Context context, OnWebResourceGroupClickListener onWebResourceGroupClickListener) {
        this.context = context;
        this.onWebResourceGroupClickListener = onWebResourceGroupClickListener;
    }

    /**
     * The list is stored as given and replaces the previous one; notifyDataSetChanged then redraws
     * every row.
     */
    public void onDataChange(List<String> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public WebResourceGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the same listener instance.
        return new WebResourceGroupViewHolder(LayoutInflater.from(context).inflate(WebResourceGroupViewHolder.LAYOUT_ID, parent, false), onWebResourceGroupClickListener);
    }

    @Override
    public void onBindViewHolder(WebResourceGroupViewHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        // groups starts out null, so onDataChange must supply a list before the RecyclerView asks
        // for the count.
        return groups.size();
    }

    public interface OnWebResourceGroupClickListener {
        void onGroupClick(String group);
    }
}
