/*
 * Password-reset screen that has a mobile tab and an email tab. Text watchers and a background
 * query keep a set of boolean flags up to date: empty, valid and matching states for the account,
 * code and passwords. refreshViews and updateSetPwdButton turn those flags into the error label,
 * the get-code button and the submit button. A shared CountDownManager limits how often codes can
 * be sent; its listener is added in initEvents and removed in onDestroy. AccountPresenter reads
 * the inputs through the LoginResultView getters and reports back through onLoginSuccess.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.net.threading.ThreadPool;
import app.callbacks.FindPwdCountdownListener;
import app.callbacks.FindPwdEmptyWatcher;
import app.callbacks.FindPwdInputWatcher;
import app.callbacks.FindPwdItemClickListener;
import app.callbacks.FindPwdPasswordWatcher;
import app.callbacks.FindPwdQueryRunnable;
import app.callbacks.FindPwdTabItem;
import app.callbacks.FindPwdTabListener;
import app.callbacks.FindPwdTextWatcher;
import app.core.CountDownManager;
import app.state.TabState;
import app.market.presenter.AccountPresenter;
import app.views.LoginResultView;
import app.util.ActivityUtil;
import app.util.DisplayUtil;
import app.widget.popup.AreaCodePopup;

import com.flyco.tablayout.CommonTabLayout;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FindPwdActivity extends BaseLightActivity<AccountPresenter> implements LoginResultView, View.OnClickListener {

    /**
     * Tab indexes follow the order of the titles added in initEvents: mobile is 0 and email is 1.
     */
    private static final int FIRST_TAB_ITEM = 0;
    private static final int SECOND_TAB_ITEM = 1;

    public CustomTitleBar titleBar;
    public TextView passwordErrorText;
    public TextView ensurePwdErrorText;
    public EditText accountEdit;
    public EditText verifyCodeEdit;
    public EditText passwordEdit;
    public EditText ensurePasswordEdit;
    public ImageView hidePwdImage;
    public ImageView hideEnsurePwdImage;
    public TextView accountErrorText;
    public TextView getCodeText;
    public CountDownManager.TickListener accountListener;
    public Button setPwdButton;
    public CommonTabLayout tabLayout;
    public LinearLayout areaLayout;
    public TextView areaNumText;
    public AreaCodePopup areaPopup;
    public ImageView accountImage;

    public String[] areaNumArray;

    /**
     * These flags start in the not-ready state, so the submit button is disabled until every field
     * has been checked.
     */
    public boolean accountEmpty = true;
    public boolean accountValid = false;

    public boolean passwordEmpty = true;
    public boolean ensurePwdEmpty = true;
    public boolean verifyCodeEmpty = true;
    public boolean passwordsMatch = false;
    public boolean passwordValid = false;

    public int currentTabIndex;
    public boolean passwordVisible = false;
    public boolean ensurePwdVisible = false;
    /**
     * Starts true so that a code can be requested at once; the get-code button also needs
     * accountValid to be true.
     */
    public boolean canSendCode = true;

    public List<String> tabTitles = new ArrayList<>();
    public ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    public List<String> areaNumList = new ArrayList<>();

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        readIntent(intent);
    }

    public final void readIntent(Intent intent) {
        if (intent != null) {
            // If the caller passes no "current_tab" extra, the mobile tab is opened.
            currentTabIndex = intent.getIntExtra("current_tab", FIRST_TAB_ITEM);
        }
    }

    @Override
    public void initEvents() {
        // This listener is added to a singleton manager, so onDestroy removes it again.
        accountListener = new FindPwdCountdownListener(this);
        CountDownManager.getInstance().addTickListener(accountListener);

        tabTitles.add(getResources().getString(R.string.mobile));
        tabTitles.add(getResources().getString(R.string.email));
        // Each title becomes one tab entity, keeping the tab order equal to the title order.
        for (String tabTitle : tabTitles) {
            tabEntities.add(new FindPwdTabItem(this, tabTitle));
        }

        areaNumArray = getResources().getStringArray(R.array.area_mobile_num);
        areaNumList.addAll(Arrays.asList(areaNumArray));
    }

    @Override
    public void initListeners() {
        ActivityUtil.setupEditText(accountEdit);
        accountEdit.addTextChangedListener(new FindPwdInputWatcher(this));

        ActivityUtil.setupEditText(verifyCodeEdit);
        verifyCodeEdit.addTextChangedListener(new FindPwdEmptyWatcher(this));

        ActivityUtil.setupEditText(passwordEdit);
        passwordEdit.addTextChangedListener(new FindPwdPasswordWatcher(this));

        ActivityUtil.setupEditText(ensurePasswordEdit);
        ensurePasswordEdit.addTextChangedListener(new FindPwdTextWatcher(this));

        tabLayout.setOnTabSelectListener(new FindPwdTabListener(this));

        getCodeText.setOnClickListener(this);
        setPwdButton.setOnClickListener(this);
        hidePwdImage.setOnClickListener(this);
        hideEnsurePwdImage.setOnClickListener(this);
        areaLayout.setOnClickListener(this);

        updateSetPwdButton();
    }

    @Override
    public void initTitleBar() {
        titleBar = findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.authentication);
        titleBar.setPageTitleTextColor(R.color.new_black);

        accountEdit = findViewById(R.id.edit_find_pwd_account);
        accountErrorText = findViewById(R.id.tv_find_pwd_correct_account);
        passwordErrorText = findViewById(R.id.tv_find_pwd_correct_password);
        ensurePwdErrorText = findViewById(R.id.tv_find_pwd_correct_ensure_pwd);
        verifyCodeEdit = findViewById(R.id.edit_find_pwd_verify_code);
        getCodeText = findViewById(R.id.tv_get_code);
        getCodeText.setText(R.string.get_code);

        passwordEdit = findViewById(R.id.edit_password);
        hidePwdImage = findViewById(R.id.iv_hide_pwd);
        ensurePasswordEdit = findViewById(R.id.edit_ensure_password);

        hidePwdImage = findViewById(R.id.iv_hide_pwd);
        setPwdButton = findViewById(R.id.btn_set_pwd);

        hideEnsurePwdImage = findViewById(R.id.iv_hide_ensure_pwd);

        tabLayout = findViewById(R.id.tab_layout_find_pwd);
        tabLayout.setTabData(tabEntities);
        // Selects the tab read from the intent before updateTabUi reads it through getCurrentTab.
        tabLayout.setCurrentTab(currentTabIndex);

        accountImage = findViewById(R.id.iv_find_pwd_account);
        areaLayout = findViewById(R.id.ll_find_pwd_area);
        areaNumText = findViewById(R.id.tv_find_pwd_area_num);
        // The first area code in the resource array is shown at the start and is what
        // getCountryCode returns until the user picks another one.
        areaNumText.setText(areaNumArray[0]);

        updateTabUi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    public final void checkAccount(String account) {
        // An empty account gets an answer at once. A non-empty one is checked on ThreadPool by
        // FindPwdQueryRunnable, and accountValid keeps its old value until that check finishes.
        accountEmpty = TextUtils.isEmpty(account);
        if (accountEmpty) {
            accountValid = false;
            refreshViews();
        } else {
            ThreadPool.runTask(new FindPwdQueryRunnable(this, account));
        }
    }

    public final void refreshViews() {
        // Refreshes all three views that depend on account validity, so they stay consistent after
        // each check.
        updateAccountError();
        updateSetPwdButton();
        updateGetCodeButton();
    }

    public final void onGetCodeClick() {
        // Taps are ignored until the account has been validated.
        if (!accountValid) {
            return;
        }

        presenter.requestVerificationCode();
        // The countdown starts right after the request, with no wait for the server to reply.
        CountDownManager.getInstance().start();
    }

    public final void toggleEnsurePwdVisibility() {
        // Each tap flips the state: visible uses HideReturnsTransformationMethod and hidden uses
        // PasswordTransformationMethod, and the icon changes to match.
        ensurePwdVisible = !ensurePwdVisible;
        if (ensurePwdVisible) {
            ensurePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hideEnsurePwdImage.setImageResource(R.drawable.ic_show_identity);
        } else {
            ensurePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hideEnsurePwdImage.setImageResource(R.drawable.ic_hide_identity);
        }

        String password = ensurePasswordEdit.getText().toString();
        // Moves the cursor back to the end after the transformation changes; empty text is
        // skipped.
        if (!TextUtils.isEmpty(password)) {
            ensurePasswordEdit.setSelection(password.length());
        }
    }

    public final void togglePwdVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidePwdImage.setImageResource(R.drawable.ic_show_identity);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidePwdImage.setImageResource(R.drawable.ic_hide_identity);
        }

        String password = passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            passwordEdit.setSelection(password.length());
        }
    }

    public final void showAreaPopup() {
        showAreaList(areaLayout);
    }

    public final void onSetPwdClick() {
        // Validation is not repeated here; the button can only be clicked once updateSetPwdButton
        // has found every flag ready.
        presenter.requestFindPassword();
    }

    // Re-setting the text triggers the account watchers again
    public final void resetAccountText() {
        // Setting the field to its own text keeps the input unchanged, and the cursor is then
        // moved to the end.
        accountEdit.setText(accountEdit.getText());
        accountEdit.setSelection(accountEdit.getText().length());
    }

    public final void updateTabUi() {
        // Tab 0 shows the phone icon and the area-code picker; tab 1 hides the picker and shows
        // the email icon. The error text changes with the tab so that a later error shows the
        // matching message.
        if (tabLayout.getCurrentTab() == FIRST_TAB_ITEM) {
            accountImage.setImageResource(R.drawable.ic_phone);
            areaLayout.setVisibility(View.VISIBLE);
            accountEdit.setHint(R.string.mobile);
            accountErrorText.setText(R.string.enter_correct_mobile_num);
        } else if (tabLayout.getCurrentTab() == SECOND_TAB_ITEM) {
            accountImage.setImageResource(R.drawable.ic_email);
            areaLayout.setVisibility(View.GONE);
            accountEdit.setHint(R.string.email);
            accountErrorText.setText(R.string.enter_correct_email);
        }

        resetAccountText();
    }

    public final void updateSetPwdButton() {
        // All seven conditions must pass. For example, with every field filled but the two
        // passwords different, passwordsMatch is false and the button stays at alpha 0.25 and
        // cannot be clicked.
        if (accountEmpty || passwordEmpty || ensurePwdEmpty
                || verifyCodeEmpty || !passwordValid || !passwordsMatch || !accountValid) {
            setPwdButton.setAlpha(0.25f);
            setPwdButton.setClickable(false);
        } else {
            setPwdButton.setAlpha(1.0f);
            setPwdButton.setClickable(true);
        }
    }

    public final void updateAccountError() {
        // The error appears only when the account is non-empty and invalid. INVISIBLE keeps the
        // label's space, so the layout does not shift.
        accountErrorText.setVisibility(accountEmpty || accountValid ? View.INVISIBLE : View.VISIBLE);
    }

    public final void updateGetCodeButton() {
        // Both a valid account and canSendCode are needed; otherwise the button loses its
        // background and is faded to about 30 percent.
        boolean validCodeBtn = accountValid && canSendCode;
        if (validCodeBtn) {
            getCodeText.setBackground(getResources().getDrawable(R.drawable.bg_text_view_common));
            getCodeText.setAlpha(1f);
        } else {
            getCodeText.setBackground(null);
            getCodeText.setAlpha(0.3014f);
        }
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getErrorHint() {
        // Returns the text of the verification-code field.
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public String getCountryCode() {
        // Returns the area code shown on screen, which comes from the area_mobile_num array.
        return areaNumText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void onLoginSuccess() {
        // Result code 1004 with an empty intent tells the caller that the reset finished.
        setResult(1004, new Intent());
        finish();
    }

    @Override
    public void onLoginError(Exception e) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                onGetCodeClick();
                break;
            case R.id.iv_hide_pwd:
                togglePwdVisibility();
                break;
            case R.id.iv_hide_ensure_pwd:
                toggleEnsurePwdVisibility();
                break;
            case R.id.btn_set_pwd:
                onSetPwdClick();
                break;
            case R.id.ll_find_pwd_area:
                showAreaPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the addTickListener call in initEvents.
        CountDownManager.getInstance().removeTickListener(accountListener);
    }

    /**
     * EventBus handler: a TabState switches the tab from outside and then refreshes the
     * tab-dependent views the same way a tap would. A null event is ignored.
     */
    @Subscribe
    public void setCurrentTab(TabState tabState) {
        if (tabState == null) {
            return;
        }
        tabLayout.setCurrentTab(tabState.getCurrentTab());
        updateTabUi();
    }

    public final void showAreaList(View anchorView) {
        // The popup is built once, on first use, and reused after that, so its offsets and item
        // listener are set only once.
        if (areaPopup == null) {
            areaPopup = new AreaCodePopup(getContext(), anchorView, areaNumList);

            ((ListPopupWindow) areaPopup).setHorizontalOffset(DisplayUtil.dpToPx(getContext(), 50.0F));  //修改内部偏移量
            ((ListPopupWindow) areaPopup).setVerticalOffset(DisplayUtil.dpToPx(getContext(), -40.0F));

            // The first row starts selected, which matches the area code shown at launch.
            areaPopup.setSelection(0);
            ((ListPopupWindow) areaPopup).setOnItemClickListener(new FindPwdItemClickListener(this));
        }
        areaPopup.show();
    }

}
