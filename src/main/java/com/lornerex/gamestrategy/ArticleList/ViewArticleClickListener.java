/*
 * Binds one row's view button to its article, so a click opens that article's url through the
 * adapter's openArticlePage.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.view.View;

class ViewArticleClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArticleItem article;

    ViewArticleClickListener(ArticleListAdapter articlelistadapter, ArticleItem article1) {
        adapter = articlelistadapter;
        article = article1;
    }

    public void onClick(View view) {
        adapter.openArticlePage(article);
    }
}
