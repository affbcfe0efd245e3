/*
 * Inflates the walkthrough layout into itself as a vertical LinearLayout. Between attach and
 * detach it is bound to a presenter, which can then call setText with HTML that is converted to
 * styled text. setPresenter has to be called before the view is attached, because
 * onAttachedToWindow calls the presenter directly.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.HtmlCompatUtil;

/**
 * Shows the competition's "how it works" text. The presenter is bound while the view is attached
 * to a window and fills the text on bind.
 */
public class TeamsWalkthroughView extends PresentableView {

    @BindView(R.id.txt_teams_walkthrough) TextView txtWalkthrough;

    private TeamsWalkthroughPresenter presenter;

    public TeamsWalkthroughView(Context context) {
        super(context);
        init(context);
    }

    public TeamsWalkthroughView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as the root adds the layout's children to this view, so
        // ButterKnife.bind(this) can find txt_teams_walkthrough among them.
        inflate(context, R.layout.lyt_teams_walkthrough, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // TeamsWalkthroughPresenter.
        this.presenter = (TeamsWalkthroughPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }

    public void setText(String html) {
        txtWalkthrough.setText(HtmlCompatUtil.fromHtml(html));
    }
}
