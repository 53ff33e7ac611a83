package com.belrevex.ft;

import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.BelrevexApplication;
import com.stvgame.ysdk.business.YSDKApplication;

public class GameApplication extends YSDKApplication {
    /**
     * Application 的生命周期初始化
     */
    @Override
    public void onCreate() {
        // Each hook calls super first and then forwards to BelrevexApplication, so the channel layer
        // always sees an already updated YSDKApplication.
        super.onCreate();
        BelrevexApplication.onApplicationCreate(this);
    }

    /**
     * Application 的生命周期结束时调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        BelrevexApplication.onApplicationTerminate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is attached by super before BelrevexApplication receives it.
        super.attachBaseContext(base);
        BelrevexApplication.attachBaseContext(this, base);
    }

    /**
     * 设备配置改变时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BelrevexApplication.onConfigurationChanged(this, newConfig);
    }
}
