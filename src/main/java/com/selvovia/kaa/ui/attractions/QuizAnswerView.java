/*
 * A single tappable quiz option that shows a letter and a markdown-rendered answer, and reports
 * taps as an Observable stream of itself. setAnswer stores the raw answer text, renders it and
 * attaches the click listener, so no click is emitted before it runs. Subscribers read the chosen
 * text back through getAnswer. setStatus later colours the letter and shows a tick or cross icon
 * for the outcome.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.MarkdownParser;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Custom view to display a quiz answer with an alphabetic representation and a status icon.
 * Upon calling {@link #setStatus(boolean)} the answer will change to have a background
 * corresponding to if the user has answered the question correctly.
 */
public class QuizAnswerView extends FrameLayout {

    @BindView(R.id.lyt_answer) ViewGroup lytAnswer;
    @BindView(R.id.img_answer_status) ImageView imgStatus;
    @BindView(R.id.txt_letter) TextView txtLetter;
    @BindView(R.id.txt_answer) TextView txtAnswer;

    private Context context;

    private String answer;

    /**
     * Taps emit this view to whoever is subscribed at that moment; taps that arrive while nothing
     * is subscribed are lost.
     */
    private PublishSubject<QuizAnswerView> clicksSubject = PublishSubject.create();

    public QuizAnswerView(Context context) {
        super(context);
        init(context);
    }

    public QuizAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.lyt_quiz_answer, this);
        ButterKnife.bind(this);
    }

    public void setAnswer(char letter, String answer) {
        this.answer = answer;
        txtLetter.setText(String.valueOf(letter));
        txtAnswer.setText(Html.fromHtml(MarkdownParser.markdownToHtml(answer)));

        // Calling setAnswer again replaces the listener rather than adding a second one, so each
        // tap emits once.
        lytAnswer.setOnClickListener(view -> clicksSubject.onNext(this));
    }

    public String getAnswer() {
        return answer;
    }

    public void setStatus(boolean correct) {
        txtLetter.setBackgroundResource(correct ? R.drawable.shape_rect_correct : R.drawable.shape_rect_incorrect);
        imgStatus.setImageResource(correct ? R.drawable.ic_check_green : R.drawable.ic_incorrect);
        imgStatus.setVisibility(View.VISIBLE);
    }

    public Observable<QuizAnswerView> getClicks() {
        // asObservable hides the subject, so callers can subscribe but cannot push clicks
        // themselves.
        return clicksSubject.asObservable();
    }
}
