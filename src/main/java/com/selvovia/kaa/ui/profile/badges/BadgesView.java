/*
 * Shows the profile badges screen: a vertical layout inflated from the badges layout, holding a
 * badge list and a bar that compares the user's badge count with the total. It binds itself to its
 * presenter when attached to a window and unbinds when detached, and the presenter pushes the
 * loaded list back through showBadges. The presenter must be set before the view is attached.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PointsBarView;

import java.util.List;

public class BadgesView extends PresentableView {

	/*** Properties ***/

	private BadgesPresenter presenter;
	private BadgesListAdapter adapter;
	private AuthenticatedUser currentUser;
	private Context context;

	@BindView(R.id.txt_total_badges)
	TextView txtTotalBadges;

	@BindView(R.id.txt_current_badge_count)
	TextView txtCurrentBadges;

	@BindView(R.id.spacer_left)
	View spacerLeft;

	@BindView(R.id.spacer_right)
	View spacerRight;

	@BindView(R.id.lyt_current_badge_count)
	ViewGroup lytCurrentBadges;

	@BindView(R.id.badges_bar_view)
	PointsBarView badgesBarView;

	@BindView(R.id.list_badges)
	EmptyViewRecyclerView badgesList;

	@BindView(R.id.view_empty_list)
	View emptyView;


	/*** Constructors ***/

	public BadgesView(Context context) {
		super(context);
		init(context);
	}

	public BadgesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	/*** Private methods ***/

	private void init(Context context) {
		this.context = context;

		setOrientation(LinearLayout.VERTICAL);
		// Inflation has to come before ButterKnife.bind, which looks the fields up among the
		// inflated children. Binding has to come before setupList and setupBadgesBar, which use
		// those fields.
		inflate(context, R.layout.lyt_profile_badges, this);
		ButterKnife.bind(this);

		// The current user is read once here, and showBadgesBar later uses its stored badge total.
		this.currentUser = UserManager.getCurrent();

		setupList();
		setupBadgesBar();
	}


	/*** Presentable methods ***/

	@Override
	public void setPresenter(Presenter presenter) {
		this.presenter = (BadgesPresenter) presenter;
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


	/*** Setup methods ***/

	public void setupList() {
		this.adapter = new BadgesListAdapter(context);
		badgesList.setNestedScrollingEnabled(false);
		badgesList.setLayoutManager(new LinearLayoutManager(context));
		badgesList.setAdapter(adapter);
	}

	public void setupBadgesBar() {
		badgesBarView.setEmptyColor(R.color.points_bar_empty);
		badgesBarView.setFillColor(R.color.points_bar_fill);
	}


	/*** View methods ***/

	public void showBadges(List<Badge> badges) {
		// The empty view is attached only once a result arrives, just before the adapter gets the
		// list.
		badgesList.setEmptyView(emptyView);
		adapter.setBadges(badges);
	}

	public void showBadgesBar(List<Badge> badges) {
		int currentBadges = currentUser.getStats().getTotalBadges();
		int maxBadges = badges.size();
		txtCurrentBadges.setText(String.valueOf(currentBadges));
		txtTotalBadges.setText(String.valueOf(maxBadges));
		// This is the share of badges earned, as a float. For example, 3 of 12 gives 0.25, so the
		// left spacer gets weight 0.25 and the right 0.75, placing the count label a quarter of
		// the way along.
		float fill = (float) currentBadges / maxBadges;
		((LinearLayout.LayoutParams) spacerLeft.getLayoutParams()).weight = fill;
		((LinearLayout.LayoutParams) spacerRight.getLayoutParams()).weight = (1 - fill);
		// Changing weights in the existing layout params does not remeasure anything by itself, so
		// a layout pass is requested.
		lytCurrentBadges.requestLayout();
		badgesBarView.setData(currentBadges, 0, badges.size());
	}
}
