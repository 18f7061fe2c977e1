// Small replacement for lzyzsd JsBridge's BridgeHandler (not served by Maven).
package com.github.lzyzsd.jsbridge;

/** Answers a page's message sent under the name it is registered with. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
