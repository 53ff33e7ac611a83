// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class SplashScreen2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toMainActivity();
    }

    public abstract void toMainActivity();
}
