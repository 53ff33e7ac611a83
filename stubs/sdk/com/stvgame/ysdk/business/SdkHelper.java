// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.business;

import android.content.Context;
import android.content.Intent;

import com.stvgame.ysdk.core.SDKCore;
import com.stvgame.ysdk.model.GameAccount;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkHelper {
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** Payments answer unpaid unless a test's own call sets this. */
    public static boolean paid;

    public static void record(String call) {
        received.add(call);
    }

    public static void doLogin() {
        record("doLogin");
        SDKCore.sdkInterface.loginCompleted(0, "ysdk-user", UUID.randomUUID().toString(), 0, 0);
    }

    public static void userLogoutBySdk() {
        record("userLogoutBySdk");
        SDKCore.sdkInterface.logoutSuccess();
        SDKCore.sdkInterface.onExit();
    }

    public static void xiaoyPay(String orderId, String proId, String amount, String notifyUrl, String name,
            String attach) {
        record("xiaoyPay " + proId + " " + amount + " " + notifyUrl + " " + name);
        SDKCore.sdkInterface.payCallBack(0, paid ? 0 : 1, paid ? "paid" : "unpaid");
    }

    public static void setGameAccount(GameAccount account) {
        record("setGameAccount " + account.roleId + " " + account.roleName + " " + account.zone);
    }

    public static void onSceneChange(String scene) {
        record("onSceneChange " + scene);
    }

    public static void onStart(Context context) {
        record("onStart");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onStop(Context context) {
        record("onStop");
    }

    public static void onDestroy(Context context) {
        record("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }
}
