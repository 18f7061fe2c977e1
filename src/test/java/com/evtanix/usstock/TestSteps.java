package com.evtanix.usstock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.base.network.ServerConfig;
import app.util.DeviceInfoUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Steps the screen tests share. */
public class TestSteps {

    /** The watchlist the Quotes tab loads, as the replacement server keeps it for this device. */
    public static String watchlist(String op) throws Exception {
        URL url = new URL(ServerConfig.httpBase() + "/mgapinew/index_v2.php?appName=NewWay&userId=&deviceId="
                + DeviceInfoUtils.getDeviceId() + "&op=" + op);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /** Runs the main looper, advancing its clock, until the condition holds, for at most 20 s. */
    public static void waitFor(Callable<Boolean> condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }
}
