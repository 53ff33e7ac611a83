// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.business;

import android.app.Application;

public class YSDKApplication extends Application {
}
