package com.evtanix.usstock;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * The application: holds the process-wide context that the code reads statically.
 */
public class HexinApplication extends Application {

    private static HexinApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static HexinApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context hc() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static class AbiInfo {
        public static String[] getSupportedAbis() {
            return Build.SUPPORTED_ABIS;
        }
    }
}
