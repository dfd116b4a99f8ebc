/*
 * Static helpers for requests: a connectivity check, a device id that is never null, and the
 * request signature. StubServer.api uses the same signature to sign its calls.
 */
package com.lornerex.gamestrategy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ApiUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a missing service or no active network gives null here, and both cases report no
        // network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The ANDROID_ID, or "" when the device gives none (a multipart StringBody refuses null).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Lower-case hex MD5 of the pairs written name=value and joined with '&', in the given order.
     */
    public static String makeSign(ArrayList pairs) {
        StringBuilder text = new StringBuilder();
        // For example, the pairs (a,"1") and (b,null) produce "a=1&b=": a null value becomes empty
        // text, and pair order is kept, so callers must add pairs in the order the server signs
        // them.
        for (int i = 0; i < pairs.size(); i++) {
            NameValuePair pair = (NameValuePair) pairs.get(i);
            if (i > 0)
                text.append('&');
            text.append(pair.getName()).append('=')
                    .append(pair.getValue() == null ? "" : pair.getValue());
        }
        StringBuilder sign = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    text.toString().getBytes("UTF-8"));
            for (int i = 0; i < digest.length; i++) {
                // The & 0xff mask turns negative bytes into 0–255, so every byte yields exactly
                // two hex digits, 32 characters for MD5's 16 bytes.
                sign.append(String.format("%02x", digest[i] & 0xff));
            }
        } catch (Exception e) {
            // If hashing throws, the method returns whatever was built so far, an empty string
            // when the digest itself failed.
            e.printStackTrace();
        }
        return sign.toString();
    }
}
