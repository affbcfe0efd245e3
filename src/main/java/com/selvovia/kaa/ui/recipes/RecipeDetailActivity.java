/*
 * Shows one recipe in a drawer-based screen, with its details, the user's like and rating, and
 * actions to comment, share to a wall or send by email. onCreate reads the RESOURCE_ID,
 * RESOURCE_EXTERNAL and CATEGORY extras. A specific recipe is loaded there, while the featured
 * recipe is loaded in onResume on every return to the screen. updateRecipe runs findRecipe before
 * showRecipe, getUserLike and getUserRating, because each of those reads the recipe field. The
 * recipe, rating and isFavorite fields are shared state that Rx callbacks update on the main
 * thread, and most subscriptions are collected in the inherited subscriptions collection. Moving
 * the rating bar feeds a throttled, filtered stream that sends a rating request when the new score
 * differs from the stored one.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingsService;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipeIngredient;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.resources.ResourceCommentsActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Recipe Details
 *
 */

public class RecipeDetailActivity extends DrawerActivity {
    /**
     * Log tag used only when loading the user's rating fails.
     */
    private static final String TAG = "RecipeDetail";
    public static final String KEY_RECIPE_ID = "KEY_RECIPE_ID";
    // true if the recipe was opened from another resource tile
    private boolean fromTile;
    /**
     * Read from the RESOURCE_ID extra and left at Recipe.FEATURED_RECIPE_ID when that extra is
     * missing. That value switches the screen into featured mode: drawer menu, daily label and a
     * reload in onResume.
     */
    private long recipeId;
    private SelectorFragment selectorFragment;
    /**
     * Selected category label, defaulting to FILTER_ALL when no CATEGORY extra is given. It is
     * used as the selector label and to pick the course text.
     */
    private String category = null;
    /**
     * Null until findRecipe runs, so every handler that calls recipe.getId() relies on
     * updateRecipe having run first; in featured mode that happens in onResume.
     */
    private Recipe recipe;
    private RecipesManager recipesManager;
    /**
     * Set from the like lookup and flipped only after a successful toggle; onFavoriteClicked sends
     * its negation to the server.
     */
    private boolean isFavorite;
    /**
     * Mutable copy of mealTypesArray that getCourse tests membership against.
     */
    private List<String> mealTypesList;
    /**
     * Latest rating from the server, or null before one loads, when loading fails, or after
     * clearing. The rating-change filter compares the bar against it.
     */
    private Rating rating;
    // Views
    @BindView(R.id.selector_bar)
    SelectorBarView selectorBar;
    @BindView(R.id.img_recipe_full)
    ImageView imgRecipe;
    @BindView(R.id.img_favorite)
    ImageView imgFavorite;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_servings)
    TextView txtServings;
    @BindView(R.id.txt_active_time)
    TextView txtActiveTime;
    @BindView(R.id.txt_total_time)
    TextView txtTotalTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.activity_recipe_detail_tv_ingredients_label)
    TextView tvIngredientsLabel;
    @BindView(R.id.activity_recipe_detail_tv_ingredients)
    TextView tvIngredients;
    @BindView(R.id.activity_recipe_detail_tv_preparation_label)
    TextView tvPreparationLabel;
    @BindView(R.id.activity_recipe_detail_tv_preparation)
    TextView tvPreparation;
    @BindView(R.id.activity_recipe_detail_tv_nutrition_label)
    TextView tvNutritionLabel;
    @BindView(R.id.activity_recipe_detail_tv_nutrition)
    TextView tvNutrition;
    @BindView(R.id.txt_course)
    TextView txtCourse;
    @BindView(R.id.txt_course_label)
    TextView txtCourseLabel;
    @BindView(R.id.btn_comments)
    View btnComments;
    @BindView(R.id.lyt_recipe_header_rb_main)
    MaterialRatingBar mrbRatingBar;
    @BindView(R.id.lyt_recipe_header_tv_average_rating_value)
    TextView tvAverageRating;
    @BindView(R.id.lyt_recipe_header_tv_your_rating_value)
    TextView tvYourRating;
    /**
     * Unfiltered category label, used as the default when no CATEGORY extra is present.
     */
    @BindString(R.string.recipe_all)
    String FILTER_ALL;
    @BindArray(R.array.recipes_meal_types)
    String[] mealTypesArray;
    /**
     * Bound to an int, so ButterKnife supplies a pixel size, which is used as the corner radius of
     * the recipe image.
     */
    @BindDimen(R.dimen.rounded_corner_radius_small)
    int radius;

    /**
     * The layout, highlighted drawer item and title supplied to DrawerActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_detail;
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
        // Binding must come before anything below, because mealTypesArray, FILTER_ALL and the
        // views are only filled in by bind.
        ButterKnife.bind(this);
        fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
        // With no id the screen falls back to the featured recipe.
        recipeId = getIntent().getLongExtra("RESOURCE_ID", Recipe.FEATURED_RECIPE_ID);
        category = getIntent().getStringExtra("CATEGORY");
        if (category == null) {
            category = FILTER_ALL;
        }
        mealTypesList = new ArrayList<>(Arrays.asList(mealTypesArray));
        recipesManager = new RecipesManager();
        setupToolbar();
        initSelector();
        // onResume always follows onCreate, so featured mode loads there alone and is not loaded
        // twice on first start.
        if (recipeId != Recipe.FEATURED_RECIPE_ID) {
            updateRecipe();
        }
        // Each rating-bar change is throttled and filtered, then starts a rateRecipe request whose
        // own Subscription is also collected.
        Subscription ratingChangeSubscription = getRatingObservable()
                .subscribeOn(Schedulers.io())
                .filter(value -> {
                    int current = (int) mrbRatingBar.getRating();
                    return rating == null || (current != rating.getScore() && mrbRatingBar.getRating() > 0);
                })
                .map(value -> recipesManager.rateRecipe(recipe.getId(), (int) mrbRatingBar.getRating())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rateable -> {
                                    // Stores the server's rating and refreshes the labels.
                                    // showRating only rewrites the bar when its whole value
                                    // differs from the score.
                                    rating = rateable;
                                    showRating(rateable, false);
                                }, throwable -> showError(R.string.rating_failed_try_again))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription -> subscriptions.add(subscription));
        subscriptions.add(ratingChangeSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //When opened by clicking Featured Recipe in Drawer show the featured Recipe
        if (recipeId == Recipe.FEATURED_RECIPE_ID) {
            // Runs on every resume, so the day's recipe, like state and rating are fetched again
            // each time the screen returns.
            updateRecipe();
        }
    }

    private void setupToolbar() {
        // A menu icon and an unlocked drawer appear only in featured mode when not opened from a
        // tile. Otherwise a back icon shows, the drawer is locked closed, and home finishes the
        // screen.
        int resId = shouldMenuShow() ? R.drawable.ic_menu : R.drawable.ic_menu_back;
        VectorDrawableCompat menuDrawable = VectorDrawableCompat.create(getResources(),
                resId, null);
        menuDrawable.setTint(ContextCompat.getColor(this, R.color.fg_toolbar));
        getSupportActionBar().setHomeAsUpIndicator(menuDrawable);
        getDrawerLayout().setDrawerLockMode(shouldMenuShow() ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private boolean shouldMenuShow() {
        return recipeId == Recipe.FEATURED_RECIPE_ID && !fromTile;
    }

    private void initSelector() {
        String[] items = getResources().getStringArray(R.array.recipes_selector_items);
        // Items come from recipes_selector_items; tapping the bar opens the fragment, and the
        // choice arrives in onSelectorItemSelected.
        selectorFragment = initSelectorFragment(new ArrayList<>(Arrays.asList(items)));
        selectorBar.setOnClickListener(view -> showSelectorFragment(selectorFragment));
        if (recipeId == Recipe.FEATURED_RECIPE_ID) {
            selectorBar.setLabel(R.string.recipe_daily);
        } else {
            selectorBar.setLabel(category);
        }
    }

    private void updateRecipe() {
        // findRecipe must run first, since the three calls after it all read the recipe field.
        findRecipe();
        showRecipe();
        getUserLike();
        getUserRating();
    }

    private void findRecipe() {
        if (recipeId == Recipe.FEATURED_RECIPE_ID) {
            recipe = getFeaturedRecipe();
        } else {
            recipe = recipesManager.getOne(recipeId);
        }
        recipe.getRecipeIngredients();
        recipe.getRecipeSteps();
    }

    private Recipe getFeaturedRecipe() {
        // The featured recipe is chosen from DateUtil.weekdayInYear(), so which recipe is featured
        // depends on the date.
        return recipesManager.getRecipeForDay(DateUtil.weekdayInYear());
    }

    private void showRecipe() {
        // The title and description may contain HTML markup, so they are rendered through
        // HtmlCompatUtil.
        txtTitle.setText(HtmlCompatUtil.fromHtml(recipe.getTitle()));
        txtServings.setText(String.format(getString(R.string.recipe_servings), recipe.getServings()));
        txtActiveTime.setText(recipe.getActiveTime());
        txtTotalTime.setText(recipe.getTotalTime());
        txtContent.setText(HtmlCompatUtil.fromHtml(recipe.getDescription()));
        String course = getCourse();
        // An empty course hides only the label; txtCourse itself is left unchanged.
        if (TextUtils.isEmpty(course)) {
            txtCourseLabel.setVisibility(View.GONE);
        } else {
            txtCourse.setText(getCourse());
        }

        // The ingredient, preparation and nutrition sections are made visible only when they have
        // content. This code never sets them back to hidden.
        if (shouldDisplayIngredients()) {
            tvIngredientsLabel.setVisibility(View.VISIBLE);
            tvIngredients.setVisibility(View.VISIBLE);
            tvIngredients.setText(HtmlCompatUtil.fromHtml(buildIngredientsContent()));
        }

        if (shouldDisplayPreparation()) {
            tvPreparationLabel.setVisibility(View.VISIBLE);
            tvPreparation.setVisibility(View.VISIBLE);
            tvPreparation.setText(HtmlCompatUtil.fromHtml(buildPreparationContent()));
        }

        if (shouldDisplayNutrition()) {
            tvNutritionLabel.setVisibility(View.VISIBLE);
            tvNutrition.setVisibility(View.VISIBLE);
            tvNutrition.setText(HtmlCompatUtil.fromHtml(recipe.getNutritionInformation()));
        }
        // Picasso loads the image asynchronously and rounds its corners using radius.
        Picasso.with(this).load(recipe.getImageUrl()).transform(new RoundedCornersTransformation(radius)).into(imgRecipe);
    }

    /**
     * When fromRating is true the bar is left untouched; every call in this class passes false.
     */
    private void showRating(Rating rating, boolean fromRating) {
        if (!fromRating) {
            // Whole numbers are compared so a bar already showing the score is not rewritten, e.g.
            // a bar at 4.0 with a score of 4 is left alone.
            if ((int) mrbRatingBar.getRating() != rating.getScore()) {
                mrbRatingBar.setRating(rating.getScore());
            }
        }
        // The average comes from the rated resource, while the user's own score comes from the
        // rating itself.
        tvAverageRating.setText(String.valueOf(rating.getRateable().getRating()));
        tvYourRating.setText(String.valueOf(rating.getScore()));
    }

    private void showError(@StringRes int messageResourceId) {
        // Error messages are anchored to the title view, while showMessage anchors to the selector
        // bar.
        Snackbar.make(txtTitle, messageResourceId, Snackbar.LENGTH_SHORT).show();
    }

    private boolean shouldDisplayIngredients() {
        return recipe.getRecipeIngredients() != null && !recipe.getRecipeIngredients().isEmpty();
    }

    private boolean shouldDisplayNutrition() {
        return !TextUtils.isEmpty(recipe.getNutritionInformation());
    }

    /**
     * Each ingredient is written as "quantity unit item", with a <br /> between lines but none
     * after the last. For example, two ingredients give "2 cups flour<br />1 tsp salt".
     */
    private String buildIngredientsContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recipe.getRecipeIngredients().size(); i++) {
            List<RecipeIngredient> recipeIngredients = recipe.getRecipeIngredients();
            RecipeIngredient recipeIngredient = recipeIngredients.get(i);
            builder.append(recipeIngredient.getQuantity() + " ");
            builder.append(recipeIngredient.getUnit() + " ");
            builder.append(recipeIngredient.getItem());
            if ((i + 1) < (recipeIngredients.size())) {
                builder.append("<br />");
            }
        }
        return builder.toString();
    }

    private boolean shouldDisplayPreparation() {
        return recipe.getRecipeSteps() != null && !recipe.getRecipeSteps().isEmpty();
    }

    /**
     * Each step is numbered by its own sequence value rather than its index. Steps are separated
     * by two <br /> tags (a blank line), with none after the last, e.g. "1. Mix<br /><br />2.
     * Bake".
     */
    private String buildPreparationContent() {
        StringBuilder builder = new StringBuilder();
        int n = recipe.getRecipeSteps().size();
        for (int i = 0; i < n; i++) {
            builder.append(recipe.getRecipeSteps().get(i).getSequence());
            builder.append(". ");
            builder.append(recipe.getRecipeSteps().get(i).getDescription());
            if ((i + 1) < n) {
                builder.append("<br />");
                builder.append("<br />");
            }
        }
        return builder.toString();
    }

    private void showRecipesList(String category) {
        // In featured or tile mode this starts RecipesListActivity with the category, and
        // finishAffinity closes this activity and those below it in the task. Otherwise the
        // category is returned as a RESULT_OK result and this screen finishes.
        if (recipeId == Recipe.FEATURED_RECIPE_ID || fromTile) {
            Intent intent = new Intent(RecipeDetailActivity.this, RecipesListActivity.class);
            intent.putExtra("CATEGORY", category);
            startActivity(intent);
            finishAffinity();
        } else {
            Intent intent = new Intent();
            intent.putExtra("CATEGORY", category);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String getCourse() {
        // If the selected category is itself a meal type, it is the course. Otherwise the recipe
        // picks a name from the meal types, which is the path for FILTER_ALL.
        return mealTypesList.contains(category) ? category : recipe.getCategoryName(mealTypesList);
    }

    private void getUserLike() {
        // The favorite button is disabled while the request runs and re-enabled after it completes
        // or errors.
        subscriptions.add(LikesService.getLike("recipes", recipe.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                .subscribe(this::onGetLikeCompleted, Throwable::printStackTrace));
    }

    private void getUserRating() {
        // The rating is fetched on the io scheduler and delivered on the main thread. A failure is
        // only logged and leaves rating as it was.
        subscriptions.add(
                RatingsService.getRecipeRating(recipe.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rating -> {
                            RecipeDetailActivity.this.rating = rating;
                            showRating(rating, false);
                        }, throwable -> Log.e(TAG, "Rating loading failed", throwable))
        );
    }

    /**
     * A successful response means the user already likes this recipe. Any other response marks
     * it as not liked.
     */
    private void onGetLikeCompleted(Response<Void> response) {
        if (response.isSuccessful()) {
            isFavorite = true;
            imgFavorite.setImageResource(R.drawable.ic_liked);
        } else {
            isFavorite = false;
            imgFavorite.setImageResource(R.drawable.ic_not_liked);
        }
    }

    /**
     * Shows 0 on the bar and in the your-rating label, then drops the stored rating so the next
     * bar change passes the filter unconditionally.
     */
    private void onRatingCleared(Rating rating) {
        rating.setScore(0);
        showRating(rating, false);
        this.rating = null;
    }

    @OnClick(R.id.btn_clear_my_rating)
    public void onClearRatingButtonClicked() {
        // The deleted rating the server returns is handed to onRatingCleared for display.
        subscriptions.add(
                RatingsService.deleteRecipeRating(recipe.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRatingCleared, Throwable::printStackTrace)
        );
    }

    @OnClick(R.id.btn_comments)
    public void onCommentsButtonClicked() {
        // The comments screen identifies the recipe by the model type "recipes" plus the recipe
        // id.
        Intent intent = new Intent(RecipeDetailActivity.this, ResourceCommentsActivity.class);
        intent.putExtra("MODEL_TYPE", "recipes");
        intent.putExtra("RESOURCE_ID", recipe.getId());
        startActivity(intent);
    }

    @OnClick(R.id.img_favorite)
    public void onFavoriteClicked() {
        // Sends the opposite of the current state: true creates a like and false deletes it.
        // isFavorite changes only in onLikeCompleted after a success.
        LikesService.createOrDeleteResourceLike("recipes", recipe.getId(), !isFavorite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                .subscribe(this::onLikeCompleted, this::onLikeFailed);
    }

    @OnClick(R.id.btn_wall_share)
    public void onWallShareButtonClicked() {
        FrameLayout frame = new FrameLayout(this);
        RelativeLayout dialogLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_share_wall, null);
        frame.addView(dialogLayout);
        EditText txtContent = (EditText) dialogLayout.findViewById(R.id.et_share_content);
        // The positive button gets a null listener here, and the real one is attached in the show
        // listener. AlertDialog's built-in buttons dismiss on click, so this lets empty text keep
        // the dialog open.
        final AlertDialog shareDialog = new AlertDialog.Builder(this)
                .setView(frame)
                .setTitle(R.string.wall_share_prompt)
                .setPositiveButton(R.string.action_button_post, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        shareDialog.setOnShowListener(dialog -> {
            txtContent.requestFocus();
            Utils.showKeyboard(shareDialog.getContext(), txtContent);
            Button postButton = shareDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            postButton.setOnClickListener(view -> {
                if (isEmpty(txtContent)) {
                    txtContent.setError(getString(R.string.wall_share_empty));
                } else {
                    shareToWall(txtContent.getText().toString());
                    shareDialog.dismiss();
                }
            });
        });
        // The keyboard is hidden on any dismissal, whether after posting or after cancelling.
        shareDialog.setOnDismissListener(dialog -> Utils.hideKeyboard(this, getWindow().getDecorView()));
        shareDialog.show();
    }

    private void shareToWall(String s) {
        // The payload names the resource type "Recipe" and this recipe's id, and is posted under
        // "promotions" for the current promotion.
        WallPostPayload payload = new WallPostPayload(s, "Recipe", recipe.getId());
        subscriptions.add(
                new PostsManager(this).createWallPost("promotions", currentPromotion.getId(), payload)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::onPostSendSuccess, this::onPostSendFailed)
        );
    }

    private void onPostSendSuccess(Post post) {
        showMessage(R.string.wall_share_recipe_success);
    }

    private void onPostSendFailed(Throwable throwable) {
        throwable.printStackTrace();
        showMessage(R.string.wall_share_failed);
    }

    @OnClick(R.id.btn_email_share)
    public void onEmailShareButtonClicked() {
        FrameLayout frame = new FrameLayout(this);
        RelativeLayout dialogLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_email, null);
        frame.addView(dialogLayout);
        EditText emailAddressEditText = (EditText) dialogLayout.findViewById(R.id.text_email_address);
        EditText messageEditText = (EditText) dialogLayout.findViewById(R.id.text_message);
        // Uses the same pattern as the share dialog: Send is wired after show so validation can
        // keep the dialog open.
        final AlertDialog emailDialog = new AlertDialog.Builder(this)
                .setView(frame)
                .setTitle("Share via email")
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .create();
        emailDialog.setOnShowListener(dialog -> {
            emailAddressEditText.requestFocus();
            Utils.showKeyboard(emailDialog.getContext(), emailAddressEditText);
            Button sendButton = emailDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            sendButton.setOnClickListener(view -> {
                // The address is checked before the message, so one click flags only the first
                // empty field. The address content is only checked for being non-blank.
                if (isEmpty(emailAddressEditText)) {
                    emailAddressEditText.setError("Required field");
                } else if (isEmpty(messageEditText)) {
                    messageEditText.setError("Required field");
                } else {
                    sendEmail(emailAddressEditText.getText().toString(), messageEditText.getText().toString());
                    emailDialog.dismiss();
                }
            });
        });
        emailDialog.setOnDismissListener(dialog -> Utils.hideKeyboard(this, getWindow().getDecorView()));
        emailDialog.show();
    }

    private void sendEmail(String address, String message) {
        ResourceEmail email = new ResourceEmail(message, address, "Recipe", recipe.getId());
        // The reply is handled on the main thread, and a non-success HTTP response is reported the
        // same way as a failure.
        ResourceService.sendResourceEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailSendCompleted, this::onEmailSendFailed);
    }

    private void onEmailSendCompleted(Response<Void> response) {
        if (response.isSuccessful()) {
            showMessage(R.string.email_share_success);
        } else {
            // Passes null, which onEmailSendFailed ignores since it only shows a message.
            onEmailSendFailed(null);
        }
    }

    private void onEmailSendFailed(Throwable t) {
        showMessage(R.string.email_share_failure);
    }

    /**
     * Only a successful response flips the stored state and the icon. An error response goes to
     * onLikeFailed with null, which then skips printing a stack trace.
     */
    private void onLikeCompleted(Response<Void> response) {
        if (response.isSuccessful()) {
            //toggle state
            isFavorite = !isFavorite;
            imgFavorite.setImageResource(isFavorite ? R.drawable.ic_liked : R.drawable.ic_not_liked);
        } else {
            onLikeFailed(null);
        }
    }

    private void onLikeFailed(Throwable t) {
        showMessage(R.string.like_failed);
        if (t != null) {
            t.printStackTrace();
        }
    }

    private void showMessage(@StringRes int message) {
        Snackbar.make(selectorBar, message, Snackbar.LENGTH_SHORT).show();
    }

    private boolean isEmpty(EditText et) {
        // Whitespace-only input counts as empty.
        return et.getText().toString().trim().length() == 0;
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // The featured choice starts a new instance with no extras, which therefore opens in
        // featured mode. Any other item opens the list for that category, and the selector is
        // hidden in both cases.
        if (item.equals(getString(R.string.featured_recipe))) {
            Intent intent = new Intent(RecipeDetailActivity.this, RecipeDetailActivity.class);
            startActivity(intent);
        } else {
            showRecipesList(item.toString());
        }
        hideSelectorFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home opens the drawer only when the menu icon is shown; otherwise it acts as
                // back.
                if (shouldMenuShow()) {
                    getDrawerLayout().openDrawer(GravityCompat.START);
                } else {
                    finish();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private Observable<Object> getRatingObservable() {
        // Wraps the bar's listener in an Observable that emits each new rating. throttleFirst
        // keeps only the first change in each one-second window, so changes at 0.0s, 0.4s and 1.2s
        // emit the first and the third.
        return Observable.create(emitter ->
                mrbRatingBar.setOnRatingChangeListener((ratingBar, rating) ->
                        emitter.onNext(rating))).throttleFirst(1, TimeUnit.SECONDS);
    }
}
