/*
 * A composer with an EditText, an optional photo button, a preview of an attached image and a
 * submit button whose enabled state follows the content. The text-change subscription made in init
 * and the image add and remove calls all go through setEnabledForText. That method enables submit
 * when an image is attached or the trimmed text is not empty. A post click hands the current text
 * to the listener and to a subject, while photo clicks go only to a subject; clear empties both
 * text and image, and unsubscribe ends the text subscription.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class InputBarView extends RelativeLayout {
    public interface InputBarListener {
        void onPostSend(String postBody);
    }

    @BindView(R.id.txt_input)       EditText inputEditText;
    @BindView(R.id.img_add_photo)   ImageView btnAddPhoto;
    @BindView(R.id.btn_post)        Button submitButton;
    @BindView(R.id.img_added_image) ImageView addedImage;

    private static final int IMAGE_HEIGHT_DP = 140;

    private Context context;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private InputBarListener listener = null;
    /**
     * Set by addImage and cleared by removeImage; lets submit stay enabled with empty text while
     * an image is attached.
     */
    private boolean hasImage = false;

    /**
     * These PublishSubjects deliver clicks only to observers already subscribed.
     */
    PublishSubject<String> submitButtonClicksSubject = PublishSubject.create();
    PublishSubject<View> photoButtonClicksSubject = PublishSubject.create();

    // set by Butterknife at runtime
    @BindDimen(R.dimen.rounded_corner_radius_mid) int cornerRadius;


    // Constructors
    // ----------------------------------------

    public InputBarView(Context context) {
        super(context);
        init(context);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_input_bar, this);
        ButterKnife.bind(this);
        listenForTextChanges();
    }

    // Setup
    // ----------------------------------------

    public void setListener(InputBarListener listener) {
        this.listener = listener;
    }

    public void setHintText(@StringRes int hintResId) {
        inputEditText.setHint(hintResId);
    }

    public void setSubmitButtonText(@StringRes int buttonTextResId) {
        submitButton.setText(buttonTextResId);
    }

    public void showPhotoUploadOption(boolean show) {
        btnAddPhoto.setVisibility(show ? VISIBLE : GONE);
    }

    public void addImage(String url) {
        // A null url is ignored and leaves the current image state as it was.
        if (url != null) {
            hasImage = true;
            addedImage.setVisibility(VISIBLE);
            // A width of 0 lets Picasso keep the image's aspect ratio while scaling it to 140 dp
            // of height in pixels; the bound radius then rounds the corners.
            Picasso.with(context).load(url).resize(0, (int) Utils.dpToPx(IMAGE_HEIGHT_DP))
                    .transform(new RoundedCornersTransformation(cornerRadius))
                    .into(addedImage);

            // Re-evaluates submit now that hasImage is true, so an image alone enables it.
            setEnabledForText();
        }
    }

    public void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    public void clear() {
        // Setting the text fires the text-change subscription; removeImage then recomputes submit
        // with the image gone.
        inputEditText.setText("");
        removeImage();
    }

    public void removeImage() {
        hasImage = false;
        addedImage.setVisibility(GONE);
        // Resource id 0 clears the drawable, so the old image is not kept in the view.
        addedImage.setImageResource(0);
        setEnabledForText();
    }

    public void giveFocus() {
        inputEditText.requestFocus();
    }

    public void setEnabledForText() {
        setEnabledForText(inputEditText.getText());
    }

    public void setEnabledForText(CharSequence text) {
        // Whitespace does not count: "  " with no image disables submit, while empty text with an
        // image enables it.
        submitButton.setEnabled(hasImage || text.toString().trim().length() > 0);
    }

    private void listenForTextChanges() {
        // RxTextView emits the current text when subscribed, so submit gets its first state here;
        // stream errors are printed as stack traces.
        subscriptions.add(RxTextView.textChanges(inputEditText)
                .subscribe(this::setEnabledForText, ThrowableExtension::printStackTrace));
    }

    // Observables
    // ----------------------------------------

    public Observable<String> getSubmitButtonClicks() {
        return submitButtonClicksSubject.asObservable();
    }

    public Observable<View> getPhotoButtonClicks() {
        return photoButtonClicksSubject.asObservable();
    }

    @OnClick(R.id.img_add_photo)
    public void onPhotoButtonClicked(View view) {
        photoButtonClicksSubject.onNext(view);
    }

    @OnClick(R.id.btn_post)
    public void onPostButtonClicked() {
        // The listener and the subject both receive the untrimmed text, the listener first.
        if (listener != null)
            listener.onPostSend(inputEditText.getText().toString());

        submitButtonClicksSubject.onNext(inputEditText.getText().toString());
    }

    // Clean up
    // ----------------------------------------

    public void unsubscribe() {
        // Only the text-change subscription is held here; once unsubscribed, the composite
        // unsubscribes anything added to it later.
        subscriptions.unsubscribe();
    }
}
