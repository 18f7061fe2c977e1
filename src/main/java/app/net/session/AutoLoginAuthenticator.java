/*
 * Answers an authentication request by logging in with the account and password saved in the
 * channel-auth preferences, or by auto-registering when either one is missing.
 */
package app.net.session;

import android.text.TextUtils;

import com.evtanix.usstock.util.SpUtil;

import app.login.LoginManager;
import app.net.auth.AuthListener;

/**
 * Handles channel authentication challenges by performing stored-user login or auto registration.
 */
public class AutoLoginAuthenticator implements AuthListener {

  @Override
  public void onAuthRequired(int authStatus) {
    LoginManager loginManager = new LoginManager();
    SpUtil.SpPrefs spPrefs = SpUtil.getPrefs(SpUtil.SpType.CHANNEL_AUTH);
    String name = spPrefs.getString("account");
    String pwd = spPrefs.getString("password");

    // Both values must be non-empty, so a saved account without a password still leads to
    // autoRegister; authStatus plays no part in the choice.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
      loginManager.unifiedLogin(new LoginManager.UserInfo(name, pwd));
    } else {
      loginManager.autoRegister();
    }
  }
}
