/*
 * Runs the program's start path in Robolectric against stub servers that are started once for the
 * class. AppLauncher.startProviders attaches the manifest's content providers, the launcher intent
 * opens SplashActivity, and AppLauncher.waitFor pumps the main looper until splash has started its
 * next screen, which is then built as MainActivity. The first test checks the four-page pager, the
 * Quotes title, the start request for CommunicationService and the analytics events AnalyticsStub
 * records as tabs are clicked. The second test checks that a screen-on broadcast makes the app
 * start the service again.
 */
package com.evtanix.usstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.account.QuotesFragment;
import app.account.AiAssistantFragment;

import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.SplashActivity;
import com.evtanix.usstock.middleware.session.CommunicationService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AnalyticsStub;
import stubs.server.StubServer;

/** Program start: launcher intent, splash, main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs once before any test, so both tests and every launch inside them reach the same running
     * stubs; the AfterClass method stops them after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Repeats AppLauncher.launch up to MainActivity, but also asserts that splash finishes once it
     * has handed over; the quote service is never built here.
     */
    private MainActivity launch() throws Exception {
        Application app = AppLauncher.startProviders();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // waitFor returns as soon as getNextStartedActivity gives a non-null intent, and that
        // intent, with whatever splash put in it, is replayed into MainActivity.
        Intent next = AppLauncher.waitFor(() -> shadowOf(splash).getNextStartedActivity(), "splash");
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashOpensMainWithWatchlistAndTabsSwitch() throws Exception {
        MainActivity main = launch();
        assertEquals(4, main.pagerAdapter.getCount());
        assertTrue(main.pagerAdapter.getItem(0) instanceof QuotesFragment);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("Quotes", main.titleBar.tabTitleView.getText().toString());
        // Only the start request is read; since the service is not run, the test can check its
        // class name but no session.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CommunicationService.class.getName(), service.getComponent().getClassName());
        // AnalyticsStub.events is filled from another thread as reports arrive, so the check
        // polls; the lambda turns false into null because waitFor only stops on a non-null value.
        AppLauncher.waitFor(() -> AnalyticsStub.events.stream().anyMatch(e -> e.startsWith("event:launchStart,")) ? true : null, "launchStart");

        // A tab click moves the pager; its page listener then switches title and icons.
        main.marketsTab.performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Markets", main.titleBar.tabTitleView.getText().toString());
        AppLauncher.waitFor(() -> AnalyticsStub.events.stream().anyMatch(e -> e.startsWith("event:newbee_behaviors,") && e.contains("markets")) ? true : null, "tab switch event");
        main.aiAssistantTab.performClick();
        assertTrue(main.pagerAdapter.getItem(main.viewPager.getCurrentItem()) instanceof AiAssistantFragment);
        assertEquals(View.GONE, main.titleBar.getVisibility());
    }

    @Test
    public void screenOnRestartsQuoteService() throws Exception {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Drops the start request made during launch, so the wait below can only succeed on a new
        // start caused by the broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppLauncher.waitFor(() -> shadowOf(app).getNextStartedService(), "service restart");
    }
}
