// Stand-in for the channel's outside login and pay SDK (can't be had here).
package com.stvgame.ysdk.core;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.stvgame.ysdk.bridge.LaunchParameter;
import com.stvgame.ysdk.bridge.SDKInterface;
import com.stvgame.ysdk.business.SdkHelper;

import java.util.Observable;

public class SDKCore {
    /** The start and the tests send through it what the real SDK would send. */
    public static SDKInterface sdkInterface;
    private static final Observable events = new Observable();

    public interface LaunchListener {
        void onComplete();

        void onFail();
    }

    public static void main(LaunchParameter parameter, LaunchListener listener) {
        sdkInterface = parameter.sdkInterface;
        if (parameter.appId <= 0) {
            listener.onFail();
        } else {
            listener.onComplete();
        }
    }

    public static Observable getEventObservable() {
        return events;
    }

    public static void releaseSDK() {
        SdkHelper.record("releaseSDK");
    }

    public static boolean dispatchKeyEvent(KeyEvent event) {
        SdkHelper.record("dispatchKeyEvent " + event.getKeyCode());
        return false;
    }

    public static boolean dispatchTouchEvent(MotionEvent ev) {
        SdkHelper.record("dispatchTouchEvent " + ev.getAction());
        return false;
    }
}
