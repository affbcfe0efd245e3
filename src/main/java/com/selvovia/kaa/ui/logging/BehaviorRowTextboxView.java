/*
 * Shows one behavior as a number text box row and moves its value between the box and an Entry.
 * setBehavior stores the behavior, fills its name and icon, and compiles its regex. Every edit
 * then passes through beforeTextChanged and onTextChanged: a change that matches the regex, or an
 * empty box, is emitted to getValueChanges. A change that does not match is undone by putting back
 * the earlier text. buildEntry parses the box into an int and updates or appends this behavior's
 * value in the entry.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorRowTextboxView extends FrameLayout implements LogRow {

    @BindView(R.id.txt_behavior_name) TextView txtName;
    @BindView(R.id.img_behavior_icon) ImageView imgIcon;
    @BindView(R.id.edit_behavior_value) EditText textbox;

    @BindViews({ R.id.txt_behavior_name, R.id.edit_behavior_value })
    List<View> inputViews;

    /**
     * Holds the text from just before the latest edit, so that a rejected edit can be reverted.
     */
    private String beforeString;
    private PublishSubject<String> textboxSubject = PublishSubject.create();
    private PromotionBehavior promotionBehavior;
    private Pattern pattern;
    private Context context;

    public BehaviorRowTextboxView(Context context) {
        super(context);
        init(context);
    }

    public BehaviorRowTextboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_behavior_textbox_row, this);
        ButterKnife.bind(this);
    }

    public void setBehavior(PromotionBehavior pb) {
        promotionBehavior = pb;
        txtName.setText(promotionBehavior.getName());
        Picasso.with(context).load(promotionBehavior.getFullImageUrl()).into(imgIcon);
        // Until this runs, pattern is null, and onTextChanged emits nothing and undoes nothing.
        pattern = Pattern.compile(promotionBehavior.getRegex());
    }

    @Override
    public void showValue(Entry entry) {
        for (EntryBehavior eb : entry.getBehaviors()) {
            if (eb.getBehaviorId() == promotionBehavior.getId()) {
                // For example, a stored value of 5 becomes "5". This setText also goes through the
                // text callbacks, so the value is checked against the regex like typed input.
                textbox.setText(String.valueOf(eb.getValue()));
                return;
            }
        }
        // With no stored behavior for this id, the box is emptied.
        clear();
    }

    /**
     * An empty box counts as 0, as in the minutes and steps rows.
     */
    @Override
    public Entry buildEntry(Entry entry) {
        String text = textbox.getText().toString();
        // parseInt throws NumberFormatException on text that is not an int or that overflows its
        // range; for example, "12" gives 12.
        int value = text.isEmpty() ? 0 : Integer.parseInt(text);
        for (EntryBehavior eb : entry.getBehaviors()) {
            if (eb.getBehaviorId() == promotionBehavior.getId()) {
                eb.setValue(value);
                return entry;
            }
        }
        // No existing behavior for this id, so a new one is appended to the entry's own list.
        EntryBehavior eb = new EntryBehavior(promotionBehavior.getId(), value);
        entry.getBehaviors().add(eb);
        return entry;
    }

    @Override
    public Observable<?> getValueChanges() {
        return textboxSubject.asObservable();
    }

    @Override
    public void clear() {
        // Clearing to null leaves the box empty, and onTextChanged then emits an empty string.
        textbox.setText(null);
    }

    @OnTextChanged(value = R.id.edit_behavior_value, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    protected void beforeTextChanged(CharSequence s) {
        beforeString = s.toString();
    }

    @OnTextChanged(value = R.id.edit_behavior_value, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onTextChanged(CharSequence text) {
        // Edits that leave the text the same are ignored, as is everything before setBehavior has
        // set a pattern.
        if (!text.toString().equals(beforeString) && pattern != null) {
            // An empty box is always accepted, even when the regex would not match empty text.
            if (text.length() == 0) {
                textboxSubject.onNext(text.toString());
            } else {
                Matcher matcher = pattern.matcher(text);
                // matches() needs the whole text to fit the regex; for example, with \d{1,3},
                // "123" passes and "1234" is undone.
                if (matcher.matches()) {
                    textboxSubject.onNext(text.toString());
                } else {
                    // This setText calls beforeTextChanged and this method again, which sets
                    // beforeString to the rejected text and emits the restored text if it matches.
                    textbox.setText(beforeString);
                    // Puts the cursor at the end of the restored text.
                    textbox.setSelection(textbox.getText().length());
                }
            }
        }
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }
}
