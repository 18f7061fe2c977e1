// Small replacement for lzyzsd JsBridge's CallBackFunction (not served by Maven).
package com.github.lzyzsd.jsbridge;

/** Carries a handler's answer back to the page that sent the message. */
public interface CallBackFunction {
    void onCallBack(String data);
}
