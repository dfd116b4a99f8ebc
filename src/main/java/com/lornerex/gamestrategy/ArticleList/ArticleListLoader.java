/*
 * Loads the user's articles with two network requests in a row and merges them into one list.
 * refresh clears the list and starts the checked-articles request. Its callback parses the reply
 * into the shared articles field and only then starts the unchecked-articles request, whose
 * callback appends to the same field, writes it to a file cache and hands it to the
 * ArticleListCallback. If either reply is not a success, the cached list from the last full load
 * is delivered instead. Both parse methods append to the one field, so the order matters and each
 * load needs a fresh refresh.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListLoader {

    /**
     * Shared accumulator filled by both parse methods and read directly by the callbacks;
     * loadCachedArticles replaces it and may set it to null.
     */
    ArrayList articles;
    ArticleListCallback callback;
    private Context context;

    /**
     * Resets the shared list so the two parse steps start from empty before the first request is
     * sent.
     */
    public void refresh()
    {
        articles = new ArrayList();
        fetchCheckedArticles();
    }

    public ArticleListLoader(Context context1, ArticleListCallback articlelistcallback)
    {
        articles = new ArrayList();
        context = context1;
        callback = articlelistcallback;
    }

    /**
     * True only for a JSON reply whose errno is 0; a missing errno defaults to -1, and a null or
     * non-JSON reply throws inside the try, so both give false.
     */
    final boolean isSuccess(String response)
    {
        boolean flag = false;
        try{
            JSONObject jo = new JSONObject(response);
            int errno = jo.optInt("errno", -1);

            if(errno == 0){
                flag = true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Appends one unchecked item per data entry; optString turns missing fields into empty strings
     * instead of failing. A missing or empty data array returns null, otherwise the shared list is
     * returned, and a parse error partway keeps the items already added.
     */
    final ArrayList parseUncheckedArticles(String response)
    {
        try
        {
            JSONObject jo = new JSONObject(response);
            int errno = jo.optInt("errno", -1);
            if(errno == 0)
            {
                JSONArray jsonArray = jo.optJSONArray("data");
                if(jsonArray == null || jsonArray.length() == 0)
                {
                    return null;
                }
                for(int index = 0; index < jsonArray.length(); index++)
                {
                    JSONObject item = jsonArray.getJSONObject(index);
                    ArticleItem article = new ArticleItem();
                    article.id = item.optString("id");
                    article.title = item.optString("title");
                    article.pubTime = item.optString("pub_time");
                    // Every item from this reply gets the same fixed status text and
                    // checked=false, which makes the adapter show its edit button.
                    article.status = "\u5BA1\u6838\u4E2D";
                    article.url = item.optString("url");
                    article.checked = false;
                    articles.add(article);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return articles;
    }

    private void fetchCheckedArticles()
    {
        CheckedArticleResponseListener listener = new CheckedArticleCallback(this);
        CheckedArticleTask task = new CheckedArticleTask(context, listener);
        // The empty String array passed here is what the task's doInBackground casts back to
        // String[].
        task.execute(new String[0]);
    }

    /**
     * Same shape as parseUncheckedArticles but with getString, so an entry missing any of the four
     * fields throws and ends the loop, keeping only the entries before it.
     */
    final ArrayList parseCheckedArticles(String response)
    {
        try
        {
            JSONObject jo = new JSONObject(response);
            int errorCode = jo.optInt("errno", -1);
            if(errorCode == 0)
            {
                JSONArray jsonArray = jo.optJSONArray("data");
                if(jsonArray == null || jsonArray.length() == 0)
                {
                    return null;
                }
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    ArticleItem article = new ArticleItem();
                    article.id = jsonObject1.getString("id");
                    article.title = jsonObject1.getString("title");
                    article.pubTime = jsonObject1.getString("pub_time");
                    article.status = "\u5DF2\u901A\u8FC7\u5BA1\u6838";
                    article.url = jsonObject1.getString("url");
                    // checked=true makes the adapter show the view button instead of the edit
                    // button.
                    article.checked = true;
                    articles.add(article);
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return articles;
    }

    /**
     * Called from CheckedArticleCallback, so the second request starts only after the first reply
     * has been parsed into the list.
     */
    final void fetchUncheckedArticles()
    {
        UnCheckedArticleTask uncheck_task = new UnCheckedArticleTask(context, new UnCheckedArticleCallback(this));
        uncheck_task.execute(new String[0]);
    }

    /**
     * Reads the list that saveCachedArticles serialized into the "data" file in app storage; any
     * failure, including a missing file, sets the shared field to null and returns null.
     */
    final ArrayList loadCachedArticles()
    {
        try{
            ObjectInputStream objectinputstream = new ObjectInputStream(new FileInputStream( new File(context.getFilesDir(), "data")));
            articles = (ArrayList)objectinputstream.readObject();
            objectinputstream.close();
        }catch(Exception e) {
            articles = null;
        }
        return articles;
    }

    /**
     * Overwrites the cache file with the current list; writeObject needs every stored item to be
     * serializable, and any error is dropped silently.
     */
    final void saveCachedArticles()
    {
        try{
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "data")));
            objectoutputstream.writeObject(articles);
            objectoutputstream.close();
        }
        catch(Exception exception) { }
    }
}
