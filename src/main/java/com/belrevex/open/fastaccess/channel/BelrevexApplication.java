package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.impl.xiaoy.XIAOYChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/** The channel layer's part of the game's Application; it creates the channel object. */
public class BelrevexApplication {

    private static AbstractChannelInterfaceImpl channelInterface;

    public static AbstractChannelInterfaceImpl getChannelInterface() {
        return channelInterface;
    }

    public static void onApplicationCreate(Application application) {
        try (InputStream in = application.getAssets().open("build_package_info.json")) {
            channelInterface = new XIAOYChannelInterfaceImpl(JSON.parseObject(in, BuildPackageInfo.class));
        } catch (IOException e) {
            LogUtil.e("build_package_info.json unreadable: " + e);
        }
    }

    public static void onApplicationTerminate(Application application) {
        LogUtil.i("onApplicationTerminate: nothing to do");
    }

    public static void attachBaseContext(Application application, Context base) {
        LogUtil.i("attachBaseContext: nothing to do");
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        LogUtil.i("onConfigurationChanged: nothing to do");
    }
}
