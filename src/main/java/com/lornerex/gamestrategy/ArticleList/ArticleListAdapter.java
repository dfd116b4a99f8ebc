/*
 * Backs the published-article ListView with a list of ArticleItem objects supplied through
 * setArticles. For each row it binds title, date and status, then shows either an edit button or a
 * view button depending on the item's checked flag. Row views are recycled through an
 * ArticleViewHolder stored in the view tag. Button clicks go through EditArticleClickListener and
 * ViewArticleClickListener, which call back into editArticle and openArticlePage to start the edit
 * screen or the web view screen. The list is replaced as a whole rather than merged, so callers
 * must call notifyDataSetChanged after setArticles.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerex.gamestrategy.SimpleStrategyWebviewActivity;
import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.util.ApiUtils;
import com.gl.wsss.gamestrategy.R;

import java.util.ArrayList;

public class ArticleListAdapter extends BaseAdapter
{

    /**
     * Raw list of ArticleItem, cast back on every read; it starts empty so getCount is 0 before
     * any data arrives.
     */
    private ArrayList articles;
    private Context context;

    /**
     * The click listener argument is not stored; each row builds its own listeners for its item.
     */
    public ArticleListAdapter(Context context, View.OnClickListener onclicklistener)
    {
        articles = new ArrayList();
        this.context = context;
    }

    private boolean isChecked(ArticleItem article)
    {
        return article != null && article.checked;
    }

    private boolean isUnchecked(ArticleItem article)
    {
        return article != null && !article.checked;
    }

    /**
     * Package-private so ViewArticleClickListener can call it; passes the item's url as the "url"
     * extra, and adds NEW_TASK because a non-Activity context has no task to launch into.
     */
    final void openArticlePage(ArticleItem article)
    {
        if(article != null)
        {
            Intent intent = new Intent(context, SimpleStrategyWebviewActivity.class);
            intent.putExtra("url", article.url);
            if(!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * When offline it only shows a long toast; otherwise only the article id travels to the edit
     * screen, under the "id" extra.
     */
    final void editArticle(ArticleItem article)
    {
        if(!ApiUtils.isNetworkAvailable(context))
        {
            Toast.makeText(context, "\u7F51\u7EDC\u4E0D\u901A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5~", Toast.LENGTH_LONG).show();
        } else
        {
            Intent intent = new Intent(context, EditArticleActivity.class);
            intent.putExtra("id", article.id);
            if(!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }



    /**
     * Builds or recycles one row; a null entry returns null instead of a view. Listeners are
     * recreated on every bind because a recycled row may now show a different item.
     */
    public View createItemView(int i, View view, ViewGroup viewgroup)
    {
        ArticleItem item;
        ArticleViewHolder article_viewHolder;

        item = (ArticleItem)articles.get(i);
        if(item == null)
            return null;
        if(view == null)
        {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.article_list_item, null);
            article_viewHolder = new ArticleViewHolder();
            article_viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            article_viewHolder.stateView = (TextView) view.findViewById(R.id.state);
            // The red color is set once at inflation and recycled rows keep it, so binding never
            // resets it.
            article_viewHolder.stateView.setTextColor(Color.RED);
            article_viewHolder.dateView = (TextView) view.findViewById(R.id.date);
            article_viewHolder.editButton = (Button) view.findViewById(R.id.edit);
            article_viewHolder.seeButton = (Button) view.findViewById(R.id.seearticle);
            view.setTag(article_viewHolder);
        }
        else
        {
            article_viewHolder = (ArticleViewHolder)view.getTag();
        }
        article_viewHolder.editButton.setOnClickListener(new EditArticleClickListener(this, item));
        article_viewHolder.seeButton.setOnClickListener(new ViewArticleClickListener(this, item));
        article_viewHolder.titleView.setText(item.title);
        String s = "";
        try
        {
            // Keeps only the text before the first space, so a date and time joined by a space
            // shows just the date; a null pubTime throws here, is caught, and leaves the date
            // blank.
            s = item.pubTime.split(" ")[0];
        }
        catch(Exception exception) { }
        article_viewHolder.dateView.setText(s);
        article_viewHolder.stateView.setText("[" + item.status + "]");
        // Together with the check below, exactly one button is visible, since item is never null
        // at this point: unchecked shows only edit, checked shows only view.
        if(isUnchecked(item))
        {
            article_viewHolder.editButton.setVisibility(View.VISIBLE);
            article_viewHolder.seeButton.setVisibility(View.INVISIBLE);
        } else
        {
            article_viewHolder.editButton.setVisibility(View.INVISIBLE);
        }
        if(isChecked(item))
        {
            article_viewHolder.seeButton.setVisibility(View.VISIBLE);
            article_viewHolder.editButton.setVisibility(View.INVISIBLE);
        } else
        {
            article_viewHolder.seeButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Out-of-range indexes give null instead of throwing, which getItem relies on.
     */
    public ArticleItem getArticle(int i)
    {
        if(i >= 0 && i < articles.size())
            return (ArticleItem)articles.get(i);
        else
            return null;
    }

    /**
     * A null list is ignored so the previous rows stay; the given list is held by reference.
     */
    public void setArticles(ArrayList arraylist)
    {
        if(arraylist != null)
            articles = arraylist;
    }

    public int getCount()
    {
        return articles.size();
    }

    public Object getItem(int i)
    {
        return getArticle(i);
    }

    /**
     * The position serves as the id, so ids change whenever setArticles reorders or replaces the
     * list.
     */
    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return createItemView(i, view, viewgroup);
    }
}
