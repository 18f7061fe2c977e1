/*
 * Drives the account screens under Robolectric against a stub server that is started once for the
 * class. The tests cover sign-up, sign-in, password reset, log-out, language choice and the about
 * page. Server replies arrive off the main thread, so waitUntil alternates idling the main looper
 * with short sleeps until a condition holds. The tests assert on toast text, view state and result
 * codes. AccountStub.codes exposes the verification code issued for each account, so a test can
 * type the right code or a wrong one. Every test starts signed out, and register and login reach
 * the server directly to set up or check accounts.
 */
package com.evtanix.usstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.account.MeFragment;
import app.account.SignUpFragment;

import app.base.network.ServerConfig;
import app.mvp.base.Callbacks;
import app.state.DirtyState;
import app.stock.name.LanguageManager;
import app.stock.name.UserManager;

import com.evtanix.usstock.activity.AboutActivity;
import com.evtanix.usstock.activity.AccountSettingActivity;
import com.evtanix.usstock.activity.FindPwdActivity;
import com.evtanix.usstock.activity.LanguageActivity;
import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.NickNameEditorActivity;
import com.evtanix.usstock.activity.SignInActivity;
import com.evtanix.usstock.activity.SignUpActivity;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.exception.InvalidInputException;
import com.evtanix.usstock.mvp.model.AccountModel;
import com.facebook.internal.FacebookInitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    /**
     * Holds the last DirtyState from EventBus, updated only while meTabSignInAndLogOut has the
     * instance registered.
     */
    private DirtyState dirtyState;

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
        // Clearing the user means each test starts signed out, whatever an earlier test left
        // behind.
        UserManager.getInstance().setUser(null);
    }

    @Subscribe
    public void onDirty(DirtyState state) {
        dirtyState = state;
    }

    private static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep, about five seconds in all; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.get());
    }

    private static String toast() {
        // Gives "" when no toast has been shown, so the callers' equals comparisons never meet
        // null.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** Registers an account straight on the server, as a sign-up done earlier. */
    private static void register(String account, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = ServerConfig.httpBase() + "/account/";
        // Asking for a code first makes the server record one in AccountStub.codes, which the
        // register form then sends; both responses are closed unread.
        client.newCall(new Request.Builder().url(base + "code?account=" + account).build()).execute().close();
        client.newCall(new Request.Builder().url(base + "register").post(new FormBody.Builder().add("account", account)
                .add("password", password).add("code", AccountStub.codes.get(account)).build()).build()).execute().close();
    }

    /** Signs in through AccountModel; gives the status code (0 = signed in). */
    private static int login(String account, String password) throws Exception {
        // MIN_VALUE marks "no answer yet" so that waitUntil can tell it from any real status; a
        // failure that is not an InvalidInputException becomes -1.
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
        // Typing the account starts asynchronous validation, so the code button is clicked only
        // once accountValid holds, and the code is typed only after the server has issued one for
        // this account; the matching passwords must leave the button clickable.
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
        // A three-character password must show the password error before any request is made.
        activity.passwordEdit.setText("abc");
        assertEquals(View.VISIBLE, activity.passwordErrorText.getVisibility());

        requestReset(activity, "nobody@example.com");
        // An unknown account must fail with the account-not-exist toast; the field is cleared
        // before the real account is tried.
        waitUntil(() -> toast().equals(activity.getString(R.string.account_not_exist)));

        activity.accountEdit.setText("");
        requestReset(activity, "reset@example.com");
        waitUntil(activity::isFinishing);
        // Success finishes the screen with result 1004; afterwards the new password signs in and
        // the old one is refused with status -1002.
        assertEquals(1004, shadowOf(activity).getResultCode());
        assertEquals(0, login("reset@example.com", "newpass1"));
        assertEquals(-1002, login("reset@example.com", "oldpass1"));
    }

    @Test
    public void signUpWithTheSentCode() throws Exception {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity activity = controller.get();
        // Idling lets the screen's posted work run before the fragment's fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        SignUpFragment fragment = activity.signUpFragment;
        fragment.accountInput.setText("2025550123");
        waitUntil(() -> fragment.accountValid);
        fragment.getCodeButton.performClick();
        waitUntil(() -> AccountStub.codes.containsKey("2025550123"));
        fragment.passwordInput.setText("secret12");
        // Types a code that differs from the issued one, so the first submit must fail: if the
        // server issued 999999, then 000000 is typed, and otherwise 999999.
        fragment.verifyCodeInput.setText("999999".equals(AccountStub.codes.get("2025550123")) ? "000000" : "999999");
        fragment.signUpButton.performClick();
        waitUntil(() -> toast().equals(activity.getString(R.string.wrong_verification_code)));

        fragment.verifyCodeInput.setText(AccountStub.codes.get("2025550123"));
        fragment.signUpButton.performClick();
        waitUntil(activity::isFinishing);
        // Sign-up finishes with result 1002, and the new account must then sign in.
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertEquals(0, login("2025550123", "secret12"));
        controller.destroy();
    }

    @Test
    public void meTabSignInAndLogOut() throws Exception {
        register("2025550100", "secret12");
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        MeFragment me = MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals(View.VISIBLE, me.welcomeText.getVisibility());
        // While signed out, the first click is expected to open SignUpActivity and the second
        // SignInActivity, whose intent builds the sign-in screen.
        me.signInButton.performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        me.signInButton.performClick();
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = activity.findViewById(R.id.edit_sign_in_account);
        EditText password = activity.findViewById(R.id.edit_password);
        View button = activity.findViewById(R.id.btn_sign_in);
        account.setText("2025550199");
        // An unregistered number alone gives waitUntil nothing to wait for, so the loop idles a
        // fixed 15 rounds of 20 ms and the button must still not be clickable.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!button.isClickable());
        password.setText("abc");
        // A short password shows the hint; with a valid password the button enables, but the
        // unregistered account must get the sign-in-failed toast and leave no user.
        waitUntil(() -> activity.findViewById(R.id.tv_sign_in_correct_password).getVisibility() == View.VISIBLE);
        password.setText("secret12");
        waitUntil(button::isClickable);
        button.performClick();
        waitUntil(() -> toast().equals(activity.getString(R.string.sign_in_failed)));
        assertNull(UserManager.getInstance().getUser());

        // Registered only now, so dirtyState reflects the successful sign-in and the log-out that
        // follow.
        EventBus.getDefault().register(this);
        account.setText("2025550100");
        waitUntil(button::isClickable);
        button.performClick();
        waitUntil(() -> UserManager.getInstance().getUser() != null);
        assertTrue(dirtyState.dirty);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the host is paused and resumed, the fragment must show the signed-in name and hide
        // its sign-in button.
        hostController.pause().resume();
        assertEquals("2025550100", me.userName.getText().toString());
        assertEquals(View.GONE, me.signInButton.getVisibility());

        me.profileCard.performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        AccountSettingActivity setting = Robolectric.buildActivity(AccountSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.rl_nickname).performClick();
        assertEquals(NickNameEditorActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Log-out must clear the dirty flag and finish with result 1003, and after another resume
        // the signed-out views are shown again.
        setting.findViewById(R.id.tv_log_out).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(!dirtyState.dirty);
        assertEquals(1003, shadowOf(setting).getResultCode());
        hostController.pause().resume();
        assertEquals(View.VISIBLE, me.signInButton.getVisibility());
        assertEquals(View.GONE, me.briefInfo.getVisibility());

        me.aboutItem.performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void loadingDialogGoesWithTheRecreatedScreen() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        // The loading dialog is a fragment tagged "loading", and the recreated activity's fragment
        // manager must not hold it.
        controller.get().showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void choosingChineseShowsChineseTexts() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.chineseRadio.setChecked(true);
        // Saving Chinese restarts MainActivity, and an AboutActivity built afterwards must show
        // its title in Chinese.
        activity.saveButton.performClick();
        try {
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals("关于", ((TextView) about.findViewById(R.id.tv_page_title)).getText().toString());
        } finally {
            // Setting 1 is restored even when an assertion fails, so Chinese does not carry over
            // into later tests.
            LanguageManager.getInstance().setLangSetting(1);
        }
    }
}
