package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvovia.kaa.data.promotions.Location;

import java.util.List;

/**
 * Spinner adapter that shows each location by name. The item layout's root must be a TextView,
 * and it serves the drop-down rows too.
 */
public class LocationsAdapter<T extends Location> extends ArrayAdapter<T> {

    public LocationsAdapter(Context context, @LayoutRes int resource, List<T> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(position, super.getDropDownView(position, convertView, parent));
    }

    private View showName(int position, View view) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }

    /**
     * Finds a location of any kind by id, so a user's location matches its promotion location. A
     * location that is null or not listed gives the first position.
     */
    public int getPosition(Location location) {
        if (location != null) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).getId() == location.getId()) {
                    return i;
                }
            }
        }
        return 0;
    }
}
