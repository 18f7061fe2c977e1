package com.evtanix.usstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.state.ConnectionState;

import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.SplashActivity;
import com.evtanix.usstock.middleware.session.CommunicationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.StubServer;

/**
 * Starts the program in Robolectric: `mvn -B test -Dtest=AppLauncher`. Starts the stubs/ servers,
 * opens the launcher activity as the launcher intent does, follows it to MainActivity, starts the
 * quote service and waits for its session, then saves a screenshot of each tab under
 * target/screenshots/ (main.png is the first screen, the watchlist).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class AppLauncher {

    private volatile boolean connected;

    @Subscribe
    public void onConnection(ConnectionState state) {
        connected |= state.isConnected();
    }

    @Test
    public void launch() throws Exception {
        StubServer.start();
        EventBus.getDefault().register(this);
        Application app = startProviders();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity(), "SplashActivity to start the next screen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CommunicationService.class, serviceIntent).create().startCommand(0, 1);
        waitFor(() -> connected ? true : null, "the quote session to connect");
        settle();
        System.out.println("AppLauncher: MainActivity up, tab " + main.selectedTab + ", quote session connected");
        File dir = new File("target/screenshots");
        dir.mkdirs();
        shoot(main, new File(dir, "main.png"));
        View[] tabs = {main.marketsTab, main.aiAssistantTab, main.meTab, main.quotesTab};
        String[] names = {"markets", "ai", "me", "quotes"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            settle();
            shoot(main, new File(dir, "tab-" + names[i] + ".png"));
        }
        EventBus.getDefault().unregister(this);
        StubServer.stop();
    }

    /** Creates the manifest's content providers on the Application, as a process start does (Robolectric does not). */
    static Application startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            ((ContentProvider) Class.forName(provider.name).newInstance()).attachInfo(app, provider);
        }
        return app;
    }

    interface Probe<T> {
        T get();
    }

    /** Runs the main looper until probe gives a value (other threads deliver to it). */
    static <T> T waitFor(Probe<T> probe, String what) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) return value;
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets 12 s pass on the main looper's clock (the screens' delayed loads) and 3 s in real time (replies). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    static void shoot(MainActivity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppLauncher: saved " + file.getAbsolutePath());
    }
}
