/*
 * A form row holding the day's step count in a text field, with edit and sync buttons. Clicks on
 * those buttons are published on separate streams for the owner to handle. showValue copies the
 * Entry's step count into the field and buildEntry writes it back. setEditable and the show and
 * hide methods let the owner switch the row between a read-only display and an editable input.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Row containing steps input with edit and sync buttons
 */
public class StepsRowView extends FrameLayout implements LogRow {
  @BindView(R.id.txt_steps_edit)
  TextView txtEdit;
  @BindView(R.id.txt_steps_sync)
  TextView txtSync;
  @BindView(R.id.txt_steps)
  EditText txtSteps;
  @BindViews(R.id.txt_steps)
  List<View> inputViews;

  /**
   * PublishSubjects deliver a click only to subscribers present at the time of the click.
   */
  private PublishSubject<View> editClicksSubject = PublishSubject.create();
  private PublishSubject<View> syncClicksSubject = PublishSubject.create();

  private Context context;

  private long activityId;

  public StepsRowView(Context context) {
    super(context);
    init(context);
  }

  public StepsRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    inflate(this.context, R.layout.lyt_steps_row, this);
    ButterKnife.bind(this);
  }

  @Override
  public void showValue(Entry entry) {
    activityId = -1L;
    // For example, an entry with 0 steps shows "0".
    txtSteps.setText(String.valueOf(entry.getExerciseSteps()));
  }

  @Override
  public Entry buildEntry(Entry entry) {
    String stepsString = txtSteps.getText().toString();
    // Empty text stores 0 steps. Other text is parsed with Integer.parseInt, which throws
    // NumberFormatException for non-digits or values beyond int range.
    int steps = stepsString.isEmpty() ? 0 : Integer.parseInt(stepsString);
    entry.setExerciseSteps(steps);

    return entry;
  }

  @Override
  public void clear() {

  }

  @Override
  public Observable<?> getValueChanges() {
    // skip(1) drops the current text that textChanges emits on subscribe. unsubscribeOn removes
    // the text watcher on the main thread, where view listeners must be changed.
    return RxTextView.textChanges(txtSteps).skip(1).unsubscribeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public List<View> getInputViews() {
    return inputViews;
  }

  public void setEditable(boolean editable) {
    // Resource 0 removes the background, so the read-only field appears as plain text.
    txtSteps.setBackgroundResource(editable ? R.drawable.shape_rect_widget_light_context : 0);
    txtSteps.setTextSize(TypedValue.COMPLEX_UNIT_SP, editable ? 14 : 16);
    // TYPE_NULL stops the keyboard from entering text, leaving the field display-only.
    txtSteps.setInputType(editable ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL);
  }

  public Observable<View> getEditClicks() {
    return editClicksSubject.asObservable();
  }

  public Observable<View> getSyncClicks() {
    return syncClicksSubject.asObservable();
  }

  /**
   * Edit and sync are shown one at a time; each show method hides the other button.
   */
  public void showEditButton() {
    txtEdit.setVisibility(View.VISIBLE);
    txtSync.setVisibility(GONE);
  }

  public void showSyncButton() {
    txtSync.setVisibility(View.VISIBLE);
    txtEdit.setVisibility(GONE);
  }

  public void hideButtons() {
    txtEdit.setVisibility(GONE);
    txtSync.setVisibility(GONE);
  }

  @OnClick(R.id.txt_steps_edit)
  public void onEditClicked(View view) {
    editClicksSubject.onNext(view);
  }

  @OnClick(R.id.txt_steps_sync)
  public void onSyncClicked(View view) {
    syncClicksSubject.onNext(view);
  }
}
