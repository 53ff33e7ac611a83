// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.business;

import android.content.Context;

import java.util.Map;

public class UMEvent {
    public static void onEventValue(Context context, String key, String value, Map<String, String> map, int du) {
        SdkHelper.record("onEventValue " + key + "=" + value + " " + map + " " + du);
    }
}
