/*
 * Builds a row of summary cards for a user's progress. showEopSummary rebuilds the row from an
 * EOPSummary. Each card builder formats a bound string resource with that summary's numbers,
 * renders it as HTML and pairs it with an image or a level view, and makeCard inflates the shared
 * card layout around them. User and promotion are read once at construction. The card formats are
 * injected from resources when init binds the view.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.eop.ActivitySummary;
import com.selvovia.kaa.data.eop.AttractionsSummary;
import com.selvovia.kaa.data.eop.BadgesSummary;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.eop.PointsSummary;
import com.selvovia.kaa.data.eop.QuizSummary;
import com.selvovia.kaa.data.eop.TeamSummary;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.views.LevelSummaryView;

public class EOPView extends LinearLayout {

    /**
     * Kept from construction and used to create each card's content views and to resolve title
     * strings.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Snapshot taken in init; a later change of the current user is not seen until a new EOPView
     * is built.
     */
    private AuthenticatedUser currentUser;
    private Promotion currentPromotion;

    /**
     * Format strings whose placeholders the card builders fill and then parse as HTML;
     * ButterKnife.bind in init sets them from resources.
     */
    @BindString(R.string.eop_content_attractions)
    String contentAttractions;

    @BindString(R.string.eop_content_points)
    String contentPoints;

    @BindString(R.string.eop_content_badges)
    String contentBadges;

    @BindString(R.string.eop_content_activity)
    String contentActivity;

    @BindString(R.string.eop_content_quiz)
    String contentQuiz;

    @BindString(R.string.eop_content_team)
    String contentTeam;

    public EOPView(Context context) {
        super(context);
        init(context);
    }

    public EOPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        this.currentUser = UserManager.getCurrent();
        this.currentPromotion = PromotionManager.getCurrent();

        setOrientation(HORIZONTAL);

        inflater = LayoutInflater.from(context);

        // Must run before showEopSummary, since every card builder formats one of these strings.
        ButterKnife.bind(this);
    }

    public void showEopSummary(EOPSummary eopSummary) {
        // Clearing first lets showEopSummary be called again with new data without stacking
        // duplicate cards.
        removeAllViews();

        addView(getAttractionsCard(eopSummary.getAttractionsSummary()));
        addView(getPointsCard(eopSummary.getPointsSummary()));
        addView(getBadgesCard(eopSummary.getBadgesSummary()));
        addView(getActivityCard(eopSummary.getActivitySummary()));
        addView(getQuizCard(eopSummary.getQuizSummary()));

        // The team card is the only optional one, so a user not on a team gets five cards and a
        // team member gets six.
        if (currentUser.isOnTeam()) {
            addView(getTeamCard(eopSummary.getTeamSummary()));
        }
    }

    private View getAttractionsCard(AttractionsSummary summary) {
        // Arguments go in earned, total, percentage order, so the resource's placeholders must
        // take them in that order; fromHtml then turns any tags in the result into styled text.
        CharSequence content = Html.fromHtml(String.format(contentAttractions, summary.getEarned(), summary.getTotal(), summary.getPercentage()));

        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.img_eop_attractions);

        return makeCard(R.string.eop_title_attractions, view, content, HORIZONTAL);
    }

    private View getPointsCard(PointsSummary summary) {
        CharSequence content = Html.fromHtml(String.format(contentPoints, summary.getTotal()));

        LevelSummaryView view = new LevelSummaryView(context);
        view.setUserLevels(currentUser.getLevelsList(), R.color.text_secondary_light_context);

        // Unlike the other cards, the title is not a resource but the promotion's plural point
        // label, upper-cased and read again from PromotionManager, so this card uses the
        // CharSequence overload of makeCard.
        return makeCard(PromotionManager.getCurrent().getPointLabelPlural().toUpperCase(), view, content, VERTICAL);
    }

    private View getBadgesCard(BadgesSummary summary) {
        CharSequence content = Html.fromHtml(String.format(contentBadges, summary.getEarned(), summary.getTotal()));

        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.img_eop_badges);

        return makeCard(R.string.eop_title_badges, view, content, VERTICAL);
    }

    private View getActivityCard(ActivitySummary summary) {
        CharSequence content = Html.fromHtml(String.format(contentActivity, summary.getTotalExerciseSteps()));

        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.img_eop_activity);

        return makeCard(R.string.eop_title_activity, view, content, HORIZONTAL);
    }

    private View getQuizCard(QuizSummary summary) {
        CharSequence content = Html.fromHtml(String.format(contentQuiz, summary.getEarned(), summary.getTotal()));

        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.img_eop_quiz);

        return makeCard(R.string.eop_title_quiz, view, content, HORIZONTAL);
    }

    private View getTeamCard(TeamSummary summary) {
        CharSequence content = Html.fromHtml(String.format(contentTeam, summary.getScore(), summary.getRank()));

        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.img_team);

        return makeCard(R.string.eop_title_team, view, content, HORIZONTAL);
    }

    /**
     * Resolves the title resource against the stored context and delegates to the CharSequence
     * overload.
     */
    private View makeCard(@StringRes int titleResId, View contentView, CharSequence contentText, int orientation) {
        String title = context.getString(titleResId);

        return makeCard(title, contentView, contentText, orientation);
    }

    private View makeCard(CharSequence title, View contentView, CharSequence contentText, int orientation) {
        // Passing this with attachToRoot false gives the card layout params from this LinearLayout
        // without attaching it, so the caller's addView adds it exactly once.
        View card = inflater.inflate(R.layout.lyt_eop_card, this, false);

        LinearLayout lytContent = (LinearLayout) card.findViewById(R.id.lyt_eop_card_content);
        TextView txtTitle = (TextView) card.findViewById(R.id.txt_eop_card_title);
        TextView txtContent = (TextView) card.findViewById(R.id.txt_eop_card_content);
        ViewGroup frameContent = (ViewGroup) card.findViewById(R.id.frame_eop_card_content);

        // Sets the direction in which the content layout arranges its children: HORIZONTAL places
        // them side by side, VERTICAL stacks them.
        lytContent.setOrientation(orientation);
        txtTitle.setText(title);
        txtContent.setText(contentText);
        // Each builder creates a fresh content view that has no parent yet; adding a view that
        // already had a parent would throw.
        frameContent.addView(contentView);

        return card;
    }
}
