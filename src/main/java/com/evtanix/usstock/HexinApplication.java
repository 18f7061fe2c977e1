package com.evtanix.usstock;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.net.session.CommunicationServiceImpl;
import app.stock.name.LanguageManager;

import com.evtanix.usstock.middleware.session.CommunicationService;

/**
 * The application: holds the process-wide context that the code reads statically.
 */
public class HexinApplication extends Application {

    private static HexinApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageManager.init(this);
        // CommunicationService.onCreate calls this listener; its onCreateEnd runs SessionStartup,
        // which registers the channel authenticator, and adds the session listener.
        CommunicationService.setListener(new CommunicationServiceImpl());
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
