/*
 * Shows the current user's profile screen: a header with name, avatar, levels and points goal, and
 * below it a frame that holds one section view at a time, chosen from a selector bar. Once the
 * drawer base reports that data has loaded, it builds one presenter per section, fills the header,
 * wires the selector bar with its search and secondary-button streams, subscribes to user
 * invalidations, and opens the first selector item. Each selection clears the frame, creates the
 * matching view, attaches the presenter found at the same index as the item, and asks it to
 * present. Search events from the bar are passed on to the friends presenter.
 */
package com.selvovia.kaa.ui.profile;

import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.profile.attractions.AttractionsPresenter;
import com.selvovia.kaa.ui.profile.attractions.AttractionsView;
import com.selvovia.kaa.ui.profile.badges.BadgesPresenter;
import com.selvovia.kaa.ui.profile.badges.BadgesView;
import com.selvovia.kaa.ui.profile.friends.FriendsPresenter;
import com.selvovia.kaa.ui.profile.friends.FriendsView;
import com.selvovia.kaa.ui.profile.summary.SummaryPresenter;
import com.selvovia.kaa.ui.profile.summary.SummaryView;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ProfileActivity extends DrawerActivity
        implements ProfileSelectorBarView.SearchBarListener, SearchContainer {

    @BindView(R.id.lyt_user_goal)
    ViewGroup lytUserGoal;

    @BindView(R.id.txt_name)
    TextView txtHeaderName;

    @BindView(R.id.img_user_profile)
    ImageView imgHeaderUser;

    @BindView(R.id.level_summary_view)
    LevelSummaryView levelSummaryView;

    @BindView(R.id.lyt_child_frame)
    ViewGroup childViewFrame;

    @BindView(R.id.goal_bar_view)
    PointsBarView goalBarView;

    @BindView(R.id.txt_max_score)
    TextView txtMaxScore;

    @BindView(R.id.txt_score)
    TextView txtScore;

    @BindView(R.id.txt_goal)
    TextView txtGoal;

    @BindView(R.id.selector_bar_view)
    ProfileSelectorBarView selectorBarView;

    /**
     * Parallel to primarySelectorItems: the presenter at index i serves the item at index i, so
     * the add order in initChildViewPresenters must match the item order after the friends entry
     * is kept or removed.
     */
    private List<Presenter> presenters;
    /**
     * Set only when the buddy feature flag is on; otherwise it stays null.
     */
    private FriendsPresenter friendsPresenter;
    /**
     * Kept so the secondary button stream can ask it for quick stats.
     */
    private SummaryPresenter summaryPresenter;

    //region Strings, arrays and dimensions
    @BindDimen(R.dimen.logo_padding)
    int logoPadding;

    /**
     * Full list of primary items from resources; initSelector filters the friends entry out of a
     * copy when the buddy feature is off.
     */
    @BindArray(R.array.profile_primary_selector_items)
    String[] primarySelectorItemsArray;

    @BindString(R.string.profile_friends)
    String SELECTOR_FRIENDS;

    @BindString(R.string.profile_activity)
    String SELECTOR_ACTIVITY;

    @BindString(R.string.profile_attractions)
    String SELECTOR_ATTRACTIONS;

    @BindString(R.string.profile_badges)
    String SELECTOR_BADGES;

    @BindString(R.string.profile_friends_list)
    String FRIENDS_LIST;
    //endregion


    private SelectorFragment primarySelectorFragment;
    private SelectorFragment secondarySelectorFragment;
    /**
     * Working copy of the primary items actually offered; its indexes are used to pick presenters.
     */
    private ArrayList<String> primarySelectorItems;

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // Order matters: presenters and selector items must exist before the first item is opened
        // at the end, because onPrimaryItemSelected reads both.
        initChildViewPresenters();
        showHeaderData();
        initSelector();
        registerForUserUpdates();
        // Opens whatever item is first after filtering, so the initial section depends on the
        // resource order.
        onPrimaryItemSelected(primarySelectorItems.get(0));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        //Add logo instead of default title
        getTitleTextView().setVisibility(View.GONE);

        // The logo is a plain ImageView added to the toolbar; centre-horizontal gravity keeps it
        // centred, logoPadding insets it vertically, and adjustViewBounds keeps its aspect ratio.
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.img_logo_small);
        logo.setPadding(0, logoPadding, 0, logoPadding);
        logo.setAdjustViewBounds(true);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL);
        logo.setLayoutParams(layoutParams);

        getToolbar().addView(logo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_profile;
    }

    @Override
    protected int getTitleId() {
        return R.string.empty;
    }

    private void initChildViewPresenters() {
        presenters = new ArrayList<>();

        // Friends comes first when present. With the flag on the order is friends, summary,
        // attractions, badges; with it off it is summary, attractions, badges. The selector items
        // must follow the same order.
        if (currentPromotion.getFlags().isBuddyFeatureDisplayed())
            presenters.add(friendsPresenter = new FriendsPresenter(this, this, this));

        presenters.add(summaryPresenter = new SummaryPresenter(this, this));
        presenters.add(new AttractionsPresenter(this, this));
        presenters.add(new BadgesPresenter(this, this));
    }

    @SuppressWarnings("unchecked")
    private void initSelector() {
        // A mutable copy is needed because Arrays.asList is fixed-size, and the remove below would
        // throw UnsupportedOperationException on it.
        primarySelectorItems = new ArrayList(Arrays.asList(primarySelectorItemsArray));

        // remove(Object) drops the first entry equal to the friends label; if none matches, the
        // list is left as is.
        if (!currentPromotion.getFlags().isBuddyFeatureDisplayed())
            primarySelectorItems.remove(SELECTOR_FRIENDS);

        String[] secondarySelectorItemsArray = getResources().getStringArray(R.array.profile_friends_selector_items);

        primarySelectorFragment = initSelectorFragment(primarySelectorItems);
        secondarySelectorFragment = initSelectorFragment(new ArrayList(Arrays.asList(secondarySelectorItemsArray)));

        // Each bar opens its own selector fragment, and the chosen item comes back through
        // onSelectorItemSelected.
        selectorBarView.getPrimarySelectorBar().setOnClickListener(view -> showSelectorFragment(primarySelectorFragment));
        selectorBarView.getSecondarySelectorBar().setOnClickListener(view -> showSelectorFragment(secondarySelectorFragment));

        selectorBarView.getPrimarySelectorBar().setLabel(R.string.profile_activity);
        // Passing false shows the secondary button and hides the secondary selector bar;
        // showSecondaryControl then animates the frame open unless it is already open.
        selectorBarView.showSecondaryControlAsSelector(false);
        selectorBarView.showSecondaryControl();

        selectorBarView.setListener(this);

        // Secondary button clicks show the summary's quick stats on the main thread, and errors
        // are only printed. The subscription joins the base class's subscriptions.
        subscriptions.add(selectorBarView.getSecondaryClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> summaryPresenter.showQuickStats(), Throwable::printStackTrace));
    }

    private void showHeaderData() {
        txtHeaderName.setText(currentUser.getProfile().getFullName());

        setGoalData();
        levelSummaryView.setUserLevels(currentUser.getLevelsList(), !currentPromotion.isInPrestart());

        // Picasso loads the avatar asynchronously and crops it to a circle before setting it on
        // the header image.
        Picasso.with(this)
                .load(currentUser.getProfile().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(imgHeaderUser);
    }

    private void setGoalData() {
        // During prestart the goal block is hidden. When there are no stats it is left untouched,
        // so values from an earlier call stay on screen.
        if (currentPromotion.isInPrestart()) {
            lytUserGoal.setVisibility(View.GONE);
        } else if (currentUser.getStats() != null) {
            int score = currentUser.getStats().getTotalPoints();
            int max =  currentUser.getStats().getTotalPointsPossible();
            int goal = 0;

            // A missing or non-numeric goal falls back to 0. For example, a goal of 150 with 120
            // of 300 points draws the bar as (120, 150, 300), while a goal of abc draws (120, 0,
            // 300).
            try {
                goal = Integer.parseInt(currentUser.getProfile().getGoal());
            } catch (Exception e) {
                //Do nothing
            }

            goalBarView.setData(score, goal, max);

            txtScore.setText(String.valueOf(score));
            txtMaxScore.setText(String.valueOf(max));
            txtGoal.setText(String.valueOf(goal));
        }
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // Any selector fragment reports here; it is closed before the chosen item is shown.
        hideSelectorFragment(fragment);
        onPrimaryItemSelected(item);
    }

    private void onPrimaryItemSelected(CharSequence item) {
        // Clearing first keeps only one section view in the frame at a time.
        childViewFrame.removeAllViews();

        selectorBarView.getPrimarySelectorBar().setLabel(item);

        // Search is offered only on the friends section; the bar animates it in or out and ignores
        // repeated calls.
        if (item.equals(SELECTOR_FRIENDS))
            selectorBarView.showSearchOption();
        else
            selectorBarView.hideSearchOption();

        PresentableView view = getChildContentView(item);
        // indexOf matches by equals against the String items, so the label passed in must be one
        // of primarySelectorItems.
        Presenter presenter = presenters.get(primarySelectorItems.indexOf(item));

        // The presenter is attached before the view enters the frame, and present() is called
        // last, once the view is in the hierarchy.
        view.setPresenter(presenter);
        childViewFrame.addView(view);
        presenter.present();
    }

    private PresentableView getChildContentView(CharSequence item) {
        // Matching is by label text; any item other than activity, attractions or badges falls
        // through to FriendsView.
        return item.equals(SELECTOR_ACTIVITY)? new SummaryView(this) :
                item.equals(SELECTOR_ATTRACTIONS)? new AttractionsView(this) :
                        item.equals(SELECTOR_BADGES)? new BadgesView(this) : new FriendsView(this);
    }

    @Override
    public Observable<CharSequence> getSearchQueryTextChanges() {
        return selectorBarView.getSearchQueryTextChanges();
    }

    @Override
    public void searchActivated() {
        // Focuses the query field and raises the keyboard before the friends presenter switches
        // into search mode.
        selectorBarView.getQueryEditText().requestFocus();
        Utils.showKeyboard(this);
        friendsPresenter.searchActivated();
    }

    @Override
    public void searchCancelled() {
        Utils.hideKeyboard(this, selectorBarView);
        friendsPresenter.searchCancelled();
    }

    /**
     * Reloads the user and updates the data shown in the header area whenever user data is invalidated.
     */
    private void registerForUserUpdates() {
        // The work runs on the main thread because it touches views, and errors are only printed;
        // the section views are not redrawn here.
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    reloadUser();
                    showHeaderData();
                }, Throwable::printStackTrace));
    }
}
