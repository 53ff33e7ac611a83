package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.CommonCallback;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.stvgame.ysdk.bridge.LaunchParameter;
import com.stvgame.ysdk.bridge.SDKInterface;
import com.stvgame.ysdk.business.SdkHelper;
import com.stvgame.ysdk.business.UMEvent;
import com.stvgame.ysdk.core.CheckUpdate;
import com.stvgame.ysdk.core.SDKCore;
import com.stvgame.ysdk.model.GameAccount;
import com.stvgame.ysdk.utils.ChannelUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.UUID;

public class XIAOYChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

    /**
     * Parsed from the channel extendInfo JSON. It must be a decimal integer, because onCreate
     * passes it to Integer.parseInt.
     */
    private String appId;
    /**
     * Init state: 1 = succeeded before initCallback existed, -1 = failed and not yet reported, 0 =
     * nothing pending or already reported.
     */
    private int channelInitSuccess;

    private ExitCallback exitCallback;// 退出回调
    private CommonCallback msgCallback = null;// 消息回调

    public XIAOYChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        JSONObject channelInfo = JSON.parseObject(buildPackageInfo.getChannelInfo().getExtendInfo());
        appId = channelInfo.getString("appId");
        LogUtil.i("XIAOYChannelInterfaceImpl : appId = " + appId);
    }

    /**
     * Replays an init result that arrived before initCallback was set; with state 0 nothing is
     * reported here. The context must be an Activity.
     */
    @Override
    public void applicationInit(Context context) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.i("applicationInit-----------------channelInitSuccess= " + channelInitSuccess);
                if (channelInitSuccess == 1) {
                    initCallback.onInitSuccess("小Y初始化成功");
                } else if (channelInitSuccess == -1) {
                    initCallback.onInitFail("小Y初始化失败");
                }

            }
        });

    }

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        LogUtil.d("test: appId = " + appId);
        // The SDK is launched only after the update check completes.
        CheckUpdate.getInstance().init(context, appId, new CheckUpdate.CheckUpdateCallback() {
            @Override
            public void checkComplete() {
                LogUtil.i("init checkComplete-----------------channelInitSuccess= " + channelInitSuccess);
                // 初始化sdk
                LaunchParameter launchParameter = new LaunchParameter((Activity) context, Integer.parseInt(appId));
                // 设置SDK调用活动所需要的参数
                launchParameter.setSdkInterface(sdkInterface);
                SDKCore.main(launchParameter, new SDKCore.LaunchListener() {
                    @Override
                    public void onComplete() {
                        LogUtil.i("SDKCore.main checkComplete-----------------channelInitSuccess= " + channelInitSuccess);
                        // If no callback exists yet, success is stored for applicationInit to
                        // report. Otherwise it is reported now and the state is cleared.
                        if (initCallback == null) {
                            channelInitSuccess = 1;
                        } else {
                            initCallback.onInitSuccess("小Y初始化成功");
                            channelInitSuccess = 0;
                        }
                    }

                    @Override
                    public void onFail() {
                        LogUtil.i("SDKCore.main onFail-----------------channelInitSuccess= " + channelInitSuccess);
                        // Failure is stored first and cleared only when it can be reported at
                        // once.
                        channelInitSuccess = -1;
                        if (initCallback != null) {
                            initCallback.onInitFail("小Y初始化失败");
                            channelInitSuccess = 0;
                        }
                    }
                });
            }
        });
    }

    @Override
    public Map<Integer, String> getSpecialFunctionCodes() {
        // These codes must match those handled in invokeSpecialFunction: 1 takes a scene string
        // and 2 takes a message callback.
        Map<Integer, String> codes = new HashMap<>();
        codes.put(1, "小Y");
        codes.put(2, "message");
        return codes;
    }

    @Override
    public void invokeSpecialFunction(int functionCode, Object... params) {
        if (functionCode == 1) {
            // Calls with missing or mistyped params are ignored without any report.
            if (params != null && params.length >= 1 && params[0] instanceof String) {
                LogUtil.e("小Y接收到的数据" + params[0]);
                SdkHelper.onSceneChange((String) params[0]);
            }
        }
        if (functionCode == 2) {
            LogUtil.d("invokeSpecialFunction的xiaoySDKmessage");
            if (params != null && params.length >= 1 && params[0] instanceof CommonCallback) {
                // This callback receives every onPluginMessage payload. Until it is set, plugin
                // messages are dropped.
                msgCallback = (CommonCallback) params[0];
            }
        }
    }

    /** 接收SDK的回调 */
    private SDKInterface sdkInterface = new SDKInterface() {

        @Override
        public void loginCompleted(int i, String userName, String sid, int vMacNum, int uuidInt) {
            LogUtil.d("=====login======" + userName);
            // 获取小Y渠道信息
            String xiaoyChannel = URLEncoder.encode(ChannelUtils.getXiaoYChannel(currentContext));
            LogUtil.d("=====xiaoyChannel===== " + ChannelUtils.getXiaoYChannel(currentContext) + ";encodeXiaoYChannel="
                    + xiaoyChannel);
            // These inherited fields are filled in before validateSid is called.
            channelUid = userName;
            sessionId = sid;
            extendInfo = "&xiaoYChannel=" + xiaoyChannel;
            validateSid(currentContext, new ILoginResponse() {

                @Override
                public void success(UserLoginResponse message) {
                    loginCallback.onLoginSuccess(message);
                }

                @Override
                public void fail(String msg) {
                    loginCallback.onLoginFailed(msg);
                }
            });

        }

        @Override
        public void loginFailed(int i, String msg) {
            LogUtil.d("loginFailed i=" + i + ",msg=" + msg);
            loginCallback.onLoginFailed(msg);
        }

        @Override
        public void logoutSuccess() {
            LogUtil.d("宿主注销登录success");
            loginCallback.onLogout("");
        }

        @Override
        public void logoutFailed() {
            LogUtil.d("宿主注销登录failed");
        }

        @Override
        public Observable getEventObservable() {
            return SDKCore.getEventObservable();
        }

        @Override
        public void onExit() {
            LogUtil.d("宿主退出success");
            if (exitCallback != null) {
                exitCallback.onExitSuccess("");
            }
        }

        @Override
        public void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType,
                String userName, String userNickName) {
            LogUtil.d("小YthirdLogin 回调");
            LogUtil.d("thirdLoginGame:" + "fastLogin:" + fastLogin + " vMacNum:"
                    + vMacNum + " uuidInt:" + uuidInt + " userType:" + userType + " userName:" + userName);
        }

        @Override
        public void thirdLoginComplete(boolean isSuccess) {
        }

        @Override
        public void payCallBack(int paytype, int status, String message) {
            // Status 0 is the only success value. Any other status is reported as failure along
            // with the SDK message.
            if (status == 0) {
                LogUtil.d("xiaoy支付回调成功");
                payCallback.onSuccess(message);
            } else {
                LogUtil.d("xiaoy支付回调失败");
                payCallback.onFail(message);
            }
        }

        @Override
        public void onEventValue(String key, String value, Map<String, String> map, int du) {
            LogUtil.d("进入小onEventValue回调" + " key:" + key + ",value:" + value + ",map:" + JSON.toJSONString(map)
                    + ",du:" + du);
            UMEvent.onEventValue(currentContext, key, value, map, du);
        }

        @Override
        public void onPluginMessage(String xiaoyMessage) {
            LogUtil.d("回调里xiaoyMessage:" + xiaoyMessage);
            if (msgCallback != null) {
                msgCallback.process(xiaoyMessage);
            }
        }

        @Override
        public void logout() {
            LogUtil.d("进入小Ylogout回调");
        }
    };
    // 以下方法是对应原生sdk的接口
    /**
     * 登录的接口
     */
    @Override
    public void login(Context context, Object object) {
        SdkHelper.doLogin();
    }

    /**
     * 注销的接口
     */
    @Override
    public void logout(Context context, Object object) {
        SdkHelper.userLogoutBySdk();
    }

    /**
     * 退出
     */
    @Override
    public void exit(Context context, Object object, ExitCallback exitCallback) {
        // exitCallback is invoked only from onExit, which follows the SDK logout started here.
        this.exitCallback = exitCallback;
        SdkHelper.userLogoutBySdk();
    }

    /**
     * 支付
     */
    @Override
    public void pay(Context context, PayParams payParams, PayCallback payCallback) {
        this.payCallback = payCallback;
        // Each payment gets a fresh random order id. The SDK payment starts only in
        // onSaveCallbackInfoSuccess, after the order info is saved.
        String orderId = UUID.randomUUID().toString();
        saveCallbackInfo(context, orderId, payParams);
    }

    @Override
    protected void onSaveCallbackInfoSuccess(Context context, String orderId, PayParams payParams) {
        // The product id is the hash of item name plus amount with the minus sign removed, so a
        // hash of -123456 becomes "123456". The same name and amount always give the same id.
        String proId = ("" + (payParams.getItemName() + payParams.getAmount()).hashCode()).replace("-", "");
        // The amount is divided by 100.0, so 600 is sent as "6.0". orderId is passed both as the
        // order id and as the attach value.
        SdkHelper.xiaoyPay(orderId, proId, payParams.getAmount() / 100.0 + "", buildPackageInfo.getNotifyUrl(),
                payParams.getItemName(), orderId);
        LogUtil.d("orderId:" + orderId + ";goodsId:" + proId + ";amount:" + payParams.getAmount() / 100.0 + ";url:"
                + buildPackageInfo.getNotifyUrl() + ";attach:" + orderId);
    }

    @Override
    protected void setUserExtData0(Context context, Map<String, String> userExtData) {
        super.setUserExtData0(context, userExtData);
        // 设置游戏角色信息
        String roleId = Strings.isNullOrEmpty(userExtData.get("ROLE_ID")) ? "0" : userExtData.get("ROLE_ID");
        String gameZone = Strings.isNullOrEmpty(userExtData.get("ZONE_ID")) ? "0" : userExtData.get("ZONE_ID");
        String gameRole = Strings.isNullOrEmpty(userExtData.get("ROLE_NAME")) ? roleId
                : userExtData.get("ROLE_NAME");
        SdkHelper.setGameAccount(new GameAccount(roleId, gameRole, gameZone));
        LogUtil.d("角色id:" + roleId + "角色名称:" + gameRole + "服务器id:" + gameZone);
    }

    @Override
    public void onDestroy(Context context) {
        // destroy SDK.
        SDKCore.releaseSDK();
        SdkHelper.onDestroy(context);
    }

    /**
     * Returns whether SDKCore consumed the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return SDKCore.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return SDKCore.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume(Context context) {
        SdkHelper.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        SdkHelper.onPause(context);
    }

    @Override
    public void onStart(Context context) {
        SdkHelper.onStart(context);
    }

    @Override
    public void onStop(Context context) {
        SdkHelper.onStop(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SdkHelper.onActivityResult(requestCode, resultCode, data);

    }
}
