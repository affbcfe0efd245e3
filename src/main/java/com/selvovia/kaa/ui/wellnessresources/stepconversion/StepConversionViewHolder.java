/*
 * Holds one step-conversion row: its title, unit description, optional favorites header and
 * favorite icon. bind fills the views from a wrapped content item and remembers the adapter
 * position. A tap on the favorite area reports that position to the adapter's listener, which
 * toggles the item.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;

public class StepConversionViewHolder extends RecyclerView.ViewHolder {

  public static final int LAYOUT_ID = R.layout.list_item_step_conversion_r;

  @BindView(R.id.list_item_step_conversion_tv_title)
  TextView tvTitle;

  @BindView(R.id.list_item_step_conversion_tv_header)
  TextView tvHeader;

  @BindView(R.id.list_item_step_conversion_tv_description)
  TextView tvDescription;

  @BindView(R.id.list_item_step_conversion_iv_favorite)
  ImageView ivFavorite;

  /**
   * Format string that the item's content is inserted into to build the description line.
   */
  @BindString(R.string.step_conversions_unit_label)
  String unitLabel;

  private final StepConversionGroupAdapter.OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener;

  /**
   * Position given at the last bind. The adapter calls notifyDataSetChanged after each toggle,
   * which rebinds the rows with fresh positions.
   */
  private int position;

  private StepConversionGroupAdapter.FavoritedCustomContent favoriteCustomContent;

  public StepConversionViewHolder(View itemView, final StepConversionGroupAdapter.OnStepConversionFavoriteChangeListener onStepConversionFavoriteChangeListener) {
    super(itemView);
    this.onStepConversionFavoriteChangeListener = onStepConversionFavoriteChangeListener;

    // ButterKnife fills the view fields and the unit label from the row layout, and routes clicks
    // on the favorite container to onFavoriteClick.
    ButterKnife.bind(this, itemView);
  }

  public void bind(StepConversionGroupAdapter.FavoritedCustomContent favoritedCustomContent, int position, boolean isFirstFavorite) {
    this.favoriteCustomContent = favoritedCustomContent;
    this.position = position;

    tvHeader.setVisibility(isFirstFavorite ? View.VISIBLE : View.GONE);
    // Paragraph markup is stripped from the title and the content before they are rendered as
    // HTML, and the content is placed into the unit label format.
    tvTitle.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(favoritedCustomContent.getStepConversion().getTitleHtml())));
    tvDescription.setText(HtmlCompatUtil.fromHtml(
            String.format(unitLabel,
                    WellnessResourcesUtil.removeParagraphs(favoritedCustomContent.getStepConversion().getContentHtml()))));
    ivFavorite.setImageResource(favoritedCustomContent.isFavorited() ? R.drawable.ic_liked : R.drawable.ic_not_liked);
  }

  @OnClick(R.id.list_item_step_conversion_d_container_favorite)
  public void onFavoriteClick() {
    // Without a listener the tap does nothing. The adapter finds the item from this position
    // rather than from the item stored at bind.
    if (onStepConversionFavoriteChangeListener != null) {
      onStepConversionFavoriteChangeListener.onStepConversionFavorite(position);
    }
  }

}
