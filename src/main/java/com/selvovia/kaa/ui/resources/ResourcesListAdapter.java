/*
 * Shows a header row followed by one row per resource, all in a single RecyclerView. Position 0 is
 * always the search bar view passed in, so every resource sits one position later than its index
 * in the list. The constructor wires the bar's selector to open the selector dialog through the
 * container; clearData and setResources refill the list; resource row taps go out through the
 * Observable from getItemClicks.
 */
package com.selvovia.kaa.ui.resources;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists resources (recipes, tips) under the screen's search bar, which is row 0. A tap on the
 * bar's selector opens the category selector; a tap on a resource row publishes the resource.
 */
public class ResourcesListAdapter<T extends Resource> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row 0 is the only header; getItemViewType uses these to tell it from resource rows.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_RESOURCE = 1;
    /**
     * Square thumbnail edge in pixels from 72dp, computed once when the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(72);

    /**
     * Each tapped resource is emitted here; subscribers receive only taps after they subscribe.
     */
    private PublishSubject<T> itemClicksSubject = PublishSubject.create();
    private List<T> resources = new ArrayList<>();
    private Context context;
    /**
     * The header row is this existing view, not one inflated per row.
     */
    private ExpandableSearchBarView searchBarView;
    private int imageCornerRadius;

    public ResourcesListAdapter(Context context, SelectorFragmentContainer container,
                                SelectorFragment selectorFragment, ExpandableSearchBarView searchBarView) {
        this.context = context;
        this.searchBarView = searchBarView;
        // Read once, so every thumbnail uses the same corner radius in pixels.
        imageCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
        // The dialog to show is fixed at construction; every tap on the selector bar opens that
        // same fragment.
        searchBarView.getSelectorBar().setOnClickListener(v -> container.showSelectorFragment(selectorFragment));
    }

    public void clearData() {
        // Also the first step of replacing the list, since setResources only appends.
        resources.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to what is listed; callers clear first to replace.
     */
    public void setResources(List<T> resources) {
        this.resources.addAll(resources);
        notifyDataSetChanged();
    }

    public Observable<T> getItemClicks() {
        // Callers get a read-only stream and cannot push values into the subject themselves.
        return itemClicksSubject.asObservable();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_RESOURCE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header holder wraps the search bar view given to the constructor.
            return new HeaderViewHolder(searchBarView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_resource, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding, because the search bar keeps its own state.
        if (holder instanceof ResourceViewHolder) {
            ResourceViewHolder resourceHolder = (ResourceViewHolder) holder;
            // The header takes position 0, so a resource's index is one less; position 3 shows
            // resources.get(2).
            T resource = resources.get(position - 1);
            resourceHolder.txtTitle.setText(resource.getResourceTitle());
            resourceHolder.txtSummary.setText(resource.getResourceSummary());
            // Only resources ordered by day carry a date.
            boolean showDate = resource.sortedByDay() && resource.getResourceDate() != null;
            resourceHolder.txtDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
            if (showDate) {
                resourceHolder.txtDate.setText(DateUtil.formatDate(resource.getResourceDate(), DateUtil.FRIENDLY_FORMAT));
            }
            // Resize, then center crop, then round the corners, so every thumbnail is a 72dp
            // square with the same radius.
            Picasso.with(context).load(resource.getResourceImageUrl())
                .resize(IMAGE_SIZE, IMAGE_SIZE)
                .centerCrop()
                .transform(new RoundedCornersTransformation(imageCornerRadius))
                .into(resourceHolder.imgResource);
            // The listener is replaced on each bind, so a recycled row emits the resource it shows
            // now.
            holder.itemView.setOnClickListener(v -> itemClicksSubject.onNext(resource));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the resource count for the header, so an empty list still shows the search
        // bar.
        return 1 + resources.size();
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_resource) ImageView imgResource;
        @BindView(R.id.txt_resource_title) TextView txtTitle;
        @BindView(R.id.txt_resource_summary) TextView txtSummary;
        @BindView(R.id.txt_resource_date) TextView txtDate;

        ResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }
}
