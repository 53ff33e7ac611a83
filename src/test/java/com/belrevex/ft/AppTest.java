package com.belrevex.ft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.impl.xiaoy.SplashActivity;
import com.belrevex.open.fastaccess.channel.impl.xiaoy.XIAOYChannelInterfaceImpl;
import com.stvgame.ysdk.business.SdkHelper;
import com.stvgame.ysdk.core.SDKCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The app's start, its splash and the channel object's jobs, with Start as the game. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final List<String> sdk = SdkHelper.received;
    private Start game;
    private AbstractChannelInterfaceImpl channel;
    private Activity activity;

    @Before
    public void start() throws Exception {
        game = new Start();
        channel = game.channel;
        activity = game.activity;
        SdkHelper.paid = false;
        game.answers.clear();
        sdk.clear();
    }

    @Test
    public void startCreatesTheChannelObject() {
        assertTrue(game.app instanceof GameApplication);
        assertTrue(channel instanceof XIAOYChannelInterfaceImpl);
    }

    private Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(game.app).getNextStartedActivity();
    }

    @Test
    public void splashStartsTheGameAction() {
        assertEquals("com.belrevex.ft.xiaoy.MAIN", splash().getAction());
    }

    @Test
    public void splashStartsTheActivityNamedInTheMetaData() {
        shadowOf(game.app.getPackageManager()).getInternalMutablePackageInfo(game.app.getPackageName())
                .applicationInfo.metaData.putString("belreVexStartActivity", Activity.class.getName());
        assertEquals(Activity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void splashFallsBackWhenTheGameActionCannotStart() {
        shadowOf(game.app).checkActivities(true);
        ResolveInfo fallback = new ResolveInfo();
        fallback.activityInfo = new ActivityInfo();
        Intent intent = new Intent("replaceByBelrevexPackageName.xiaoy.MAIN");
        shadowOf(game.app.getPackageManager()).addResolveInfoForIntent(intent, fallback);
        assertEquals(intent.getAction(), splash().getAction());
    }

    @Test
    public void initIsReplayedOrReportedAtOnceOrFails() throws Exception {
        channel.init(activity, game, game);
        assertEquals("onInitSuccess 小Y初始化成功", game.next());
        AbstractChannelInterfaceImpl late = new XIAOYChannelInterfaceImpl(JSON.parseObject(
                "{channelInfo:{extendInfo:'{appId:\"0\"}'}}", BuildPackageInfo.class));
        late.init(activity, game, game);
        assertTrue(game.answers.isEmpty());
        late.onCreate(activity);
        assertEquals("onInitFail 小Y初始化失败", game.next());
    }

    @Test
    public void loginIsCheckedByTheServer() throws Exception {
        channel.login(activity, null);
        assertTrue(game.next().endsWith("\"uid\":\"ysdk-user\"}"));
        SDKCore.sdkInterface.loginCompleted(0, "", "sid", 0, 0);
        assertEquals("onLoginFailed uid and sid are required", game.next());
        SDKCore.sdkInterface.loginFailed(1, "cancelled");
        assertEquals("onLoginFailed cancelled", game.next());
    }

    @Test
    public void logoutAndExit() throws Exception {
        channel.logout(activity, null);
        channel.exit(activity, null, game);
        assertEquals(List.of("onLogout", "onLogout", "onExitSuccess"), List.copyOf(game.answers));
    }

    @Test
    public void payGoesThroughTheOrderThenTheSdk() throws Exception {
        channel.pay(activity, new PayParams("60 gems", 600), game);
        assertEquals("pay onFail unpaid", game.next());
        String productId = ("" + "60 gems600".hashCode()).replace("-", "");
        assertEquals("xiaoyPay " + productId + " 6.0 http://127.0.0.1:18765/notify 60 gems", sdk.get(0));
        SdkHelper.paid = true;
        channel.pay(activity, new PayParams("60 gems", 600), game);
        assertEquals("pay onSuccess paid", game.next());
        channel.pay(activity, new PayParams("60 gems", 0), game);
        assertEquals("pay onFail amount must be above 0", game.next());
        assertEquals(2, sdk.size());
    }

    @Test
    public void roleInfoFallsBackToDefaults() {
        channel.setUserExtData(activity, Map.of("ROLE_ID", "7", "ZONE_ID", "2"));
        channel.setUserExtData(activity, Map.of());
        assertEquals(List.of("setGameAccount 7 7 2", "setGameAccount 0 0 0"), sdk);
    }

    @Test
    public void specialFunctionsAndSdkEvents() throws Exception {
        channel.invokeSpecialFunction(1);
        channel.invokeSpecialFunction(1, 5);
        channel.invokeSpecialFunction(2, "not a callback");
        SDKCore.sdkInterface.onPluginMessage("dropped");
        channel.invokeSpecialFunction(1, "battle");
        channel.invokeSpecialFunction(2, game);
        SDKCore.sdkInterface.onPluginMessage("hello");
        SDKCore.sdkInterface.onEventValue("level", "3", Map.of("map", "desert"), 40);
        assertEquals(List.of("process hello"), List.copyOf(game.answers));
        assertEquals(List.of("onSceneChange battle", "onEventValue level=3 {map=desert} 40"), sdk);
    }

    @Test
    public void lifecycleAndInputReachTheSdk() {
        channel.onStart(activity);
        channel.onResume(activity);
        channel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        channel.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        assertEquals(List.of("onStart", "onResume", "dispatchKeyEvent 4", "onActivityResult 1 -1", "onPause", "onStop",
                "releaseSDK", "onDestroy"), sdk);
    }
}
