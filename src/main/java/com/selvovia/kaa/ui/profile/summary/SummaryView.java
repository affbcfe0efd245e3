/*
 * A vertical profile-summary layout holding the behavior column headers, the entry list with its
 * empty view, and a prestart panel shown only while the promotion is in prestart. At construction
 * it inflates its layout, binds its views and creates the list adapter. It binds the presenter
 * when attached to a window and unbinds it when detached, so setPresenter has to be called before
 * attachment. The presenter then calls back setLevelHeaderText, setupColumnHeaders and
 * showEntries, and subscribes to row taps through getRowClicks, which forwards the adapter's
 * stream.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class SummaryView extends PresentableView
{
    @BindView(R.id.lyt_column_headers)
    View headerView;

    @BindView(R.id.txt_header_level)
    TextView txtLevelHeader;

    @BindView(R.id.lyt_behavior_column_headers)
    ViewGroup lytBehaviorColumnHeaders;

    @BindView(R.id.list_summary)
    EmptyViewRecyclerView summaryList;

    @BindView(R.id.view_empty_list)
    View emptyView;

    @BindView(R.id.prestart_view)
    View prestartView;

    @BindView(R.id.prestart_view_image)
    ImageView prestartViewImage;

    @BindView(R.id.prestart_view_title)
    TextView prestartViewTitle;

    @BindView(R.id.prestart_view_content)
    TextView prestartViewContent;


    @BindDimen(R.dimen.summary_column_header_icon_size)
    int headerIconSize;

    private SummaryPresenter presenter;
    private SummaryListAdapter adapter;
    private Context context;

    public SummaryView(Context context)
    {
        super(context);
        init(context);
    }

    public SummaryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.lyt_profile_summary, this);
        // Binding must come after inflate, because the ids are looked up among the children just
        // added. This step also reads headerIconSize in pixels.
        ButterKnife.bind(this);
        adapter = new SummaryListAdapter(context);
        summaryList.setNestedScrollingEnabled(false);
        summaryList.setLayoutManager(new LinearLayoutManager(context));
        summaryList.setAdapter(adapter);
        // Prestart state is checked only here. The panel does not change if the promotion leaves
        // prestart while this view exists.
        initPrestartViewIfNeeded();
    }

    @Override
    public void setPresenter(Presenter presenter)
    {
        // The cast throws ClassCastException for any presenter other than SummaryPresenter.
        this.presenter = (SummaryPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Throws NullPointerException if the view is attached before setPresenter has been called.
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Detaching cancels loads and subscriptions. Reattaching binds the presenter again but
        // does not reload entries on its own.
        presenter.unbind();
    }

    public void setLevelHeaderText(String text)
    {
        txtLevelHeader.setText(text);
    }

    public void setupColumnHeaders(List<PromotionBehavior> promotionBehaviors)
    {
        // Headers are rebuilt from scratch, so repeated calls replace the icons instead of adding
        // more. The strip is hidden when the list is empty, while the adapter's cells follow
        // promotion.hasBehaviors, so the two must agree for the columns to line up.
        lytBehaviorColumnHeaders.setVisibility(promotionBehaviors.isEmpty() ? GONE : VISIBLE);
        lytBehaviorColumnHeaders.removeAllViews();

        for (PromotionBehavior behavior : promotionBehaviors)
        {
            ImageView imgHeader = new ImageView(context);
            imgHeader.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(context)
                   .load(behavior.getFullImageUrl())
                   .into(imgHeader);
            // A fixed square icon size with weight 1 matches the adapter's weighted cells, one
            // header per behavior.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerIconSize,
                                                                             headerIconSize,
                                                                             1F);
            lytBehaviorColumnHeaders.addView(imgHeader, params);
        }
    }


    public void showEntries(List<Entry> entries)
    {
        // The empty view is registered with the list only once entries have been delivered.
        summaryList.setEmptyView(emptyView);
        adapter.setEntries(entries);
    }

    public Observable<Date> getRowClicks()
    {
        return adapter.getRowClicks();
    }

    private void initPrestartViewIfNeeded()
    {
        if (PromotionManager.getCurrent()
                            .isInPrestart())
        {
            initPrestartView();
            prestartView.setVisibility(VISIBLE);
        } else
        {
            prestartView.setVisibility(GONE);
        }
    }

    private void initPrestartView()
    {
        // Content comes from the SUMMARY_PRESTART category under the key activity. Paragraph tags
        // are stripped from the title and body before HTML conversion, and image1 is expanded to a
        // full path for Picasso.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.SUMMARY_PRESTART, "activity");
        String html = TextUtils.stripParagraphs(content.getContentHtml());
        prestartViewContent.setText(HtmlCompatUtil.fromHtml(html));
        html = TextUtils.stripParagraphs(content.getTitleHtml());
        prestartViewTitle.setText(HtmlCompatUtil.fromHtml(html));
        Picasso.with(context)
               .load(Utils.fullPath(content.getImage1()))
               .into(prestartViewImage);
    }
}
