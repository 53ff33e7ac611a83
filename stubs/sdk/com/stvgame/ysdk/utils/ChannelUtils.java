// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.utils;

import android.content.Context;

public class ChannelUtils {
    public static String getXiaoYChannel(Context context) {
        return context.getPackageName();
    }
}
