/*
 * Shows the articles in a vertical RecyclerView and opens an article's details when a row is
 * tapped. ArticlePresenter is created with each view, loads on every resume and pushes results to
 * onDataChange. onDataChange creates the adapter lazily and attaches it to the list only when none
 * is set. Row taps come back through the adapter's click listener and go out through
 * fragmentChannel.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.article.presenter.ArticlePresenter;

import java.util.List;

/**
 * Fragment presenting a list of available Articles.
 * <p>
 * <li>{@link ArticlePresenter.View}</li>
 * <li>{@link R.layout#fragment_wellness_resources_article}</li>
 */
public class ArticlesFragment
    extends BaseFragment
    implements IFragment, ArticlePresenter.View, ArticleAdapter.OnCustomContentArticleClickListener {

    private static final String FRAGMENT_NAME = "Articles";

    private ArticlePresenter articlePresenter;
    private ArticleAdapter articleAdapter;

    @BindView(R.id.fragment_wellness_resources_article_rv_main)
    RecyclerView rvMain;

    public static ArticlesFragment newInstance() {
        return new ArticlesFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set right away, while the adapter only arrives with the first
        // data.
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new presenter is created for every view creation; loading starts on resume.
        articlePresenter = new ArticlePresenter();
        articlePresenter.setView(this);
    }

    @Override
    public void onDataChange(List<CustomContent> articles) {
        // The adapter field outlives a recreated view, but a new RecyclerView starts without an
        // adapter. That is why creation and attachment are checked separately.
        if (articleAdapter == null) {
            articleAdapter = new ArticleAdapter(getContext(), this);
        }

        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(articleAdapter);
        }

        // Every result is passed on, including each reload after a resume.
        articleAdapter.onDataChange(articles);
    }

    @Override
    public void onArticleItemClick(CustomContent customContent) {
        // Without a channel the tap does nothing.
        if (fragmentChannel != null) {
            fragmentChannel.openArticleDetails(customContent);
        }
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setCategoryLabel() {
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.articles));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            // Uses drawer navigation, while the details screen uses back-stack mode.
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes after any pause.
        articlePresenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the presenter while paused. Loading starts again on resume.
        dispose();
    }

    @Override
    public void dispose() {
        // Needs the presenter from onViewCreated and is called from onPause.
        articlePresenter.dispose();
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wellness_resources_article;
    }
}
