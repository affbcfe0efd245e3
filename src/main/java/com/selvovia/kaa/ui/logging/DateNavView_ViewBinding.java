/*
 * Wires a DateNavView to its layout. The constructor looks up the date text and four buttons in
 * the source view, stores them in the target's fields, and attaches click listeners that forward
 * to the target's navigation handlers. The class keeps its own references to the clicked views, so
 * unbind can still detach their listeners after it has cleared the target's fields.
 */
package com.selvovia.kaa.ui.logging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class DateNavView_ViewBinding implements Unbinder {
  private DateNavView target;

  private View btnDatePrevView;
  private View btnDateNextView;
  private View btnTodayView;
  private View btnCalendarView;

  @UiThread
  public DateNavView_ViewBinding(DateNavView target) {
    // The view binds against itself, so every lookup searches its own child hierarchy.
    this(target, target);
  }

  @UiThread
  public DateNavView_ViewBinding(final DateNavView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is absent or the view is not a TextView.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_log_date, "field 'txtDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_date_prev, "field 'btnDatePrev' and method 'onPreviousDateClicked'");
    target.btnDatePrev = Utils.castView(view, R.id.btn_date_prev, "field 'btnDatePrev'", ImageView.class);
    btnDatePrevView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_next, "field 'btnDateNext' and method 'onNextDateClicked'");
    target.btnDateNext = Utils.castView(view, R.id.btn_date_next, "field 'btnDateNext'", ImageView.class);
    btnDateNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onTodayButtonClicked'");
    target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", TextView.class);
    btnTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calendar, "field 'btnCalendar' and method 'onCalendarClicked'");
    target.btnCalendar = Utils.castView(view, R.id.btn_calendar, "field 'btnCalendar'", ImageView.class);
    btnCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateNavView target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.btnDatePrev = null;
    target.btnDateNext = null;
    target.btnToday = null;
    target.btnCalendar = null;

    // Each anonymous listener captures target, so clearing the listeners stops these views from
    // holding the DateNavView.
    btnDatePrevView.setOnClickListener(null);
    btnDatePrevView = null;
    btnDateNextView.setOnClickListener(null);
    btnDateNextView = null;
    btnTodayView.setOnClickListener(null);
    btnTodayView = null;
    btnCalendarView.setOnClickListener(null);
    btnCalendarView = null;
  }
}
