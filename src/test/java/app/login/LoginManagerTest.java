/*
 * Runs AutoLoginAuthenticator against the stub server, which is started once for the class, and
 * reads back what it stored in the channel-auth preferences. The first call must register an
 * account whose name starts with "auto", store a non-empty password and log that account in, and a
 * second call must reuse the stored account.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.session.AutoLoginAuthenticator;

import com.evtanix.usstock.util.SpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HttpStub;
import stubs.server.StubServer;

/** The channel login over HTTP (auth.quotes.example) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void autoRegistersStoresAccountAndLogsInWithIt() {
        SpUtil.SpPrefs prefs = SpUtil.getPrefs(SpUtil.SpType.CHANNEL_AUTH);
        new AutoLoginAuthenticator().onAuthRequired(0);
        String account = prefs.getString("account");
        assertTrue(account, account.startsWith("auto"));
        assertFalse(prefs.getString("password").isEmpty());
        // HttpStub.VERIFIED holds the accounts the server saw log in; clearing it before the
        // second call means a match there comes from a fresh login.
        assertTrue(HttpStub.VERIFIED.contains(account));

        // Next time the stored account logs in again; nothing new is registered.
        HttpStub.VERIFIED.clear();
        new AutoLoginAuthenticator().onAuthRequired(0);
        assertEquals(account, prefs.getString("account"));
        assertTrue(HttpStub.VERIFIED.contains(account));
    }
}
