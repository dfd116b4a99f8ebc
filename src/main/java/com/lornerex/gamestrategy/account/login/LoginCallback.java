package com.lornerex.gamestrategy.account.login;

public interface LoginCallback {
    public abstract void onSuccess();

    public abstract void onFailure();
}
