/*
 * Wires a ProfileSelectorBarView to its layout. The constructor finds each required child view by
 * id and stores it in the target's fields. It then attaches debounced click listeners that forward
 * to the target's handler methods, and reads pixel dimensions from resources into the target's
 * size fields. unbind reverses this by nulling the target's view fields and detaching the three
 * listeners; it may run only once per binding instance, because a second call throws. The
 * one-argument constructor uses the target itself as the view tree to search.
 */
package com.selvovia.kaa.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class ProfileSelectorBarView_ViewBinding implements Unbinder {
  private ProfileSelectorBarView target;

  /**
   * Each of these three fields keeps a view that was given a click listener, so unbind can still
   * reach that listener after the target's own fields have been nulled.
   */
  private View view2131624346;

  private View view2131624348;

  private View view2131624354;

  @UiThread
  public ProfileSelectorBarView_ViewBinding(ProfileSelectorBarView target) {
    this(target, target);
  }

  @UiThread
  public ProfileSelectorBarView_ViewBinding(final ProfileSelectorBarView target, View source) {
    this.target = target;

    View view;
    target.selectorBarPrimary = Utils.findRequiredViewAsType(source, R.id.primary_selector_bar, "field 'selectorBarPrimary'", SelectorBarView.class);
    target.lytSecondaryControl = Utils.findRequiredViewAsType(source, R.id.frame_secondary_control, "field 'lytSecondaryControl'", ViewGroup.class);
    target.selectorBarSecondary = Utils.findRequiredViewAsType(source, R.id.secondary_selector_bar, "field 'selectorBarSecondary'", SelectorBarView.class);
    // The description names both the field and the click method; Utils puts it into the error it
    // raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_secondary, "field 'btnSecondary' and method 'onSecondaryButtonClicked'");
    target.btnSecondary = view;
    view2131624346 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, which limits rapid repeat taps. The clicked view is passed on to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondaryButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    view2131624348 = view;
    // The search handler takes no argument, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    // btnSearch is bound without a listener, so it has no entry in unbind's listener cleanup.
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtQuery'", EditText.class);
    // Clicks on the cancel-search button are routed to onQueryFieldClicked.
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onQueryFieldClicked'");
    target.btnCancelSearch = view;
    view2131624354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryFieldClicked();
      }
    });
    // Dimensions are resolved through the source view's context. getDimensionPixelSize rounds to
    // whole pixels and gives at least 1 for a nonzero size.
    Context context = source.getContext();
    Resources res = context.getResources();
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
    ProfileSelectorBarView target = this.target;
    // The target is copied to a local and this.target is nulled right after, so a repeat call
    // reaches this check and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.selectorBarPrimary = null;
    target.lytSecondaryControl = null;
    target.selectorBarSecondary = null;
    target.btnSecondary = null;
    target.lytSearchContainer = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;

    // The listeners are detached through this binding's own references, which survive the nulling
    // of the target's fields above. Dropping those references afterwards means the binding no
    // longer holds the views.
    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624354.setOnClickListener(null);
    view2131624354 = null;
  }
}
