/*
 * Click handler for the start screen's contribute button: every click goes to
 * showContributeDialog, which builds and shows a fresh GSMainDialog.
 */
package com.lornerex.gamestrategy;

import android.view.View;

class ContributeClickListener implements View.OnClickListener {
    final GSMainActivity activity;

    ContributeClickListener(GSMainActivity gsmainactivity) {
        activity = gsmainactivity;
    }

    public void onClick(View view) {
        activity.showContributeDialog();
    }
}
