/*
 * A bar that inflates its own layout and shows a text label and a menu indicator icon over a
 * background drawable. Each constructor settles the background, label color and indicator, from
 * defaults or XML attributes, and then calls init. init inflates the layout, binds the two child
 * views and applies those values. setEnabled shows or hides the indicator.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class SelectorBarView extends FrameLayout {

    private Context context;

    @BindView(R.id.txt_label) TextView txtLabel;
    @BindView(R.id.lyt_selector_bar_iv_menu_indicator) ImageView ivMenuIndicator;

    public SelectorBarView(Context context) {
        super(context);
        init(context,
                getDefaultBackgroundDrawable(context),
                getDefaultLabelColor(context),
                getDefaultMenuIndicatorDrawable(context)
        );
    }

    public SelectorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These defaults stay in effect if the attributes are absent or reading them fails.
        int labelColor = ContextCompat.getColor(context, android.R.color.white);
        Drawable menuIndicator = getDefaultMenuIndicatorDrawable(context);
        Drawable background = getDefaultBackgroundDrawable(context);

        // Styleable indices: 0 = background, 1 = label color, 2 = menu indicator
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorBarView, 0, 0 );
        // A drawable missing from the XML leaves its default in place; getColor falls back to
        // white directly.
        try {
            labelColor = a.getColor(1, getDefaultLabelColor(context));
            if (a.getDrawable(2) != null) {
                menuIndicator = a.getDrawable(2);
            }
            if (a.getDrawable(0) != null) {
                background = a.getDrawable(0);
            }
            init(context, background, labelColor, menuIndicator);
        } catch (Exception e) {
            init(context, background, labelColor, menuIndicator);
        } finally {
            // recycle runs on both paths and returns the TypedArray to the framework.
            a.recycle();
        }
    }

    private void init(Context context, Drawable background, int labelColor, Drawable menuIndicatorDrawable) {
        this.context = context;
        // inflate attaches lyt_selector_bar under this FrameLayout; binding has to follow it,
        // because it looks up txt_label and the indicator among those new children.
        inflate(context, R.layout.lyt_selector_bar, this);
        ButterKnife.bind(this);

        setBackground(background);
        txtLabel.setTextColor(labelColor);
        ivMenuIndicator.setImageDrawable(menuIndicatorDrawable);
    }

    private Drawable getDefaultBackgroundDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_rect_widget_dark_context);
    }

    private Drawable getDefaultMenuIndicatorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_more_vert_white);
    }

    private int getDefaultLabelColor(Context context) {
        return ContextCompat.getColor(context, android.R.color.white);
    }

    public void setLabel(CharSequence labelText) {
        txtLabel.setText(labelText);
    }

    public void setLabel(@StringRes int labelTextId) {
        txtLabel.setText(labelTextId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
        ivMenuIndicator.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }
}
