/*
 * Caches one list row's child views so a recycled row skips repeated findViewById lookups.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.widget.Button;
import android.widget.TextView;

class ArticleViewHolder {
    Button editButton;
    Button seeButton;
    TextView stateView;
    TextView titleView;
    TextView dateView;
}
