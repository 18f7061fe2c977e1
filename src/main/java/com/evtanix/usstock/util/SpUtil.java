/*
 * Keeps one SharedPreferences wrapper per SpType, all created together on first use and stored in
 * a static map. getPrefs builds the map lazily from the application context and returns the
 * wrapper for the requested type, using DEFAULT when the type is null. SpPrefs forwards reads and
 * writes to SharedPreferences, and writes go through apply().
 */
package com.evtanix.usstock.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SpUtil {
    /**
     * Assigned only after being filled, so unsynchronized readers in getPrefs see either null or
     * the complete map.
     */
    public static volatile Map<SpType, SpPrefs> spCache;

    public static SpPrefs getPrefs(SpType type) {
        if (spCache == null) {
            // A NullPointerException during setup is swallowed, leaving the map unset, so this
            // method then returns null and callers must handle that.
            try {
                initPrefs(AppUtils.getAppContext());
            } catch (NullPointerException ex) {
            }
        }
        // Reads the volatile field once so that the null check and the lookup use the same map.
        Map<SpType, SpPrefs> cache = spCache;
        if (cache == null) {
            return null;
        }
        return type == null ? cache.get(SpType.DEFAULT) : cache.get(type);
    }

    public static synchronized void initPrefs(Context context) {
        // The check is repeated under the lock so that concurrent first calls build the map only
        // once.
        if (spCache == null) {
            Map<SpType, SpPrefs> cache = new HashMap<>();

            for (SpType spType : SpType.values()) {
                // The file name is the lowercased constant name, for example SEARCH_STOCK becomes
                // "search_stock".
                SpPrefs prefs = new SpPrefs(context, spType.name().toLowerCase(), spType.getMode());
                cache.put(spType, prefs);
            }
            spCache = cache;
        }
    }

    public enum SpType {
        DEFAULT,
        QUOTES,
        USER,
        LOCALE,
        SEARCH_STOCK,
        APP,
        HEADER,
        /**
         * 权限处理类，需要检查权限，在该类中写
         */
        RUNTIME_PERMISSION,
        /**
         * 硬件相关信息，在该类中写
         */
        HARDWARE_INFO,

        CHANNEL_AUTH,
        ;

        /**
         * Every listed constant uses the no-argument constructor, so each one gets MODE_PRIVATE.
         */
        public int mode;

        SpType() {
            this(Context.MODE_PRIVATE);
        }

        SpType(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class SpPrefs {
        public SharedPreferences prefs;

        public SpPrefs(Context context, String name, int mode) {
            prefs = context.getSharedPreferences(name, mode);
        }

        public void clear() {
            prefs.edit().clear().apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        @Nullable
        public String getString(String key) {
            // A missing key yields an empty string rather than null.
            return prefs.getString(key, "");
        }

        @Nullable
        public String getString(String key, @Nullable String defValue) {
            return prefs.getString(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        public void putString(String key, @Nullable String value) {
            // A null value makes SharedPreferences remove the key.
            prefs.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            prefs.edit().remove(key).apply();
        }
    }
}
