package tmpstart;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import app.task.AnalyticsClient;
import com.evtanix.usstock.HexinApplication;
import com.evtanix.usstock.R;
import com.evtanix.usstock.view.CustomTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AnalyticsStub;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TmpStartCheckTest {
    @Test
    public void check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HexinApplication);
        View v = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_main, null);
        CustomTitleBar bar = v.findViewById(R.id.custom_title_bar);
        bar.setTabTitleText(R.string.quotes);
        assertEquals("Quotes", bar.tabTitleView.getText().toString());
        StubServer.start();
        AnalyticsClient.postEvent(app, "launchStart", null);
        AnalyticsClient.start(null, null);
        for (int i = 0; i < 100 && AnalyticsStub.events.isEmpty(); i++) Thread.sleep(50);
        System.out.println("EVENTS " + AnalyticsStub.events);
        assertFalse(AnalyticsStub.events.isEmpty());
        StubServer.stop();
    }
}
