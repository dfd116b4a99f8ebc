/*
 * Receives the final article list, or null when neither network nor cache produced one.
 */
package com.lornerex.gamestrategy.ArticleList;

import java.util.ArrayList;

public interface ArticleListCallback {
    public void onArticlesLoaded(ArrayList articlelist);
}
