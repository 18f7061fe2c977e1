/*
 * Holds the signed-in user as a lazily created singleton and mirrors it in the USER preferences.
 * setUser assigns the in-memory user and then writes its fields, with third-party accounts packed
 * as "id|account|type;" entries. getUser rebuilds the user from those preferences when none is in
 * memory and the logged_in flag is set. Saving null calls clear on the preferences instead.
 */
package app.stock.name;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理（单例）
 */

public class UserManager {

    /**
     * Guards creation of the shared instance; getInstance is also synchronized on the class.
     */
    public static Object LOCK = new Object();

    public static UserManager instance;

    /**
     * Null until setUser runs or getUser restores it from the preferences.
     */
    public User currentUser;

    public AccessToken accessToken;

    public SpUtil.SpPrefs prefs = SpUtil.getPrefs(SpUtil.SpType.USER);

    public synchronized static UserManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads currentUser directly, so it returns "" until the user has been set or loaded by
     * getUser; a non-empty email gives "email".
     */
    public String getLoginType() {
        if (currentUser == null) {
            return "";
        }
        if (!TextUtils.isEmpty(currentUser.getEmail())) {
            return "email";
        }
        return "";
    }

    /**
     * 获取第一个第三方登录的账号
     */
    public ThirdUser getFirstThirdAccount() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            List<ThirdUser> thirdUserList = user.getThirdAccount();
            if (thirdUserList != null && thirdUserList.size() > 0) {
                return thirdUserList.get(0);
            }
        }
        return null;
    }

    /**
     * 保存User
     */
    public final void saveUser(User user) {
        if (user == null) {
            prefs.clear();
            return;
        }
        prefs.putBoolean("logged_in", true);
        prefs.putInt("user_Id", user.getUserId());
        prefs.putString("email", user.getEmail());
        prefs.putString("account", user.getAccount());
        prefs.putString("deviceId", user.getDeviceId());
        prefs.putString("robotName", user.getRobotName());
        prefs.putString("robotImg", user.getRobotImg());
        prefs.putString("nickName", user.getNickName());
        prefs.putString("nickImg", user.getNickImg());
        // The list is taken from currentUser, not from user, so currentUser must already be set;
        // setUser assigns it before calling here.
        List<ThirdUser> thirdUserList = currentUser.getThirdAccount();
        StringBuilder thirdAccountSb = new StringBuilder();
        if (thirdUserList != null) {
            for (ThirdUser thirdUser : thirdUserList) {
                // Each account becomes "id|account|type;", e.g. "12|acc|t;", which getUser splits
                // on ";" and then on "|".
                thirdAccountSb.append(String.format("%s|%s|%s;",
                        thirdUser.getThirdId(), thirdUser.getThirdAccount(), thirdUser.getThirdType()));
            }
        }
        prefs.putString("third_user", thirdAccountSb.toString());
    }

    /**
     * 设置当前用户
     */
    public void setUser(User user) {
        this.currentUser = user;
        saveUser(user);
    }

    /**
     * Fb设置accesstoken
     */
    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取当前用户
     */
    public User getUser() {
        if (currentUser == null) {
            // Without the logged_in flag currentUser stays null. Missing keys fall back to 0 or
            // "".
            if (prefs.getBoolean("logged_in", false)) {
                currentUser = new User();
                currentUser.setUserId(prefs.getInt("user_Id", 0));
                currentUser.setEmail(prefs.getString("email", ""));
                currentUser.setAccount(prefs.getString("account", ""));
                currentUser.setDeviceId(prefs.getString("deviceId", ""));
                currentUser.setRobotName(prefs.getString("robotName", ""));
                currentUser.setRobotImg(prefs.getString("robotImg", ""));
                currentUser.setNickName(prefs.getString("nickName", ""));
                currentUser.setNickImg(prefs.getString("nickImg", ""));
                List<ThirdUser> thirdUsers = new ArrayList<>();
                String thirdAccountStr = prefs.getString("third_user", "");
                if (!TextUtils.isEmpty(thirdAccountStr)) {
                    String[] thirdAccounts = thirdAccountStr.split(";");
                    for (String thirdAccountItem : thirdAccounts) {
                        if (!TextUtils.isEmpty(thirdAccountItem)) {
                            String[] thirdAccountItems = thirdAccountItem.split("\\|");
                            // Entries with fewer than three parts are skipped, and parts after the
                            // third are ignored.
                            if (thirdAccountItems.length >= 3) {
                                ThirdUser thirdUser = new ThirdUser();
                                thirdUser.setThirdId(thirdAccountItems[0]);
                                thirdUser.setThirdAccount(thirdAccountItems[1]);
                                thirdUser.setThirdType(thirdAccountItems[2]);
                                thirdUsers.add(thirdUser);
                            }
                        }
                    }
                }
                currentUser.setThirdAccount(thirdUsers);
            }
        }
        return currentUser;
    }

    public String getUserId() {
        User user = getInstance().getUser();
        // A user id of 0, the preference default, counts as no user and gives "".
        if (user != null && user.getUserId() != 0) {
            return String.valueOf(user.getUserId());
        }
        return "";
    }
}
