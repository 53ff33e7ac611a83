// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.core;

import android.content.Context;

public class CheckUpdate {
    public interface CheckUpdateCallback {
        void checkComplete();
    }

    public static CheckUpdate getInstance() {
        return new CheckUpdate();
    }

    public void init(Context context, String appId, CheckUpdateCallback callback) {
        callback.checkComplete();
    }
}
