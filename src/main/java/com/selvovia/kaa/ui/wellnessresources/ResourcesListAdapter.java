/*
 * Lists three fixed resource categories as text rows and reports each tap as the tapped row's
 * title on an Rx stream. The titles are localized strings read once in the constructor.
 * ResourcesSelectorActivity passes each emitted title on as the category for
 * WellnessResourcesActivity, which compares it with the same strings.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ResourcesListAdapter extends RecyclerView.Adapter<ResourcesListAdapter.ResourceViewHolder>{

    private List<String> listItems = new ArrayList<>(3);
    /**
     * A PublishSubject only delivers taps to subscribers present at that moment, so taps made
     * before anyone subscribes are lost.
     */
    private PublishSubject<String> clickSubject = PublishSubject.create();

    public ResourcesListAdapter(Context context) {
        listItems.add(context.getString(R.string.articles));
        listItems.add(context.getString(R.string.web_resources));
        listItems.add(context.getString(R.string.step_conversions));
    }

    public Observable<String> getClicksObservable() {
        // Wrapping with asObservable hides onNext, so callers can only listen.
        return clickSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public ResourcesListAdapter.ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_web_resource_group, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        String title = listItems.get(position);
        holder.txtTitle.setText(title);
        // The listener captures the title for this position, and rebinding a recycled row replaces
        // the listener, so a row always emits the title it currently shows.
        holder.itemView.setOnClickListener(v -> clickSubject.onNext(title));
    }

    public static class ResourceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_web_resource_group_tv_title)
        TextView txtTitle;

        ResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
