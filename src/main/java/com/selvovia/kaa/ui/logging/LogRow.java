/*
 * Defines a log form row that shows an Entry, writes edits back into one, and reports changes.
 */
package com.selvovia.kaa.ui.logging;

import android.view.View;

import com.selvovia.kaa.data.entries.Entry;

import java.util.List;

import rx.Observable;

public interface LogRow {
  void showValue(Entry entry);

  Entry buildEntry(Entry entry);

  void clear();

  Observable<?> getValueChanges();

  List<View> getInputViews();
}
