/*
 * Security provider named HexinMD5 at version 1.0 that maps the MD5 MessageDigest algorithm to the
 * class com.hxcommonlibrary.md5.MD5. The static fields are set when the class loads, so the
 * constructor can read them.
 */
package com.evtanix.usstock.data;

import java.security.Provider;

/**
 * @Description: 提供MD5摘要算法
 */
public final class HexinMD5Provider extends Provider {
    public HexinMD5Provider() {
        super(NAME, VERSION, INFO);
        put("MessageDigest.MD5", "com.hxcommonlibrary.md5.MD5");
    }

    public static String NAME = "HexinMD5";

    public static double VERSION = 1.0;

    public static String INFO = "Just for MD5 message digest";
}
