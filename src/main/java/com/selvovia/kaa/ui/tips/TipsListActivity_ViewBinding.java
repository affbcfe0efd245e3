/*
 * Binds TipsListActivity's list, its two empty-state views and the search-all button on top of the
 * drawer base binding, and undoes this in unbind.
 */
package com.selvovia.kaa.ui.tips;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class TipsListActivity_ViewBinding extends DrawerActivity_ViewBinding {

  private TipsListActivity target;

  private View searchAllButtonView;

  @UiThread
  public TipsListActivity_ViewBinding(TipsListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsListActivity_ViewBinding(final TipsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tipsList = Utils.findRequiredViewAsType(source, R.id.list_tips, "field 'tipsList'", RecyclerView.class);
    target.emptyListView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyListView'");
    target.emptySearchView = Utils.findRequiredView(source, R.id.view_empty_search, "field 'emptySearchView'");

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_all, "method 'onSearchAllButtonClicked'");
    searchAllButtonView = view;
    // ButterKnife's debouncing listener drops further clicks posted in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAllButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TipsListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsList = null;
    target.emptyListView = null;
    target.emptySearchView = null;

    // The button's listener is removed so the view no longer refers to the activity.
    searchAllButtonView.setOnClickListener(null);
    searchAllButtonView = null;

    super.unbind();
  }
}
