/*
 * Shows a searchable, category-filtered list of recipes and opens a recipe's detail screen when
 * one is tapped. The current filter is a display string in categoryFilter, taken from the
 * launching intent, saved state, the selector or a detail-screen result; comparing it with
 * FILTER_FAVORITES picks the data source. loadRecipes fetches favorites or all recipes on a
 * computation thread, caches the unfiltered list, then filters by category and sorts. queryRecipes
 * runs text searches over that cache only. Results arrive on the main thread, where showRecipes
 * replaces the adapter's data and chooses which empty-state view, if any, to show.
 */
package com.selvovia.kaa.ui.recipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.resources.ResourcesListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipesListActivity extends DrawerActivity implements ExpandableSearchBarView.SearchBarListener {
    /**
     * Key for the category as an intent extra, as a saved-state entry and as the extra read back
     * from the detail screen's result.
     */
    public static final String KEY_CATEGORY = "CATEGORY";
    /**
     * Request code that onActivityResult matches to recognise results from RecipeDetailActivity.
     */
    public static final int RECIPE_REQUEST_CODE = 242;

    @BindView(R.id.list_recipes)
    RecyclerView recipesList;
    @BindView(R.id.view_empty_list)
    View viewEmptyList;
    @BindView(R.id.view_empty_search)
    View viewEmptySearch;
    @BindView(R.id.txt_empty_search)
    TextView txtEmptySearch;

    @BindString(R.string.recipes_search_empty_course)
    String emptyCourseSearchMessage;

    /**
     * Localized filter labels; categoryFilter holds one of these or another selector item's text,
     * so filter checks compare strings.
     */
    @BindString(R.string.recipe_all)
    String FILTER_ALL;
    @BindString(R.string.recipe_favorites)
    String FILTER_FAVORITES;

    /**
     * Unfiltered results of the last load for each mode; category and text filters are applied
     * while streaming from them, so changing the filter or searching doesn't refetch all recipes.
     */
    private List<Recipe> allRecipes = new ArrayList<>();
    private List<Recipe> favoriteRecipes = new ArrayList<>();

    /**
     * Not null after initFilter, since a missing extra falls back to FILTER_ALL.
     */
    private String categoryFilter;
    private SelectorFragment selectorFragment;

    private ResourcesListAdapter<Recipe> recipesListAdapter;
    private ExpandableSearchBarView searchBarView;
    private SelectorBarView selectorView;

    /**
     * Kept separately so registerForClicks can avoid a second item-click subscription and
     * queryRecipes can cancel the previous search.
     */
    private Subscription recipeItemClickSubscription;
    private Subscription searchSubscription;

    private RecipesManager recipesManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_list;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_recipes;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_recipes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recipesManager = new RecipesManager();

        // The intent's category is the default and a saved state overrides it; getString falls
        // back to FILTER_ALL when the key is missing.
        initFilter();
        if (savedInstanceState != null) {
            categoryFilter = savedInstanceState.getString(KEY_CATEGORY, FILTER_ALL);
        }

        // The selector fragment must exist before initList passes it to the adapter, and
        // loadRecipes runs last because it fills that adapter.
        initSelector();

        initList();

        loadRecipes();
    }

    private void initFilter() {
        categoryFilter = getIntent().getStringExtra(KEY_CATEGORY);
        if (categoryFilter == null) {
            categoryFilter = FILTER_ALL;
        }
    }

    private void initSelector() {
        // Selector items come from a string array; copying them into an ArrayList makes the list
        // resizable, unlike Arrays.asList alone.
        selectorFragment = initSelectorFragment(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.recipes_selector_items))));
    }

    private void initList() {
        recipesList.setLayoutManager(new LinearLayoutManager(this));

        searchBarView = new ExpandableSearchBarView(this);
        searchBarView.setListener(this);

        // The selector bar is looked up inside the search bar view, not the activity layout, and
        // starts labelled with the current filter.
        selectorView = (SelectorBarView) searchBarView.findViewById(R.id.selector_bar);
        selectorView.setLabel(categoryFilter);

        recipesListAdapter = new ResourcesListAdapter<>(this, this, selectorFragment, searchBarView);
        recipesList.setAdapter(recipesListAdapter);

        registerForClicks();
    }

    private Observable<List<Recipe>> allRecipesObservable() {
        // An empty cache counts as not loaded, so if a load returned no recipes the next call
        // fetches again instead of reusing the empty list.
        return allRecipes.isEmpty() ? recipesManager.loadAll(false) : Observable.just(allRecipes);
    }

    private void loadRecipes() {
        // Favorites-or-all is fixed at call time so saveRecipes stores the result in the cache
        // matching the request, even if categoryFilter changes before it arrives; the category
        // filter, by contrast, reads the field as each recipe passes.
        final boolean favorites = isFavorites();
        Observable<List<Recipe>> recipesObservable = favorites ? recipesManager.getFavorites() : allRecipesObservable();
        // The full list is cached before flatMap splits it, so later searches see every recipe,
        // not just this category's. toSortedList gathers the filtered recipes into one list, so
        // showRecipes runs once per load, even with an empty list, which then shows the empty
        // view. Errors go to onRecipesLoadError.
        subscriptions.add(recipesObservable.subscribeOn(Schedulers.computation())
                .doOnNext(recipes -> saveRecipes(recipes, favorites))
                .flatMap(Observable::from)
                .filter(recipe -> recipe.matchesCategory(categoryFilter, this))
                .toSortedList(Recipe::sortAlphabetically)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .doOnNext(recipes -> clearEmptyMessage())
                .subscribe(recipes -> showRecipes(recipes, false), this::onRecipesLoadError));
    }

    private void queryRecipes(CharSequence query) {
        // An empty query leaves the list as it is; searchActivated has already cleared it.
        if (!TextUtils.isEmpty(query)) {
            // Searches only the cache; before the first load finishes this yields no results. A
            // newer query cancels the search of the previous one.
            if (searchSubscription != null) {
                subscriptions.remove(searchSubscription);
            }
            // The category filter is applied again because the cache is unfiltered. For example,
            // under a course filter with no text match, the result is empty and showEmptyMessage
            // shows the search-empty view; errors are only printed.
            searchSubscription = Observable.from(isFavorites() ? favoriteRecipes : allRecipes)
                    .subscribeOn(Schedulers.computation())
                    .filter(recipe -> recipe.matchesQuery(query))
                    .filter(recipe -> recipe.matchesCategory(categoryFilter, this))
                    .toSortedList(Recipe::sortAlphabetically)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doAfterTerminate(this::hideLoading)
                    .subscribe(recipes -> showRecipes(recipes, true), Throwable::printStackTrace);
            subscriptions.add(searchSubscription);
        }
    }

    private void onRecipesLoadError(Throwable error) {
        // Hides the loading indicator and shows a short snackbar; the adapter keeps whatever it
        // showed before, since showRecipes is not called.
        hideLoading();
        Snackbar.make(recipesList, R.string.recipes_load_error, Snackbar.LENGTH_SHORT).show();
    }

    private void saveRecipes(List<Recipe> recipes, boolean favorites) {
        if (favorites) {
            // The list reference is stored as received, replacing the earlier cache for that mode.
            favoriteRecipes = recipes;
        } else {
            allRecipes = recipes;
        }
    }

    private void showRecipes(List<Recipe> recipes, boolean query) {
        // Old data is cleared before the new list is set, and then the empty-state views are
        // updated to match.
        recipesListAdapter.clearData();
        recipesListAdapter.setResources(recipes);
        showEmptyMessage(recipes, query);
    }

    private void showEmptyMessage(List<Recipe> recipes, boolean query) {
        // An empty result has three cases. A load shows viewEmptyList. A search under FILTER_ALL
        // also shows it, as no wider set exists. A search under any other filter, say Desserts,
        // formats that name into emptyCourseSearchMessage and shows viewEmptySearch, from which
        // onSearchAllButtonClicked reruns the query over all recipes.
        if (!recipes.isEmpty()) {
            clearEmptyMessage();
        } else {
            if (query) {
                if (isAll()) {
                    ViewUtils.fadeViewsIn(viewEmptyList);
                } else {
                    txtEmptySearch.setText(String.format(emptyCourseSearchMessage, categoryFilter));
                    ViewUtils.fadeViewsIn(viewEmptySearch);
                }
            } else {
                ViewUtils.fadeViewsIn(viewEmptyList);
            }
        }
    }

    private void clearEmptyMessage() {
        // Both empty-state views are hidden at once, while showing them fades them in.
        viewEmptyList.setVisibility(View.GONE);
        viewEmptySearch.setVisibility(View.GONE);
    }

    private void registerForClicks() {
        // The guard keeps a single live item-click subscription, so one tap opens the detail
        // screen only once.
        if (recipeItemClickSubscription == null || recipeItemClickSubscription.isUnsubscribed()) {
            recipeItemClickSubscription = recipesListAdapter.getItemClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRecipeClicked, Throwable::printStackTrace);
            subscriptions.add(recipeItemClickSubscription);
        }
    }

    private void goToRecipe(long id) {
        // The keyboard is hidden first since this can be reached during a search. The current
        // filter travels with the id so the detail screen can return a different one in its
        // result.
        Utils.hideKeyboard(this, getWindow().getDecorView());
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("RESOURCE_ID", id);
        intent.putExtra(KEY_CATEGORY, categoryFilter);
        startActivityForResult(intent, RECIPE_REQUEST_CODE);
    }

    private void onRecipeClicked(Recipe recipe) {
        goToRecipe(recipe.getId());
    }

    private boolean isFavorites() {
        // Plain string equality, so categoryFilter must not be null here.
        return categoryFilter.equals(FILTER_FAVORITES);
    }

    private boolean isAll() {
        return categoryFilter.equals(FILTER_ALL);
    }

    @OnClick(R.id.btn_search_all)
    public void onSearchAllButtonClicked() {
        Utils.hideKeyboard(this, searchBarView.getQueryEditText());
        ViewUtils.fadeViewsOut(viewEmptySearch);

        // Switches to all recipes, loading them if only favorites were loaded, then reruns the
        // current query against that wider set.
        categoryFilter = FILTER_ALL;
        selectorView.setLabel(R.string.recipe_all);
        // The query text is read before the asynchronous load; if it is empty, queryRecipes does
        // nothing once the cache is filled.
        String query = searchBarView.getQueryEditText().getText().toString();
        subscriptions.add(allRecipesObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recipes -> {
                    saveRecipes(recipes, false);
                    queryRecipes(query);
                }, Throwable::printStackTrace));
    }

    @Override
    public void searchActivated() {
        // Starting a search clears the list and the empty views, so results appear only as the
        // query is typed.
        clearEmptyMessage();
        recipesListAdapter.clearData();
        Utils.showKeyboard(this);
    }

    @Override
    public void searchCancelled() {
        // Cancelling rebuilds the list for the current filter, using the all-recipes cache when it
        // is non-empty.
        loadRecipes();
        Utils.hideKeyboard(this, searchBarView);
    }

    @Override
    public void onSearchQueryUpdated(CharSequence query) {
        queryRecipes(query);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // The daily item opens the featured recipe and leaves the filter and list unchanged; any
        // other item becomes the filter and triggers a reload. The selector is hidden in both
        // cases.
        if (item.equals(getString(R.string.recipe_daily))) {
            goToRecipe(Recipe.FEATURED_RECIPE_ID);
        } else {
            categoryFilter = item.toString();
            loadRecipes();
            selectorView.setLabel(item);
        }

        hideSelectorFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECIPE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Acts only on RESULT_OK with a category different from the current one; data must
                // be non-null and carry the extra. The search is cancelled after the reload
                // starts.
                if (!data.getStringExtra(KEY_CATEGORY).equals(categoryFilter)) {
                    categoryFilter = data.getStringExtra(KEY_CATEGORY);
                    selectorView.setLabel(categoryFilter);
                    loadRecipes();
                    searchBarView.cancelSearch();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the filter lets onCreate and onRestoreInstanceState restore it after the activity
        // is recreated.
        outState.putString(KEY_CATEGORY, categoryFilter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Same fallback as in onCreate; this runs after onCreate and only reassigns the value
            // read there, without reloading.
            categoryFilter = savedInstanceState.getString(KEY_CATEGORY, FILTER_ALL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search bar holds its own subscriptions, which are released here.
        searchBarView.unsubscribe();
    }
}
