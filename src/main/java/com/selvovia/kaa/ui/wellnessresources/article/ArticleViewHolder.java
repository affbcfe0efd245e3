/*
 * Holds one article row in the list. bind shows the title and summary, with paragraph tags removed
 * before HTML rendering, and remembers the content. A tap on the row's main layout then reports
 * that same item to the click listener. ButterKnife binds both text views and the click handler in
 * the constructor.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_wellness_resources_article;

    @BindView(R.id.list_item_wellness_resources_article_tv_title)
    TextView tvTitle;

    @BindView(R.id.list_item_wellness_resources_article_tv_description)
    TextView tvDescription;

    /**
     * May be null, in which case taps are ignored.
     */
    private final ArticleAdapter.OnCustomContentArticleClickListener clickListener;
    /**
     * Replaced on every bind, so a recycled holder reports the item it currently shows. It is null
     * before the first bind.
     */
    private CustomContent customContent;

    public ArticleViewHolder(View itemView,
                             ArticleAdapter.OnCustomContentArticleClickListener clickListener) {
        super(itemView);

        this.clickListener = clickListener;

        ButterKnife.bind(this, itemView);
    }

    public void bind(CustomContent customContent) {
        this.customContent = customContent;

        tvTitle.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(customContent.getTitleHtml())));
        tvDescription.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(customContent.getSummaryHtml())));
    }

    @OnClick(R.id.list_item_wellness_resources_article_ll_main)
    public void onItemClick() {
        if (clickListener != null) {
            clickListener.onArticleItemClick(customContent);
        }
    }
}
