/*
 * Shows a group's articles in a RecyclerView. Each row is a WebResourceGroupArticleViewHolder that
 * receives this adapter's click listener and passes it the URL of a tapped article.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvovia.kaa.data.content.CustomContent;

import java.util.List;

public class WebResourceGroupArticlesAdapter extends RecyclerView.Adapter<WebResourceGroupArticleViewHolder> {

    private final OnWebResourceGroupArticleClickListener clickListener;
    private final Context context;
    private List<CustomContent> webResourceGroupArticles;

    public WebResourceGroupArticlesAdapter(Context context, OnWebResourceGroupArticleClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The whole list is replaced by reference and every row is refreshed.
     */
    public void onDataChange(List<CustomContent> WebResourceGroupArticles) {
        this.webResourceGroupArticles = WebResourceGroupArticles;
        notifyDataSetChanged();
    }

    @Override
    public WebResourceGroupArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching them to the parent, which leaves attachment to the
        // RecyclerView.
        return new WebResourceGroupArticleViewHolder(LayoutInflater.from(context).inflate(WebResourceGroupArticleViewHolder.LAYOUT_ID, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(WebResourceGroupArticleViewHolder holder, int position) {
        holder.bind(webResourceGroupArticles.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is null until onDataChange has run, so data must arrive before the RecyclerView
        // asks for the count.
        return webResourceGroupArticles.size();
    }

    public interface OnWebResourceGroupArticleClickListener {
        /**
         * Receives the URL that the holder parsed from the article, already checked to be
         * non-empty.
         */
        void onGroupArticleClick(String publicUrl);
    }
}
