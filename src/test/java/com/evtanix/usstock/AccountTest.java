package com.evtanix.usstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;



import app.base.network.ServerConfig;
import app.mvp.base.Callbacks;
import app.stock.name.UserManager;

import com.evtanix.usstock.activity.FindPwdActivity;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.exception.InvalidInputException;
import com.evtanix.usstock.mvp.model.AccountModel;
import com.facebook.internal.FacebookInitProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.AccountStub;
import stubs.server.StubServer;

/** Account jobs (J13, J15-J20) against the replacement account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void signOut() {
        // Robolectric starts no manifest provider: start the Facebook SDK's as a device would.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        UserManager.getInstance().setUser(null);
    }

    private static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.get());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** Registers an account straight on the server, as a sign-up done earlier. */
    private static void register(String account, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = ServerConfig.httpBase() + "/account/";
        client.newCall(new Request.Builder().url(base + "code?account=" + account).build()).execute().close();
        client.newCall(new Request.Builder().url(base + "register").post(new FormBody.Builder().add("account", account)
                .add("password", password).add("code", AccountStub.codes.get(account)).build()).build()).execute().close();
    }

    /** Signs in through AccountModel; gives the status code (0 = signed in). */
    private static int login(String account, String password) throws Exception {
        int[] status = {Integer.MIN_VALUE};
        new AccountModel().login("+1", account, password, new Callbacks.ResultCallback<User>() {
            public void onSuccess(User user) {
                status[0] = 0;
            }

            public void onFailed(Exception e) {
                status[0] = e instanceof InvalidInputException ? ((InvalidInputException) e).getStatusCode() : -1;
            }
        });
        waitUntil(() -> status[0] != Integer.MIN_VALUE);
        return status[0];
    }

    private static void requestReset(FindPwdActivity activity, String account) throws Exception {
        activity.accountEdit.setText(account);
        waitUntil(() -> activity.accountValid);
        activity.getCodeText.performClick();
        waitUntil(() -> AccountStub.codes.containsKey(account));
        activity.verifyCodeEdit.setText(AccountStub.codes.get(account));
        activity.passwordEdit.setText("newpass1");
        activity.ensurePasswordEdit.setText("newpass1");
        assertTrue(activity.setPwdButton.isClickable());
        activity.setPwdButton.performClick();
    }

    @Test
    public void resetPasswordLetsTheNewOneSignIn() throws Exception {
        register("reset@example.com", "oldpass1");
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class,
                new Intent().putExtra("current_tab", 1)).setup().get();

        requestReset(activity, "nobody@example.com");
        waitUntil(() -> toast().equals(activity.getString(R.string.account_not_exist)));

        activity.accountEdit.setText("");
        requestReset(activity, "reset@example.com");
        waitUntil(activity::isFinishing);
        assertEquals(1004, shadowOf(activity).getResultCode());
        assertEquals(0, login("reset@example.com", "newpass1"));
        assertEquals(-1002, login("reset@example.com", "oldpass1"));
    }
}
