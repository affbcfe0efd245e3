package com.selvovia.kaa.ui.attractions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationImage;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.destinations.QuizAnswer;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.map.MapActivity;
import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity to display information about a specific attraction.
 */
public class AttractionActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager_attraction_images) ViewPager imagesPager;
    @BindView(R.id.view_pager_indicator) CirclePageIndicator pageIndicator;

    /* Destination info */
    @BindView(R.id.txt_attraction_number) TextView txtNumber;
    @BindView(R.id.txt_attraction_name) TextView txtName;
    @BindView(R.id.txt_attraction_blurb) TextView txtBlurb;
    @BindView(R.id.txt_attraction_date) TextView txtDate;
    @BindView(R.id.img_attraction_icon) ImageView imgIcon;
    @BindView(R.id.img_level_earned) ImageView imgLevel;
    @BindView(R.id.img_state_icon) ImageView imgStateIcon;
    @BindView(R.id.btn_map) Button mapButton;

    /* Quiz */
    @BindView(R.id.img_quiz_mascot) ImageView imgMascot;
    @BindView(R.id.txt_quiz_question) TextView txtQuizQuestion;
    @BindView(R.id.lyt_quiz_answers) ViewGroup lytAnswerOptions;
    @BindView(R.id.txt_quiz_answer) TextView txtQuizAnswer;
    @BindView(R.id.img_answer_status) ImageView imgAnswerStatus;
    @BindView(R.id.lyt_answer_status) ViewGroup lytAnswerStatus;

    /* Content */
    @BindView(R.id.lyt_destination_content) ViewGroup lytContent;
    @BindView(R.id.txt_destination_content) TextView txtContent;

    /**
     * Image pages are appended to this adapter one by one in showImages.
     */
    private PersistentViewPagerAdapter pagerAdapter;
    private DestinationsManager destinationsManager;

    private Destination destination;
    private MapRoute route;
    private long destinationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attraction;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_attraction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        destinationsManager = new DestinationsManager();
        setupPager();

        // The id is -1 when the extra is missing. The same key is passed on to MapActivity by the
        // map button.
        destinationId = getIntent().getLongExtra("DESTINATION_ID", -1);
    }

    @Override
    protected void onDataLoaded(@Nullable Bundle savedInstanceState) {
        super.onDataLoaded(savedInstanceState);

        // Must run before showDestination, which reads the destination and route fields set here.
        fetchDestination();
        showDestination();
    }

    private void fetchDestination() {
        // The destination should always be available if we've attempted to get to this activity
        destination = DestinationsManager.getById(destinationId);
        // The route might not be available though?
        route = PromotionManager.getRoute(destination.getRouteId());
    }

    private void showDestination() {
        // With no route the whole screen stays unpopulated, including images and quiz.
        if (destination == null || route == null) {
            return;
        }

        txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
        txtName.setText(destination.getName());
        txtBlurb.setText(destination.getDescription());
        txtDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));

        // Only populate if the string is not empty
        String displayName = route.getAdjustedSettings().getDisplayName();
        // When the name is empty the button keeps the label from the layout.
        if (!TextUtils.isEmpty(displayName)) {
            mapButton.setText(route.getAdjustedSettings().getDisplayName());
        }

        if (route.getAdjustedSettings().shouldHideMapButtonBackground()) {
            mapButton.setBackgroundResource(R.drawable.selector_btn_primary_dark_context);
        }

        // Picasso loads asynchronously, so the icons may appear after the rest of the text.
        Picasso.with(this).load(destination.getIcon1Url()).into(imgIcon);
        Picasso.with(this).load(destination.getIcon2Url()).into(imgStateIcon);

        // The content section's visibility depends on whether the quiz is answered, so it is
        // refreshed again after an answer.
        showDestinationContent();
        showEntry(destination.getEntryId());
        showImages();
        showQuiz();
    }

    /**
     * Populates the image for the level the user has obtained by visiting this attraction.
     *
     * @param entryId The id of the user's entry this attraction represents.
     */
    private void showEntry(long entryId) {
        Entry entry = EntriesManager.getById(entryId);

        // When no level matches, imgLevel keeps whatever the layout set.
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());

        if (level != null) {
            Picasso.with(this).load(level.getFullImageUrl()).into(imgLevel);
        }
    }

    /**
     * Populates the images pager.
     */
    private void showImages() {
        // Adds one page per image. An empty list leaves the pager with no pages.
        for (DestinationImage image : destination.getImagesList()) {
            DestinationImageView view = new DestinationImageView(this);
            view.show(image.getFullUrl(), image.getCaption());

            pagerAdapter.addView(view);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Populates the photo quiz on the attraction.
     */
    private void showQuiz() {
        imgMascot.setVisibility(currentPromotion.getFlags().isShowMascot() ? View.VISIBLE : View.GONE);
        // The question goes from markdown to HTML to styled text.
        txtQuizQuestion.setText(Html.fromHtml(MarkdownParser.markdownToHtml(destination.getQuestion())));

        if (destination.isQuizAnswered()) {
            showAnswerStatus();
        } else {
            showAnswerOptions();
        }
    }

    /**
     * Displays the selectable quiz answers.
     */
    private void showAnswerOptions() {
        lytAnswerStatus.setVisibility(View.GONE);
        lytAnswerOptions.setVisibility(View.VISIBLE);

        List<String> answers = destination.getQuizAnswers();

        // One click stream per answer. They are merged with take(1), so only the first tap on any
        // answer is handled and later taps do nothing, unless the submission fails.
        List<Observable<QuizAnswerView>> answerClickObservables = new ArrayList<>();

        // Letters come from the alphabet array by index, so there must be no more answers than
        // letters or the lookup throws.
        for (int i = 0; i < answers.size(); i++) {
            QuizAnswerView view = new QuizAnswerView(this);
            view.setAnswer(Utils.getAlphabet()[i], answers.get(i));
            answerClickObservables.add(view.getClicks());

            lytAnswerOptions.addView(view);
        }

        // Listen for click on any of the answers
        subscriptions.add(Observable.merge(answerClickObservables)
                .take(1)
                .subscribe(this::onAnswerClicked, Throwable::printStackTrace));
    }

    /**
     * Displays the user's quiz answer and whether it was correct.
     */
    private void showAnswerStatus() {
        // An answered quiz shows the stored answer and its correctness instead of the options.
        lytAnswerOptions.setVisibility(View.GONE);
        lytAnswerStatus.setVisibility(View.VISIBLE);

        txtQuizAnswer.setText(Html.fromHtml(MarkdownParser.markdownToHtml(destination.getUserQuizAnswer())));
        imgAnswerStatus.setImageResource(destination.isUserQuizCorrect() ? R.drawable.ic_check_green : R.drawable.ic_incorrect);
    }

    private void showDestinationContent() {
        txtContent.setText(com.selvovia.kaa.util.TextUtils.formatMarkdown(destination.getContent()));
        txtContent.setMovementMethod(new LinkMovementMethod());

        // The content stays hidden until the quiz has been answered.
        lytContent.setVisibility(destination.isQuizAnswered() ? View.VISIBLE : View.GONE);
    }

    /**
     * Prepares the image pager.
     */
    private void setupPager() {
        // The adapter must be set on the pager before the indicator attaches to it, because the
        // indicator reads the pager's adapter.
        pagerAdapter = new PersistentViewPagerAdapter();
        imagesPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(imagesPager);
        // The listener is registered on the indicator, which takes over page-change callbacks. All
        // three callbacks here do nothing.
        pageIndicator.setOnPageChangeListener(this);
    }

    /**
     * Handles a click on the quiz answer.  When the answer is selected it is
     * colored correct or incorrect depending on the answer's correctness.
     *
     * @param view The clicked answer view.
     */
    private void onAnswerClicked(final QuizAnswerView view) {
        // The answer's text is submitted as is.
        QuizAnswer answer = new QuizAnswer(view.getAnswer());

        // delay() moves emissions off the main thread, so a second observeOn is needed before the
        // views are touched again.
        destinationsManager.answerQuiz(destination.getId(), answer)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(responseDestination -> {
                    // when the answer is back from the server update the destination
                    destination = responseDestination;

                    // and color the items green/red depending on the user's selection
                    view.setStatus(responseDestination.isUserQuizCorrect());
                })
                // gives the users a chance to momentarily see if they got it right/wrong
                .delay(1, TimeUnit.SECONDS)
                // then pop the new quiz and content views up
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswerSubmitted, throwable -> {
                    throwable.printStackTrace();
                    listenForAnswerClicks();
                });
    }

    /**
     * Listens again for a click on any of the answers already shown.
     */
    private void listenForAnswerClicks() {
        List<Observable<QuizAnswerView>> clicks = new ArrayList<>();
        for (int i = 0; i < lytAnswerOptions.getChildCount(); i++) {
            View child = lytAnswerOptions.getChildAt(i);
            if (child instanceof QuizAnswerView) {
                clicks.add(((QuizAnswerView) child).getClicks());
            }
        }
        subscriptions.add(Observable.merge(clicks)
                .take(1)
                .subscribe(this::onAnswerClicked, Throwable::printStackTrace));
    }

    /**
     * Refreshes the quiz and content once the answer has been submitted.
     */
    private void onAnswerSubmitted(Destination destination) {
        // Reads the field assigned in doOnNext, which holds the same object passed in here.
        showQuiz();
        showDestinationContent();
    }

    @OnClick(R.id.btn_map)
    public void onViewMapButtonClicked() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("DESTINATION_ID", destinationId);
        startActivity(intent);
    }

    /**
     * Required by OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageSelected(int position) {
        // no op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }
}
