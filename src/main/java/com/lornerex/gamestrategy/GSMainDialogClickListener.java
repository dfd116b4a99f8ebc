/*
 * Click handler for GSMainDialog. When the dialog reports unchecked it just dismisses it.
 * Otherwise it marks the dialog checked and then either starts a login that continues through
 * GSLoginCallback, or, when the user is already logged in, calls continueAfterLogin on the
 * dialog's activity directly.
 */
package com.lornerex.gamestrategy;

import android.view.View;

import com.lornerex.gamestrategy.account.login.DeviceInfo;

class GSMainDialogClickListener implements View.OnClickListener {
    final GSMainDialog dialog;
    final GSMainActivity activity;

    GSMainDialogClickListener( GSMainDialog ad, GSMainActivity gsmainactivity)
    {
        dialog = ad;
        activity = gsmainactivity;
    }

    public void onClick(View view)
    {
        if(!dialog.isChecked())
        {
            dialog.dismiss();
        }
        else
        {
            dialog.setChecked(true);
            if(!DeviceInfo.isLoggedIn(dialog.activity))//判断是否登录
                DeviceInfo.login(dialog.activity, new GSLoginCallback(this));
            else
                dialog.activity.continueAfterLogin();
        }
    }
}
