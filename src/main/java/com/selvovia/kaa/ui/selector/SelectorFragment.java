/*
 * Shows a dialog whose list is built from the string list stored under the ITEMS argument key, one
 * plain text row per string. Tapping a row reports that string to the hosting activity, but only
 * when the activity implements SelectorFragmentContainer. The rows are built in code rather than
 * inflated, and the fragment's view bindings are released in onDestroyView.
 */
package com.selvovia.kaa.ui.selector;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the strings of its "ITEMS" argument. A tapped item is passed, as the same
 * string, to the host activity's onSelectorItemSelected.
 */
public class SelectorFragment extends DialogFragment {

    private static final String KEY_ITEMS = "ITEMS";

    /**
     * Receives the layout manager and the adapter in onCreateView.
     */
    RecyclerView selectorItemsList;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selector, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Missing arguments or a missing ITEMS entry both end up as an empty list, so the dialog
        // opens with no rows instead of failing.
        ArrayList<String> items = getArguments() != null ? getArguments().getStringArrayList(KEY_ITEMS) : null;
        selectorItemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        selectorItemsList.setAdapter(new ItemsAdapter(items != null ? items : new ArrayList<>()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down lets the fragment drop its view references while
        // it lives on.
        unbinder.unbind();
    }

    private void onItemClicked(String item) {
        // A host that does not implement the interface gets nothing, so the tap is ignored.
        if (getActivity() instanceof SelectorFragmentContainer) {
            ((SelectorFragmentContainer) getActivity()).onSelectorItemSelected(this, item);
        }
    }

    private class ItemsAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * The list handed in from the arguments, kept as given.
         */
        private final List<String> items;

        ItemsAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16dp is turned into pixels here because setPadding takes pixels, while the text size
            // below is given in sp directly.
            int padding = (int) Utils.dpToPx(16f);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            TypedValue background = new TypedValue();
            // Resolving the theme attribute gives a drawable id for the standard touch feedback;
            // passing true follows references to reach that id.
            parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
            row.setBackgroundResource(background.resourceId);
            // Full width makes the whole row tappable, not only the text.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(row);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            String item = items.get(position);
            holder.txtItem.setText(item);
            // The listener is set on each bind, so a recycled row reports the string it now shows.
            holder.txtItem.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row is the TextView itself, so the holder keeps it without any lookup.
         */
        final TextView txtItem;

        ItemViewHolder(TextView itemView) {
            super(itemView);
            txtItem = itemView;
        }
    }
}
