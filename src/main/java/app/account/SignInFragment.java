/*
 * Sign-in screen with mobile and email tabs, an account field, a password field and Facebook and
 * Twitter buttons. Non-empty input in either field is handed to ThreadPool as a runnable. The
 * password task sets passwordCorrect and posts a refresh through a view, which redraws the error
 * labels and sign-in button from four flags. Tab changes come from the tab layout or as TabState
 * events and reset the account field. Third-party logins build a ThirdUser for the presenter, and
 * the reset-view callbacks open the main screen.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.FindPwdActivity;
import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.entity.FbUser;
import com.evtanix.usstock.entity.ThirdUser;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import app.base.MvpFragment;
import app.core.LinkSpan;
import app.market.presenter.AccountPresenter;
import app.views.ResetPasswordView;
import app.net.threading.ThreadPool;
import app.state.DirtyState;
import app.state.TabState;
import app.stock.name.UserManager;
import app.util.ActivityUtil;
import app.util.DisplayUtil;
import app.util.AmLog;
import app.util.PasswordUtils;
import app.util.ToastUtils;
import app.analytics.BehaviorTracker;
import app.widget.popup.AreaCodePopup;
import retrofit2.Call;
import retrofit2.Response;

public class SignInFragment extends MvpFragment<AccountPresenter> implements View.OnClickListener,
        ResetPasswordView {

    /**
     * Selected tab index: 0 is mobile and 1 is email. It is set by the constructor, the tab
     * listener or a TabState event, and it is not clamped.
     */
    private int currentTab;
    /**
     * These flags are read by updateErrorState and updateSignInButtonState. The empty flags start
     * true, so the button starts disabled.
     */
    private boolean accountEmpty = true;
    private boolean accountCorrect = false;
    private boolean passwordEmpty = true;
    private boolean passwordCorrect = false;

    private EditText accountEdit;
    private TextView accountErrorView;
    private TextView passwordErrorView;
    private EditText passwordEdit;
    private ImageView hidePwdIcon;
    private TextView forgetPwdView;
    private Button signInButton;
    private ImageView clearAccountIcon;
    private TextView thirdTipsView;
    private TextView signUpView;
    private ImageView facebookIcon;
    private ImageView twitterIcon;

    /**
     * Created in initData. onActivityResult forwards every result to this manager, which is how
     * FacebookLoginCallback receives its result.
     */
    private CallbackManager callbackManager;
    /**
     * Created on the first Twitter login and kept, so onActivityResult can forward results to it.
     */
    private TwitterAuthClient twitterAuthClient;

    private CommonTabLayout tabLayout;
    private ImageView accountTypeIcon;
    private LinearLayout areaLayout;
    private TextView areaNumView;
    private AreaCodePopup areaPopup;
    /**
     * Rows shown by the area-code popup; filled from the same string array as areaCodes.
     */
    private List<String> areaNames = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Area code strings loaded in initData. initViews shows the first one, so the array must be
     * non-empty.
     */
    private String[] areaCodes;
    /**
     * Whether the password shows in plain text; starts hidden and flips on each eye-icon tap.
     */
    private boolean passwordVisible = false;

    public static SignInFragment newInstance(int tab) {
        return new SignInFragment(tab);
    }

    /**
     * A fragment built with the no-argument constructor starts on tab 0, because currentTab
     * defaults to 0.
     */
    public SignInFragment() { }

    public SignInFragment(int tab) {
        this.currentTab = tab;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void initData() {
        // The title order fixes tab 0 as mobile and tab 1 as email. The entities must exist before
        // initViews passes them to the tab layout.
        tabTitles.add(getResources().getString(R.string.mobile));
        tabTitles.add(getResources().getString(R.string.email));

        for (String tab : tabTitles) {
            tabEntities.add(new TabEntity(tab));
        }

        areaCodes = getResources().getStringArray(R.array.area_mobile_num);
        // areaNames gets the same codes as areaCodes, so popup row n matches areaCodes[n].
        areaNames.addAll(Arrays.asList(areaCodes));

        callbackManager = CallbackManager.Factory.create();
        // Registers the private callback with the shared LoginManager; the login itself starts in
        // loginWithFacebook.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback());
    }

    @Override
    public void initViews(View v) {
        accountEdit = v.findViewById(R.id.edit_sign_in_account);
        accountErrorView = v.findViewById(R.id.tv_sign_in_correct_account);
        passwordErrorView = v.findViewById(R.id.tv_sign_in_correct_password);
        passwordEdit = v.findViewById(R.id.edit_password);
        hidePwdIcon = v.findViewById(R.id.iv_hide_pwd);
        forgetPwdView = v.findViewById(R.id.tv_forget_pwd);
        signInButton = v.findViewById(R.id.btn_sign_in);
        clearAccountIcon = v.findViewById(R.id.iv_clear_account);
        thirdTipsView = v.findViewById(R.id.tv_3rd_tips);
        thirdTipsView.setText(R.string.or_sign_in_with);
        facebookIcon = v.findViewById(R.id.iv_facebook);
        twitterIcon = v.findViewById(R.id.iv_twitter);
        initSignUpText(v);

        tabLayout = v.findViewById(R.id.tab_layout_sign_in);
        // Uses the entities built in initData, so initData has to run before this method.
        tabLayout.setTabData(tabEntities);
        accountTypeIcon = v.findViewById(R.id.iv_sign_in_account);
        areaLayout = v.findViewById(R.id.ll_sign_in_area);
        areaNumView = v.findViewById(R.id.tv_sign_in_area_num);
        // Default country code, which getCountryCode reads until the user picks another.
        areaNumView.setText(areaCodes[0]);

        // Applies the tab passed at construction; an index outside 0 to 1 shows tab 0.
        setCurrentTab(currentTab);
    }

    @Override
    public void initListeners() {
        // Registers for TabState events, unregistered in onDestroy. Because the tab listener here
        // posts TabState too, this fragment also receives its own events and re-runs setCurrentTab
        // with the same index.
        EventBus.getDefault().register(this);

        hidePwdIcon.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        clearAccountIcon.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);

        // Both fields start empty, so this sets the dimmed, unclickable look.
        updateSignInButtonState();

        ActivityUtil.setupEditText(accountEdit);
        // Every edit re-runs account validation; the password watcher below does the same for the
        // password.
        accountEdit.addTextChangedListener(new InputTextWatcher(this));

        ActivityUtil.setupEditText(passwordEdit);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        // Tab selection drives updateAccountType and clears the account field.
        tabLayout.setOnTabSelectListener(new TabPageListener(this));
    }

    @Override
    public void loadData() { }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    private void initSignUpText(View v) {
        signUpView = v.findViewById(R.id.tv_to_sign_up);
        String noAccount = getResources().getString(R.string.no_account);
        String signUp = getResources().getString(R.string.sign_up);
        String text = String.format("%s%s%s", noAccount, "    ", signUp);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // The link starts after the prompt and the four separator spaces and runs to the end. For
        // example, a 10-character prompt puts the span from index 14 to the end of the text.
        int begin = noAccount.length() + 4;
        int end = text.length();
        LinkSpan span = new LinkSpan(getContext(), new SignUpClickListener(this));
        spannable.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpView.setText(spannable);

        // LinkMovementMethod lets the span receive taps; the transparent highlight hides the tap
        // color.
        signUpView.setMovementMethod(LinkMovementMethod.getInstance());
        signUpView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Shows an error label only for non-empty text that failed its check. The clear icon appears
     * only while the account is non-empty. INVISIBLE keeps the layout space, so the form does not
     * shift.
     */
    private void updateErrorState() {
        if (!accountEmpty && !accountCorrect) {
            accountErrorView.setVisibility(View.VISIBLE);
        } else {
            accountErrorView.setVisibility(View.INVISIBLE);
        }

        if (accountEmpty) {
            clearAccountIcon.setVisibility(View.INVISIBLE);
        } else {
            clearAccountIcon.setVisibility(View.VISIBLE);
        }

        if (!passwordEmpty && !passwordCorrect) {
            passwordErrorView.setVisibility(View.VISIBLE);
        } else {
            passwordErrorView.setVisibility(View.INVISIBLE);
        }
        updateSignInButtonState();
    }

    /**
     * 是否明文显示密码
     */
    private void togglePasswordVisibility() {
        // Hide-returns shows the characters, and the password method masks them. The cursor is
        // then placed after the last character, which is skipped when the text is empty.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidePwdIcon.setImageResource(R.drawable.ic_show_identity);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidePwdIcon.setImageResource(R.drawable.ic_hide_identity);
        }

        String s = passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            passwordEdit.setSelection(s.length());
        }
    }

    private void showAreaCodePopup(View anchor) {
        // The popup is built once on first use and reused, with the first code selected.
        if (areaPopup == null) {
            areaPopup = new AreaCodePopup(getContext(), anchor, areaNames);
            ((ListPopupWindow) areaPopup).setHorizontalOffset(DisplayUtil.dpToPx(getContext(), 50.0F));
            ((ListPopupWindow) areaPopup).setVerticalOffset(DisplayUtil.dpToPx(getContext(), -40.0F));
            areaPopup.setSelection(0);
            ((ListPopupWindow) areaPopup).setOnItemClickListener(new SpinnerItemClickListener(this));
        }
        // Row taps go to SpinnerItemClickListener, set when the popup is built.
        areaPopup.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide_pwd:
                togglePasswordVisibility();
                break;

            case R.id.btn_sign_in:
                onSignInClick();
                break;

            case R.id.tv_forget_pwd:
                goToFindPassword();
                break;

            case R.id.iv_clear_account:
                // Clearing fires InputTextWatcher, which marks the account empty and hides the
                // clear icon and error label.
                accountEdit.setText("");
                break;

            case R.id.ll_sign_in_area:
                showAreaCodePopupAnchor();
                break;

            case R.id.iv_facebook:
                loginWithFacebook();
                break;

            case R.id.iv_twitter:
                loginWithTwitter();
                break;

            default:
                break;
        }
    }

    private void showAreaCodePopupAnchor() {
        showAreaCodePopup(areaLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both login SDKs receive every activity result. The Twitter client exists only after a
        // Twitter login has started.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 5 is the find-password screen started in goToFindPassword. Either named
        // pair clears a non-empty password and puts focus in the field for new input.
        boolean resetPasswordSuccess = requestCode == 5 && resultCode == 1004;
        boolean closeCodeVerify = requestCode == 6 && resultCode == 1002;
        if ((resetPasswordSuccess || closeCodeVerify) && !TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEdit.setText("");
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
        }
    }

    private void moveCursorToEnd() {
        // Setting the text to itself fires InputTextWatcher again, so the account is revalidated.
        // The cursor then goes after the last character.
        accountEdit.setText(accountEdit.getText());
        accountEdit.setSelection(accountEdit.getText().length());
    }

    /**
     * Tab 0 shows the area-code row with phone wording. Tab 1 hides the row with GONE and uses
     * email wording. Other indices only move the cursor.
     */
    private void updateAccountType() {
        if (tabLayout.getCurrentTab() == 0) {
            accountTypeIcon.setImageResource(R.drawable.ic_phone);
            areaLayout.setVisibility(View.VISIBLE);
            accountEdit.setHint(R.string.mobile);
            accountErrorView.setText(R.string.enter_correct_mobile_num);
        } else if (tabLayout.getCurrentTab() == 1) {
            accountTypeIcon.setImageResource(R.drawable.ic_email);
            areaLayout.setVisibility(View.GONE);
            accountEdit.setHint(R.string.email);
            accountErrorView.setText(R.string.enter_correct_email);
        }
        moveCursorToEnd();
    }

    /**
     * Posts a dirty flag on EventBus. onResetStart does this before opening the main screen;
     * onResetSuccess does not.
     */
    private void postSignInEvent() {
        DirtyState state = new DirtyState();
        state.setDirty(true);
        EventBus.getDefault().post(state);
    }

    private void updateSignInButtonState() {
        // The button is clickable only when both fields are non-empty and both checks have passed.
        boolean buttonClickable = !accountEmpty && !passwordEmpty && passwordCorrect && accountCorrect;
        if (buttonClickable) {
            signInButton.setAlpha(1f);
            signInButton.setClickable(true);
        } else {
            // Dimmed and unclickable until every condition holds.
            signInButton.setAlpha(0.251f);
            signInButton.setClickable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports an entry to the signin page each time the screen resumes, including on return
        // from other screens.
        BehaviorTracker.reportEntryBehavior(getContext(), "signin");
    }

    /**
     * Title-only tab; the zero icon ids mean no icons are shown.
     */
    private class TabEntity implements CustomTabEntity {

        String titleStr;

        TabEntity(String title) {
            this.titleStr = title;
        }

        @Override
        public String getTabTitle() {
            return titleStr;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    private static class TabPageListener implements OnTabSelectListener {
        private final SignInFragment fragment;

        TabPageListener(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelect(int position) {
            // The order here is: store the index, announce it on EventBus, switch the account
            // views, then clear the text. Clearing fires InputTextWatcher, which resets
            // accountEmpty, accountCorrect and the labels.
            fragment.currentTab = position;

            EventBus.getDefault().post(new TabState(fragment.currentTab));

            fragment.updateAccountType();

            fragment.accountEdit.setText("");
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    private static class InputTextWatcher implements TextWatcher {
        private final SignInFragment fragment;

        InputTextWatcher(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed first, so input made only of spaces counts as empty.
            fragment.validateAccount(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    /**
     * 验证账号输入格式
     */
    private void validateAccount(String account) {
        // An empty account is settled right away with the labels refreshed. A non-empty one goes
        // to TabSwitchRunnable on ThreadPool, so this call updates no labels.
        accountEmpty = TextUtils.isEmpty(account);
        if (accountEmpty) {
            accountCorrect = false;
            updateErrorState();
        } else {
            // 添加到子线程池，并不是即时验证
            ThreadPool.runTask(new TabSwitchRunnable(this, account));
        }
    }

    @Subscribe
    public void setCurrentTab(TabState event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        setCurrentTab(event.getCurrentTab());
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Only the tab layout is clamped. For example, 5 shows tab 0 while currentTab stays 5.
        if (currentTab < 0 || currentTab >= tabEntities.size()) {
            tabLayout.setCurrentTab(0);
        } else {
            tabLayout.setCurrentTab(currentTab);
        }
        updateAccountType();
    }

    /**
     * 跳转到忘记密码页面
     */
    private void goToFindPassword() {
        BehaviorTracker.reportBehaviorWithExtra(getActivity(), "forgot", "us_password_reset");
        Intent intent = new Intent(getContext(), FindPwdActivity.class);
        // The selected tab index goes under current_tab, and the result comes back to
        // onActivityResult with request code 5.
        intent.putExtra("current_tab", tabLayout.getCurrentTab());
        startActivityForResult(intent, 5);
    }

    /**
     * 登录按钮点击事件
     */
    private void onSignInClick() {
        if (accountCorrect || passwordCorrect) {
            // The presenter can read the entered values through getAccount, getCountryCode and
            // getPassword.
            presenter.login2();
        }
    }

    /**
     * 使用Twitter登录
     */
    private void loginWithTwitter() {
        BehaviorTracker.reportPageBehavior(getContext(), "twitter");
        startTwitterLogin();
    }

    private void startTwitterLogin() {
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }

        FragmentActivity activity = getActivity();
        // authorize needs an attached activity, so a detached fragment logs and stops.
        if (activity == null) {
            AmLog.error("LogInFragment", "activity == null, stop sign in with twitter");
            return;
        }
        // TwitterAuthCallback receives the outcome, which arrives through onActivityResult.
        twitterAuthClient.authorize(activity, new TwitterAuthCallback(this));
    }

    private class TwitterAuthCallback extends Callback<TwitterSession> {
        private final SignInFragment fragment;

        TwitterAuthCallback(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(Result<TwitterSession> result) {
            // Authorization only yields a session; the profile still has to be fetched before the
            // third-party login.
            fragment.loadTwitterProfile();
        }

        @Override
        public void failure(TwitterException exception) {
            ToastUtils.showToast(getContext(), R.string.authorize_failed);
            // Cancelling clears the pending request on the kept client after a failure.
            fragment.twitterAuthClient.cancelAuthorize();
            exception.printStackTrace();
        }
    }

    private void loadTwitterProfile() {
        // The loading indicator shown here is hidden by TwitterLoginCallback on both failure
        // paths.
        showLoading();
        TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterApiClient twitterApiClient = new TwitterApiClient(activeSession);
        AccountService accountService = twitterApiClient.getAccountService();
        // Uses the session the Twitter SDK just stored. The call is enqueued, so
        // TwitterLoginCallback receives the user later.
        accountService.verifyCredentials(false, false, false).enqueue(new TwitterLoginCallback(this));
    }

    /**
     * 获取到Twitter用户信息，然后请求三方账号登录
     */
    private class TwitterLoginCallback implements retrofit2.Callback<User> {
        private final SignInFragment fragment;

        TwitterLoginCallback(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<User> call, Response<User> response) {
            // A response without a body ends the flow the same way a network failure does.
            User user = response.body();
            if (user == null) {
                fragment.hideLoading();
                ToastUtils.showToast(getContext(), R.string.sign_in_failed);
                return;
            }
            ThirdUser thirdUser = new ThirdUser();
            if (user != null) {
                thirdUser.setThirdAccount(user.name);
                // The t prefix sets these ids apart from the f-prefixed Facebook ids; for example,
                // id 42 becomes t42.
                thirdUser.setThirdId(String.format("t%s", user.id));
                thirdUser.setThirdType("twitter");
                thirdUser.setThirdImg(user.profileImageUrl);
            }

            // Hands the mapped account to the presenter's third-party login, the same entry used
            // for Facebook.
            fragment.presenter.thirdAccountLogin2(thirdUser);
        }

        @Override
        public void onFailure(Call<User> call, Throwable e) {
            fragment.hideLoading();
            e.printStackTrace();
            ToastUtils.showToast(getContext(), R.string.sign_in_failed);
        }
    }

    /**
     * 使用Facebook登录
     */
    private void loginWithFacebook() {
        BehaviorTracker.reportPageBehavior(getContext(), "facebook");
        // Asks for the public profile and email permissions. The outcome goes through
        // onActivityResult to the callback manager, then to FacebookLoginCallback.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    private class FacebookLoginCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken token = loginResult.getAccessToken();
            // The token is stored with the user manager before the profile request is made.
            UserManager.getInstance().setAccessToken(token);

            AmLog.debug("LogInFragment", "loginWithFacebook()#FacebookLoginCallback.onSuccess");
            requestFacebookProfile(token);
        }

        @Override
        public void onCancel() {
            AmLog.debug("LogInFragment", "loginWithFacebook()#FacebookLoginCallback.onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();
            // A message containing this code string gets the limited-access toast; any other error
            // gets the generic failure toast.
            if (error.getMessage().contains("1348034")) {
                ToastUtils.showToast(getContext(), R.string.fb_limited_access);
            } else {
                ToastUtils.showToast(getContext(), R.string.sign_in_failed);
            }
        }
    }

    private void requestFacebookProfile(AccessToken token) {
        // Fetches the logged-in user with a Graph me request and maps name, an f-prefixed id, the
        // type and the nested picture url into a ThirdUser for the presenter.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    hideLoading();
                    ToastUtils.showToast(getContext(), R.string.sign_in_failed);
                    return;
                }
                FbUser profile = new Gson().fromJson(object.toString(), FbUser.class);
                ThirdUser thirdUser = new ThirdUser();
                if (profile != null) {
                    thirdUser.setThirdAccount(profile.getName());
                    thirdUser.setThirdId(String.format("f%s", profile.getId()));
                    thirdUser.setThirdType("facebook");
                    FbUser.FbPicture fbPicture = profile.getFbPicture();
                    if (fbPicture != null) {
                        FbUser.FbPicData fbPicData = fbPicture.getFbPicData();
                        if (fbPicData != null) {
                            thirdUser.setThirdImg(fbPicData.getUrl());
                        }
                    }
                }
                presenter.thirdAccountLogin2(thirdUser);
            }
        });

        Bundle parameters = new Bundle();
        // Limits the response to id, name, picture and email; the callback reads the name, id and
        // picture url.
        parameters.putString("fields", "id, name, picture, email");
        request.setParameters(parameters);
        request.executeAsync();

        // Loading is shown after the async request is queued. The null-object path in the callback
        // hides it.
        showLoading();
    }

    @Override
    public String getAccount() {
        // Raw text, not trimmed, unlike the value used for validation.
        return accountEdit.getText().toString();
    }

    @Override
    public String getCountryCode() {
        return areaNumView.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    private static class PasswordTextWatcher implements TextWatcher {

        private final SignInFragment fragment;

        PasswordTextWatcher(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Here s is the text before the edit, so this briefly reflects the old emptiness.
            // onTextChanged then overwrites the flag from the trimmed new text.
            fragment.passwordEmpty = TextUtils.isEmpty(s);
            fragment.updateSignInButtonState();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String password = s.toString().trim();
            // An empty password is settled at once, and the flag and labels are reset.
            fragment.passwordEmpty = TextUtils.isEmpty(password);
            if (fragment.passwordEmpty) {
                fragment.passwordCorrect = false;
                fragment.updateErrorState();
            } else {
                // 添加到子线程池，并不是即时验证
                PasswordCheckRunnable checkRunnable = new PasswordCheckRunnable(this, password);
                ThreadPool.runTask(checkRunnable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    private static class PasswordCheckRunnable implements Runnable {

        private final PasswordTextWatcher watcher;
        private final String password;

        PasswordCheckRunnable(PasswordTextWatcher watcher, String password) {
            this.watcher = watcher;
            this.password = password;
        }

        @Override
        public void run() {
            // Writes passwordCorrect from the pool thread, then posts the refresh to the error
            // view so the widgets are touched on the UI thread.
            SignInFragment signInFragment = watcher.fragment;
            signInFragment.passwordCorrect = PasswordUtils.isPasswordValid(password);
            signInFragment.passwordErrorView.post(new PasswordCheckRefreshRunnable(signInFragment));
        }
    }

    private static class PasswordCheckRefreshRunnable implements Runnable {

        private final SignInFragment fragment;

        PasswordCheckRefreshRunnable(SignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the UI thread and redraws the labels and button from the latest flags.
            fragment.updateErrorState();
        }
    }

    /**
     * Package-level accessors let helper classes in this package reach private views and state.
     */
    static CommonTabLayout getTabLayout(SignInFragment fragment) {
        return fragment.tabLayout;
    }

    static TextView getAreaNumView(SignInFragment fragment) {
        return fragment.areaNumView;
    }

    static EditText getAccountEdit(SignInFragment fragment) {
        return fragment.accountEdit;
    }

    static AreaCodePopup getAreaPopup(SignInFragment fragment) {
        return fragment.areaPopup;
    }

    /**
     * Sets only the flag; refreshAccountState must follow for the labels and button to show it.
     */
    static void checkAccountInput(SignInFragment fragment, boolean accountCorrect) {
        fragment.accountCorrect = accountCorrect;
    }

    static void refreshAccountState(SignInFragment fragment) {
        fragment.updateErrorState();
    }

    static void triggerMoveCursorToEnd(SignInFragment fragment) {
        fragment.moveCursorToEnd();
    }

    @Override
    public void onResetSuccess() {
        goToMainActivity();
    }

    @Override
    public void onResetStart() {
        // Posts the dirty event before leaving for the main screen.
        postSignInEvent();

        goToMainActivity();
    }

    private void goToMainActivity() {
        ToastUtils.showToast(getContext(), R.string.sign_in_success);
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and removes the
        // screens above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onResetError(Exception e) {
        // Errors are only printed; the screen stays as it is.
        e.printStackTrace();
    }

}
