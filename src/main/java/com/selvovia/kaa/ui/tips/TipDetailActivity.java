/*
 * Shows one tip and lets the user like it, open its comments, and share it to the promotion wall
 * or by email. onCreate reads the intent extras and sets up the toolbar and the selector. After
 * the base class reports that data is loaded, and on each later resume, updateTip finds the tip,
 * displays it and fetches the user's like. The tip field is shared by every action, and each click
 * handler does nothing while it is null. isFavorite holds the last like state the server
 * confirmed, and the favorite toggle sends its opposite.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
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

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class TipDetailActivity extends DrawerActivity {

  @BindView(R.id.txt_title)
  TextView txtTitle;
  @BindView(R.id.txt_date)
  TextView txtDate;
  @BindView(R.id.webview_tip_content)
  WebView contentWebView;
  @BindView(R.id.img_tip_full)
  ImageView imgTip;
  @BindView(R.id.selector_bar)
  SelectorBarView selectorBar;
  @BindView(R.id.btn_comments)
  View btnComments;
  @BindView(R.id.img_favorite)
  ImageView imgFavorite;

  /**
   * Pixel size of the corner radius, used to round the tip image.
   */
  @BindDimen(R.dimen.rounded_corner_radius_small)
  int radius;

  /**
   * Stays null until findTip runs, and also when the lookup finds nothing.
   */
  private Tip tip;
  private SelectorFragment selectorFragment;
  private TipsManager tipsManager;
  /**
   * Set by the like fetch and flipped only after a successful toggle, so a failed toggle leaves it
   * unchanged.
   */
  private boolean isFavorite;
  private boolean fromTile;
  /**
   * Falls back to Tip.DAILY_TIP_ID when the intent has no RESOURCE_ID, which makes the screen show
   * the daily tip.
   */
  private long tipId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_tip_detail;
  }

  @Override
  protected int getMenuItemId() {
    return R.id.nav_tips;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_tips;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Both extras are read before setupToolbar and initSelector, because both of those branch on
    // tipId and fromTile.
    fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
    tipId = getIntent().getLongExtra("RESOURCE_ID", Tip.DAILY_TIP_ID);
    tipsManager = new TipsManager();
    setupToolbar();
    initSelector();
  }

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();
    // The tip is first looked up here, after the base class has finished loading data.
    updateTip();
  }

  @Override protected void onResume() {
    super.onResume();
    // Before the first load, onResume skips the refresh and leaves the first update to
    // onDataLoaded.
    if(dataLoaded) {
      updateTip();
    }
  }

  /**
   * For example, a daily tip opened without RESOURCE_EXTERNAL gets the menu icon and a swipeable
   * drawer. A tip opened with id 42 gets the back arrow and a drawer locked closed.
   */
  private void setupToolbar() {
    VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(),
        shouldMenuShow() ? R.drawable.ic_menu : R.drawable.ic_menu_back, null);
    drawable.setTint(ContextCompat.getColor(this, R.color.fg_toolbar));
    getSupportActionBar().setHomeAsUpIndicator(drawable);
    // the drawer can only be swiped open when the menu icon shows
    getDrawerLayout().setDrawerLockMode(shouldMenuShow()
        ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  /**
   * True only for the daily tip when the screen was not opened from a tile.
   */
  private boolean shouldMenuShow() {
    return (tipId == Tip.DAILY_TIP_ID && !fromTile);
  }

  private void initSelector() {
    ArrayList<String> items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tips_selector_items)));
    selectorFragment = initSelectorFragment(items);
    selectorBar.setOnClickListener(v -> showSelectorFragment(selectorFragment));
    // The bar is labelled "daily" for the daily tip and "all" for any specific tip.
    selectorBar.setLabel(tipId == Tip.DAILY_TIP_ID ? R.string.tips_daily : R.string.tips_all);
  }

  /**
   * The order matters: findTip sets tip, and the two steps after it read that field and skip their
   * work when it is null.
   */
  private void updateTip() {
    findTip();
    showTip();
    getUserLike();
  }

  private void findTip() {
    if(tipId == Tip.DAILY_TIP_ID) {
      tip = getFeaturedTip();
    } else {
      tip = tipsManager.getOne(tipId);
    }
  }

  /**
   * The daily tip is picked by the current promotion's date, not by the device clock.
   */
  private Tip getFeaturedTip() {
    return tipsManager.getTipForDate(currentPromotion.getCurrentDate());
  }

  /**
   * Does nothing when tip is null. The content goes into the WebView with a null base URL. The
   * image loads only when the tip has a mobile image, so imgTip otherwise keeps its layout
   * default.
   */
  private void showTip() {
    if(tip != null) {
      txtTitle.setText(HtmlCompatUtil.fromHtml(tip.getTitle()));
      String content = HtmlCompatUtil.wrapHtmlContent(this, tip.getContentHtml());
      contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
      txtDate.setText(DateUtil.formatDate(tip.getDate(), DateUtil.FRIENDLY_FORMAT));
      if(tip.getMobileImage() != null) {
        Picasso.with(this)
               .load(tip.getMobileImage().getFullUrl())
               .transform(new RoundedCornersTransformation(radius))
               .into(imgTip);
      }
    }
  }

  /**
   * finishAffinity closes this screen and the activities below it in the task with the same
   * affinity, so the list replaces them instead of stacking on top.
   */
  private void showTipsList(boolean isFavorites) {
    Intent intent = new Intent(this, TipsListActivity.class);
    intent.putExtra("IS_FAVORITES", isFavorites);
    startActivity(intent);
    finishAffinity();
  }

  private void getUserLike() {
    if(tip != null) {
      // The favorite icon stays disabled while the request is pending. A successful response
      // marks the tip as liked; any other response marks it as not liked.
      subscriptions.add(LikesService.getLike("tips", tip.getId())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                  .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                  .subscribe(this::onGetLikeCompleted, Throwable::printStackTrace));
    }
  }

  /**
   * Retrofit counts only 2xx codes as successful, so any other status shows the tip as not liked.
   */
  private void onGetLikeCompleted(Response<Void> response) {
    if(response.isSuccessful()) {
      isFavorite = true;
      imgFavorite.setImageResource(R.drawable.ic_liked);
    } else {
      isFavorite = false;
      imgFavorite.setImageResource(R.drawable.ic_not_liked);
    }
  }

  /**
   * Opens the shared comments screen with model type "tips" and this tip's id.
   */
  @OnClick(R.id.btn_comments)
  public void onCommentsButtonClicked() {
    if(tip == null) {
      return;
    }
    Intent intent = new Intent(this, ResourceCommentsActivity.class);
    intent.putExtra("MODEL_TYPE", "tips");
    intent.putExtra("RESOURCE_ID", tip.getId());
    startActivity(intent);
  }

  @OnClick(R.id.img_favorite)
  public void onFavoriteClicked() {
    if(tip == null) {
      return;
    }
    // Sends the opposite of the current state, so a liked tip gets an unlike request. The icon is
    // disabled while the request runs, which blocks double toggles.
    LikesService.createOrDeleteResourceLike("tips", tip.getId(), !isFavorite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                .subscribe(this::onLikeCompleted, this::onLikeFailed);
  }

  @OnClick(R.id.img_share_wall)
  public void onWallShareButtonClicked() {
    if(tip == null) {
      return;
    }
    // The layout sits inside a FrameLayout container before being set on the dialog.
    FrameLayout container = new FrameLayout(this);
    RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.dialog_share_wall, null);
    container.addView(layout);
    EditText txtContent = (EditText) layout.findViewById(R.id.et_share_content);
    // The positive button gets a null listener here and is rewired in the show listener. The
    // default handler would close the dialog even when validation fails.
    AlertDialog dialog = new AlertDialog.Builder(this).setView(container)
                                                      .setTitle(R.string.wall_share_prompt)
                                                      .setPositiveButton(R.string.action_button_post, null)
                                                      .setNegativeButton(R.string.cancel, null).create();
    dialog.setOnShowListener(dialogInterface -> {
      txtContent.requestFocus();
      Utils.showKeyboard(dialog.getContext(), txtContent);
      Button postButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      postButton.setOnClickListener(v -> {
        // Text made only of whitespace counts as empty, so the dialog stays open and shows an
        // error.
        if(isEmpty(txtContent)) {
          txtContent.setError(getString(R.string.wall_share_empty));
        } else {
          String content = txtContent.getText().toString();
          shareToWall(content);
          dialog.dismiss();
        }
      });
    });
    // The keyboard is hidden on every dismissal, whether the user posted or cancelled.
    dialog.setOnDismissListener( dialogInterface -> Utils.hideKeyboard(this, getWindow().getDecorView()));
    dialog.show();
  }

  /**
   * Posts the user's text with resource type "Tip" and the tip id to the current promotion's wall.
   * The loading indicator is shown for the length of the request.
   */
  private void shareToWall(String content) {
    WallPostPayload payload = new WallPostPayload(content, "Tip", tip.getId());
    subscriptions.add(new PostsManager(this)
        .createWallPost("promotions", currentPromotion.getId(), payload)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doAfterTerminate(this::hideLoading)
        .subscribe(this::onPostSendSuccess, this::onPostSendFailed));
  }

  private void onPostSendSuccess(Post post) {
    showMessage(R.string.wall_share_tip_success);
  }

  private void onPostSendFailed(Throwable e) {
    e.printStackTrace();
    showMessage(R.string.wall_share_failed);
  }

  @OnClick(R.id.img_share_mail)
  public void onEmailShareButtonClicked() {
    if(tip == null) {
      return;
    }
    FrameLayout container = new FrameLayout(this);
    RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.dialog_email, null);
    container.addView(layout);
    EditText email = (EditText) layout.findViewById(R.id.text_email_address);
    EditText message = (EditText) layout.findViewById(R.id.text_message);
    AlertDialog dialog = new AlertDialog.Builder(this).setView(container)
                                                      .setTitle("Share via email")
                                                      .setPositiveButton("Send", null).setNegativeButton("Cancel", null)
                                                      .create();
    dialog.setOnShowListener(dialogInterface -> {
      email.requestFocus();
      Utils.showKeyboard(dialog.getContext(), email);
      Button postButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      postButton.setOnClickListener(v -> {
        // Fields are checked in order, so only the first empty one gets an error at a time.
        if(isEmpty(email)) {
          email.setError("Required field");
        } else if(isEmpty(message)) {
          message.setError("Required field");
        } else {
          // The address text is passed exactly as typed, without splitting or validation.
          String addresses = email.getText().toString();
          String content = message.getText().toString();
          sendEmail(addresses, content);
          dialog.dismiss();
        }
      });
    });
    dialog.setOnDismissListener( dialogInterface -> Utils.hideKeyboard(this, getWindow().getDecorView()));
    dialog.show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case android.R.id.home:
        // This matches the icon chosen in setupToolbar: the menu icon opens the drawer, and the
        // back arrow closes the screen.
        if(shouldMenuShow()) {
          getDrawerLayout().openDrawer(GravityCompat.START);
        } else {
          finish();
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * The chosen label is compared with string resources. "Daily" starts this activity again with no
   * extras, so tipId defaults to the daily tip and fromTile to false. An unknown label only closes
   * the selector.
   */
  @Override public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
    if(item.equals(getString(R.string.tips_all))) {
      showTipsList(false);
    } else if (item.equals(getString(R.string.tips_favorites))) {
      showTipsList(true);
    } else if (item.equals(getString(R.string.tips_daily))) {
      Intent intent = new Intent(TipDetailActivity.this, TipDetailActivity.class);
      startActivity(intent);
    }
    hideSelectorFragment(fragment);
  }

  private void sendEmail(String address, String message) {
    // Builds the email with resource type "Tip" and the current tip's id.
    ResourceEmail email = new ResourceEmail(message, address, "Tip", tip.getId());
    ResourceService.sendResourceEmail(email)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(this::onEmailSendCompleted, this::onEmailSendFailed);
  }

  /**
   * A non-2xx response is handled like a transport error, so both show the same message.
   */
  private void onLikeCompleted(Response<Void> response) {
    if(response.isSuccessful()) {
      isFavorite = !isFavorite;
      imgFavorite.setImageResource(isFavorite
          ? R.drawable.ic_liked : R.drawable.ic_not_liked);
    } else {
      onLikeFailed(null);
    }
  }

  private void onLikeFailed(Throwable throwable) {
    showMessage(R.string.like_failed);
  }

  /**
   * Non-2xx responses go to the same failure message as transport errors, passing a null
   * throwable.
   */
  private void onEmailSendCompleted(Response<Void> response) {
    if(response.isSuccessful()) {
      showMessage(R.string.email_share_success);
    } else {
      onEmailSendFailed(null);
    }
  }

  private void onEmailSendFailed(Throwable throwable) {
    showMessage(R.string.email_share_failure);
  }

  private void showMessage(@StringRes int message) {
    // The snackbar is anchored to the selector bar view.
    Snackbar.make(selectorBar, message, Snackbar.LENGTH_SHORT).show();
  }

  /**
   * For example, "   " trims to length 0 and counts as empty.
   */
  private boolean isEmpty(EditText et) {
    return et.getText().toString().trim().length() == 0;
  }
}
