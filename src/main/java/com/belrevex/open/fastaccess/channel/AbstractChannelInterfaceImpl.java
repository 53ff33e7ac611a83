package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/** The channel object that the game calls; each channel fills in its SDK's part. */
public abstract class AbstractChannelInterfaceImpl {

    protected BuildPackageInfo buildPackageInfo;
    protected Context currentContext;
    protected InitCallback initCallback;
    protected LoginCallback loginCallback;
    protected PayCallback payCallback;
    protected String channelUid, sessionId, extendInfo;

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        this.buildPackageInfo = buildPackageInfo;
    }

    public void onCreate(Context context) {
        currentContext = context;
    }

    /** The game hands in its callbacks; an init result that came first is then reported. */
    public void init(Context context, InitCallback initCallback, LoginCallback loginCallback) {
        this.initCallback = initCallback;
        this.loginCallback = loginCallback;
        applicationInit(context);
    }

    public abstract void applicationInit(Context context);

    public void setUserExtData(Context context, Map<String, String> userExtData) {
        setUserExtData0(context, userExtData);
    }

    protected void setUserExtData0(Context context, Map<String, String> userExtData) {
        LogUtil.d("setUserExtData " + userExtData);
    }

    protected void validateSid(Context context, final ILoginResponse response) {
        final String form = "uid=" + encode(channelUid) + "&sid=" + encode(sessionId)
                + (extendInfo == null ? "" : extendInfo);
        new Thread() {
            @Override
            public void run() {
                UserLoginResponse user;
                try {
                    user = JSON.parseObject(post("login", form), UserLoginResponse.class);
                } catch (Exception e) {
                    response.fail(e.getMessage());
                    return;
                }
                response.success(user);
            }
        }.start();
    }

    protected void saveCallbackInfo(final Context context, final String orderId, final PayParams payParams) {
        final String form = "orderId=" + encode(orderId) + "&uid=" + encode(channelUid) + "&item="
                + encode(payParams.getItemName()) + "&amount=" + payParams.getAmount();
        new Thread() {
            @Override
            public void run() {
                try {
                    post("order", form);
                } catch (Exception e) {
                    payCallback.onFail(e.getMessage());
                    return;
                }
                onSaveCallbackInfoSuccess(context, orderId, payParams);
            }
        }.start();
    }

    protected abstract void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams);

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value);
    }

    /** A refusal throws with the server's message. */
    private String post(String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(buildPackageInfo.getServerUrl() + path).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.getBytes("UTF-8"));
        boolean ok = conn.getResponseCode() == 200;
        InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        if (!ok) {
            throw new IOException(text);
        }
        return text;
    }

    public abstract Map<Integer, String> getSpecialFunctionCodes();

    public abstract void invokeSpecialFunction(int functionCode, Object... params);

    public abstract void login(Context context, Object object);

    public abstract void logout(Context context, Object object);

    public abstract void exit(Context context, Object object, ExitCallback exitCallback);

    public abstract void pay(Context context, PayParams payParams, PayCallback payCallback);

    public abstract void onStart(Context context);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    public abstract void onStop(Context context);

    public abstract void onDestroy(Context context);

    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract boolean dispatchKeyEvent(KeyEvent event);

    public abstract boolean dispatchTouchEvent(MotionEvent ev);
}
