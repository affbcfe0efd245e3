/*
 * Shares a recipe, tip or article link to Facebook or Twitter. A caller gets an instance from
 * with(), sets shareUrl with buildUrl() and, for Twitter, text with buildText(), then calls a
 * share method; each build step returns the same instance so calls chain. buildText() copies
 * shareUrl at the moment it runs, so it must follow buildUrl(). The Context is held only weakly,
 * and each share method logs and returns without starting anything when the context is gone or
 * validate() rejects the state.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.exceptions.ContextDisposedException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

public class ShareManager {

    private static final String TAG = "ShareManager";
    private Promotion promotion;
    private String shareUrl = "";
    private String text = "";
    /**
     * Weak so a pending ShareManager does not keep an Activity alive; getContext() turns a cleared
     * reference into ContextDisposedException.
     */
    private WeakReference<Context> weakContext;

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    private void setWeakContext(Context context) {
        weakContext = new WeakReference<>(context);
    }

    private Context getContext() throws ContextDisposedException {
        Context context = weakContext.get();
        if (context == null) {
            throw new ContextDisposedException();
        }
        return context;
    }

    public static ShareManager with(Context context, Promotion promotion) {
        ShareManager shareManager = new ShareManager();
        shareManager.setPromotion(promotion);
        shareManager.setWeakContext(context);
        return shareManager;
    }

    public ShareManager buildUrl(Recipe recipe) {
        shareUrl = Utils.getSubdomainUrl(promotion) + "/#/recipes/all/recipe/" + recipe.getId();
        return this;
    }

    public ShareManager buildUrl(Tip tip) {
        shareUrl = Utils.getSubdomainUrl(promotion) + "/#/tips/" + tip.getId();
        return this;
    }

    public ShareManager buildUrl(CustomContent article) {

        shareUrl = Utils.getSubdomainUrl(promotion);

        return this;
    }

    public ShareManager buildText(Tip tip) {
        try {
            // The title and URL are joined with a space and URL-encoded as one string, so the
            // result can go straight into the tweet query; a title "Soup" gives "Soup+" followed
            // by the URL with its ':' and '/' percent-encoded.
            text = URLEncoder.encode(tip.getTitle() + " " + shareUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "Share text build failed. " + e.getMessage());
        }
        return this;
    }

    public ShareManager buildText(Recipe recipe) {
        try {
            text = URLEncoder.encode(recipe.getTitle() + " " + shareUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "Share text build failed. " + e.getMessage());
        }
        return this;
    }

    public ShareManager buildText(CustomContent article) {

        try {
            text = URLEncoder.encode(WellnessResourcesUtil.removeParagraphs(article.getTitleHtml()) + " " + shareUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "Share text build failed. " + e.getMessage());
        }

        return this;
    }

    public void shareToFacebook() {
        try {
            // The context is fetched before validation here, so a disposed context is reported
            // even when no URL was built.
            Context context = getContext();
            if (validate(false)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Only the URL is sent to Facebook; the built text is not used, which is why
                // validate() is told to skip the text check.
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl);

                boolean facebookAppFound = false;
                // Picks the first activity that handles plain-text sends and whose package begins
                // with the Facebook app's package name, and pins the intent to that package.
                List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        intent.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                if (!facebookAppFound) {
                    // Without the app, the share falls back to the web sharer page opened with
                    // ACTION_VIEW; Uri.encode escapes the URL so it survives as one query value.
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareUrl);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }
                context.startActivity(intent);
            }

        } catch (ContextDisposedException e) {
            Log.d(TAG, "Context already disposed. Share failed");
        }
    }

    public void shareToTwitter() {
        try {
            if (validate(true)) {
                Context context = getContext();
                // text is already URL-encoded by buildText(), so it is appended without further
                // escaping.
                String url = "https://twitter.com/intent/tweet?source=webclient&text=" + text;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (ContextDisposedException e) {
            Log.d(TAG, "Context already disposed. Share failed");
        }
    }

    /**
     * Returns false when shareUrl is empty, or when validateText is true and text is empty; the
     * first failing check is the one logged.
     */
    private boolean validate(boolean validateText) {
        boolean valid = false;
        if (android.text.TextUtils.isEmpty(shareUrl)) {
            Log.d(TAG, "Share URL is empty. Have you forgotten to call buildUrl()?");
        } else if (validateText && android.text.TextUtils.isEmpty(text)) {
            Log.d(TAG, "Text is empty. Have you forgotten to call buildText()?");
        } else {
            valid = true;
        }
        return valid;
    }

}
