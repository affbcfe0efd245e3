/*
 * Shows one behavior as a checkbox row in a log form and moves its value between the checkbox and
 * an Entry. setBehavior must run first: it stores the behavior whose id showValue and buildEntry
 * look for among the entry's behaviors. showValue checks the box for any nonzero stored value, and
 * buildEntry writes back 1 or 0. Check changes that actually flip the box, including those made by
 * showValue and clear, are pushed to getValueChanges subscribers.
 */
package com.selvovia.kaa.ui.logging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorRowCheckboxView extends FrameLayout implements LogRow {

    @BindView(R.id.txt_behavior_name) TextView txtName;
    @BindView(R.id.img_behavior_icon) ImageView imgIcon;
    @BindView(R.id.checkbox) CheckBox checkBox;

    @BindViews({ R.id.txt_behavior_name, R.id.checkbox })
    List<View> inputViews;

    private PromotionBehavior promotionBehavior;
    /**
     * A PublishSubject delivers only the check changes made after a caller subscribes; earlier
     * ones are not replayed.
     */
    private PublishSubject<Boolean> checkBoxSubject = PublishSubject.create();
    private Context context;

    public BehaviorRowCheckboxView(Context context) {
        super(context);
        init(context);
    }

    public BehaviorRowCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_behavior_checkbox_row, this);
        ButterKnife.bind(this);
    }

    /**
     * Must be called before showValue or buildEntry, which both read promotionBehavior's id.
     */
    public void setBehavior(PromotionBehavior pb) {
        promotionBehavior = pb;
        txtName.setText(promotionBehavior.getName());
        Picasso.with(context).load(promotionBehavior.getFullImageUrl()).into(imgIcon);
    }

    @Override
    public void showValue(Entry entry) {
        // Only the first entry behavior with this row's id is used; for example, a stored value of
        // 3 checks the box and 0 unchecks it.
        for (EntryBehavior eb : entry.getBehaviors()) {
            if (eb.getBehaviorId() == promotionBehavior.getId()) {
                checkBox.setChecked(eb.getValue() != 0);
                return;
            }
        }
        // With no stored behavior for this id, the row is shown unchecked.
        clear();
    }

    @Override
    public Entry buildEntry(Entry entry) {
        int value = checkBox.isChecked() ? 1 : 0;
        for (EntryBehavior eb : entry.getBehaviors()) {
            if (eb.getBehaviorId() == promotionBehavior.getId()) {
                eb.setValue(value);
                return entry;
            }
        }
        // No existing behavior for this id, so a new one is appended to the entry's own list, and
        // that same entry is returned.
        EntryBehavior eb = new EntryBehavior(promotionBehavior.getId(), value);
        entry.getBehaviors().add(eb);
        return entry;
    }

    @Override
    public Observable<?> getValueChanges() {
        return checkBoxSubject.asObservable();
    }

    @Override
    public void clear() {
        checkBox.setChecked(false);
    }

    /**
     * The generated binding calls this from the checkbox listener; each new state is forwarded to
     * getValueChanges subscribers.
     */
    @OnCheckedChanged(R.id.checkbox)
    public void onCheckChanged(boolean value) {
        checkBoxSubject.onNext(value);
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }
}
