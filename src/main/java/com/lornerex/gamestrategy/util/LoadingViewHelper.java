/*
 * attach must run after the activity's content view is set, because every other method uses the
 * views it looks up there. Callers order the calls themselves: showLoading when a load starts,
 * then hideLoading, plus showEmpty when there is nothing to show.
 */
package com.lornerex.gamestrategy.util;

import android.app.Activity;
import android.view.View;

import com.gl.wsss.gamestrategy.R;

/**
 * Drives the loading view, the empty view with its retry button, and the title bar's publish
 * button of a list screen.
 */
public class LoadingViewHelper {
    private View loadingView;
    private View emptyView;
    private View retryButton;
    private View publishButton;

    public void attach(Activity activity) {
        loadingView = activity.findViewById(R.id.loading);
        emptyView = activity.findViewById(R.id.empty);
        retryButton = activity.findViewById(R.id.retry);
        publishButton = activity.findViewById(R.id.publish);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The empty view is hidden as loading starts, so a retry clears the empty screen at once.
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        // Leaves the empty view alone; a caller that found nothing must also call showEmpty.
        loadingView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setPublishClickListener(View.OnClickListener listener) {
        publishButton.setOnClickListener(listener);
    }
}
