/*
 * Stand-in for the outside library's SafeWebViewClient, which can't be had here: a plain
 * WebViewClient that adds nothing.
 */
package com.qihoo.gamehome.ui.safawebview;

import android.webkit.WebViewClient;

public class SafeWebViewClient extends WebViewClient {
}
