/*
 * Receives a raw response body on the UI thread, or null when the request threw.
 */
package com.lornerex.gamestrategy.publisharticle.callback;

public interface StringCallback {
    void onResult(String result);
}
