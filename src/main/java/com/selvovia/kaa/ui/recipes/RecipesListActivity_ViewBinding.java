/*
 * Binds RecipesListActivity's list, empty-state views and search-all button from the layout, plus
 * three strings from resources, and unbind clears the view fields and the button's listener. The
 * drawer base binding runs first in the constructor and last in unbind. A second unbind throws
 * because target is already null.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class RecipesListActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private RecipesListActivity target;

  /**
   * Kept only so unbind can remove the search-all button's listener; the activity has no field for
   * that button.
   */
  private View view2131296380;

  @UiThread
  public RecipesListActivity_ViewBinding(RecipesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipesListActivity_ViewBinding(final RecipesListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if its id is missing, so the activity never
    // gets a null view here.
    target.recipesList = Utils.findRequiredViewAsType(source, R.id.list_recipes, "field 'recipesList'", RecyclerView.class);
    target.viewEmptyList = Utils.findRequiredView(source, R.id.view_empty_list, "field 'viewEmptyList'");
    target.viewEmptySearch = Utils.findRequiredView(source, R.id.view_empty_search, "field 'viewEmptySearch'");
    target.txtEmptySearch = Utils.findRequiredViewAsType(source, R.id.txt_empty_search, "field 'txtEmptySearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_all, "method 'onSearchAllButtonClicked'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAllButtonClicked();
      }
    });
    // These strings fill the activity's string fields, including the filter labels its category
    // checks compare against; unbind leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emptyCourseSearchMessage = res.getString(R.string.recipes_search_empty_course);
    target.FILTER_ALL = res.getString(R.string.recipe_all);
    target.FILTER_FAVORITES = res.getString(R.string.recipe_favorites);
  }

  @Override
  public void unbind() {
    RecipesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipesList = null;
    target.viewEmptyList = null;
    target.viewEmptySearch = null;
    target.txtEmptySearch = null;

    // Removing the listener drops the button's reference to the anonymous listener, which captures
    // the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;

    super.unbind();
  }
}
