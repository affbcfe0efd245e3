/*
 * Shows one web resource article in a list row. bind keeps the CustomContent and displays its
 * title and content HTML after WellnessResourcesUtil.removeParagraphs, rendered through
 * HtmlCompatUtil.fromHtml. A tap on the row's main layout asks WellnessResourcesUtil for the
 * article's URL and forwards it to the click listener.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;

public class WebResourceGroupArticleViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_web_resource_group_article;

    @BindView(R.id.list_item_web_resource_group_article_tv_title)
    TextView tvTitle;

    @BindView(R.id.list_web_resource_group_article_tv_content)
    TextView tvContent;

    private final WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener clickListener;
    /**
     * This holds the most recently bound article, so a click on a recycled holder acts on the item
     * it currently shows.
     */
    private CustomContent webResourceGroupArticle;

    public WebResourceGroupArticleViewHolder(View itemView, WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Binding happens after super so itemView is set; it fills both TextViews and attaches
        // onItemClick to the row layout.
        ButterKnife.bind(this, itemView);
    }

    public void bind(CustomContent webResourceGroupArticles) {
        this.webResourceGroupArticle = webResourceGroupArticles;
        tvTitle.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(webResourceGroupArticles.getTitleHtml())));
        tvContent.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(webResourceGroupArticles.getContentHtml())));
    }

    @OnClick(R.id.list_item_web_resource_group_article_ll_main)
    public void onItemClick() {
        // Nothing happens when no listener was given or when no URL can be parsed;
        // TextUtils.isEmpty also covers null, so the listener never receives a blank URL.
        if (clickListener != null) {
            String articleUrl = WellnessResourcesUtil.parseUrlFromArticle(webResourceGroupArticle);
            if (!TextUtils.isEmpty(articleUrl)) {
                clickListener.onGroupArticleClick(articleUrl);
            }
        }
    }
}
