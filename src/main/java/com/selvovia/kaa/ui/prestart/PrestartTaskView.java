/*
 * A clickable card with a badge image, a title and content text, inflated from lyt_prestart_task
 * into this FrameLayout. The badge background switches between a filled and an empty drawable to
 * mark a task as done or not done. The badge image comes either from a drawable resource or from a
 * URL that Picasso loads and crops with CircleTransformation.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class PrestartTaskView extends FrameLayout {

    private Context context;

    @BindView(R.id.img_badge) ImageView imgBadge;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.txt_content) TextView txtContent;

    public PrestartTaskView(Context context) {
        super(context);
        init(context);
    }

    public PrestartTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children, and ButterKnife can
        // only bind them after that.
        View.inflate(context, R.layout.lyt_prestart_task, this);
        ButterKnife.bind(this);

        // Makes the whole card take taps for the listeners set by the activity.
        setClickable(true);
    }

    public void setTitle(@StringRes int titleId) {
        txtTitle.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    public void setContent(@StringRes int contentId) {
        txtContent.setText(contentId);
    }

    public void setContent(CharSequence description) {
        txtContent.setText(description);
    }

    public void setImage(@DrawableRes int imageId, boolean active) {
        setImageBackground(active);
        imgBadge.setImageResource(imageId);
    }

    /**
     * No placeholder is set, so the previous image stays until the load finishes.
     */
    public void setImage(String url, boolean active) {
        setImageBackground(active);
        Picasso.with(context)
                .load(url)
                .transform(new CircleTransformation())
                .into(imgBadge);
    }

    private void setImageBackground(boolean active) {
        imgBadge.setBackgroundResource(active ? R.drawable.bg_prestart_fill : R.drawable.bg_prestart_empty);
    }

    public void setActive(boolean active, @DrawableRes int activeImageId, @DrawableRes int notActiveImageId) {
        setImageBackground(active);
        imgBadge.setImageResource(active ? activeImageId : notActiveImageId);
    }

    /**
     * When the task is inactive, any pending load for the badge is cancelled first, so a URL load
     * started while it was active cannot later replace the gray image.
     */
    public void setActive(boolean active, String activeImageUrl, @DrawableRes int notActiveImageId) {
        setImageBackground(active);
        if (active) {
            Picasso.with(context)
                    .load(activeImageUrl)
                    .transform(new CircleTransformation())
                    .placeholder(R.drawable.bg_prestart_empty)
                    .into(imgBadge);
        } else {
            Picasso.with(context).cancelRequest(imgBadge);
            imgBadge.setImageResource(notActiveImageId);
        }
    }
}
