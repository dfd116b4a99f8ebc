/*
 * Stand-in for the account SDK's sign-in, which can't be had here: one account name is kept in
 * SharedPreferences and asked for in a plain dialog. The name is both the user id and user name.
 */
package com.lornerex.gamestrategy.account.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

public class DeviceInfo {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("name", null);
    }

    public static String getUserName(Context context) {
        return getUserId(context);
    }

    public static void login(final Context context, final LoginCallback callback) {
        if (isLoggedIn(context)) {
            callback.onSuccess();
            return;
        }
        final EditText nameEdit = new EditText(context);
        nameEdit.setHint("账号");
        new AlertDialog.Builder(context)
                .setTitle("登录")
                .setView(nameEdit)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEdit.getText().toString().trim();
                        if (name.length() == 0) {
                            callback.onFailure();
                        } else {
                            prefs(context).edit().putString("name", name).commit();
                            callback.onSuccess();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailure();
                    }
                })
                .show();
    }
}
