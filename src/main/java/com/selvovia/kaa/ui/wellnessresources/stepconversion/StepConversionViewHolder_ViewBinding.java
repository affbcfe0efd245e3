/*
 * Binds a StepConversionViewHolder's views from an inflated list item and releases them again. The
 * constructor fills the header, title and description text views and the favorite image. It also
 * routes debounced clicks on the image to onFavoriteClick and reads the unit label string from
 * resources. unbind clears those view fields and detaches the click listener, and it may run only
 * once per binding.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class StepConversionViewHolder_ViewBinding implements Unbinder {
  private StepConversionViewHolder target;

  /**
   * Holds the favorite view so that unbind can still reach it and remove the click listener after
   * the target's fields are set to null.
   */
  private View view2131296554;

  @UiThread
  public StepConversionViewHolder_ViewBinding(final StepConversionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_header, "field 'tvHeader'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.list_item_step_conversion_tv_description, "field 'tvDescription'", TextView.class);
    // One lookup serves both the ivFavorite field and the click binding, so the description names
    // both; findRequiredView fails with an exception if the id is absent from the item layout.
    view = Utils.findRequiredView(source, R.id.list_item_step_conversion_iv_favorite, "field 'ivFavorite' and method 'onFavoriteClick'");
    target.ivFavorite = Utils.castView(view, R.id.list_item_step_conversion_iv_favorite, "field 'ivFavorite'", ImageView.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });

    Context context = source.getContext();
    // unitLabel is a string resource rather than a view, so unbind leaves it in place.
    target.unitLabel = context.getResources().getString(R.string.step_conversions_unit_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConversionViewHolder target = this.target;
    // A second unbind finds target already null and throws, which makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivFavorite = null;

    // The listener is detached before the reference is dropped, so the view holds no callback into
    // the old target.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
