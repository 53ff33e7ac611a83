package com.belrevex.ft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import cn.smssdk.friends.FriendSyncManager;

import com.alibaba.fastjson.JSON;
import com.belrevex.ft.stubs.ContactsStandIn;
import com.belrevex.ft.stubs.StubServers;
import com.belrevex.open.fastaccess.channel.*;
import com.belrevex.open.fastaccess.channel.impl.xiaoy.SplashActivity;
import com.stvgame.ysdk.business.SdkHelper;
import com.stvgame.ysdk.core.SDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The start: Robolectric hosts the app; this plays the launcher, the game and the SMS library's caller. */
@RunWith(RobolectricTestRunner.class)
public class Start implements InitCallback, LoginCallback, PayCallback, ExitCallback, CommonCallback, Handler.Callback {
    public final Application app = RuntimeEnvironment.getApplication();
    public final AbstractChannelInterfaceImpl channel = BelrevexApplication.getChannelInterface();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    public Start() throws Exception {
        StubServers.start(app);
        channel.onCreate(activity);
        channel.init(activity, this, this);
    }

    public String next() throws InterruptedException {
        String answer = answers.poll(10, TimeUnit.SECONDS);
        return answer == null ? "no answer" : answer;
    }

    public void onInitSuccess(String msg) { answers.add("onInitSuccess " + msg); }

    public void onInitFail(String msg) { answers.add("onInitFail " + msg); }

    public void onLoginSuccess(UserLoginResponse user) { answers.add("onLoginSuccess " + JSON.toJSONString(user)); }

    public void onLoginFailed(String msg) { answers.add("onLoginFailed " + msg); }

    public void onLogout(String msg) { answers.add("onLogout"); }

    public void onSuccess(String msg) { answers.add("pay onSuccess " + msg); }

    public void onFail(String msg) { answers.add("pay onFail " + msg); }

    public void onExitSuccess(String msg) { answers.add("onExitSuccess"); }

    public void process(String msg) { answers.add("process " + msg); }

    public boolean handleMessage(Message msg) {
        answers.add("what=" + msg.what + " obj=" + msg.obj);
        return true;
    }

    @Test
    public void run() throws Throwable {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        say("app start", app.getClass().getName() + ", channel object " + channel.getClass().getSimpleName());
        say("splash", started + ", finishing " + splash.isFinishing());
        say("init", next());
        channel.login(activity, null);
        say("login", next());
        channel.logout(activity, null);
        channel.exit(activity, null, this);
        say("logout and exit", next() + ", " + next() + ", " + next());
        channel.pay(activity, new PayParams("60 gems", 600), this);
        say("pay", next());
        channel.setUserExtData(activity, Map.of("ROLE_ID", "7", "ZONE_ID", "2"));
        say("role info", "");
        channel.invokeSpecialFunction(1, "battle");
        channel.invokeSpecialFunction(2, this);
        SDKCore.sdkInterface.onPluginMessage("hello");
        SDKCore.sdkInterface.onEventValue("level", "3", Map.of("map", "desert"), 40);
        say("special functions " + channel.getSpecialFunctionCodes(), next());
        channel.onStart(activity);
        channel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        channel.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        channel.onStop(activity);
        channel.onDestroy(activity);
        say("lifecycle and input", "");

        FriendSyncManager friends = FriendSyncManager.getInstance(app);
        friends.submitSmsRequest("appkey", "1", "1001,1002", "86", "Join me");
        say("send SMS", "outbox " + StubServers.outbox);
        StubServers.smsUsers.addAll(List.of("1001", "1003"));
        ContactsStandIn.register("1001", "1002", "1003");
        friends.checkNewFriends(this);
        say("new friends", next());
        friends.loadContactsForSync(this);
        say("friends in app", next());
        friends.scheduleNewFriendsSync(3, this);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        say("scheduled sync", next());
    }

    private static void say(String job, String result) {
        System.out.println(job + ": " + result + (SdkHelper.received.isEmpty() ? "" : " SDK got " + SdkHelper.received));
        SdkHelper.received.clear();
    }
}
