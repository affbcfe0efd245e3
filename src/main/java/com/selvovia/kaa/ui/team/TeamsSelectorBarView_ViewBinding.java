/*
 * Connects a TeamsSelectorBarView to its child views and dimension resources, and later
 * disconnects them. The constructor finds each required child under the source view and assigns it
 * to a field on the target. It attaches click listeners that forward to the target's chat, search
 * and cancel-search handlers, and it reads six pixel sizes into target fields. unbind must come
 * after construction and may run only once: it nulls the target's view fields and removes the
 * three listeners, and a second call throws IllegalStateException.
 */
package com.selvovia.kaa.ui.team;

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
import com.selvovia.kaa.ui.views.SelectorBarView;

public class TeamsSelectorBarView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null value to detect a repeated
   * unbind.
   */
  private TeamsSelectorBarView target;

  /**
   * Keeps the chat button apart from the target's field so unbind can still remove its listener
   * after nulling target.btnChat.
   */
  private View view2131296341;

  private View view2131296674;

  private View view2131296339;

  @UiThread
  public TeamsSelectorBarView_ViewBinding(TeamsSelectorBarView target) {
    // With one argument, the target view is also the root searched for its children.
    this(target, target);
  }

  @UiThread
  public TeamsSelectorBarView_ViewBinding(final TeamsSelectorBarView target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and any click method, for the error raised when the
    // id is missing from the layout.
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    target.btnUpload = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onChatButtonClicked'");
    target.btnChat = view;
    view2131296341 = view;
    // The debouncing listener filters quick repeated taps before calling doClick, so a burst of
    // taps does not run the handler for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelSearchClicked'");
    target.btnCancelSearch = view;
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClicked();
      }
    });
    target.spacerLeft = Utils.findRequiredView(source, R.id.spacer_left, "field 'spacerLeft'");
    target.spacerRight = Utils.findRequiredView(source, R.id.spacer_right, "field 'spacerRight'");

    // Dimensions come from the source view's resources and are rounded to whole pixels by
    // getDimensionPixelSize.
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
    TeamsSelectorBarView target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.btnUpload = null;
    target.btnChat = null;
    target.lytSearchContainer = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;
    target.spacerLeft = null;
    target.spacerRight = null;

    // Listeners are removed through the kept references because the target's fields for these
    // views were already nulled above.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
