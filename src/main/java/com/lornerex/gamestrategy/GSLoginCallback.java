/*
 * Receives the sign-in outcome for the dialog's confirm click. It reaches the dialog and its
 * activity through the click listener's dialog field. Success lets the activity close the dialog
 * and open the article list. Failure only dismisses the dialog.
 */
package com.lornerex.gamestrategy;

import com.lornerex.gamestrategy.account.login.LoginCallback;

class GSLoginCallback implements LoginCallback {
    final GSMainDialogClickListener clickListener;

    GSLoginCallback(GSMainDialogClickListener gsmaindialogclicklistener)
    {
        clickListener = gsmaindialogclicklistener;
    }

    @Override
    public void onSuccess()
    {
        clickListener.dialog.activity.continueAfterLogin();
    }

    @Override
    public void onFailure()
    {
        clickListener.dialog.dismiss(); //dialog退出
    }
}
