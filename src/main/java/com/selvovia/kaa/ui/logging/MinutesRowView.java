/*
 * A form row where the user picks an exercise activity from a spinner and types its minutes.
 * setPromotionActivityNames must be called before a selection is restored or an entry is built,
 * because both index into activityNames. showValue restores a saved activity by matching
 * entryActivityId, and buildEntry appends an EntryActivity to the given Entry. Edits, spinner
 * picks and removals reach listeners through PublishSubjects, which deliver only to subscribers
 * already present.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Row containing a minute value for an exercise activity
 */
public class MinutesRowView extends FrameLayout implements LogRow {
  @BindView(R.id.spinner_activity)
  Spinner activitySpinner;
  @BindView(R.id.txt_value)
  EditText txtValue;
  @BindView(R.id.btn_remove)
  View btnRemove;

  @BindViews({R.id.spinner_activity, R.id.txt_value, R.id.btn_remove})
  List<View> inputViews;

  /**
   * Carries spinner changes and removal signals; getValueChanges merges it with the text changes.
   */
  private PublishSubject<Object> valueChangeSubject = PublishSubject.create();
  private PublishSubject<MinutesRowView> rowRemovedSubject = PublishSubject.create();

  private Context context;
  private List<String> activityNames;
  /**
   * Id of the saved EntryActivity this row edits, or null for a new row. showValue matches on it,
   * and buildEntry copies it unchanged.
   */
  private Long entryActivityId;
  /**
   * The activity last restored by showValue. onSpinnerItemSelected compares against it to suppress
   * the selection event the restore itself causes.
   */
  private PromotionActivity promotionActivity;

  public MinutesRowView(Context context) {
    super(context);
    init(context);
  }

  public MinutesRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    inflate(this.context, R.layout.lyt_minutes_row, this);
    // Binding must come before getSpinnerSelections, which uses activitySpinner.
    ButterKnife.bind(this);
    getSpinnerSelections();
  }

  public void setPromotionActivityNames(List<String> activities) {
    activityNames = activities;
    setupSpinner(activityNames);
  }

  private void setupSpinner(List<String> activities) {
    ArrayAdapter<String> activitiesAdapter = new ArrayAdapter<>(context, R.layout.lyt_spinner_item, activities);
    activitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    activitySpinner.setAdapter(activitiesAdapter);
  }

  public void setEntryActivityId(@Nullable Long entryActivityId) {
    this.entryActivityId = entryActivityId;
    if (entryActivityId == null) {
      // For a new row the dropdown opens at once, so the user picks an activity first.
      activitySpinner.performClick();
    }
  }

  // get activity from promotions
  // find position (index) in activity names
  // set selected index in spinner
  private void setSpinnerSelection(Long promotionActivityId) {
    // The lookup result is stored even when null, and a null value makes every later selection
    // count as a change.
    promotionActivity = PromotionManager.getActivity(promotionActivityId);
    if (promotionActivity != null) {
      // The spinner index is the position of the activity's name in activityNames. For example,
      // names [Walk, Swim] and the name Swim select index 1.
      activitySpinner.setSelection(activityNames.indexOf(promotionActivity.getName()));
    }
  }

  /**
   * RxAdapterView.itemSelections emits the current position on subscribe, which is -1 while the
   * spinner has no adapter. doOnNext reports every valid position to onSpinnerItemSelected, and
   * skip drops only the first one from the focus step.
   */
  private void getSpinnerSelections() {
    // ignore -1 & first selection
    RxAdapterView.itemSelections(activitySpinner)
      .filter(position -> position >= 0)
      .doOnNext(position -> onSpinnerItemSelected(activitySpinner, position))
      .skip(1)
      .subscribe(position -> {
        // From the second valid selection on, each pick moves focus to the minutes field and opens
        // the keyboard.
        txtValue.requestFocus();
        Utils.showKeyboard(context, txtValue);
      });
  }

  @Override
  public void showValue(Entry entry) {
    // get correct activity based on id & set value
    for (EntryActivity activity : entry.getEntryExerciseActivities()) {
      // Long.equals returns false when entryActivityId is null, so a new row shows nothing. Only
      // the first match is shown, then the loop stops.
      if (activity.getId().equals(entryActivityId)) {
        setSpinnerSelection(activity.getExerciseActivityId());
        txtValue.setText(String.valueOf(activity.getValue()));
        break;
      }
    }
  }

  @Override
  public Entry buildEntry(Entry entry) {
    // get activity selected from spinner ,lookup by name to retrieve id, then get the value
    int position = activitySpinner.getSelectedItemPosition();
    // The selected display name is mapped back to its promotion activity to get the activity's id.
    PromotionActivity promotionActivity = PromotionManager.getActivityByName(activityNames.get(position));
    long selectedActivityId = promotionActivity.getId();
    String valueString = txtValue.getText().toString();
    // Empty text counts as 0 minutes. Other text goes through Integer.parseInt, so "45" gives 45
    // and non-numeric text throws NumberFormatException.
    int value = valueString.isEmpty() ? 0 : Integer.parseInt(valueString);
    EntryActivity entryActivity = new EntryActivity(entryActivityId, selectedActivityId, value);
    // The activity is appended, so the caller passes the one Entry whose list collects every row.
    entry.getEntryExerciseActivities().add(entryActivity);

    return entry;
  }

  @Override
  public void clear() {

  }

  @Override
  public Observable<?> getValueChanges() {
    // textChanges emits the current text on subscribe; skip(1) drops it, so only real edits count.
    return valueChangeSubject.asObservable().mergeWith(RxTextView.textChanges(txtValue).skip(1));
  }

  public Observable<MinutesRowView> getRowRemovals() {
    return rowRemovedSubject.asObservable();
  }

  @OnItemSelected(R.id.spinner_activity)
  public void onSpinnerItemSelected(Spinner spinner, int position) {
    // A selection equal to the restored activity is ignored, so loading a saved row is not
    // reported as a change. Every selection is emitted while promotionActivity is null.
    if (promotionActivity == null || position != activityNames.indexOf(promotionActivity.getName())) {
      valueChangeSubject.onNext(position);
    }
  }

  @OnClick(R.id.btn_remove)
  public void onRemoveClicked() {
    // The row is announced for removal first, then a change is signalled so value-change listeners
    // also react.
    rowRemovedSubject.onNext(this);
    valueChangeSubject.onNext(true);
  }

  @Override
  public List<View> getInputViews() {
    return inputViews;
  }
}
