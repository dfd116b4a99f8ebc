/*
 * Binds one row's edit button to its article, so a click calls the adapter's editArticle for that
 * item, which checks the network first.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.view.View;

class EditArticleClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;
    final ArticleItem article;

    EditArticleClickListener(ArticleListAdapter articlelistadapter, ArticleItem article1) {
        adapter = articlelistadapter;
        article = article1;
    }

    public void onClick(View view) {
        adapter.editArticle(article);
    }
}
