/*
 * Spinner adapter that puts a placeholder string, given by resource id, at position 0 ahead of the
 * real items. The placeholder is disabled through isEnabled and drawn in the disabled text color
 * in the drop-down list, while other positions use the primary color. Collapsed rows are inflated
 * from the given item layout and show the item at their position.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selvovia.kaa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner adapter that renders an unselectable placeholder (first item) that has a different text color.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

    private boolean init = false;
    private final Context context;
    private int unselectedText;
    private final int itemLayoutId;

    protected LayoutInflater layoutInflater;

    public CustomSpinnerAdapter(Context context, @StringRes int unselectedTextId, @LayoutRes int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
        this.unselectedText = unselectedTextId;
        this.itemLayoutId = itemLayoutId;
        layoutInflater = LayoutInflater.from(context);
        init = true;
        // The placeholder is the only entry until callers add items after it.
        add(context.getString(unselectedText));
    }

    public CustomSpinnerAdapter(Context context, @StringRes int unselectedText, @LayoutRes int itemLayoutId, List<String> items) {
        // The list is copied so that inserting the placeholder neither changes the caller's list
        // nor fails on a fixed-size one.
        super(context, itemLayoutId, new ArrayList<>(items));
        this.context = context;
        this.unselectedText = unselectedText;
        this.itemLayoutId = itemLayoutId;
        layoutInflater = LayoutInflater.from(context);
        init = true;
        // Inserting at 0 shifts the real items by one, so items A and B end up at positions 1 and
        // 2 behind the placeholder.
        insert(context.getString(unselectedText), 0);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0; // Disable placeholder element
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = layoutInflater.inflate(itemLayoutId, parent, false);
        TextView tv = (TextView)row.findViewById(android.R.id.text1);
        String selectedValue = getItem(position);
        if (position == 0 && parent.hasFocus()) { // Update UI if this is the top element of the list and the list is expanded
            notifyDataSetChanged();
        }
        tv.setText(selectedValue);
        return row;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView item = (TextView) view.findViewById(android.R.id.text1);
        // The color is set on every call because a recycled drop-down view may still carry the
        // other color from a previous position.
        item.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.text_disabled_light_context : R.color.text_primary_light_context));
        return view;
    }
}
