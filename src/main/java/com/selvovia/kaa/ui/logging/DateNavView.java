/*
 * A navigation bar that picks the log date within a minimum and maximum range, using previous,
 * next, today and calendar buttons. initDates or initDatesRange must set the range before any date
 * is set, because button states are checked against minDate and maxDate. Every change goes through
 * attemptSetDate. If confirmation is required, a leave dialog is shown first. setDate then stores
 * the date, refreshes the label and buttons, and emits the date on getDateChanges. Until a
 * non-null date is set, every button is ignored.
 */
package com.selvovia.kaa.ui.logging;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.DateUtil;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DateNavView extends LinearLayout {

    private Context context;
    private DateTimeFormatter dateFormatter;
    private LocalDate minDate;
    private LocalDate maxDate;
    private LocalDate logDate;
    private boolean requiresConfirmation = false;
    /**
     * This is false until a non-null date is given, and every click handler checks it before doing
     * anything.
     */
    private boolean isEnabled = false;
    private PublishSubject<LocalDate> dateChangeSubject = PublishSubject.create();

    @BindView(R.id.txt_log_date) TextView txtDate;
    @BindView(R.id.btn_date_next) ImageView btnDateNext;
    @BindView(R.id.btn_date_prev) ImageView btnDatePrev;
    @BindView(R.id.btn_today) TextView btnToday;
    @BindView(R.id.btn_calendar) ImageView btnCalendar;

    public DateNavView(Context context) {
        super(context);
        init(context);
    }

    public DateNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_date_nav_bar, this);
        ButterKnife.bind(this);
        dateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT, Locale.US);
    }

    /**
     * The range is set before the date, because setDate calls updateButtonStatus, which compares
     * against minDate and maxDate.
     */
    public void initDates(LocalDate date, LocalDate min, LocalDate max,
                          LocalDate promotionCurrentDate, LocalDate promotionEndDate) {
        initDatesRange(min, max, promotionCurrentDate, promotionEndDate);
        setDate(date);
    }

    public void initDatesRange(LocalDate min, LocalDate max,
                               LocalDate promotionCurrentDate, LocalDate promotionEndDate) {
        minDate = min;
        maxDate = max;

        // Once the promotion's current date is past its end date, the today button is labelled as
        // the last day instead.
        btnToday.setText(promotionCurrentDate.isAfter(promotionEndDate)
                ? R.string.button_last_day : R.string.button_today);
    }

    /**
     * Changes the range while keeping the current date. This needs a date to have been set
     * already, because updateButtonStatus calls methods on logDate.
     */
    public void updateDates(LocalDate min, LocalDate max,
                            LocalDate promotionCurrentDate, LocalDate promotionEndDate) {
        initDatesRange(min, max, promotionCurrentDate, promotionEndDate);
        updateButtonStatus();
    }

    private void attemptSetDate(LocalDate date) {
        if (requiresConfirmation) {
            showConfirmationDialog(date);
        } else {
            setDate(date);
        }
    }

    /**
     * A null date turns navigation off but keeps the old logDate and emits nothing.
     */
    private void setDate(LocalDate date) {
        if (date == null) {
            isEnabled = false;
        } else {
            logDate = date;
            isEnabled = true;
            updateDateText();
            updateButtonStatus();
            // The date is emitted after the label and buttons already show it.
            dateChangeSubject.onNext(logDate);
        }
    }

    private void updateDateText() {
        txtDate.setText(dateFormatter.format(logDate));
    }

    private void updateButtonStatus() {
        // For example, when logDate is one day after minDate, previous stays on because
        // minusOneDay equals minDate. When logDate equals maxDate, both next and today turn off.
        LocalDate plusOneDay = logDate.plusDays(1);
        LocalDate minusOneDay = logDate.minusDays(1);

        btnToday.setEnabled(!logDate.equals(maxDate));
        btnDateNext.setEnabled(!plusOneDay.isAfter(maxDate));
        btnDatePrev.setEnabled(!minusOneDay.isBefore(minDate));
    }

    /**
     * The offset is not checked against the range here; moving past it is blocked only by the
     * disabled buttons.
     */
    private void changeDate(int offset) {
        LocalDate newDate = logDate.plusDays(offset);
        attemptSetDate(newDate);
    }

    public Observable<LocalDate> getDateChanges() {
        return dateChangeSubject.asObservable();
    }

    private void onCalendarDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0 and LocalDate months start at 1, so month 0 becomes
        // January.
        LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
        attemptSetDate(date);
    }

    public void setRequiresConfirmation(boolean requiresConfirmation) {
        this.requiresConfirmation = requiresConfirmation;
    }

    public LocalDate getLogDate() {
        return logDate;
    }

    @OnClick(R.id.btn_date_prev)
    public void onPreviousDateClicked() {
        if (isEnabled) changeDate(-1);
    }

    @OnClick(R.id.btn_date_next)
    public void onNextDateClicked() {
        if (isEnabled) changeDate(1);
    }

    @OnClick(R.id.btn_today)
    public void onTodayButtonClicked() {
        // Today goes to maxDate rather than the device's current date.
        if (isEnabled) attemptSetDate(maxDate);
    }

    @OnClick(R.id.btn_calendar)
    public void onCalendarClicked() {
        if (isEnabled) {
            int year = logDate.getYear();
            // LocalDate months start at 1, so one is subtracted to get the picker's month, which
            // starts at 0.
            int monthOfYear = logDate.getMonthValue() - 1;
            int dayOfMonth = logDate.getDayOfMonth();

            DatePickerDialog datePickerDialog =
                    new DatePickerDialog(context, R.style.DatePicker, this::onCalendarDatePicked, year, monthOfYear, dayOfMonth);
            // The picker limits are set as epoch milliseconds from the Date that
            // DateUtil.localToUtil returns.
            datePickerDialog.getDatePicker().setMinDate(DateUtil.localToUtil(minDate).getTime());
            datePickerDialog.getDatePicker().setMaxDate(DateUtil.localToUtil(maxDate).getTime());
            datePickerDialog.show();
        }
    }

    private void showConfirmationDialog(LocalDate dateToChange) {
        // Confirming calls setDate directly, so it does not ask again. Cancelling leaves the date
        // and the subscribers untouched.
        new AlertDialog.Builder(context)
                .setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_confirm, (dialog, which) -> setDate(dateToChange))
                .setNegativeButton(R.string.leave_cancel, null)
                .show();
    }
}
