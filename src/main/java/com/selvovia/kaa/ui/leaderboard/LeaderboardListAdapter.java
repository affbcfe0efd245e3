/*
 * Builds a RecyclerView list for a leaderboard. The list is a header holding the search bar, an
 * optional spotlight row for one chosen entry and the ranked entries. Callers feed it with
 * setItems, showSpotlight and the searchStarted/searchEnded pair. Each of these calls redraws the
 * whole list. getItemViewType and onBindViewHolder compute each row's kind and entry from the same
 * count, spotlight plus header. Row taps go out through getItemClicks. Selector taps and typed
 * queries come straight from the search bar view.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.leaderboard.Leaderboardable;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Rows in order: the search bar header with the type selector at 0, then, outside a search, the
 * current user's own row as a spotlight when there is one, then the ranked items.
 */
public class LeaderboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SPOTLIGHT = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Taps are published here from onBindViewHolder's listeners. A plain PublishSubject is enough
     * because those listeners run on the main thread.
     */
    private PublishSubject<Leaderboardable> itemClicksSubject = PublishSubject.create();
    /**
     * Never null: setItems replaces a null list with an empty one, so getItemCount and binding
     * need no null check.
     */
    private List<? extends Leaderboardable> items = new ArrayList<>();
    private Leaderboardable spotlightItem;
    /**
     * While true, the spotlight row is hidden without clearing spotlightItem, so it comes back
     * after searchEnded.
     */
    private boolean searching;
    /**
     * Created once here and returned as the header row's view, so the same bar keeps its state
     * across list changes.
     */
    private ExpandableSearchBarView searchBarView;

    public LeaderboardListAdapter(Context context) {
        searchBarView = new ExpandableSearchBarView(context);
    }

    public void setCurrentType(String type) {
        searchBarView.getSelectorBar().setLabel(type);
    }

    /**
     * With a single type there is nothing to choose, so the selector is disabled.
     */
    public void setTypesArray(List<String> types) {
        // For example, ["Individuals"] disables the selector and ["Individuals", "Teams"] enables
        // it; an empty list also disables it.
        searchBarView.getSelectorBar().setEnabled(types.size() > 1);
    }

    public void setSearchListener(ExpandableSearchBarView.SearchBarListener listener) {
        searchBarView.setListener(listener);
    }

    /**
     * null hides the spotlight row.
     */
    public void showSpotlight(Leaderboardable item) {
        spotlightItem = item;
        notifyDataSetChanged();
    }

    public void setItems(List<? extends Leaderboardable> items) {
        // The list is kept as given, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setSearchItems(List<? extends Leaderboardable> items) {
        // Search results take the place of the ranked items in the same list.
        setItems(items);
    }

    public void searchStarted() {
        // Hiding the spotlight shifts every ranked row up by one position.
        searching = true;
        notifyDataSetChanged();
    }

    public void searchEnded() {
        searching = false;
        notifyDataSetChanged();
    }

    public View getSearchBarView() {
        return searchBarView;
    }

    public Observable<Leaderboardable> getItemClicks() {
        return itemClicksSubject.asObservable();
    }

    public Observable<Void> getSelectorClicks() {
        return RxView.clicks(searchBarView.getSelectorBar());
    }

    public Observable<CharSequence> getQueryChanges() {
        return searchBarView.getQueryChanges();
    }

    private int getSpotlightCount() {
        // Yields 0 or 1, the number of rows between the header and the first ranked item.
        return spotlightItem != null && !searching ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // With a spotlight shown, position 1 is the spotlight and ranked items start at 2. While
        // searching, or with no spotlight, position 1 is already a ranked item.
        return position <= getSpotlightCount() ? VIEW_TYPE_SPOTLIGHT : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header holder wraps the search bar view made in the constructor, not an inflated
            // layout.
            return new HeaderViewHolder(searchBarView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard, parent, false);
        // The spotlight differs from the other rows only by its background.
        view.setBackgroundResource(viewType == VIEW_TYPE_SPOTLIGHT
                ? R.color.bg_leaderboard_spotlight : R.color.bg_primary_light_context);
        return new LeaderboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LeaderboardViewHolder) {
            // Subtracts the header and any spotlight row. With a spotlight shown, position 3 reads
            // items.get(1); with none, it reads items.get(2).
            Leaderboardable item = getItemViewType(position) == VIEW_TYPE_SPOTLIGHT
                    ? spotlightItem : items.get(position - 1 - getSpotlightCount());
            LeaderboardViewHolder itemHolder = (LeaderboardViewHolder) holder;
            itemHolder.txtRank.setText(String.valueOf(item.getRank()));
            itemHolder.txtName.setText(item.getName());
            itemHolder.txtScore.setText(item.getScoreString());
            // The listener is set again on each bind, so a recycled row reports the entry it now
            // shows.
            holder.itemView.setOnClickListener(v -> itemClicksSubject.onNext(item));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a spotlight and no search give 12 rows; an empty list still
        // leaves the header.
        return 1 + getSpotlightCount() + items.size();
    }

    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_rank) TextView txtRank;
        @BindView(R.id.txt_leaderboard_name) TextView txtName;
        @BindView(R.id.txt_leaderboard_score) TextView txtScore;

        LeaderboardViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from the inflated row; a missing id throws here.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds no fields, because the header's content is managed through searchBarView.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }
}
