/*
 * RecyclerView adapter that inflates ArticleViewHolder.LAYOUT_ID for each row and binds the
 * CustomContent at that position. onDataChange replaces the backing list and redraws every row.
 * The listener given at construction goes to every holder.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvovia.kaa.data.content.CustomContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists articles and hands the click listener to every holder it creates.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

    private final OnCustomContentArticleClickListener clickListener;
    private final Context context;
    private List<CustomContent> articles = new ArrayList<>();

    public ArticleAdapter(Context context, OnCustomContentArticleClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Stores the list as given and redraws all rows.
     */
    public void onDataChange(List<CustomContent> articles) {
        // Null becomes an empty list, so getItemCount never sees null. A non-null list is kept by
        // reference, so later edits to it show up in the rows after the next notify.
        this.articles = articles == null ? new ArrayList<>() : articles;
        notifyDataSetChanged();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(ArticleViewHolder.LAYOUT_ID, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        holder.bind(articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public interface OnCustomContentArticleClickListener {
        void onArticleItemClick(CustomContent customContent);
    }
}
