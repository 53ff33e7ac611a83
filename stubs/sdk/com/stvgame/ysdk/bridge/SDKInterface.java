// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.bridge;

import java.util.Map;
import java.util.Observable;

public interface SDKInterface {
    void loginCompleted(int i, String userName, String sid, int vMacNum, int uuidInt);

    void loginFailed(int i, String msg);

    void logoutSuccess();

    void logoutFailed();

    Observable getEventObservable();

    void onExit();

    void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType, String userName,
            String userNickName);

    void thirdLoginComplete(boolean isSuccess);

    void payCallBack(int paytype, int status, String message);

    void onEventValue(String key, String value, Map<String, String> map, int du);

    void onPluginMessage(String message);

    void logout();
}
