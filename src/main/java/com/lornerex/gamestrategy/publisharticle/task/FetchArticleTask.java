/*
 * Fetches one article by sending a signed form POST on a background thread. The raw response body
 * goes to a StringCallback on the UI thread. Run it with the article id as the first string.
 * Fields are collected in order, and ApiUtils.makeSign signs the pairs present at that point. sign
 * and product are added after that, so product is not part of the signed input. Any exception is
 * caught and printed, and the callback then gets null.
 */
package com.lornerex.gamestrategy.publisharticle.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.lornerex.gamestrategy.util.ApiUtils;
import com.lornerex.gamestrategy.publisharticle.callback.StringCallback;

public class FetchArticleTask extends AsyncTask {

    private Context context;
    private StringCallback callback;

    public FetchArticleTask(Context context, StringCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reads only articleIds[0]. An empty argument array throws, which is caught, and null is
     * returned.
     */
    protected String requestArticle(String... articleIds) {
        String result = null;
        try {
            String articleId = articleIds[0];
            Log.i("mytest", "文章Id" + articleId);
            ArrayList pairs = new ArrayList();
            pairs.add(new BasicNameValuePair("article_id", articleId));
            pairs.add(new BasicNameValuePair("device", ApiUtils.getDeviceId(context)));
            pairs.add(new BasicNameValuePair("gl_pname", context.getPackageName()));
            pairs.add(new BasicNameValuePair("op", "info"));
            pairs.add(new BasicNameValuePair("spec_for", "strategy"));
            // The signature covers article_id, device, gl_pname, op and spec_for, in the order
            // they were added.
            String sign = ApiUtils.makeSign(pairs);
            pairs.add(new BasicNameValuePair("sign", sign));
            Log.i("mytest", sign);
            // Added after signing, so product is sent but not signed.
            pairs.add(new BasicNameValuePair("product", "strategy"));
            HttpPost httpPost = new HttpPost("http://articles.example/api/article/?");
            // Every request carries the same fixed browser-style User-Agent header.
            httpPost
                    .addHeader(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            HttpParams params = new BasicHttpParams();
            // A 30-second limit applies both to opening the connection and to waiting for data.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            // Pairs are form-encoded as UTF-8, so non-ASCII ids and package names are
            // percent-encoded safely.
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpClient httpclient = new DefaultHttpClient(params);
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            // The body is returned as-is, whatever the HTTP status code.
            result = EntityUtils.toString(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called from onPostExecute, so the callback runs on the UI thread with the body, or null on
     * failure.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (callback != null)
            callback.onResult(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestArticle((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((String) o);
    }
}
