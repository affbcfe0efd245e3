/*
 * Connects WallActivity to its layout and resources. It finds the posts list, the empty view and
 * the refresh layout by ID, and reads the refresh colours, the toolbar height and the "all" filter
 * text from resources into the activity's fields. unbind clears only the three view fields and can
 * run only once; the resource values stay set.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class WallActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private WallActivity target;

  @UiThread
  public WallActivity_ViewBinding(WallActivity target) {
    // When no root view is given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallActivity_ViewBinding(WallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.postsList = Utils.findRequiredViewAsType(source, R.id.list_posts, "field 'postsList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_wall, "field 'lytRefresh'", SwipeRefreshLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.refreshColors = res.getIntArray(R.array.progress_circle_colors);
    // The dimension is read as whole pixels, the form that setProgressViewOffset in WallActivity
    // takes.
    target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_height);
    target.FILTER_ALL = res.getString(R.string.wall_filter_all);
  }

  @Override
  public void unbind() {
    WallActivity target = this.target;
    // A second unbind is rejected because the first already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postsList = null;
    target.emptyView = null;
    target.lytRefresh = null;

    super.unbind();
  }
}
