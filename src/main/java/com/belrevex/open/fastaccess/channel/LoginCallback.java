package com.belrevex.open.fastaccess.channel;

public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse response);

    void onLoginFailed(String msg);

    void onLogout(String msg);
}
