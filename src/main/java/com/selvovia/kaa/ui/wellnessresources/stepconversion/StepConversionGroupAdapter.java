/*
 * Backs the step-conversion list, showing the selected group's items first and the user's
 * favorites after them in one RecyclerView. Each item is wrapped with a favorite flag and kept in
 * maps keyed by id, and sorted lists are rebuilt from these maps after a favorite tap. The
 * fragment supplies group items and favorites through onDataChange and onFavoritedDataChange. A
 * tap on a row reaches the private listener, which tells the callback, flips the flag, moves the
 * item into or out of the favorites map and redraws the list.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StepConversionGroupAdapter extends RecyclerView.Adapter<StepConversionViewHolder> {

  /**
   * Receives favorite and unfavorite requests by content id. When it is null, taps still change
   * the local state.
   */
  private OnStepConversionFavoriteCallback onStepConversionFavoriteCallback = null;

  private final Context context;

  /**
   * Entries keyed by content id. The lists below hold the order that positions index into.
   */
  private HashMap<Long, FavoritedCustomContent> stepConversionsMap = new HashMap<>();
  private HashMap<Long, FavoritedCustomContent> favoritedStepConversionsMap = new HashMap<>();

  /**
   * Display order of each section. refreshLists rebuilds both lists from the maps, sorted by title
   * with case ignored.
   */
  private List<FavoritedCustomContent> stepConversions = new ArrayList<>();
  private List<FavoritedCustomContent> favoritedStepConversions = new ArrayList<>();

  /**
   * Runs when a row's favorite control is tapped, and receives the adapter position the row was
   * last bound at.
   */
  private OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener = (position) -> {
    FavoritedCustomContent favoritedCustomContent = getStepConversionForPosition(position);
    long stepConversionId = favoritedCustomContent.getStepConversion().getId();

    // The callback gets the request before the flag flips, and the request is the opposite of the
    // current state: an item that is favorited asks to be unfavorited.
    if (favoritedCustomContent.isFavorited) {
      if (onStepConversionFavoriteCallback != null) {
        onStepConversionFavoriteCallback.onUnfavoriteCustomContent(stepConversionId);
      }

      favoritedCustomContent.setFavorited(false);
    } else {
      if (onStepConversionFavoriteCallback != null) {
        onStepConversionFavoriteCallback.onFavoriteCustomContent(stepConversionId);
      }

      favoritedCustomContent.setFavorited(true);
    }

    // The tapped object itself goes into the favorites map, so favoriting a group item also makes
    // it appear in the favorites section. Unfavoriting removes it by id.
    if (!favoritedCustomContent.isFavorited && favoritedStepConversionsMap.containsKey(stepConversionId)) {
      favoritedStepConversionsMap.remove(stepConversionId);
    } else if (favoritedCustomContent.isFavorited) {
      favoritedStepConversionsMap.put(stepConversionId, favoritedCustomContent);
    }

    // Putting the tapped object back under its id makes the group map hold that same instance, so
    // its new flag also shows in the group section.
    if (stepConversionsMap.containsKey(stepConversionId)) {
      stepConversionsMap.remove(stepConversionId);
      stepConversionsMap.put(stepConversionId, favoritedCustomContent);
    }

    // Both lists are rebuilt from the maps here, so after any tap each section is sorted by title
    // rather than kept in the order it arrived.
    refreshLists();
  };

  public StepConversionGroupAdapter(Context context, OnStepConversionFavoriteCallback onStepConversionFavoriteCallback) {
    this.context = context;
    this.onStepConversionFavoriteCallback = onStepConversionFavoriteCallback;
  }

  private void refreshLists() {
    stepConversions = extractMapDataToList(stepConversionsMap);
    favoritedStepConversions = extractMapDataToList(favoritedStepConversionsMap);

    notifyDataSetChanged();
  }

  /**
   * Replaces the group section. The list and the map get separate wrapper objects for each item,
   * so later flag changes are applied to both, as onFavoritedDataChange does.
   */
  public void onDataChange(List<CustomContent> stepConversions) {
    stepConversionsMap.clear();
    this.stepConversions.clear();
    for (CustomContent stepConversion : stepConversions) {
      // The favorite flag comes from favorites known at this moment. onFavoritedDataChange
      // updates group entries later.
      boolean isFavorited = favoritedStepConversionsMap.containsKey(stepConversion.getId());
      stepConversionsMap.put(stepConversion.getId(), new FavoritedCustomContent(stepConversion, isFavorited, false));
      this.stepConversions.add(new FavoritedCustomContent(stepConversion, isFavorited, false));
    }

    notifyDataSetChanged();
  }

  public void onFavoritedDataChange(List<CustomContent> favoritedStepConversions) {
    // Replaces the favorites section, then marks every group item, in both the list and the map,
    // by whether its id is now a favorite. Example: group ids 1, 2 and 3 with favorite ids 2 and 5
    // leave only id 2 marked in the group section.
    this.favoritedStepConversionsMap.clear();
    this.favoritedStepConversions.clear();
    for (CustomContent stepConversion : favoritedStepConversions) {
      this.favoritedStepConversionsMap.put(stepConversion.getId(), new FavoritedCustomContent(stepConversion, true, false));
      this.favoritedStepConversions.add(new FavoritedCustomContent(stepConversion, true, false));
    }
    for (FavoritedCustomContent groupItem : this.stepConversions) {
      groupItem.setFavorited(favoritedStepConversionsMap.containsKey(groupItem.getStepConversion().getId()));
    }
    for (FavoritedCustomContent groupItem : stepConversionsMap.values()) {
      groupItem.setFavorited(favoritedStepConversionsMap.containsKey(groupItem.getStepConversion().getId()));
    }

    notifyDataSetChanged();
  }

  /**
   * Copies the map's values into a new list sorted by title with case ignored, so the map's
   * iteration order never reaches the screen.
   */
  private synchronized List<FavoritedCustomContent> extractMapDataToList(HashMap<Long, FavoritedCustomContent> map) {
    List<FavoritedCustomContent> list = new ArrayList<>();

    for (FavoritedCustomContent favoritedCustomContent : map.values()) {
      list.add(favoritedCustomContent);
    }

    Collections.sort(list, (o1, o2) ->
            o1.getStepConversion().getTitle().compareToIgnoreCase(o2.getStepConversion().getTitle()));

    return list;
  }

  @Override
  public StepConversionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StepConversionViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_step_conversion_r, parent, false), onStepConversionFavoriteChangeListener);
  }

  @Override
  public void onBindViewHolder(StepConversionViewHolder holder, int position) {
    FavoritedCustomContent favoritedCustomContent = getStepConversionForPosition(position);
    // The section header shows only on the first row after the group items, and only if that item
    // is a favorite. Example: with 3 group items, position 3 is the first favorite row and gets
    // the header.
    holder.bind(favoritedCustomContent, position, position == stepConversions.size() && favoritedStepConversionsMap.containsKey(favoritedCustomContent.getStepConversion().getId()));
  }

  // Group items come first; positions past them index into the favorites list.
  private FavoritedCustomContent getStepConversionForPosition(int position) {
    // A negative position gives null. Example: with 3 group items and 2 favorites, position 1
    // returns group item 1 and position 4 returns favorites entry 4 - 3 = 1. With no group items,
    // every position goes straight to the favorites list.
    return position >= 0 ? (stepConversions.size() > 0 && position < stepConversions.size() ? stepConversions.get(position) : favoritedStepConversions.get(position - stepConversions.size())) : null;
  }

  @Override
  public int getItemCount() {
    // The count is the group section, taken from its map, plus the favorites section, taken from
    // its list.
    return stepConversionsMap.size() + favoritedStepConversions.size();
  }

  public interface OnStepConversionFavoriteCallback {

    void onFavoriteCustomContent(long customContentId);

    void onUnfavoriteCustomContent(long customContentId);
  }

  public interface OnStepConversionFavoriteChangeListener {

    void onStepConversionFavorite(int position);
  }

  /**
   * Pairs a content item with a mutable favorite flag that rows display and taps flip.
   */
  public static class FavoritedCustomContent {

    private CustomContent stepConversion;
    private boolean isFavorited;

    public FavoritedCustomContent(CustomContent stepConversion, boolean isFavorited, boolean isUnfavorited) {
      this.stepConversion = stepConversion;
      this.isFavorited = isFavorited;
    }

    public boolean isFavorited() {
      return isFavorited;
    }

    public void setFavorited(boolean favorited) {
      isFavorited = favorited;
    }

    public CustomContent getStepConversion() {
      return stepConversion;
    }

    public void setStepConversion(CustomContent stepConversion) {
      this.stepConversion = stepConversion;
    }
  }
}
