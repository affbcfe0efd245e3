/*
 * Shows the current user's program stats on a full-screen page with a close button. onCreate binds
 * the views, reads the current promotion and user, and shows either a prestart panel built from
 * custom content or a quick-stats panel filled from the user's stats, depending on whether the
 * promotion is in prestart. Separately, all badges are loaded through RxJava and, once delivered
 * on the main thread, fill the badges line; that subscription is ended in onDestroy.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.BadgesManager;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserBehaviorStats;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.data.users.UserStats;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StatsActivity extends AppCompatActivity {

    @BindView(R.id.quick_stats) View quickStats;
    @BindView(R.id.txt_total_minutes) TextView txtTotalMinutes;
    @BindView(R.id.txt_total_steps) TextView txtTotalSteps;
    @BindView(R.id.txt_attractions) TextView txtAttractions;
    @BindView(R.id.txt_quiz) TextView txtQuiz;
    @BindView(R.id.txt_badges) TextView txtBadges;
    @BindView(R.id.txt_points_exercise) TextView txtPointsExercise;
    @BindView(R.id.lyt_behavior_stats) ViewGroup lytBehaviorStats;
    @BindView(R.id.prestart_view) View prestartView;
    @BindView(R.id.prestart_view_image) ImageView prestartViewImage;
    @BindView(R.id.prestart_view_title) TextView prestartViewTitle;
    @BindDimen(R.dimen.quick_stats_margin) int margin;  // Bottom margin below each behavior stat line
    /**
     * Each of these format strings is filled with String.format and the result rendered as HTML.
     */
    @BindString(R.string.stats_exercise_points) String exercisePoints;
    @BindString(R.string.stats_behavior_points) String behaviorPoints;
    @BindString(R.string.stats_total_minutes) String totalMinutes;
    @BindString(R.string.stats_total_steps) String totalSteps;
    @BindString(R.string.stats_attractions) String attractionsEarned;
    @BindString(R.string.stats_quiz) String quizzesCorrect;
    @BindString(R.string.stats_badges) String badgesEarned;

    /**
     * Both are read once in onCreate and then used by the render methods.
     */
    private Promotion promotion;
    private AuthenticatedUser user;

    /**
     * Kept so onDestroy can stop badge delivery to a destroyed activity.
     */
    private Subscription badgesSubscription;

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        // Views must be bound before initRelevantView, which writes to them.
        ButterKnife.bind(this);

        promotion = PromotionManager.getCurrent();
        user = UserManager.getCurrent();

        initRelevantView();

        // Results are observed on the main thread because onBadgesLoaded sets view text; a load
        // error is only printed, leaving the badges line as the layout set it.
        badgesSubscription = new BadgesManager().loadAll()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onBadgesLoaded, Throwable::printStackTrace);
    }

    private void initRelevantView() {
        // With no current promotion nothing is filled and both panels keep the visibility given in
        // the layout.
        if (promotion == null) return;
        boolean isPrestart = promotion.isInPrestart();
        if (!isPrestart) showStats(user.getStats());
        else initPrestartView();
        // Exactly one of the prestart panel and the quick-stats panel ends up visible.
        prestartView.setVisibility(isPrestart ? View.VISIBLE : View.GONE);
        quickStats.setVisibility(!isPrestart ? View.VISIBLE : View.GONE);
    }

    // Rendering

    private void showStats(UserStats stats) {
        // Each line formats its resource string and renders it as HTML; point lines take their
        // label from the promotion by the point total, lowercased, the attractions line puts days
        // logged against the program length, and the quiz line puts correct answers against
        // quizzes taken.
        showBehaviorStats(stats.getBehaviorStatsList());
        // Exercise Points
        txtPointsExercise.setText(TextUtils.formatHtml(
            String.format(exercisePoints,
                TextUtils.formatNumber(stats.getTotalExercisePoints()),
                promotion.getPointLabel(stats.getTotalExercisePoints()).toLowerCase())));

        // Total Steps
        txtTotalSteps.setText(TextUtils.formatHtml(String.format(totalSteps, TextUtils.formatNumber(stats.getTotalExerciseSteps()))));

        // Total Minutes
        txtTotalMinutes.setText(TextUtils.formatHtml(String.format(totalMinutes, TextUtils.formatNumber(stats.getTotalExerciseMinutes()))));

        // Attractions Earned
        txtAttractions.setText(TextUtils.formatHtml(String.format(attractionsEarned, stats.getTotalDaysLogged(), promotion.getProgramLength())));

        // Quizzes Correct
        txtQuiz.setText(TextUtils.formatHtml(String.format(quizzesCorrect, stats.getTotalQuizzesCorrect(), stats.getTotalQuizzesTaken())));
    }

    private void initPrestartView() {
        // The prestart content is looked up by the SUMMARY_PRESTART category and the "quick_stats"
        // key.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.SUMMARY_PRESTART, "quick_stats");
        String html = TextUtils.stripParagraphs(content.getTitleHtml());
        prestartViewTitle.setText(HtmlCompatUtil.fromHtml(html));
        // Picasso loads the image from the full path of image1 asynchronously and sets it into the
        // image view when ready.
        Picasso.with(this).load(Utils.fullPath(content.getImage1())).into(prestartViewImage);
    }

    private void showBehaviorStats(List<UserBehaviorStats> behaviorStatsList) {
        // Width and height are WRAP_CONTENT
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every line added below.
        params.bottomMargin = margin;

        // One TextView is appended per behavior stat, after any children already in the layout; an
        // empty list adds nothing.
        for (UserBehaviorStats behaviorStats : behaviorStatsList) {
            TextView textView = new TextView(this);
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_secondary_light_context));
            textView.setText(TextUtils.formatHtml(String.format(behaviorPoints,
                behaviorStats.getName(),
                TextUtils.formatNumber(behaviorStats.getTotalPoints()),
                promotion.getPointLabel(behaviorStats.getTotalPoints()).toLowerCase())));
            lytBehaviorStats.addView(textView, params);
        }
    }

    private void onBadgesLoaded(List<Badge> badges) {
        // The earned count comes from the user's stats and the total from the number of badges
        // loaded, so 3 earned out of 12 loaded badges fills the string with 3 and 12.
        txtBadges.setText(TextUtils.formatHtml(String.format(badgesEarned, user.getStats().getTotalBadges(), badges.size())));
    }

    @OnClick(R.id.img_close)
    public void onCloseClicked() {
        // Finishing leads to onDestroy, which ends the badges subscription.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onBadgesLoaded from running after the activity is destroyed.
        if (badgesSubscription != null) badgesSubscription.unsubscribe();
        super.onDestroy();
    }
}
