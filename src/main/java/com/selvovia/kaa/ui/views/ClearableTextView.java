package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Text input view with a clear button
 */
public class ClearableTextView extends FrameLayout {

    @BindView(R.id.txt_input)
    EditText txtInput;

    @BindView(R.id.btn_clear)
    ImageView btnClear;

    private Subscription textChangesSubscription;
    /**
     * A PublishSubject does not replay, so subscribers get only changes made after they subscribe,
     * not the current state.
     */
    private PublishSubject<Boolean> hasTextSubject = PublishSubject.create();

    private Context context;

    public ClearableTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ClearableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_clearable_text_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Pass-through method to wrapped EditText
     *
     * @return full contents of the wrapped EditText
     */
    public Editable getText() {
        return txtInput.getText();
    }

    /**
     * Pass-through method to wrapped EditText
     *
     * @param hintResId Resource Id of desired hint message for the wrapped EditText
     */
    public void setHint(@StringRes int hintResId) {
        txtInput.setHint(hintResId);
    }

    /**
     * Check if wrapped EditText is non-empty and emit the results to subscribers
     *
     * @return Observable of boolean result
     */
    public Observable<Boolean> hasText() {
        return hasTextSubject.asObservable();
    }

    /**
     * Called immediately when wrapped EditText contents change. Emits new value to subscribers via hasTextSubject
     *
     * @param text New EditText text
     */
    private void onTextChanged(CharSequence text) {
        // Whitespace-only input counts as empty, so "  " leaves the clear button disabled and
        // emits false.
        boolean hasText = !text.toString().trim().isEmpty();
        btnClear.setEnabled(hasText);
        // The icon is swapped along with the enabled state, so a disabled button also looks
        // inactive.
        btnClear.setImageResource(hasText ? R.drawable.ic_close_white : R.drawable.ic_close_dark);
        hasTextSubject.onNext(hasText);
    }

    @OnClick(R.id.btn_clear)
    public void onButtonClearClicked() {
        // Clearing fires a text change, which disables the button and emits false through
        // onTextChanged.
        txtInput.setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-scan the text for changes upon view contruction to make sure we are in the correct state
        textChangesSubscription = RxTextView.textChanges(txtInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextChanged, Throwable::printStackTrace);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null if the view was never attached. Detaching without attaching must not throw.
        if (textChangesSubscription != null) {
            textChangesSubscription.unsubscribe();
        }
    }
}
