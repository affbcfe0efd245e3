/*
 * Shows and edits one day's log entry for the current promotion, either as a step count or as
 * activity-minute rows, plus one row per daily behavior. Once the base activity reports its data
 * loaded, entries are fetched and init builds the behavior rows, wires the radio, date, edit and
 * sync streams and sets up the date navigator, whose emitted dates drive showDate. showDate resets
 * the views, picks the steps or minutes layout from the date's entry, fills every LogRow from it
 * and arms one-shot listeners that mark the screen dirty. Saving passes a new Entry built from
 * logEntry through each row's buildEntry, posts it, reloads destinations and redisplays the
 * returned entry. The dirty flag drives the save button, the navigator's date-change confirmation
 * and finish().
 */
package com.selvovia.kaa.ui.logging;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;
import com.selvovia.kaa.ui.views.WebViewDialogFragment;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LogActivity extends ToolbarActivity {

    public static final int STEPS_ACTIVITY_ID = -1;

    /**
     * Entry type codes: compared with Entry.getType() to choose the layout and with
     * getSwitchType() in showEntry, written by setSwitchType, and derived from the steps radio in
     * getCurrentType.
     */
    private static final int TYPE_STEPS = 0;
    private static final int TYPE_MINUTES = 1;

    @BindView(R.id.scroll_log)
    ScrollView logScrollView;

    @BindView(R.id.date_nav_view)
    DateNavView dateNavView;

    @BindView(R.id.txt_points)
    TextView txtPoints;

    @BindView(R.id.img_level_earned)
    ImageView imgLevel;

    @BindView(R.id.txt_attraction_or_trivia)
    TextView txtAttractionPage;

    @BindView(R.id.lyt_refresh_log)
    ScrollableSwipeRefreshLayout lytRefresh;

    @BindView(R.id.radio_minutes)
    RadioButton radioMinutes;

    @BindView(R.id.radio_steps)
    RadioButton radioSteps;

    @BindView(R.id.radio_group_minutes_steps)
    RadioGroup logRadioGroup;

    @BindView(R.id.daily_behaviors_title_view)
    View behaviorsTitleView;

    @BindView(R.id.view_steps_row)
    StepsRowView stepsRowView;

    @BindView(R.id.btn_new_activity)
    View btnNewActivity;

    @BindView(R.id.lyt_activity_rows)
    ViewGroup lytActivityRows;

    @BindView(R.id.lyt_behavior_rows)
    ViewGroup lytBehaviorRows;

    @BindView(R.id.txt_force_device)
    TextView txtForceDevice;

    /**
     * Converted by Utils.getColorString and formatted into the force-device HTML text in
     * initForceDeviceMessage.
     */
    @BindColor(R.color.text_link)
    int linkColor;

    /**
     * Receives the promotion's plural point label in init through String.format.
     */
    @BindString(R.string.label_daily_points)
    String pointsLabelFormatString;

    @BindString(R.string.log_attraction)
    String attractionLabel;

    @BindString(R.string.log_trivia)
    String triviaLabel;

    @BindString(R.string.log_force_device)
    String lblForceDevice;

    @BindView(R.id.txt_physical_activity_points_label)
    TextView txtActivityPointsLabel;

    @BindView(R.id.txt_behavior_points_label)
    TextView txtBehaviorPointsLabel;

    @BindView(R.id.txt_points_label)
    TextView txtPointsLabel;

    @BindView(R.id.lyt_no_logging_message)
    View noLoggingView;

    /**
     * Created in onCreate and used for loading, refreshing and saving entries.
     */
    private EntriesManager entriesManager;
    /**
     * True once any row reports a change; setDirty mirrors it into the save button, and finish()
     * shows a dialog while it is set.
     */
    private boolean dirty = false;
    /**
     * Read from the promotion flags in init; checkStepsEditable uses it to decide whether a user
     * with a connected device may edit steps by hand.
     */
    private boolean manualOverride;
    /**
     * Entry for the date on screen; replaced by showDate and onEntrySaved, and the base that
     * buildEntry starts from.
     */
    private Entry logEntry;

    /**
     * Exercise rows only: in the steps layout just stepsRowView, in the minutes layout the
     * MinutesRowViews in the same order as lytActivityRows children. Behavior rows are read from
     * lytBehaviorRows instead.
     */
    private final List<LogRow> logRows = new ArrayList<>();
    /**
     * Filled in initActivities and handed to each minutes row created in initMinutesRow.
     */
    private final List<String> promotionActivityNames = new ArrayList<>();

    /**
     * Separate groups so exercise, behavior and row-removal listeners can be cleared and re-armed
     * on their own without touching the long-lived subscriptions of the base class.
     */
    private final CompositeSubscription exerciseChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription behaviorChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription rowRemovalSubscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entriesManager = new EntriesManager();

        // Wired at creation so a pull-to-refresh always goes through refreshEntries, independent
        // of when data finishes loading.
        setupRefreshLayout();
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // Passing false loads entries without forcing a refresh; init runs only from
        // onEntriesLoaded, so nothing on screen is built until this load succeeds.
        loadEntries(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the base class reports a logout is needed, the promotion refresh is skipped.
        if (logoutIfNeeded()) {
            return;
        }
        // The emitted promotion is discarded here; this screen applies promotion changes only
        // through the promotion-update stream subscribed in subscribeToUpdates.
        subscriptions.add(new PromotionManager().refreshPromotionIfNeeded().subscribe(promotion -> { }, Throwable::printStackTrace));
    }

    private void setupRefreshLayout() {
        lytRefresh.setScrollView(logScrollView);
        subscriptions.add(RxSwipeRefreshLayout
                .refreshes(lytRefresh)
                .subscribe(v -> onSwipeRefresh()));
    }

    /**
     * manualOverride, the behavior rows and the activity names are set up, and the date stream
     * subscribed, before initDates, so that a date the navigator emits while initialising reaches
     * a showDate that finds everything it reads in place.
     */
    private void init() {
        manualOverride = currentPromotion.getFlags().isManualOverrideEnabled();
        txtPointsLabel.setText(String.format(pointsLabelFormatString, currentPromotion.getPointLabelPlural()));

        initForceDeviceMessage();
        initBehaviors();
        initActivities();
        initPointsLabels();
        getRadioClicks();
        getDateChanges();
        getEditClicks();
        getSyncClicks();
        initDates();

        subscribeToUpdates();
    }

    /**
     * LOG_DATE carries epoch millis and is -1 when absent. maxDate is the earlier of the
     * promotion's current date and end date, and the requested date is clamped only from above:
     * with current day 10 and end day 30, max is day 10, a requested day 15 becomes day 10, and
     * day 5 stays day 5.
     */
    private void initDates() {
        long time = getIntent().getLongExtra("LOG_DATE", -1);
        LocalDate promotionEndDate = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promotionCurrentDate = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate minDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        LocalDate maxDate = DateUtil.min(promotionCurrentDate, promotionEndDate);
        LocalDate logDate = (time == -1) ? maxDate :
                DateUtil.min(maxDate, DateUtil.utilToLocal(new Date(time)));

        dateNavView.initDates(logDate, minDate, maxDate, promotionCurrentDate, promotionEndDate);
    }

    /**
     * The title is made INVISIBLE rather than GONE, so it keeps its space when there are no
     * behaviors. Rows are added in the order returned and are later cast to LogRow, so both row
     * views must implement it.
     */
    private void initBehaviors() {
        List<PromotionBehavior> behaviors = PromotionManager.getAllBehaviors();
        behaviorsTitleView.setVisibility(behaviors.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        for (PromotionBehavior behavior : behaviors) {
            View view;
            if (behavior.isCheckbox()) {
                BehaviorRowCheckboxView behaviorView = new BehaviorRowCheckboxView(this);
                behaviorView.setBehavior(behavior);
                view = behaviorView;
            } else {
                BehaviorRowTextboxView behaviorView = new BehaviorRowTextboxView(this);
                behaviorView.setBehavior(behavior);
                view = behaviorView;
            }
            lytBehaviorRows.addView(view);
        }
    }

    private void initActivities() {
        List<PromotionActivity> activities = PromotionManager.getAllActivities();

        for (PromotionActivity activity : activities) {
            promotionActivityNames.add(activity.getName());
        }
    }
    
    /**
     * Label texts come from the promotion rather than from fixed resources.
     */
    private void initPointsLabels() {
        txtBehaviorPointsLabel.setText(PromotionManager.getBehaviorPointsString());
        txtActivityPointsLabel.setText(PromotionManager.getActivityPointsString());
    }

    /**
     * The link color is inserted as a string into the HTML message; tapping anywhere on the text
     * opens the devices screen.
     */
    private void initForceDeviceMessage() {
        txtForceDevice.setText(HtmlCompatUtil.fromHtml(String.format(lblForceDevice, Utils.getColorString(linkColor))));
        txtForceDevice.setOnClickListener(view -> goToDevices());
    }

    /**
     * Both streams are observed on the main thread because their handlers change views.
     */
    private void subscribeToUpdates() {

        // register for changes in the user object
        subscriptions.add(DataInvalidationChannel.instance()
                .registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUpdated, Throwable::printStackTrace));

        subscriptions.add(DataInvalidationChannel.instance()
                .registerForPromotionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPromotionUpdated, Throwable::printStackTrace));
    }

    /**
     * clearEntry runs first so minutes rows, behavior values and listeners from the previous date
     * are gone. A type that is neither steps nor minutes falls back to the profile's default.
     * showEntry creates the minutes rows, so it must come before listenForExerciseChanges collects
     * logRows, and checkBacklogging runs last so enableAll reaches those new rows too.
     */
    private void showDate(LocalDate newDate) {
        clearEntry();

        logEntry = EntriesManager.getByDate(newDate);

        if (logEntry.getType() == TYPE_MINUTES) {
            showMinutesLayout();
        } else if (logEntry.getType() == TYPE_STEPS) {
            showStepsLayout();
        } else {
            showDefaultLayout();
        }

        showEntry(logEntry);

        listenForBehaviorChanges();
        listenForExerciseChanges();
        checkBacklogging(newDate);
    }

    /**
     * canLog decides per date; enableAll(true) never re-shows the new-activity button, which stays
     * as the chosen layout left it.
     */
    private void checkBacklogging(LocalDate date) {
        if (currentUser.canLog(date)) {
            noLoggingView.setVisibility(View.GONE);
            enableAll(true);
        } else {
            noLoggingView.setVisibility(View.VISIBLE);
            enableAll(false);
        }
    }

    /**
     * When the promotion disables manual logging and the user has no connected device, the steps
     * row is replaced by the prompt to connect one.
     */
    private void checkDevices() {
        if (currentPromotion.getFlags().isDisableManualLogging() && !currentUser.hasConnectedDevice()) {
            txtForceDevice.setVisibility(View.VISIBLE);
            stepsRowView.setVisibility(View.GONE);
        } else {
            txtForceDevice.setVisibility(View.GONE);
            stepsRowView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * No device: steps editable, no buttons. Device without manual override: read-only, no
     * buttons. Device with override: editable with a sync button when the entry was recorded by
     * hand, otherwise read-only with an edit button to switch to manual entry.
     */
    private void checkStepsEditable() {
        if (currentUser.hasConnectedDevice()) {
            if (manualOverride) {
                if (logEntry != null && logEntry.isManuallyRecorded()) {
                    stepsRowView.setEditable(true);
                    stepsRowView.showSyncButton();
                } else {
                    stepsRowView.setEditable(false);
                    stepsRowView.showEditButton();
                }
            } else {
                stepsRowView.setEditable(false);
                stepsRowView.hideButtons();
            }
        } else {
            stepsRowView.setEditable(true);
            stepsRowView.hideButtons();
        }
    }

    /**
     * Minutes rows are created from the entry's activities only when its switch type is not steps;
     * afterwards every row in logRows, including the steps row in the steps layout, and every
     * behavior row reads its own value from the entry.
     */
    private void showEntry(Entry entry) {
        showLevelEarned(entry);
        showAttractionPageButton(entry);

        if (entry.getSwitchType() != TYPE_STEPS) {
            for (EntryActivity entryActivity : entry.getActivities()) {
                addMinutesRowFromEntry(entryActivity.getId());
            }
        }

        for (LogRow minutesRow : logRows) {
            minutesRow.showValue(entry);
        }

        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            behaviorRow.showValue(entry);
        }
    }

    /**
     * clearEntry empties the level image beforehand, so it stays blank when no level matches the
     * entry's earned level.
     */
    private void showLevelEarned(Entry entry) {
        txtPoints.setText(String.valueOf(entry.calculateTotalPoints()));
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());

        if (level != null) {
            Picasso.with(this)
                    .load(level.getFullImageUrl())
                    .into(imgLevel);
        }
    }

    /**
     * The label reads as attraction when the destination's quiz is answered and as trivia
     * otherwise; the click listener captures this destination, so it is set again on every call.
     */
    private void showAttractionPageButton(Entry entry) {
        Destination destination = DestinationsManager.getByEntry(entry.getId());

        if (!entry.isRecorded() || destination == null) {
            txtAttractionPage.setVisibility(View.INVISIBLE);
            return;
        }

        txtAttractionPage.setText(destination.isQuizAnswered() ? attractionLabel : triviaLabel);
        txtAttractionPage.setOnClickListener(view -> {
            Intent intent = new Intent(this, AttractionActivity.class);
            intent.putExtra("DESTINATION_ID", destination.getId());
            startActivity(intent);
        });
        txtAttractionPage.setVisibility(View.VISIBLE);
    }

    /**
     * Drops all minutes rows and their removal listeners so logRows ends with only stepsRowView.
     * checkDevices may hide the steps row again right after it is shown.
     */
    private void showStepsLayout() {
        logRadioGroup.check(R.id.radio_steps);
        logRows.clear();
        lytActivityRows.removeAllViews();
        rowRemovalSubscriptions.clear();
        btnNewActivity.setVisibility(View.GONE);
        stepsRowView.setVisibility(View.VISIBLE);
        logRows.add(stepsRowView);
        checkDevices();
        checkStepsEditable();
    }

    /**
     * Leaves no exercise rows at all; rows come back from showEntry or from the new-activity
     * button.
     */
    private void showMinutesLayout() {
        logRadioGroup.check(R.id.radio_minutes);
        txtForceDevice.setVisibility(View.GONE);
        stepsRowView.setVisibility(View.GONE);
        logRows.clear();
        lytActivityRows.removeAllViews();
        rowRemovalSubscriptions.clear();
        btnNewActivity.setVisibility(View.VISIBLE);
    }

    /**
     * Only the exact string "Steps" selects the steps layout; any other profile value gives
     * minutes.
     */
    private void showDefaultLayout() {
        if (currentUser.getProfile().getDefaultLoggingType().equals("Steps")) {
            showStepsLayout();
        } else {
            showMinutesLayout();
        }
    }

    /**
     * The row's value is filled afterwards by the showValue loop in showEntry.
     */
    private void addMinutesRowFromEntry(@Nullable Long entryActivityId) {
        MinutesRowView minutesRowView = initMinutesRow();
        minutesRowView.setEntryActivityId(entryActivityId);
    }

    /**
     * A row added by the user is not part of the merged stream built in listenForExerciseChanges,
     * so it needs a listener of its own.
     */
    private void addMinutesRowByUser() {
        MinutesRowView minutesRowView = initMinutesRow();
        minutesRowView.setEntryActivityId(null);

        // manually trigger repeated onValueChanged and force the save button to become enabled
        exerciseChangeSubscriptions.add(minutesRowView.getValueChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, Throwable::printStackTrace));
    }

    /**
     * Keeps logRows and lytActivityRows in step and subscribes to the row's removal requests so
     * onRowRemoved can drop it from both.
     */
    private MinutesRowView initMinutesRow() {
        MinutesRowView minutesRowView = new MinutesRowView(this);
        logRows.add(minutesRowView);
        lytActivityRows.addView(minutesRowView);
        minutesRowView.setPromotionActivityNames(promotionActivityNames);

        rowRemovalSubscriptions.add(minutesRowView.getRowRemovals()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRowRemoved, Throwable::printStackTrace));

        return minutesRowView;
    }

    /**
     * Leaves the steps row's value alone; showValue overwrites it on the next showEntry. Setting
     * dirty to false also disables the save button.
     */
    private void clearEntry() {
        txtPoints.setText("");
        imgLevel.setImageDrawable(null);
        dateNavView.setRequiresConfirmation(false);
        clearExercise();
        clearBehaviors();
        setDirty(false);
    }

    /**
     * Both loops run backwards so removing an item does not shift the indices still to visit: for
     * [steps, m1, m2], index 2 and then 1 are removed and the steps row at 0 stays.
     */
    private void clearExercise() {
        for (int i = logRows.size() - 1; i >= 0; i--) {
            if (logRows.get(i) instanceof MinutesRowView) {
                logRows.remove(i);
            }
        }

        for (int i = lytActivityRows.getChildCount() - 1; i >= 0; i--) {
            if (lytActivityRows.getChildAt(i) instanceof MinutesRowView) {
                lytActivityRows.removeViewAt(i);
            }
        }

        rowRemovalSubscriptions.clear();
        exerciseChangeSubscriptions.clear();
    }

    /**
     * The behavior rows themselves stay; only their values and the shared change listener are
     * reset.
     */
    private void clearBehaviors() {
        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            behaviorRow.clear();
        }
        behaviorChangeSubscriptions.clear();
    }

    /**
     * Starts from new Entry(logEntry) and passes the entry through every exercise row, then every
     * behavior row, each returning the entry for the next. Data of the type not selected on the
     * radio is cleared, so only steps or only minutes are saved.
     */
    private Entry buildEntry() {
        Entry editedEntry = new Entry(logEntry);

        for (LogRow logRow : logRows) {
            editedEntry = logRow.buildEntry(editedEntry);
        }

        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            editedEntry = behaviorRow.buildEntry(editedEntry);
        }

        if (getCurrentType() == TYPE_STEPS) {
            editedEntry.clearMinutes();
        } else {
            editedEntry.clearSteps();
        }

        return editedEntry;
    }

    /**
     * take(1) makes the first change from any row call onValueChanged and then ends the
     * subscription; it is re-armed after each redisplay. With no rows, as in an empty minutes
     * layout, the merged stream completes without emitting.
     */
    private void listenForExerciseChanges() {
        List<Observable<?>> exerciseObservables = new ArrayList<>();
        for (LogRow logRow : logRows) {
            exerciseObservables.add(logRow.getValueChanges());
        }
        exerciseChangeSubscriptions.add(Observable.merge(exerciseObservables).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, Throwable::printStackTrace));
    }

    private void listenForBehaviorChanges() {
        List<Observable<?>> behaviorObservables = new ArrayList<>();
        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            behaviorObservables.add(behaviorRow.getValueChanges());
        }
        behaviorChangeSubscriptions.add(Observable.merge(behaviorObservables).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, Throwable::printStackTrace));
    }

    private void onValueChanged(Object object) {
        // enable saving and ask for confirmation before changing dates
        setDirty(true);
        dateNavView.setRequiresConfirmation(true);
    }

    /**
     * Removing the row from logRows keeps it out of later buildEntry passes.
     */
    private void onRowRemoved(MinutesRowView minutesRowView) {
        // make sure the UI is updated after the row is removed
        logRows.remove(minutesRowView);
        lytActivityRows.removeView(minutesRowView);
    }

    /**
     * Turns the read-only steps row into manual entry, swapping the edit button for the sync
     * button.
     */
    private void onEditClicked(View v) {
        stepsRowView.showSyncButton();
        stepsRowView.setEditable(true);
        // focus steps count input and show keyboard
        Utils.showKeyboard(this, stepsRowView.getInputViews().get(0));
        stepsRowView.getInputViews().get(0).requestFocus();
    }

    /**
     * The row goes back to read-only before syncing. Only an active device equal to "FITBIT"
     * passes true; every other device value passes false.
     */
    private void onSyncClicked(View v) {
        stepsRowView.showEditButton();
        stepsRowView.setEditable(false);

        // Make sure we select the right system to sync, depending on the user's device
        boolean fitbit = currentUser.getActiveDevice().equals("FITBIT");
        subscriptions.add(DeviceService.syncDeviceData(logEntry.getId(), fitbit)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onEntrySynced, Throwable::printStackTrace));
    }

    /**
     * A null entry means the sync failed. The synced entry is only shown in the steps row and is
     * not stored in logEntry, so a later save still builds from logEntry plus the row's current
     * values.
     */
    private void onEntrySynced(Entry syncedEntry) {
        if (syncedEntry != null) {
            exerciseChangeSubscriptions.clear();
            stepsRowView.showValue(syncedEntry);
            listenForExerciseChanges();
        } else {
            Snackbar.make(stepsRowView, R.string.log_sync_failed, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The switch type is set on logEntry in memory only and is saved with the next save.
     * clearEntry disables the save button and resets dirty, and the last line re-enables the
     * button while dirty stays false.
     */
    private void switchEntryType(boolean steps) {
        logEntry.setSwitchType(steps ? TYPE_STEPS : TYPE_MINUTES);
        exerciseChangeSubscriptions.clear();
        if (steps) {
            showStepsLayout();
        } else {
            showMinutesLayout();
        }
        clearEntry();
        showEntry(logEntry);
        listenForExerciseChanges();
        listenForBehaviorChanges();
        actionButton.setEnabled(true);
    }

    /**
     * For example, with nothing unsaved and an entry holding minutes, tapping steps opens the
     * dialog; the same tap on a stub entry switches at once.
     */
    private void entryTypeChangedByUser(boolean steps) {
        // switch without asking only if nothing is unsaved and no logged data of the other type would be lost
        if (!dirty && (logEntry.isStub() || (steps && !logEntry.hasMinutes()) ||
                (!steps && !logEntry.hasSteps()))) {
            switchEntryType(steps);
        } else {
            showSwitchDialog(steps);
        }
    }

    /**
     * Used only after the user confirms the dialog; the chosen type also becomes the profile's
     * default and is sent to the server, then the user is reloaded.
     */
    private void switchAndUpdateUser(boolean steps) {
        switchEntryType(steps);

        currentUser.getProfile().setDefaultLoggingType(steps ? "Steps" : "Minutes");
        UserManager userManager = new UserManager();
        subscriptions.add(userManager.updateUser(currentUser)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> reloadUser(), Throwable::printStackTrace)
        );
    }

    /**
     * Hides the keyboard before saving so the snackbar and loading indicator are not covered.
     */
    private void onSaveButtonClicked() {
        Utils.hideKeyboard(this, actionButton);
        saveEntry(buildEntry(), true);
    }

    /**
     * After the entry is saved, destinations are force-reloaded and map passes the saved entry on
     * unchanged. observeOn comes before doAfterTerminate, so hideLoading and both callbacks run on
     * the main thread.
     */
    private void saveEntry(Entry entry, boolean showMessage) {
        // load all destinations again in case unlocked one due to this entry
        subscriptions.add(entriesManager.createOrUpdateEntry(entry)
                .flatMap(newEntry -> new DestinationsManager().loadAll(true)
                        .map(destinations -> newEntry))
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(newEntry -> onEntrySaved(newEntry, showMessage), this::onEntrySaveFailed));
    }

    /**
     * The current layout is kept; only values, listeners and the save button state are rebuilt
     * from the returned entry before other screens are told of the update.
     */
    private void onEntrySaved(Entry newEntry, boolean showMessage) {
        logEntry = newEntry;
        clearEntry();
        showEntry(newEntry);
        listenForExerciseChanges();
        listenForBehaviorChanges();

        UserManager.refresh();
        DataInvalidationChannel.instance().publishEntryUpdate();

        if (showMessage) {
            Snackbar.make(actionButton, R.string.entry_save_success, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void onEntrySaveFailed(Throwable throwable) {
        Snackbar.make(actionButton, R.string.entry_save_error, Snackbar.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * The loaded list is not read; its arrival only triggers init. A failure is just logged, so
     * init never runs and the screen stays unfilled.
     */
    private void loadEntries(boolean refresh) {
        subscriptions.add(entriesManager.loadAll(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onEntriesLoaded, this::onEntriesLoadFailed));
    }

    private void onEntriesLoaded(List<Entry> entries) {
        init();
    }

    private void onEntriesLoadFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onSwipeRefresh() {
        refreshEntries();
    }

    /**
     * Besides hiding the loading indicator, the swipe spinner is stopped whether the load succeeds
     * or fails.
     */
    private void refreshEntries() {
        subscriptions.add(entriesManager.loadAll(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .doAfterTerminate(() -> lytRefresh.setRefreshing(false))
                .subscribe(this::onRefresh, this::onRefreshFailed));
    }

    /**
     * Re-shows the navigator's current date, so any unsaved edits on screen are discarded by
     * clearEntry.
     */
    private void onRefresh(List<Entry> entries) {
        showDate(dateNavView.getLogDate());
    }

    private void onRefreshFailed(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Disables or enables every input of every activity and behavior row through
     * ButterKnife.apply; the steps row is covered only through the radios, not here.
     */
    private void enableAll(boolean enabled) {
        radioMinutes.setEnabled(enabled);
        radioSteps.setEnabled(enabled);
        if (!enabled) {
            btnNewActivity.setVisibility(View.GONE);
        }
        for (int i = 0; i < lytActivityRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytActivityRows.getChildAt(i);
            ButterKnife.apply(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }
        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytBehaviorRows.getChildAt(i);
            ButterKnife.apply(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }
    }

    /**
     * Each date the navigator emits rebuilds the screen via showDate; asking before leaving
     * unsaved edits is left to the navigator through setRequiresConfirmation.
     */
    private void getDateChanges() {
        subscriptions.add(dateNavView
                .getDateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDate, Throwable::printStackTrace));
    }

    /**
     * Clicks rather than checked-state changes are observed, so check() calls from the layouts and
     * cancelSwitch do not start another switch.
     */
    private void getRadioClicks() {
        subscriptions.add(RxView.clicks(radioMinutes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> entryTypeChangedByUser(false)));
        subscriptions.add(RxView.clicks(radioSteps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> entryTypeChangedByUser(true)));
    }

    private void getEditClicks() {
        subscriptions.add(stepsRowView.getEditClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditClicked, Throwable::printStackTrace));
    }

    private void getSyncClicks() {
        subscriptions.add(stepsRowView.getSyncClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncClicked, Throwable::printStackTrace));
    }

    private int getCurrentType() {
        return radioSteps.isChecked() ? TYPE_STEPS : TYPE_MINUTES;
    }

    /**
     * actionButton can be null until the options menu is created; onCreateOptionsMenu calls this
     * again once it exists.
     */
    private void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (actionButton != null) {
            actionButton.setEnabled(dirty);
        }
    }

    @OnClick(R.id.btn_new_activity)
    public void newActivityClicked() {
        addMinutesRowByUser();
    }

    /**
     * The save button starts disabled until a row reports a change.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // save button shown in the toolbar
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(view -> onSaveButtonClicked());
        setDirty(false);
        return true;
    }

    /**
     * The other subscription groups are not unsubscribed here.
     */
    @Override
    protected void onDestroy() {
        exerciseChangeSubscriptions.unsubscribe();
        behaviorChangeSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * While edits are unsaved, leaving is routed through a confirmation dialog instead of closing.
     */
    @Override
    public void finish() {
        if (dirty) {
            showUnsavedChangesDialog();
        } else {
            super.finish();
        }
    }

    private void goToDevices() {
        Intent intent = new Intent(this, DevicesActivity.class);
        startActivity(intent);
    }

    /**
     * The cancel button calls d.cancel(), which fires the cancel listener just as Back or an
     * outside tap would, so every way out except confirming puts the previous radio back.
     */
    private void showSwitchDialog(boolean isSteps) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.switch_are_you_sure)
                .setMessage(R.string.switch_delete_current)
                .setPositiveButton(R.string.switch_confirm,
                        (d, w) -> switchAndUpdateUser(isSteps))
                .setNegativeButton(R.string.switch_cancel,
                        (d, w) -> d.cancel())
                .setOnCancelListener(d -> cancelSwitch(isSteps)).show();
    }

    /**
     * wasSteps true means the user tapped steps, so the minutes radio is checked again, and the
     * reverse.
     */
    private void cancelSwitch(boolean wasSteps) {
        int id = wasSteps ? R.id.radio_minutes : R.id.radio_steps;
        logRadioGroup.check(id);
    }

    /**
     * Both the dialog title and its HTML body come from custom content in the logging category.
     */
    @OnClick(R.id.txt_physical_activity_points_label)
    public void onPhysicalActivityClicked() {
        WebViewDialogFragment.newInstance(
                CustomContentManager.getContent(CategoryEnum.LOGGING, "activity_label").getTitle().toUpperCase(),
                CustomContentManager.getContent(CategoryEnum.LOGGING, "physical_activity_info").getContentHtml())
                .show(getFragmentManager(), "physical_activity_dialog");
    }

    @OnClick(R.id.daily_behaviors_title_view)
    public void onDailyBehaviorsClicked() {
        new BehaviorsDialogFragment().show(getFragmentManager(), "behaviors_dialog");
    }

    /**
     * Confirming calls super.finish() directly, bypassing the dirty check in finish().
     */
    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_confirm, (d, w) -> super.finish())
                .setNegativeButton(R.string.leave_cancel, null)
                .show();
    }

    /**
     * Device changes matter only in the steps layout, where checkDevices decides between the steps
     * row and the prompt.
     */
    private void onUserUpdated(int syncStatus) {
        reloadUser();
        if (radioSteps.isChecked()) {
            checkDevices();
        }
    }

    /**
     * Recomputes the date bounds exactly as initDates does but leaves the selected date to the
     * navigator; manualOverride and the point labels keep the values set in init.
     */
    private void onPromotionUpdated(int syncStatus) {
        currentPromotion = PromotionManager.getCurrent();

        LocalDate promotionEndDate = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promotionCurrentDate = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate minDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        LocalDate maxDate = DateUtil.min(promotionCurrentDate, promotionEndDate);

        dateNavView.updateDates(minDate, maxDate, promotionCurrentDate, promotionEndDate);
    }
}
