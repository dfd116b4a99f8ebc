/*
 * Posts the same signed form request as CheckedArticleTask, but with source set to "contribute",
 * on a background thread. It passes the raw reply to an UnCheckedArticleResponseListener on the
 * main thread. doInBackground and onPostExecute only cast and forward to fetchInBackground and
 * deliverResult. Any failure yields a null result.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.lornerex.gamestrategy.account.login.DeviceInfo;
import com.lornerex.gamestrategy.util.ApiUtils;

public class UnCheckedArticleTask extends AsyncTask{

    private Context context;
    private UnCheckedArticleResponseListener listener;

    public UnCheckedArticleTask(Context context, UnCheckedArticleResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected String fetchInBackground(String... params) {

        String result = null;
        try {
            ArrayList nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("cnt", "100"));
            nameValuePairs.add(new BasicNameValuePair("device", ApiUtils.getDeviceId(context)));
            nameValuePairs.add(new BasicNameValuePair("gl_pname", context.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("op", "list"));
            nameValuePairs.add(new BasicNameValuePair("source", "contribute"));
            nameValuePairs.add(new BasicNameValuePair("start", "0"));
            nameValuePairs.add(new BasicNameValuePair("user_id", DeviceInfo.getUserId(context)));
            nameValuePairs.add(new BasicNameValuePair("user_name", DeviceInfo.getUserName(context)));
            // The signature is computed before sign and product are appended, so both stay outside
            // it; adding product above this line would change the signed set.
            String sign = ApiUtils.makeSign(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("sign", sign));
            nameValuePairs.add(new BasicNameValuePair("product", "strategy"));
            HttpPost post = new HttpPost("http://api.strategy-server.example/api/article/?");
            post.addHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            HttpParams httpParameters = new BasicHttpParams();
            // 30000 ms gives at most 30 seconds to connect and 30 seconds of waiting for data.
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpClient client = new DefaultHttpClient(httpParameters);
            // A blocking read of the full body, allowed here only because this runs off the main
            // thread.
            result = EntityUtils.toString(client.execute(post).getEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Main-thread delivery; without a listener the reply is dropped.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onUncheckedResponse(result);
        }
    }

    /**
     * Receives the String[] given to execute, so the cast holds.
     */
    protected Object doInBackground(Object[] objects) {
        return fetchInBackground((String[])objects);
    }
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }
}
