/*
 * Uploads a new or edited article as a multipart POST on a background thread. It reports the
 * server's errno and errmsg to a ResponseCallback on the UI thread. A non-empty articleId adds an
 * article_id field and switches op from add to update. The signature is computed from a separate
 * list of pairs, and the same fields then go into the multipart body along with product, sign and
 * one file part per image path. Run it with the target URL as the first string; handleResponse
 * parses the reply as JSON.
 */
package com.lornerex.gamestrategy.publisharticle.task;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornerex.gamestrategy.util.ApiUtils;
import com.lornerex.gamestrategy.publisharticle.callback.ResponseCallback;

public class PublishArticleTask extends AsyncTask {

    /**
     * Null or empty means a new article (op add); otherwise the article with this id is updated.
     */
    private String articleId;
    private Context context;
    private String subChannel, grandChannel;
    private String userName, userId;
    private String title, content;
    /**
     * Local file path strings; its size is sent as image_num and each entry becomes one file part.
     */
    private ArrayList imagePaths;
    private ResponseCallback callback;

    public PublishArticleTask(Context context, String articleId, String userId, String userName,
                              String subChannel, String grandChannel, String title, String content,
                              ArrayList imagePaths, ResponseCallback callback) {
        this.articleId = articleId;
        this.context = context;
        this.userName = userName;
        this.userId = userId;
        this.subChannel = subChannel;
        this.grandChannel = grandChannel;
        this.title = title;
        this.content = content;
        this.imagePaths = imagePaths;
        this.callback = callback;
    }

    /**
     * errno starts at -1 and stays there when the body is empty or null, or has no errno key.
     * Example: a reply with errmsg but no errno reports (-1, message). An empty or null body
     * reports (-1, null). Unparseable JSON reports -1 with a fixed parse-failure text.
     */
    private void handleResponse(String response) {
        int errno = -1;
        String errmsg = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                Log.i("mytest", "返回：" + response);
                JSONObject jobj = new JSONObject(response);
                if (jobj.has("errno")) {
                    errno = jobj.optInt("errno");
                }
                // optString gives an empty string when errmsg is missing, so a parsed reply never
                // passes null as the message.
                errmsg = jobj.optString("errmsg");
                if (callback != null)
                    callback.onResponse(errno, errmsg);
            } catch (JSONException e) {
                if (callback != null)
                    callback.onResponse(errno, "解析失败");
                e.printStackTrace();
            }
        } else {
            if (callback != null)
                callback.onResponse(errno, null);
        }
    }

    /**
     * urls[0] is the address the multipart body is posted to.
     */
    protected String publishArticle(String... urls) {
        String result = null;
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            // These pairs are used only to compute sign and are never sent. Their names are in
            // alphabetical order, and product and sign are left out.
            ArrayList pairs = new ArrayList();
            pairs.add(new BasicNameValuePair("article_channel", "1"));
            pairs.add(new BasicNameValuePair("article_content", content));
            pairs.add(new BasicNameValuePair("article_grand_channel", grandChannel));
            if (!TextUtils.isEmpty(articleId))
                pairs.add(new BasicNameValuePair("article_id", articleId));
            pairs.add(new BasicNameValuePair("article_sub_channel", subChannel));
            pairs.add(new BasicNameValuePair("article_title", title));
            pairs.add(new BasicNameValuePair("device", ApiUtils.getDeviceId(context)));
            pairs.add(new BasicNameValuePair("gl_pname", context.getPackageName()));
            pairs.add(new BasicNameValuePair("image_num", imagePaths.size() + ""));
            if (!TextUtils.isEmpty(articleId))
                pairs.add(new BasicNameValuePair("op", "update"));
            else
                pairs.add(new BasicNameValuePair("op", "add"));
            pairs.add(new BasicNameValuePair("user_id", userId));
            pairs.add(new BasicNameValuePair("user_name", userName));
            // The multipart parts below must carry the same values as the pairs above, or the sent
            // fields will not match the signature.
            String sign = ApiUtils.makeSign(pairs);
            Log.i("mytest", "发文章" + sign);

            multipartEntity.addPart("article_channel", new StringBody("1", Charset.forName("UTF-8")));
            multipartEntity.addPart("article_content", new StringBody(content, Charset.forName("UTF-8")));
            // Appending "" turns a null grandChannel into the text null, while the signed pair
            // holds the raw value.
            multipartEntity.addPart("article_grand_channel", new StringBody(grandChannel + "", Charset.forName("UTF-8")));
            if (!TextUtils.isEmpty(articleId))
                multipartEntity.addPart("article_id", new StringBody(articleId, Charset.forName("UTF-8")));
            multipartEntity.addPart("article_sub_channel", new StringBody(subChannel + "", Charset.forName("UTF-8")));
            multipartEntity.addPart("article_title", new StringBody(title, Charset.forName("UTF-8")));
            multipartEntity.addPart("device", new StringBody(ApiUtils.getDeviceId(context), Charset.forName("UTF-8")));
            multipartEntity.addPart("gl_pname", new StringBody(context.getPackageName(), Charset.forName("UTF-8")));
            multipartEntity.addPart("image_num", new StringBody(imagePaths.size() + "", Charset.forName("UTF-8")));
            if (!TextUtils.isEmpty(articleId))
                multipartEntity.addPart("op", new StringBody("update", Charset.forName("UTF-8")));
            else
                multipartEntity.addPart("op", new StringBody("add", Charset.forName("UTF-8")));
            multipartEntity.addPart("user_id", new StringBody(userId, Charset.forName("UTF-8")));
            multipartEntity.addPart("user_name", new StringBody(userName, Charset.forName("UTF-8")));
            multipartEntity.addPart("product", new StringBody("strategy", Charset.forName("UTF-8")));
            multipartEntity.addPart("sign", new StringBody(sign, Charset.forName("UTF-8")));

            Log.i("mytest", userName + " " + userId + " " + subChannel + " " + grandChannel);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Paths become parts upload0, upload1 and so on, all labelled image/jpeg. Example: two
        // paths give upload0 and upload1, matching image_num "2".
        for (int i = 0; i < imagePaths.size(); i++) {
            File f = new File((String) imagePaths.get(i));
            Log.i("mytest", "文件路径" + f.getPath());
            FileBody fileBody = new FileBody(f, "image/jpeg");
            multipartEntity.addPart("upload" + i, fileBody);
        }

        // Sent with the same fixed User-Agent header and 30-second connect and read limits as the
        // fetch tasks.
        HttpPost httpPost = new HttpPost(urls[0]);
        httpPost
                .addHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        httpPost.setEntity(multipartEntity);
        HttpClient httpclient = new DefaultHttpClient(params);
        HttpResponse response;
        try {
            response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called from onPostExecute, so handleResponse and the callback run on the UI thread.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        handleResponse(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return publishArticle((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((String) o);
    }
}
