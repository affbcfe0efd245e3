/*
 * Vertical profile section that shows the attractions in a RecyclerView. When the current
 * promotion is in its prestart phase, it also shows a prestart panel filled from custom content.
 * The presenter is injected through setPresenter and bound or unbound as the view attaches to or
 * detaches from the window, so setPresenter must be called before attachment. The view relays the
 * adapter's click streams to the presenter and passes loaded or updated destinations down to the
 * adapter.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class AttractionsView extends PresentableView {


    //region Fields
    @BindView(R.id.list_attractions) EmptyViewRecyclerView attractionsList;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.prestart_view) View prestartView;
    @BindView(R.id.prestart_view_image) ImageView prestartViewImage;
    @BindView(R.id.prestart_view_title) TextView prestartViewTitle;
    @BindView(R.id.prestart_view_content) TextView prestartViewContent;
    private AttractionsPresenter presenter;
    private Context context;
    private AttractionsListAdapter adapter;
    //endregion

    //region Constructors
    public AttractionsView(Context context) {
        super(context);
        this.init(context);
    }

    public AttractionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
    //endregion

    private void init(Context context) {
        this.context = context;
        // The layout is inflated directly into this view, so ButterKnife.bind(this) can find the
        // children under it.
        this.setOrientation(VERTICAL);
        inflate(context, R.layout.lyt_profile_attractions, this);
        ButterKnife.bind(this);
        this.adapter = new AttractionsListAdapter(context);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        this.attractionsList.setNestedScrollingEnabled(false);
        this.attractionsList.setLayoutManager(new LinearLayoutManager(context));
        this.attractionsList.setAdapter(this.adapter);
        // Whether the prestart panel shows is decided once, here at construction.
        initPrestartViewIfNeeded();
    }

    //region Methods
    @Override
    public void setPresenter(Presenter p) {
        // The cast throws ClassCastException for any presenter other than AttractionsPresenter.
        this.presenter = (AttractionsPresenter) p;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach ties the presenter's subscriptions to the time
        // the view is in a window.
        this.presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.presenter.unbind();
    }

    public Observable<Destination> getDestinationClicks() {
        // Both streams come from subjects the adapter holds for its whole life, so they keep
        // working across setDestinations calls.
        return this.adapter.getDestinationClicks();
    }

    public Observable<Destination> getLogClicks() {
        return this.adapter.getLogClicks();
    }

    public void showDestinations(List<Destination> destinations) {
        // The empty view is attached only when destinations are first shown, not during init.
        this.attractionsList.setEmptyView(this.emptyView);
        this.adapter.setDestinations(destinations);
    }

    public void updateDestination(Destination destination) {
        this.adapter.updateAttraction(destination);
    }
    //endregion

    //region Private
    private void initPrestartViewIfNeeded() {
        if (PromotionManager.getCurrent().isInPrestart()) {
            initPrestartView();
            this.prestartView.setVisibility(VISIBLE);
        } else {
            this.prestartView.setVisibility(GONE);
        }
    }

    private void initPrestartView() {
        // The prestart content is fetched by the SUMMARY_PRESTART category and the "attractions"
        // key. Its HTML body and HTML title each have their paragraphs stripped before parsing.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.SUMMARY_PRESTART, "attractions");

        String html = TextUtils.stripParagraphs(content.getContentHtml());
        prestartViewContent.setText(HtmlCompatUtil.fromHtml(html));

        html = TextUtils.stripParagraphs(content.getTitleHtml());
        prestartViewTitle.setText(HtmlCompatUtil.fromHtml(html));

        // The image path goes through Utils.fullPath before Picasso loads it asynchronously into
        // the image view.
        Picasso.with(this.context).load(Utils.fullPath(content.getImage1())).into(prestartViewImage);
    }
    //endregion
}
