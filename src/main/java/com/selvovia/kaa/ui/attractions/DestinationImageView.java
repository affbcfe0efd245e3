/*
 * A single image page for the attraction pager. Construction inflates the image-and-caption layout
 * into this frame and binds its two views; show() then loads the URL with Picasso and sets the
 * caption formatted as HTML. show() only works after construction, because it uses the bound views
 * and the stored context.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

/**
 * Custom view to display a destination image with optional caption.
 */
public class DestinationImageView extends FrameLayout {

    @BindView(R.id.img_destination) ImageView imgDestination;
    @BindView(R.id.txt_caption) TextView txtCaption;

    private Context context;

    public DestinationImageView(Context context) {
        super(context);
        init(context);
    }

    public DestinationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout as a child, and ButterKnife.bind
        // then finds the views inside it.
        View.inflate(context, R.layout.lyt_destination_image, this);
        ButterKnife.bind(this);
    }

    public void show(String imageUrl, String caption) {
        Picasso.with(context).load(imageUrl).into(imgDestination);
        txtCaption.setText(TextUtils.formatHtml(caption));
    }
}
