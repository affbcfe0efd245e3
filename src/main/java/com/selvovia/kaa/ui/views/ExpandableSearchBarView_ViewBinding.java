/*
 * Connects an ExpandableSearchBarView to its child views, click handlers and dimension resources,
 * and undoes those links on unbind. The constructor looks up each required view under source and
 * installs debouncing click listeners that call onSearchButtonClicked and onQueryFieldClicked. It
 * also reads six dimensions as pixel sizes. unbind nulls the target's view fields and removes the
 * listeners from the two stored clicked views.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ExpandableSearchBarView_ViewBinding implements Unbinder {
  private ExpandableSearchBarView target;

  /**
   * The two clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296674;

  private View view2131296339;

  @UiThread
  public ExpandableSearchBarView_ViewBinding(ExpandableSearchBarView target) {
    // Uses the target as the root to search, so every bound id must be in the target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public ExpandableSearchBarView_ViewBinding(final ExpandableSearchBarView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw with a message naming the field when an id is missing,
    // instead of leaving the field null.
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    view2131296674 = view;
    // The debouncing listener ignores a quick repeat click, so the handler runs once for a burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onQueryFieldClicked'");
    target.btnCancelSearch = view;
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryFieldClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns each dimension into whole pixels; these assignments finish
    // inside ButterKnife.bind, before the target's init goes on to use them.
    target.barHeight = res.getDimensionPixelSize(R.dimen.search_bar_height);
    target.paddingTop = res.getDimensionPixelSize(R.dimen.search_bar_padding_top);
    target.paddingBottom = res.getDimensionPixelSize(R.dimen.search_bar_padding_bottom);
    target.paddingLeft = res.getDimensionPixelSize(R.dimen.search_bar_padding_left);
    target.paddingRight = res.getDimensionPixelSize(R.dimen.search_bar_padding_right);
    target.rightMargin = res.getDimensionPixelSize(R.dimen.selector_right_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableSearchBarView target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.lytSearchContainer = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;

    // Removing the listeners stops the views from holding listener objects that reference the
    // target.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
