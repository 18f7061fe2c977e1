/*
 * Drives the account tab: it shows whether a user is signed in, and it routes taps on the profile
 * card, the sign-in button and the settings rows to screens, analytics reports or cache clearing.
 * initViews binds the views, then initListeners attaches the click handler and calls
 * refreshUserInfo. onResume calls refreshUserInfo again, so a sign-in or sign-out done on another
 * screen shows up on return. There is no presenter, because createPresenter returns null.
 */
package app.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.AboutActivity;
import com.evtanix.usstock.activity.AccountSettingActivity;
import com.evtanix.usstock.activity.LanguageActivity;
import com.evtanix.usstock.activity.SignInActivity;
import com.evtanix.usstock.activity.SignUpActivity;
import com.evtanix.usstock.activity.WebViewActivity;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.util.SpUtil;
import com.evtanix.usstock.view.NiceImageView;

import app.analytics.BehaviorTracker;
import app.base.MvpFragment;
import app.mvp.base.BasePresenter;
import app.net.threading.ThreadPool;
import app.stock.name.UserManager;
import app.util.AppUtils;
import app.util.ToastUtils;

public class MeFragment extends MvpFragment implements View.OnClickListener {

    public CardView profileCard;
    public LinearLayout briefInfo;
    public TextView userName;
    public TextView welcomeText;
    public Button signInButton;
    public NiceImageView userIcon;
    public RelativeLayout languageItem;
    public RelativeLayout clearCacheItem;
    public RelativeLayout aboutItem;
    public RelativeLayout contactItem;

    public User user;
    /**
     * Mirrors user != null as of the last refreshUserInfo call.
     */
    public boolean loggedIn = false;

    public static MeFragment newInstance() {
        MeFragment meFragment = new MeFragment();
        return meFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public BasePresenter createPresenter() {
        // A null presenter means nothing here may rely on presenter calls.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        profileCard.setOnClickListener(this);
        languageItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        signInButton.setOnClickListener(this);

        // Needs the views bound by initViews, so it is called only after they exist.
        refreshUserInfo();
    }

    @Override
    public void initViews(View view) {
        profileCard = view.findViewById(R.id.card_view_profile);
        briefInfo = view.findViewById(R.id.ll_brief_info);
        userName = view.findViewById(R.id.tv_user_name);
        welcomeText = view.findViewById(R.id.tv_welcome);
        signInButton = view.findViewById(R.id.btn_sign_in);
        userIcon = view.findViewById(R.id.iv_user_icon);
        languageItem = view.findViewById(R.id.rl_language);
        clearCacheItem = view.findViewById(R.id.rl_clear_cache);
        aboutItem = view.findViewById(R.id.rl_about);
        contactItem = view.findViewById(R.id.rl_contact_us);
    }

    /**
     * Web storage is cleared on the calling thread. Glide's disk cache must be cleared off the
     * main thread, so that step runs as a pool task. The toast appears at once, before the disk
     * clearing finishes.
     */
    public final void clearCache() {
        WebStorage.getInstance().deleteAllData();
        ThreadPool.runTask(() -> Glide.get(getContext()).clearDiskCache());
        ToastUtils.show(getContext(), R.string.clear_cache_successfully);
    }

    public final void refreshUserInfo() {
        user = UserManager.getInstance().getUser();
        loggedIn = user != null;

        // Signed in: the brief info and avatar show, and the welcome text and sign-in button hide.
        // Signed out: the reverse. The profile card accepts taps only when signed in.
        int briefInfoVisibility = loggedIn ? View.VISIBLE : View.GONE;
        int notSignedVisibility = loggedIn ? View.GONE : View.VISIBLE;
        briefInfo.setVisibility(briefInfoVisibility);
        userIcon.setVisibility(briefInfoVisibility);
        welcomeText.setVisibility(notSignedVisibility);
        signInButton.setVisibility(notSignedVisibility);
        profileCard.setClickable(loggedIn);

        if (user != null) {
            userName.setText(user.getNickName());
            String url = user.getNickImg();
            // The default user drawable is shown while the avatar URL loads and stays if nothing
            // is loaded.
            RequestBuilder loader = (RequestBuilder) Glide.with(this).load(url).placeholder(R.drawable.ic_default_user);
            loader.into(userIcon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the clear-cache row and for unknown ids, so the check after the switch
        // returns without starting anything.
        Intent intent = null;
        boolean withResult = false;

        switch (v.getId()) {
            case R.id.card_view_profile:
                BehaviorTracker.reportBehaviorWithExtra(getActivity(), "account", "us_account");
                intent = new Intent(getContext(), AccountSettingActivity.class);
                withResult = true;
                break;
            case R.id.btn_sign_in:
                BehaviorTracker.reportBehaviorWithExtra(getActivity(), "signin", "us_signin");
                // Sign-up is offered only when AppUtils allows it and the "first_time_open" flag
                // is still true (an unset flag counts as true). The flag is cleared before
                // launching, so the first such tap opens SignUpActivity and every later tap opens
                // SignInActivity.
                boolean firstTimeOpen = AppUtils.shouldOfferSignUp(getContext()) && SpUtil.getPrefs(SpUtil.SpType.APP).getBoolean("first_time_open", true);
                if (firstTimeOpen) {
                    SpUtil.getPrefs(SpUtil.SpType.APP).putBoolean("first_time_open", false);
                    intent = new Intent(getContext(), SignUpActivity.class);
                    withResult = true;
                } else {
                    intent = new Intent(getContext(), SignInActivity.class);
                    withResult = true;
                }
                break;
            case R.id.rl_language:
                BehaviorTracker.reportBehaviorWithExtra(getActivity(), "language", "us_language");
                intent = new Intent(getContext(), LanguageActivity.class);
                break;
            case R.id.rl_clear_cache:
                BehaviorTracker.reportPageBehavior(getActivity(), "clearcache");
                clearCache();
                break;
            case R.id.rl_about:
                BehaviorTracker.reportBehaviorWithExtra(getActivity(), "about", "us_about");
                intent = new Intent(getContext(), AboutActivity.class);
                break;
            case R.id.rl_contact_us:
                BehaviorTracker.reportBehaviorWithExtra(getActivity(), "contactus", "us_contactus");
                // Returns at once because launchFeedback starts its own screen.
                WebViewActivity.launchFeedback(getContext());
                return;
        }
        if (intent == null) {
            return;
        }
        if (withResult) {
            // Profile, sign-in and sign-up screens are started with request code 2; the others are
            // started plainly.
            startActivityForResult(intent, 2);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}
