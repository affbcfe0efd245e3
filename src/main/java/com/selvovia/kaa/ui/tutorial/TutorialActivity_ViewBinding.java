/*
 * Binds TutorialActivity's pager, page indicator, selector bar and next button, and connects the
 * selector bar and next button clicks to the activity. This sits on top of the toolbar base
 * binding. unbind clears the fields and listeners in reverse and then calls the base unbind.
 */
package com.selvovia.kaa.ui.tutorial;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity_ViewBinding extends ToolbarActivity_ViewBinding {

  private TutorialActivity target;

  private View selectorBarView;
  private View nextButtonView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.tutorial_view_pager, "field 'pager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", CirclePageIndicator.class);

    View view;
    // One lookup serves both the field and the click handler; castView checks the found view's
    // type before assigning it.
    view = Utils.findRequiredView(source, R.id.selector_bar, "field 'selectorBar' and method 'onSelectorBarClicked'");
    target.selectorBar = Utils.castView(view, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    selectorBarView = view;
    // The debouncing listener ignores clicks that follow each other too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectorBarClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.btn_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pageIndicator = null;
    target.selectorBar = null;
    target.nextButton = null;

    // Listeners are removed so the views no longer refer to the activity.
    selectorBarView.setOnClickListener(null);
    selectorBarView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
