/*
 * Account settings screen. It takes a snapshot of the logged-in user from UserManager in
 * initEvents and shows that user's nickname, account and avatars in initTitleBar, then routes row
 * taps through the single onClick switch. The view lookups in initTitleBar must run before
 * initListeners, which attaches this activity to those views. Logging out clears the user, signs
 * out of Facebook, posts a DirtyState event and returns result 1003 to the caller before closing.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.state.DirtyState;
import app.stock.name.UserManager;
import app.mvp.base.BasePresenter;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import org.greenrobot.eventbus.EventBus;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.entity.User;
import com.evtanix.usstock.view.CustomTitleBar;

/**
 * 账户设置界面
 */
public class AccountSettingActivity extends BaseLightActivity implements View.OnClickListener {

    public boolean loggedOut = false;

    public CustomTitleBar titleBar;

    public RelativeLayout photoLayout;
    public RelativeLayout nicknameLayout;
    public RelativeLayout robotPhotoLayout;
    public RelativeLayout robotNameLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout thirdPartyLayout;

    public TextView logOutText;

    public TextView nickNameText;
    public TextView accountText;
    public ImageView photoImage;
    public User user;

    public TextView robotNickNameText;
    public ImageView robotPhotoImage;

    public TextView emailAccountText;

    @Override
    public void initEvents() {
        // The user is read once here and is not refreshed later, so edits made on other screens
        // show only when this activity is created again.
        user = UserManager.getInstance().getUser();
    }

    @Override
    public void initListeners() {
        // Each row is wired to this activity, but only the rows with a case in onClick lead
        // anywhere.
        photoLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        robotPhotoLayout.setOnClickListener(this);
        robotNameLayout.setOnClickListener(this);
        thirdPartyLayout.setOnClickListener(this);
        logOutText.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        titleBar = findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.account_settings);
        titleBar.setPageTitleTextColor(R.color.new_black);
        photoLayout = findViewById(R.id.rl_photo);
        nicknameLayout = findViewById(R.id.rl_nickname);
        emailLayout = findViewById(R.id.rl_email);
        thirdPartyLayout = findViewById(R.id.rl_3rd);
        robotPhotoLayout = findViewById(R.id.rl_robot_photo);
        robotNameLayout = findViewById(R.id.rl_robot_name);
        logOutText = findViewById(R.id.tv_log_out);
        nickNameText = findViewById(R.id.tv_nick_name);
        accountText = findViewById(R.id.tv_account);
        robotNickNameText = findViewById(R.id.tv_robot_nick_name);
        emailAccountText = findViewById(R.id.tv_email_account);
        photoImage = findViewById(R.id.iv_photo);
        robotPhotoImage = findViewById(R.id.iv_robot_photo);

        // The email row starts hidden; only a call with hasVerified set to true makes it visible.
        setEmailState(false, "");

        // A null user means no one is logged in, so every label keeps its layout default and no
        // images load.
        if (user != null) {
            nickNameText.setText(user.getNickName());
            // The robot nickname always comes from a string resource, never from the user object.
            String robetNickName = getResources().getString(R.string.kuahoo);
            robotNickNameText.setText(robetNickName);

            // Fall back to the third-party id when the user has no own account
            String account = user.getAccount();
            if(TextUtils.isEmpty(account)) {
                ThirdUser thirdUser = UserManager.getInstance().getFirstThirdAccount();
                if(thirdUser != null) {
                    account = thirdUser.getThirdId();
                }
            }
            // If the account is empty and there is no third-party account, the empty string is
            // shown.
            accountText.setText(account);

            // Only the user's own avatar gets a placeholder; the robot image view stays blank
            // until its image loads.
            Glide.with(this).load(user.getNickImg())
                    .placeholder(R.drawable.ic_default_user)
                    .into(photoImage);

            Glide.with(this).load(user.getRobotImg())
                    .into(robotPhotoImage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    public void openThirdPartyAccount() {
        startActivity(new Intent(this, ThirdPartyAccountActivity.class));
    }

    /**
     * The steps run in a fixed order: the user is cleared in UserManager, the Facebook session is
     * ended, DirtyState is posted on EventBus, then the caller receives result code 1003 with
     * logged_out set to true before the activity finishes.
     */
    public final void logOut() {
        UserManager.getInstance().setUser(null);
        LoginManager.getInstance().logOut();
        postLogoutEvent();
        Intent intent = new Intent();
        intent.putExtra("logged_out", true);
        setResult(1003, intent);
        finish();
    }

    public final void openNickNameEditor() {
        Intent intent = new Intent(this, NickNameEditorActivity.class);
        startActivity(intent);
    }

    public final void postLogoutEvent() {
        // The event carries dirty set to false; any EventBus subscriber for DirtyState receives
        // it.
        DirtyState dirtyState = new DirtyState();
        dirtyState.setDirty(false);
        EventBus.getDefault().post(dirtyState);
    }

    /**
     * When verified, the row is shown with the given account. When not verified, the row is
     * hidden, and the label is set to the link-email prompt in the highlight colour and made
     * clickable.
     */
    public final void setEmailState(boolean hasVerified, String account) {
        if (hasVerified) {
            emailLayout.setVisibility(View.VISIBLE);
            emailAccountText.setText(account);
        } else {
            emailLayout.setVisibility(View.GONE);
            emailAccountText.setText(getResources().getString(R.string.link_email));
            emailAccountText.setTextColor(getResources().getColor(R.color.label_stroke_selected));
            emailAccountText.setOnClickListener(this);
        }
    }

    public void onEmailAccountClick() {

    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as the photo and robot rows, fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_nickname:
                openNickNameEditor();
                break;
            case R.id.tv_email_account:
                onEmailAccountClick();
                break;
            case R.id.rl_3rd:
                openThirdPartyAccount();
                break;
            case R.id.tv_log_out:
                logOut();
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
