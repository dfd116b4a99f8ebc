/*
 * Contract for reporting how a sign-in ended. Neither method carries any data.
 */
package com.lornerex.gamestrategy.account.login;

public interface LoginCallback {
    public void onSuccess();

    public void onFailure();
}
