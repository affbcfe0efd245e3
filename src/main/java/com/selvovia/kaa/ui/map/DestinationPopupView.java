/*
 * A vertical panel that shows one destination, slides in and out along the Y axis, and reports
 * header taps as destination ids. setDestination fills in the date and the log button, then either
 * fills and reveals the earned views or hides them and shows a locked icon. The showing flag is
 * shared by show, hide and onSizeChanged: show and hide animate only when the flag actually
 * changes, and a size change snaps the translation so a hidden panel stays pushed down by its full
 * height. Header taps go into a subject that callers read through getClicks.
 */
package com.selvovia.kaa.ui.map;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DestinationPopupView extends LinearLayout {
    /**
     * Length of the show and hide slide in milliseconds; calls with animate false use a duration
     * of 0 instead.
     */
    private static final int ANIMATION_DURATION = 125;

    @BindView(R.id.txt_attraction_number) TextView txtNumber;
    @BindView(R.id.txt_attraction_name) TextView txtName;
    @BindView(R.id.txt_attraction_blurb) TextView txtLocation;
    @BindView(R.id.txt_attraction_date) TextView txtDate;
    @BindView(R.id.img_arrow_right) ImageView imgArrow;
    @BindView(R.id.lyt_header) ViewGroup lytHeader;
    @BindView(R.id.img_icon) ImageView imgIcon;
    @BindView(R.id.img_level_earned) ImageView imgLevel;

    @BindView(R.id.btn_log) Button btnLog;
    /**
     * These views appear only for earned destinations, so they are toggled as one group: VISIBLE
     * in showEarned and GONE in showUnearned.
     */
    @BindViews({R.id.img_arrow_right, R.id.txt_attraction_number, R.id.txt_attraction_name,
            R.id.txt_attraction_blurb, R.id.dot})
    List<View> earnedViews;

    private Context context;
    /**
     * True from the moment show starts until hide starts. It stops repeated show or hide calls
     * from restarting the slide.
     */
    private boolean showing = false;
    /**
     * Subscribers receive only the ids emitted after they subscribe, so earlier taps are not
     * replayed.
     */
    PublishSubject<Long> headerClickSubject = PublishSubject.create();

    public DestinationPopupView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the ids among the inflated children.
        inflate(context, R.layout.lyt_destination_popup, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        setClickable(true);
        setBackgroundResource(R.color.bg_primary_light_context);
    }

    public void setDestination(Destination destination) {
        // A null destination leaves every view as it was.
        if (destination != null) {
            txtDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));
            // The listener captures this destination's date, so the log opens on that day; each
            // call replaces the previous listener.
            btnLog.setOnClickListener(view -> goToLog(destination.getDate()));
            if (destination.isEarned())
                showEarned(destination);
            else
                showUnearned();
        }
    }

    private void showEarned(Destination destination) {
        txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
        txtName.setText(destination.getName());
        txtLocation.setText(destination.getDescription());

        lytHeader.setOnClickListener(view -> headerClickSubject.onNext(destination.getId()));
        lytHeader.setEnabled(true);

        Picasso.with(context).load(destination.getIcon1Url()).into(imgIcon);
        showEntry(destination.getEntryId());

        ButterKnife.apply(earnedViews, ViewUtils.VISIBLE, View.VISIBLE);
    }

    private void showUnearned() {
        ButterKnife.apply(earnedViews, ViewUtils.VISIBLE, GONE);
        imgIcon.setImageResource(R.drawable.ic_locked);
        imgLevel.setImageResource(0);  //clear
        // Removing the listener and disabling the header keeps a locked destination from emitting
        // an id.
        lytHeader.setOnClickListener(null);
        lytHeader.setEnabled(false);
    }

    private void goToLog(Date date) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("LOG_DATE", date.getTime());
        context.startActivity(intent);

        // The panel slides away after the log activity has been started.
        hide();
    }

    private void showEntry(long entryId) {
        Entry entry = EntriesManager.getById(entryId);
        // A null level clears the badge, so a badge from a previously shown destination does not
        // linger.
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        if (level != null)
            Picasso.with(context).load(level.getFullImageUrl()).into(imgLevel);
        else
            imgLevel.setImageResource(0);  //clear
    }

    public Observable<Long> getClicks() {
        return headerClickSubject.asObservable();
    }

    public void show() {
        show(true);
    }

    public void show(boolean animate) {
        if (!showing) {
            showing = true;
            // Slides up from one full height below its resting place, e.g. a height of 300
            // animates translationY from 300 to 0 over 125 ms.
            getAnimator(getMeasuredHeight(), 0)
                    .setDuration(animate ? ANIMATION_DURATION : 0)
                    .start();
        }
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animate) {
        if (showing) {
            showing = false;
            getAnimator(0, getMeasuredHeight())
                    .setDuration(animate ? ANIMATION_DURATION : 0)
                    .start();
        }
    }

    private ValueAnimator getAnimator(float start, float end) {
        // ObjectAnimator drives the property by calling setTranslationY on this view for each
        // frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", start, end);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    @Override
    protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);
        // While hidden, the offset tracks the new height, e.g. a resize to 320 sets translationY
        // to 320, so no part of the panel peeks into view.
        setTranslationY(showing ? 0 : newH);
    }
}
