/*
 * One instance is created at class load, so every caller shares the same config manager.
 */
package app.middleware;

import app.middleware.config.HangqingConfigManager;

/** Process-wide access to the middleware's managers. */
public class MiddlewareProxy {

    private static final HangqingConfigManager HANGQING_CONFIG_MANAGER = new HangqingConfigManager();

    public static HangqingConfigManager getHangqingConfigManager() {
        return HANGQING_CONFIG_MANAGER;
    }
}
