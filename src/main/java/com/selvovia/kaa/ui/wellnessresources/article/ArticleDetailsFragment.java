/*
 * Shows one article's image, title and HTML body, and lets the user share the article to a wall
 * post or by email. The article id comes from newInstance's arguments or from saved state and is
 * read in onCreate. It is passed to ArticleDetailsPresenter on every resume, and the presenter
 * calls back onArticleLoaded, which fills the views and keeps the article for wall sharing. Each
 * share icon opens an AlertDialog whose positive button checks the input before sending, and
 * results come back on the main thread as Snackbar messages. Pausing disposes the presenter and
 * any pending wall-post subscription, so loading starts again on the next resume.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.ui.wellnessresources.article.presenter.ArticleDetailsPresenter;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment presenting an Article's details.
 * <p>
 * <li>{@link ArticleDetailsPresenter.View}</li>
 * <li>{@link R.layout#fragment_wellness_resouces_article_details}</li>
 */
public class ArticleDetailsFragment
    extends BaseFragment
    implements IFragment, ArticleDetailsPresenter.View {

    private static final String FRAGMENT_NAME = "ArticleDetails";
    /**
     * One key serves both the newInstance arguments and the saved state, so onCreate reads the id
     * the same way from either bundle.
     */
    private static final String KEY_ARTICLE_ID = "key_article_id";

    private ArticleDetailsPresenter articleDetailsPresenter;
    /**
     * Holds only the latest wall-post request, so that dispose can unsubscribe it. Email sends are
     * not stored here.
     */
    private Subscription shareSubscription;
    /**
     * Stays 0 when neither saved state nor arguments carry an id.
     */
    private long articleId;
    /**
     * Null until onArticleLoaded runs, and shareToWall refuses to post while it is null.
     */
    private CustomContent article;

    @BindView(R.id.fragment_wellness_resources_article_details_tv_title)
    TextView tvTitle;

    /**
     * Pixel radius for the main image's rounded-corner transformation.
     */
    @BindDimen(R.dimen.rounded_corner_radius_small)
    int radius;

    @BindView(R.id.fragment_wellness_resources_article_details_iv_main)
    ImageView ivMain;

    @BindView(R.id.fragment_wellness_resources_article_details_wv_content)
    WebView wvContent;

    @BindView(R.id.fragment_wellness_resources_article_details_iv_mail)
    ImageView ivEmail;

    /**
     * The id goes into the arguments bundle rather than a constructor, so it is still there when
     * Android recreates the fragment through its no-argument constructor.
     */
    public static ArticleDetailsFragment newInstance(long articleId) {
        ArticleDetailsFragment articleDetailsFragment = new ArticleDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ARTICLE_ID, articleId);

        articleDetailsFragment.setArguments(bundle);

        return articleDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments. Both carry KEY_ARTICLE_ID, so a restored
        // fragment uses the id it saved in onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        if (bundle != null) {
            articleId = bundle.getLong(KEY_ARTICLE_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written back so that onCreate finds the same id after recreation.
        outState.putLong(KEY_ARTICLE_ID, articleId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created for every view creation; loading starts on resume with the id
        // read in onCreate.
        articleDetailsPresenter = new ArticleDetailsPresenter();
        articleDetailsPresenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a pause reloads the article. The
        // presenter must already exist from onViewCreated.
        articleDetailsPresenter.loadData(articleId);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels loading and any wall post still in flight. A post cancelled here shows neither
        // its success nor its failure message.
        dispose();
    }

    @Override
    public void onArticleLoaded(CustomContent article) {
        // Stored first so that a later wall share can read the article's id.
        this.article = article;

        // Builds the image URL from the current promotion's subdomain and the article's mobile
        // image. The image is then scaled to fill ivMain, the overflow is cropped, and the corners
        // are rounded by radius.
        Picasso.with(getContext())
               .load(ImageUtils.buildImageUrl(((ToolbarActivity) getActivity()).getCurrentPromotion()
                                                                               .getSubdomain(),
                                              article.getMobileImage()))
               .fit()
               .centerCrop()
               .transform(new RoundedCornersTransformation(radius))
               .into(ivMain);

        // Paragraph tags are stripped before the HTML is rendered, so the title is set without
        // paragraph wrappers.
        tvTitle.setText(HtmlCompatUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(article.getTitleHtml())));

        wvContent.setWebChromeClient(new WebChromeClient());
        // Wraps the body HTML through HtmlCompatUtil and loads it against a fixed base URL, which
        // is what relative links and images in the content resolve against. No history URL is
        // kept.
        wvContent.loadDataWithBaseURL("https://api.example/",
                                      HtmlCompatUtil.wrapHtmlContent(getContext(),
                                                                     article.getContentHtml()),
                                      "text/html", "utf-8", null);
    }

    public class WebViewInterface {
        public void applyContentStyle() {

        }
    }

    @OnClick(R.id.fragment_wellness_resources_article_details_iv_wall)
    public void onWallShareButtonClicked() {
        FrameLayout frame = new FrameLayout(getContext());
        RelativeLayout dialogLayout = (RelativeLayout) View.inflate(getContext(),
                                                                    R.layout.dialog_share_wall,
                                                                    null);

        frame.addView(dialogLayout);

        EditText txtContent = (EditText) dialogLayout.findViewById(R.id.et_share_content);

        // The positive button gets a null listener here and its real one in the show listener. A
        // listener set through the builder would always dismiss the dialog, even when the input is
        // empty.
        final AlertDialog shareDialog = new AlertDialog
            .Builder(getContext())
            .setView(frame)
            .setTitle(R.string.wall_share_prompt)
            .setPositiveButton(R.string.action_button_post, null)
            .setNegativeButton(R.string.cancel, null)
            .create();

        // Runs once the dialog is showing, which is the first point at which getButton returns the
        // created button.
        shareDialog.setOnShowListener(dialog -> {
            txtContent.requestFocus();
            Utils.showKeyboard(shareDialog.getContext(), txtContent);

            Button postButton = shareDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            postButton.setOnClickListener(view -> {
                // Empty text puts an error on the field and leaves the dialog open. Otherwise the
                // post is sent and the dialog closes.
                if (TextUtils.isEmpty(txtContent)) {
                    txtContent.setError(getString(R.string.wall_share_empty));
                } else {
                    shareToWall(txtContent.getText().toString());
                    shareDialog.dismiss();
                }
            });
        });

        // Hides the keyboard on every dismissal, whether through Post, Cancel or the back button.
        shareDialog.setOnDismissListener(dialog -> Utils.hideKeyboard(getContext(), getView()));

        shareDialog.show();
    }

    private void shareToWall(String content) {
        // Without a loaded article there is no id to attach, so the user only sees the failure
        // message.
        if (article == null) {
            showMessage(R.string.wall_share_failed);

            return;
        }

        // The payload ties the text to the article by a type label and the article's id.
        WallPostPayload payload = new WallPostPayload(content, "Article", article.getId());

        // Posts to the current promotion's wall. The subscription is kept so that dispose can
        // cancel it, and callbacks move to the main thread because they show a Snackbar.
        shareSubscription =
            new PostsManager(getContext())
                .createWallPost("promotions", PromotionManager.getCurrent().getId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostSendSuccess, this::onPostSendFailed);
    }

    private void onPostSendSuccess(Post post) {
        showMessage(R.string.wall_share_article_success);
    }

    private void onPostSendFailed(Throwable e) {
        e.printStackTrace();

        showMessage(R.string.wall_share_failed);
    }

    @OnClick(R.id.fragment_wellness_resources_article_details_iv_mail)
    public void onEmailShareButtonClicked() {
        FrameLayout frame = new FrameLayout(getContext());
        RelativeLayout dialogLayout = (RelativeLayout) View.inflate(getContext(),
                                                                    R.layout.dialog_email,
                                                                    null);

        frame.addView(dialogLayout);

        EditText emailAddressEditText = (EditText) dialogLayout.findViewById(R.id.text_email_address);
        EditText messageEditText = (EditText) dialogLayout.findViewById(R.id.text_message);

        // Follows the same deferred-listener pattern as the wall dialog: Send is wired up in the
        // show listener, so a failed check keeps the dialog open.
        final AlertDialog emailDialog = new AlertDialog.Builder(getContext())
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
                // The address is checked before the message and each check returns on failure, so
                // a single click marks only the first empty field.
                if (TextUtils.isEmpty(emailAddressEditText)) {
                    emailAddressEditText.setError("Required field");

                    return;
                }

                if (TextUtils.isEmpty(messageEditText)) {
                    messageEditText.setError("Required field");

                    return;
                }

                sendEmail(emailAddressEditText.getText().toString(),
                          messageEditText.getText().toString());

                emailDialog.dismiss();
            });
        });

        emailDialog.setOnDismissListener(dialog -> Utils.hideKeyboard(getContext(), getView()));

        emailDialog.show();
    }

    private void sendEmail(String address, String message) {
        // Uses articleId rather than the loaded article, so sending does not depend on
        // onArticleLoaded having run.
        ResourceEmail email = new ResourceEmail(message, address, "CustomContent", articleId);

        ResourceService.sendResourceEmail(email)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(this::onEmailSendCompleted, this::onEmailSendFailed);
    }

    private void onEmailSendCompleted(Response<Void> response) {
        // A call that completes can still carry an error status. Any status outside the 2xx range
        // is reported as a failure.
        if (response.isSuccessful()) {
            showMessage(R.string.email_share_success);
        } else {
            // Passing null tells onEmailSendFailed that there is no exception to log.
            onEmailSendFailed(null);
        }
    }

    private void onEmailSendFailed(Throwable e) {
        // e is null when the call completed but with an unsuccessful status.
        if (e != null) {
            e.printStackTrace();
        }

        showMessage(R.string.email_share_failure);
    }

    private void showMessage(@StringRes int messageId) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setCategoryLabel() {
        // When fragmentChannel is null, the label is simply not set.
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.articles));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            // Uses back-stack navigation, while the article list screen uses drawer mode.
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.BACKSTACK);
        }
    }

    @Override
    public void dispose() {
        // Null until the first wall post. The presenter from onViewCreated must exist before this
        // runs.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }

        articleDetailsPresenter.dispose();
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wellness_resouces_article_details;
    }
}
