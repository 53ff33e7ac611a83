// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.bridge;

import android.app.Activity;

public class LaunchParameter {
    public final int appId;
    public SDKInterface sdkInterface;

    public LaunchParameter(Activity activity, int appId) {
        this.appId = appId;
    }

    public void setSdkInterface(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }
}
