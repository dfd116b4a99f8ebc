package com.lornerex.gamestrategy;

import com.lornerex.gamestrategy.account.login.LoginCallback;

class GSDownloadCallback implements LoginCallback {
    final GSMainDialogClickListener clickListener;

    GSDownloadCallback(GSMainDialogClickListener gsmaindialogclicklistener)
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
