/*
 * Drives the sign-up screen: an account entered as a mobile number with an area code or as an
 * email, a verification code, a password, and Facebook or Twitter login. Input callbacks set the
 * empty and valid flags, with non-empty accounts checked on ThreadPool through CheckInputRunnable;
 * refreshErrorState and the two button refresh methods then redraw the screen from those flags.
 * The presenter reads the inputs back through the VerifyCodeView getters and answers through
 * onCodeSent, onVerifySuccess and onVerifyError. initViews needs the tab entities and area codes
 * that initData builds, and the countdown listener and EventBus registration are undone in
 * onDestroy.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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

import app.base.MvpFragment;
import app.core.CountDownManager;
import app.core.LinkSpan;
import app.state.TabState;
import app.stock.name.LanguageManager;
import app.market.presenter.AccountPresenter;
import app.views.VerifyCodeView;
import app.net.threading.ThreadPool;
import app.util.DisplayUtil;
import app.util.ActivityUtil;
import app.util.AmLog;
import app.util.ToastUtils;
import app.analytics.BehaviorTracker;
import app.widget.popup.AreaCodePopup;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.MainActivity;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册页面的fragment
 */
public class SignUpFragment extends MvpFragment<AccountPresenter> implements VerifyCodeView, View.OnClickListener {

    /**
     * Requested tab index, where 0 is mobile and 1 is email; out-of-range values still select tab
     * 0 in setCurrentTab, but the field keeps the raw number.
     */
    public int currentTab;

    public EditText accountInput;
    public TextView accountErrorText;
    public TextView passwordErrorText;

    public EditText verifyCodeInput;
    public TextView getCodeButton;

    public EditText passwordInput;
    public ImageView hidePwdIcon;

    public Button signUpButton;

    public TextView thirdPartyTips;
    public ImageView facebookIcon;
    public ImageView twitterIcon;

    public TextView privacyPolicyText;
    public TextView signInText;

    public CommonTabLayout tabLayout;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public ImageView accountIcon;
    public LinearLayout areaLayout;
    public TextView areaNumText;
    public AreaCodePopup areaPopup;

    /**
     * Read together by refreshSignUpButtonState, which enables sign-up only for a non-empty valid
     * account, a non-empty code and a non-empty valid password; the start values make the button
     * disabled.
     */
    public boolean accountEmpty = true;
    public boolean accountValid = false;
    public boolean verifyCodeEmpty = true;
    public boolean passwordEmpty = true;
    public boolean passwordValid = false;

    public boolean passwordVisible = false;
    /**
     * Combined with accountValid in refreshGetCodeButton, so the code button is enabled only while
     * both are true.
     */
    public boolean getCodeEnabled = true;

    // callbackManager for fb
    public CallbackManager callbackManager;
    // callback Manager for twitter
    public TwitterAuthClient twitterAuthClient;

    /**
     * Filled from the area_mobile_num array in initData; areaList holds the same entries for the
     * popup, and the first entry is the initial code shown.
     */
    public String[] areaCodes;
    public List<String> areaList = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Kept in a field so onDestroy removes the same instance from the shared CountDownManager that
     * initData added.
     */
    public CountDownManager.TickListener dataListener;

    /**
     * With this constructor currentTab stays 0, so the mobile tab is shown.
     */
    public SignUpFragment() {
    }

    public SignUpFragment(int currentTab) {
        this.currentTab = currentTab;
    }

    public static SignUpFragment newInstance(int currentTab) {
        SignUpFragment fragment = new SignUpFragment(currentTab);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public void initData() {
        // CountDownManager is a shared singleton, so this listener stays registered until
        // onDestroy removes it.
        dataListener = new CodeCountDownListener(this);
        CountDownManager.getInstance().addListener(dataListener);

        // 初始化tabs
        tabTitles.add(getResources().getString(R.string.mobile));
        tabTitles.add(getResources().getString(R.string.email));

        // One entity per title in list order, so tab index 0 is mobile and 1 is email, the same
        // indices updateAreaView checks.
        for (String tab : tabTitles) {
            tabEntities.add(new SignUpTabEntity(this, tab));
        }

        // 初始化areaCode
        areaCodes = getResources().getStringArray(R.array.area_mobile_num);
        areaList.addAll(Arrays.asList(areaCodes));

        callbackManager = CallbackManager.Factory.create();
        // Facebook results reach FacebookLoginCallback2 only after onActivityResult passes them to
        // this callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback2(this));
    }

    @Override
    public void initViews(View view) {
        accountInput = view.findViewById(R.id.edit_sign_up_account);
        accountErrorText = view.findViewById(R.id.tv_sign_up_correct_account);
        passwordErrorText = view.findViewById(R.id.tv_sign_up_correct_password);

        verifyCodeInput = view.findViewById(R.id.edit_sign_up_verify_code);
        getCodeButton = view.findViewById(R.id.tv_get_code);

        passwordInput = view.findViewById(R.id.edit_password);
        hidePwdIcon = view.findViewById(R.id.iv_hide_pwd);

        signUpButton = view.findViewById(R.id.btn_sign_up);

        thirdPartyTips = view.findViewById(R.id.tv_3rd_tips);
        thirdPartyTips.setText(R.string.or_sign_up_with);
        facebookIcon = view.findViewById(R.id.iv_facebook);
        twitterIcon = view.findViewById(R.id.iv_twitter);

        setupPrivacyPolicy(view);
        setupSignInLink(view);

        tabLayout = view.findViewById(R.id.tab_layout_sign_up);
        tabLayout.setTabData(tabEntities);

        // Must come after tabLayout is found and given its tab data, because setCurrentTab writes
        // to it directly.
        setCurrentTab(currentTab);

        accountIcon = view.findViewById(R.id.iv_sign_up_account);
        areaLayout = view.findViewById(R.id.ll_sign_up_area);
        areaNumText = view.findViewById(R.id.tv_sign_up_area_num);
        // areaCodes must already be filled by initData; an empty array would throw here.
        areaNumText.setText(areaCodes[0]);

        // Runs last because it writes to accountIcon, areaLayout, accountInput and
        // accountErrorText, all of which must already be found.
        updateAreaView();
    }

    public final void setupPrivacyPolicy(View view) {
        if (view == null) {
            return;
        }

        privacyPolicyText = view.findViewById(R.id.tv_privacy_policy);
        String before = getResources().getString(R.string.agree_policy_tips);
        String link = getResources().getString(R.string.privacy_policy);
        // English puts four spaces between the sentence and the link text; other languages join
        // them directly.
        String space = LanguageManager.getInstance().isEnglish() ? "    " : "";
        String all = String.format("%s%s%s", before, space, link);

        SpannableStringBuilder style = new SpannableStringBuilder(all);
        // The span covers only the link part: with a 20-character sentence and 4 spaces it runs
        // from index 24 to the end of the combined text.
        style.setSpan(new LinkSpan(getContext(), new SignUpSpanClickListener(SignUpFragment.this)),
                before.length() + space.length(), all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicyText.setText(style);
        // LinkMovementMethod makes the span clickable, and the transparent highlight below hides
        // the selection color on tap.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    public final void setupSignInLink(View view) {
        if (view == null) {
            return;
        }

        signInText = view.findViewById(R.id.tv_to_sign_in);
        String before = getResources().getString(R.string.already_have_account);
        String link = getResources().getString(R.string.sign_in);
        // Unlike the privacy text, the four-space gap here is used for every language.
        String space = "    ";
        String all = String.format("%s%s%s", before, space, link);

        SpannableStringBuilder style = new SpannableStringBuilder(all);
        style.setSpan(new LinkSpan(getContext(), new SignInClickListener(SignUpFragment.this)),
                before.length() + space.length(), all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        signInText.setText(style);
        signInText.setMovementMethod(LinkMovementMethod.getInstance());
        signInText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void loadData() {

    }

    /**
     * Receives TabState events once initListeners registers the fragment; with no thread mode
     * given, EventBus calls it on the posting thread.
     */
    @Subscribe
    public void setCurrentTab(TabState event) {
        if (event == null) {
            return;
        }
        setCurrentTab(event.getCurrentTab());
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // With two tabs, an index such as -1 or 2 selects tab 0 here.
        if (currentTab < 0 || currentTab >= tabEntities.size()) {
            tabLayout.setCurrentTab(0);
            return;
        }
        tabLayout.setCurrentTab(currentTab);
    }

    @Override
    public void initListeners() {
        // eventBus
        EventBus.getDefault().register(this);

        ActivityUtil.setup(accountInput);
        accountInput.addTextChangedListener(new SearchTextWatcher(SignUpFragment.this));

        ActivityUtil.setup(verifyCodeInput);
        verifyCodeInput.addTextChangedListener(new ClearButtonWatcher(SignUpFragment.this));

        ActivityUtil.setup(passwordInput);
        passwordInput.addTextChangedListener(new SearchInputWatcher(SignUpFragment.this));

        tabLayout.setOnTabSelectListener(new SignUpTabListener(SignUpFragment.this));
        getCodeButton.setOnClickListener(SignUpFragment.this);
        hidePwdIcon.setOnClickListener(SignUpFragment.this);
        signUpButton.setOnClickListener(SignUpFragment.this);
        areaLayout.setOnClickListener(SignUpFragment.this);
        facebookIcon.setOnClickListener(SignUpFragment.this);
        twitterIcon.setOnClickListener(SignUpFragment.this);

        // Draws the initial disabled state, since every flag starts out empty or invalid.
        refreshSignUpButtonState();
    }

    /**
     * Empty text is settled here at once; for non-empty text the check and the later refresh are
     * left to CheckInputRunnable running on ThreadPool.
     */
    public final void onAccountChanged(String account) {
        accountEmpty = TextUtils.isEmpty(account);
        if (accountEmpty) {
            accountValid = false;
            refreshErrorState();
        } else {
            ThreadPool.runTask(new CheckInputRunnable(SignUpFragment.this, account));
        }
    }

    public final void refreshErrorState() {
        // The error text shows only for a non-empty, invalid account; INVISIBLE keeps its space so
        // the layout does not shift.
        accountErrorText.setVisibility((accountEmpty || accountValid) ? View.INVISIBLE : View.VISIBLE);

        refreshSignUpButtonState();
        refreshGetCodeButton();
    }

    public final void refreshSignUpButtonState() {
        if (!accountEmpty && !verifyCodeEmpty && !passwordEmpty && passwordValid && accountValid) {
            signUpButton.setAlpha(1);
            signUpButton.setClickable(true);
        } else {
            // Reduced alpha plus setClickable(false) makes the button both look and act disabled.
            signUpButton.setAlpha(0.25f);
            signUpButton.setClickable(false);
        }
    }

    public final void refreshGetCodeButton() {
        // 账号有内容且验证正确才能支持发送验证码
        if (isAdded() && accountValid && getCodeEnabled) {
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.bg_text_view_common));
            getCodeButton.setAlpha(1);
            getCodeButton.setClickable(true);
        } else {
            getCodeButton.setBackground(null);
            getCodeButton.setAlpha(0.3014f);
            getCodeButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initListeners uses this fragment as its listener, so
        // the view id picks the action.
        switch (v.getId()) {
            case R.id.tv_get_code:
                onGetCodeClicked();
                break;
            case R.id.iv_hide_pwd:
                togglePasswordVisibility();
                break;
            case R.id.btn_sign_up:
                onSignUpClicked();
                break;
            case R.id.ll_sign_up_area:
                showAreaPopupFromArea();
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

    public final void onGetCodeClicked() {
        // Repeats the enablement check, so a click arriving while the account is invalid sends no
        // request.
        if (!accountValid) {
            return;
        }

        BehaviorTracker.reportPageBehavior(getActivity(), "getcode");
        presenter.requestVerificationCode();
        // The shared countdown starts right after the request without waiting for its result;
        // CodeCountDownListener receives its ticks.
        CountDownManager.getInstance().start();
    }

    public final void onSignUpClicked() {
        BehaviorTracker.reportPageBehavior(getActivity(), "verify");
        // The presenter reads the account, area code, password and code back through the getters
        // below.
        presenter.signUp2();
    }

    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the password as plain text;
            // PasswordTransformationMethod masks it again.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidePwdIcon.setImageResource(R.drawable.ic_show_identity);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidePwdIcon.setImageResource(R.drawable.ic_hide_identity);
        }

        String password = passwordInput.getText().toString();
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // any typed password.
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setSelection(password.length());
        }
    }

    public final void showAreaPopupFromArea() {
        showAreaPopup(areaLayout);
    }

    public final void showAreaPopup(View view) {
        // The popup is built once and reused, so the anchor view and the offsets of 50 dp right
        // and 40 dp up come from the first call.
        if (areaPopup == null) {
            areaPopup = new AreaCodePopup(getContext(), view, areaList);
            ((ListPopupWindow) areaPopup).setHorizontalOffset(DisplayUtil.dp2px(getContext(), 50));
            ((ListPopupWindow) areaPopup).setVerticalOffset(DisplayUtil.dp2px(getContext(), -40));
            areaPopup.setSelection(0);
            ((ListPopupWindow) areaPopup).setOnItemClickListener(new AreaCodeItemClickListener(SignUpFragment.this));
        }

        areaPopup.show();
    }

    public final void resetAccountCursor() {
        // Setting the text to itself fires the text watchers again, so the current account goes
        // through the checks once more after a tab switch.
        accountInput.setText(accountInput.getText());
        accountInput.setSelection(accountInput.getText().length());
    }

    public final void updateAreaView() {
        // Tab 0 shows the area selector for mobile numbers and tab 1 hides it with GONE; any other
        // index changes no views but still resets the cursor.
        if (tabLayout.getCurrentTab() == 0) { // mobile
            accountIcon.setImageResource(R.drawable.ic_phone);
            areaLayout.setVisibility(View.VISIBLE);
            accountInput.setHint(R.string.mobile);
            accountErrorText.setText(R.string.enter_correct_mobile_num);
        } else if (tabLayout.getCurrentTab() == 1) {
            accountIcon.setImageResource(R.drawable.ic_email);
            areaLayout.setVisibility(View.GONE);
            accountInput.setHint(R.string.email);
            accountErrorText.setText(R.string.enter_correct_email);
        }
        resetAccountCursor();
    }

    @Override
    public void onVerifySuccess() {
        onSignInSuccess();
    }

    @Override
    public void onCodeSent() {
        // Returns result code 1002 with a registered extra set to true to the caller and closes
        // the activity; nothing happens once the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("registered", true);
            activity.setResult(1002, intent);
            activity.finish();
        }
    }

    @Override
    public void onVerifyError(Exception e) {
        // The error is only printed; no message is shown to the user.
        e.printStackTrace();
    }

    @Override
    public String getAccount() {
        return accountInput.getText().toString();
    }

    @Override
    public String getCountryCode() {
        return areaNumText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public String getErrorHint() {
        // Returns the typed verification code.
        return verifyCodeInput.getText().toString();
    }

    // 【登录操作】-- start----
    public final void loginWithFacebook() {
        BehaviorTracker.reportPageBehavior(getContext(), "facebook");
        // Requests the profile and email read permissions; the result returns through
        // onActivityResult to callbackManager.
        List<String> permissions = Arrays.asList("public_profile", "email");
        LoginManager.getInstance().logInWithReadPermissions(SignUpFragment.this, permissions);
    }

    public final void requestFacebookProfile(AccessToken token) {
        // FacebookMeCallback receives the Graph response asynchronously, and the loading indicator
        // is shown right after the request is sent.
        GraphRequest request = GraphRequest.newMeRequest(token, new FacebookMeCallback(SignUpFragment.this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, picture, email");
        request.setParameters(parameters);
        request.executeAsync();

        showLoading();
    }

    public final void loginWithTwitter() {
        BehaviorTracker.reportPageBehavior(getContext(), "twitter");
        startTwitterLogin();
    }

    public final void checkTwitterCredentials() {
        showLoading();
        // Uses the session that the Twitter authorization stored; TwitterUserCallback receives the
        // account details asynchronously.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        AccountService accountService = new TwitterApiClient(session).getAccountService();
        accountService.verifyCredentials(false, false, false).enqueue(new TwitterUserCallback(this));
    }

    public final void startTwitterLogin() {
        // Created lazily and kept in the field so onActivityResult can pass authorization results
        // back to the same client.
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Stop in case activity destroyed
            AmLog.e("SignUpFragment", "activity == null, stop sign in with twitter");
            return;
        }

        twitterAuthClient.authorize(activity, new TwitterAuthCallback2(SignUpFragment.this));
    }

    // 【登录操作】-- end----

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is created in initData, so this relies on initData having run; the
        // Twitter client is passed results only after a Twitter login has started.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onSignInSuccess() {
        ToastUtils.show(getContext(), R.string.sign_in_success);
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes the activities
        // above it instead of starting another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener added in initData and the EventBus registration made in
        // initListeners.
        CountDownManager.getInstance().removeListener(dataListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BehaviorTracker.reportEntryBehavior(getContext(), "signup");
    }

}
