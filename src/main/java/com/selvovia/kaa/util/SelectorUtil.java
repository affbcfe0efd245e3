/*
 * Creates a SelectorFragment whose list of choices travels in its arguments Bundle under the key
 * "ITEMS", and shows or dismisses it through a FragmentManager. Callers build it with either init
 * method, then pass it to the show and hide methods.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.v4.app.FragmentManager;

import com.selvovia.kaa.ui.selector.SelectorFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectorUtil {

    public static SelectorFragment initSelectorFragment(Context context, @ArrayRes int stringArrayId) {
        // The resource array is copied into an ArrayList because Bundle.putStringArrayList accepts
        // only that type; an empty array gives an empty list.
        String[] itemsStrings = context.getResources().getStringArray(stringArrayId);
        ArrayList<String> items = new ArrayList<>(itemsStrings.length);
        items.addAll(Arrays.asList(itemsStrings));

        return initSelectorFragment(items);
    }

    public static SelectorFragment initSelectorFragment(ArrayList<String> items) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("ITEMS", items);

        SelectorFragment selectorFragment = new SelectorFragment();
        selectorFragment.setArguments(arguments);

        return selectorFragment;
    }

    public static void showSelectorFragment(SelectorFragment fragment, FragmentManager fragmentManager) {
        // Skips null and a fragment already added, so a repeated call does not show a second copy
        // under the same tag.
        if (fragment != null && !fragment.isAdded()) {
            fragment.show(fragmentManager, "TAG");
        }
    }

    public static void hideSelectorFragment(SelectorFragment fragment) {
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
