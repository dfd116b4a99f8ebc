package com.lornerex.gamestrategy.ArticleList;

import java.util.ArrayList;

public interface ArticleListCallback {
    public abstract void onArticlesLoaded(ArrayList articlelist);
}
