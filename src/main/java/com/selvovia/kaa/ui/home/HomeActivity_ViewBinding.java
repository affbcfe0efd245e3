/*
 * Binds HomeActivity's views, click handlers and pixel sizes on top of what
 * DrawerActivity_ViewBinding binds. The constructor looks up each id under a source view and
 * stores it in an activity field. For each clickable view it also keeps the view here and attaches
 * a debouncing listener that calls one activity method. unbind reverses this: it clears the
 * activity fields, detaches the listeners through the kept views, then lets the base class clear
 * its own bindings. A binding object can be unbound only once.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.map.MapView;
import com.selvovia.kaa.ui.views.LockableScrollView;

public class HomeActivity_ViewBinding extends DrawerActivity_ViewBinding {
	/**
	 * Non-null from construction until unbind, which nulls it first and uses null to detect a
	 * repeated call.
	 */
	private HomeActivity target;

	/**
	 * These eight views are kept apart from the activity's fields because unbind nulls those
	 * fields before it detaches the click listeners from these.
	 */
	private View mapTouchInterceptorView;
	private View btnCollapseView;
	private View btnHubView;
	private View lytEvalBannerView;
	private View teamTileView;
	private View tipTileView;
	private View recipeTileView;
	private View wallTileView;

	@UiThread
	public HomeActivity_ViewBinding(HomeActivity target) {
		// Uses the window's decor view as the search root, so ids are searched across the whole
		// activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HomeActivity_ViewBinding(final HomeActivity target, View source) {
		// The base binding is built first with the same source. Like every lookup below, it throws
		// an IllegalStateException naming the field if a required id is missing.
		super(target, source);

		this.target = target;

		View view;
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_home, "field 'scrollView'", LockableScrollView.class);
		target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
		// The interceptor only needs a plain View, so it is stored without a cast; its clicks go
		// to onExpandMapClicked.
		view = Utils.findRequiredView(source, R.id.map_touch_interceptor, "field 'mapTouchInterceptor' and method 'onExpandMapClicked'");
		target.mapTouchInterceptor = view;
		mapTouchInterceptorView = view;
		// DebouncingOnClickListener drops further clicks until the current one has been handled,
		// so a rapid double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onExpandMapClicked();
			}
		});
		// btnExpand is only stored; unlike btnCollapse, no listener is set on it here.
		target.btnExpand = Utils.findRequiredView(source, R.id.btn_expand_map, "field 'btnExpand'");
		view = Utils.findRequiredView(source, R.id.btn_collapse_map, "field 'btnCollapse' and method 'onCollapseMapClicked'");
		target.btnCollapse = view;
		btnCollapseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCollapseMapClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_hub_select, "field 'btnHub' and method 'onHubSelectClicked'");
		target.btnHub = view;
		btnHubView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onHubSelectClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.lyt_eval_banner, "field 'lytEvalBanner' and method 'onEvalClicked'");
		// The banner needs both a click listener and a ViewGroup field, so the found view is cast
		// afterwards; castView throws if the layout gives this id a view that is not a ViewGroup.
		target.lytEvalBanner = Utils.castView(view, R.id.lyt_eval_banner, "field 'lytEvalBanner'", ViewGroup.class);
		lytEvalBannerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEvalClicked();
			}
		});
		target.txtEvalPrompt = Utils.findRequiredViewAsType(source, R.id.txt_eval_prompt, "field 'txtEvalPrompt'", TextView.class);
		target.imgEvalIcon = Utils.findRequiredViewAsType(source, R.id.img_eval_icon, "field 'imgEvalIcon'", ImageView.class);
		target.eopScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_eop, "field 'eopScrollView'", HorizontalScrollView.class);
		target.eopView = Utils.findRequiredViewAsType(source, R.id.eop_view, "field 'eopView'", EOPView.class);
		target.homeSummaryView = Utils.findRequiredViewAsType(source, R.id.latest_visit_view, "field 'homeSummaryView'", HomeSummaryView.class);
		// The four tiles follow the banner's pattern: find once, cast to the tile type for the
		// field, keep the raw view for unbind, and route debounced clicks to one handler each.
		view = Utils.findRequiredView(source, R.id.team_tile, "field 'teamTile' and method 'onTeamTileClicked'");
		target.teamTile = Utils.castView(view, R.id.team_tile, "field 'teamTile'", TeamTile.class);
		teamTileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTeamTileClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.tip_tile, "field 'tipTile' and method 'onTipTileClicked'");
		target.tipTile = Utils.castView(view, R.id.tip_tile, "field 'tipTile'", FeaturedTipTile.class);
		tipTileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTipTileClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.recipe_tile, "field 'recipeTile' and method 'onRecipeTileClicked'");
		target.recipeTile = Utils.castView(view, R.id.recipe_tile, "field 'recipeTile'", FeaturedRecipeTile.class);
		recipeTileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRecipeTileClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.wall_tile, "field 'wallTile' and method 'onWallTileClicked'");
		target.wallTile = Utils.castView(view, R.id.wall_tile, "field 'wallTile'", WallTile.class);
		wallTileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWallTileClicked();
			}
		});

		// Dimensions are read from the source view's resources; getDimensionPixelSize rounds to
		// whole pixels and makes any nonzero size at least one pixel.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.logoPadding = res.getDimensionPixelSize(R.dimen.logo_padding);
		target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_height);
		target.defaultMapMinHeight = res.getDimensionPixelSize(R.dimen.default_map_collapsed_height);
	}

	@Override
	public void unbind() {
		HomeActivity target = this.target;
		// target is nulled right after this check, so a second unbind call always throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only view references are cleared; the three pixel sizes stay on the activity.
		target.scrollView = null;
		target.mapView = null;
		target.mapTouchInterceptor = null;
		target.btnExpand = null;
		target.btnCollapse = null;
		target.btnHub = null;
		target.lytEvalBanner = null;
		target.txtEvalPrompt = null;
		target.imgEvalIcon = null;
		target.eopScrollView = null;
		target.eopView = null;
		target.homeSummaryView = null;
		target.teamTile = null;
		target.tipTile = null;
		target.recipeTile = null;
		target.wallTile = null;

		// Detaching the listeners drops their captured references to the activity.
		mapTouchInterceptorView.setOnClickListener(null);
		mapTouchInterceptorView = null;
		btnCollapseView.setOnClickListener(null);
		btnCollapseView = null;
		btnHubView.setOnClickListener(null);
		btnHubView = null;
		lytEvalBannerView.setOnClickListener(null);
		lytEvalBannerView = null;
		teamTileView.setOnClickListener(null);
		teamTileView = null;
		tipTileView.setOnClickListener(null);
		tipTileView = null;
		recipeTileView.setOnClickListener(null);
		recipeTileView = null;
		wallTileView.setOnClickListener(null);
		wallTileView = null;

		// The base class is unbound last, after this class has cleared everything it set.
		super.unbind();
	}
}
